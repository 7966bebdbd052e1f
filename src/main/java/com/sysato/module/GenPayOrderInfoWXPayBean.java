/*
 * Models a two-level reply: data holds a sign and a nested order_arr object whose fields are all
 * Strings, read through getters only and never assigned in this code.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of getCoinsPayByWx, getGenPayOrderWXPayInfo.
 */
public class GenPayOrderInfoWXPayBean extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * A nested object, null when order_arr is absent, so getOrder_arr().getAppid() needs a
         * null check first.
         */
        private OrderArrBean order_arr;
        private String sign;

        public OrderArrBean getOrder_arr() {
            return order_arr;
        }

        public String getSign() {
            return sign;
        }

        public static class OrderArrBean implements Serializable {

            private String appid;
            private String noncestr;
            private String partnerid;
            private String prepayid;
            /**
             * Kept as a String rather than a number, so it is passed on exactly as received, with
             * no parsing or rounding.
             */
            private String timestamp;

            public String getAppid() {
                return appid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getTimestamp() {
                return timestamp;
            }
        }
    }
}

/*
 * Read-only model of a paged list of coin records. Each item is a flat set of eight strings
 * describing one record, such as its amount, balance and status.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getCoinsPayRecordsList.
 */
public class CoinRechargeRecordsListEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        /**
         * An unset page reads as 0 and an unset list as null.
         */
        private int page;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public static class ListBean implements Serializable {

            private String subject;
            private String pay_type;
            private String create_time;
            /**
             * amount and balance are strings, so arithmetic or sorting needs parsing first; as
             * text, 10 sorts before 9.
             */
            private String amount;
            private String balance;
            /**
             * type and status are strings as well, so any codes they hold are compared as text.
             */
            private String type;
            private String order_no;
            private String status;

            public String getSubject() {
                return subject;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getAmount() {
                return amount;
            }

            public String getBalance() {
                return balance;
            }

            public String getType() {
                return type;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}

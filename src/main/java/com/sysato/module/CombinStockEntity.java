/*
 * Holds one page of a stock pool: a list of ListBean rows with codes, names, ids and prices, plus
 * the page number. Prices and gains stay strings exactly as received. Fields without setters are
 * filled only reflectively and are left null or 0 when the reply lacks them.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getHisCombinStockPools.
 */
public class CombinStockEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        /**
         * page reads 0 if the reply omits it, which callers cannot tell apart from an explicit 0.
         */
        private int page;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public static class ListBean implements Serializable {

            private String stock_code;
            private String stock_name;
            private String classid;
            private String id;
            /**
             * out_price sits beside recommend_price, and both are strings, so compare them only
             * after parsing.
             */
            private String out_price;
            private String recommend_price;
            private String gains;

            public String getStock_code() {
                return stock_code;
            }

            public String getStock_name() {
                return stock_name;
            }

            public String getClassid() {
                return classid;
            }

            public String getId() {
                return id;
            }

            public String getOut_price() {
                return out_price;
            }

            public String getRecommend_price() {
                return recommend_price;
            }

            public String getGains() {
                return gains;
            }
        }
    }
}

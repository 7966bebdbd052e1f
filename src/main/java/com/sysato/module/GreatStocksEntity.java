/*
 * Models a list of records, each bundling summary Strings with nested beans: a list of stock
 * groups under the JSON key code, a list of hi5 items, and single stock_code and stock_info
 * objects. Gson fills the private fields by reflection, and @SerializedName ties a Java name to a
 * different JSON key. Every nested class is Serializable, so one record and all its children can
 * be serialized together.
 */
package com.sysato.module;

import com.google.gson.annotations.SerializedName;
import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getGreatStocks.
 */
public class GreatStocksEntity extends ARespons {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String average_income;
        private String by_numb;
        private String classid;
        private String classname;
        /**
         * Gson reads the JSON key code into codeX; renaming the field is harmless while this
         * annotation stays, but dropping it would make Gson look for a key named codeX and leave
         * this null.
         */
        @SerializedName("code")
        private List<CodeBean> codeX;
        private String cover;
        /**
         * A list of Hi5Bean; each item also has a field named hi5, which is a String, not a list.
         */
        private List<Hi5Bean> hi5;
        private String intro;
        private String remaining;
        /**
         * Single objects, not lists, unlike codeX and hi5; each is null when its key is absent.
         */
        private StockCodeBean stock_code;
        private StockInfoBean stock_info;
        /**
         * An int, so a missing subscription reads 0; average_income and success_rate are Strings,
         * so any numeric use needs parsing by the caller.
         */
        private int subscription;
        private String success_rate;

        public String getAverage_income() {
            return average_income;
        }

        public String getBy_numb() {
            return by_numb;
        }

        public String getClassid() {
            return classid;
        }

        public String getClassname() {
            return classname;
        }

        public List<CodeBean> getCodeX() {
            return codeX;
        }

        public String getCover() {
            return cover;
        }

        public List<Hi5Bean> getHi5() {
            return hi5;
        }

        public String getIntro() {
            return intro;
        }

        public String getRemaining() {
            return remaining;
        }

        public StockCodeBean getStock_code() {
            return stock_code;
        }

        public StockInfoBean getStock_info() {
            return stock_info;
        }

        public int getSubscription() {
            return subscription;
        }

        public String getSuccess_rate() {
            return success_rate;
        }

        /**
         * One element of the code list; it adds a level of nesting, so reaching a name takes
         * getCodeX().get(i).getStock().get(j).getStockName().
         */
        public static class CodeBean implements Serializable {

            private List<StockBean> stock;

            public List<StockBean> getStock() {
                return stock;
            }

            public static class StockBean implements Serializable {

                private String stockCode;
                private String stockName;
                private String stockType;

                public String getStockCode() {
                    return stockCode;
                }

                public String getStockName() {
                    return stockName;
                }

                public String getStockType() {
                    return stockType;
                }
            }
        }

        public static class Hi5Bean implements Serializable {

            private String h5_url;
            private String hi5;
            private String id;
            private String stock_name;

            public String getH5_url() {
                return h5_url;
            }

            public String getHi5() {
                return hi5;
            }

            public String getId() {
                return id;
            }

            public String getStock_name() {
                return stock_name;
            }
        }

        /**
         * Holds one stock_code object; its own stock_code field is a String, so
         * getStock_code().getStock_code() returns the text value.
         */
        public static class StockCodeBean implements Serializable {

            private String add_price;
            private String profit;
            private String publish_date;
            private String stock_code;

            public String getAdd_price() {
                return add_price;
            }

            public String getProfit() {
                return profit;
            }

            public String getPublish_date() {
                return publish_date;
            }

            public String getStock_code() {
                return stock_code;
            }
        }

        /**
         * comment_numb and product_type are ints that read 0 when absent; the remaining fields are
         * Strings that read null.
         */
        public static class StockInfoBean implements Serializable {

            private int comment_numb;
            private String content;
            private String h5_url;
            private String id;
            private int product_type;
            private String publish_date;
            private String title;

            public int getComment_numb() {
                return comment_numb;
            }

            public String getContent() {
                return content;
            }

            public String getH5_url() {
                return h5_url;
            }

            public String getId() {
                return id;
            }

            public int getProduct_type() {
                return product_type;
            }

            public String getPublish_date() {
                return publish_date;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}

/*
 * Holds a reply with four independent lists (ad_list, list, menu and stock_record) next to string
 * fields such as praise_rate, today and total. AdListBean and StockRecordBean share the fields
 * classid, id, is_buy, product_type, show_rule and url, and StockRecordBean adds time, text and
 * max. Every nested class is Serializable, so the whole DataBean can go through Java
 * serialization. Counts and rates arrive as strings and are not parsed here.
 */
package com.sysato.module;

import com.google.gson.annotations.SerializedName;
import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getDiagnosticStocks.
 */
public class DiagnosticStocksEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Each list stays null when the reply omits it, and each getter returns the stored
         * reference, not a copy.
         */
        private List<AdListBean> ad_list;
        private String analyze_url;
        private List<ListBean> list;
        private List<MenuBean> menu;
        private String praise_rate;
        private String search_url;
        private List<StockRecordBean> stock_record;
        private String today;
        /**
         * today and total are strings, so callers parse them before treating them as numbers or
         * adding them up.
         */
        private String total;

        public List<AdListBean> getAd_list() {
            return ad_list;
        }

        public String getAnalyze_url() {
            return analyze_url;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<MenuBean> getMenu() {
            return menu;
        }

        public String getPraise_rate() {
            return praise_rate;
        }

        public String getSearch_url() {
            return search_url;
        }

        public List<StockRecordBean> getStock_record() {
            return stock_record;
        }

        public String getToday() {
            return today;
        }

        public String getTotal() {
            return total;
        }

        public static class AdListBean implements Serializable {

            private String classid;
            private String id;
            private String img;
            private int is_buy;
            private int product_type;
            /**
             * show_rule is a String here while is_buy and product_type are ints, so checks on
             * these three flags need different comparisons.
             */
            private String show_rule;
            private String url;

            public String getClassid() {
                return classid;
            }

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public int getProduct_type() {
                return product_type;
            }

            public String getShow_rule() {
                return show_rule;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class ListBean implements Serializable {

            @SerializedName("code")
            private String codeX;
            private String info;

            public String getCodeX() {
                return codeX;
            }

            public String getInfo() {
                return info;
            }
        }

        public static class MenuBean implements Serializable {

            private String name;
            /**
             * sort is an int and reads 0 when absent. Nothing here orders the menu by it, so
             * callers must sort if they need that order.
             */
            private int sort;

            public String getName() {
                return name;
            }

            public int getSort() {
                return sort;
            }
        }

        public static class StockRecordBean implements Serializable {

            private String classid;
            private String id;
            private int is_buy;
            private int product_type;
            private String show_rule;
            private String url;
            private String time;
            private String text;
            /**
             * max is a string like every other value in this row, so callers parse it before
             * comparing it with numbers.
             */
            private String max;

            public String getClassid() {
                return classid;
            }

            public String getId() {
                return id;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public int getProduct_type() {
                return product_type;
            }

            public String getShow_rule() {
                return show_rule;
            }

            public String getUrl() {
                return url;
            }

            public String getTime() {
                return time;
            }

            public String getText() {
                return text;
            }

            public String getMax() {
                return max;
            }
        }
    }
}

/*
 * Models a response whose data object holds two lists, current_combin beans with stock prices and
 * gains and review_list beans with text, pictures and product fields, plus a page number.
 * SectionMultipleNewStockPoolsItem wraps CurrentCombinBean and ReviewListBean objects as list
 * rows. Only the expanded flag of a review has a setter; every other field here is read-only.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getNewStockPools.
 */
public class StockPoolsNewEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Neither list is initialized here, so each stays null unless it is filled; check before
         * iterating.
         */
        private List<CurrentCombinBean> current_combin;
        /**
         * page is a primitive int, so it reads 0 when it was never set.
         */
        private int page;
        private List<ReviewListBean> review_list;

        public List<CurrentCombinBean> getCurrent_combin() {
            return current_combin;
        }

        public int getPage() {
            return page;
        }

        public List<ReviewListBean> getReview_list() {
            return review_list;
        }

        /**
         * One stock entry; prices, gains and change_rate are Strings, so comparing or formatting
         * them needs parsing by the caller.
         */
        public static class CurrentCombinBean implements Serializable {

            private String stock_name;
            private String stock_code;
            private String gains;
            private String cur_price;
            private String recommend_price;
            private String change_rate;
            /**
             * classid and id are identifiers stored as Strings and are never converted here.
             */
            private String classid;
            private String id;

            public String getStock_name() {
                return stock_name;
            }

            public String getStock_code() {
                return stock_code;
            }

            public String getGains() {
                return gains;
            }

            public String getCur_price() {
                return cur_price;
            }

            public String getRecommend_price() {
                return recommend_price;
            }

            public String getChange_rate() {
                return change_rate;
            }

            public String getClassid() {
                return classid;
            }

            public String getId() {
                return id;
            }
        }

        public static class ReviewListBean implements Serializable {

            private String stock_code;
            private String title;
            private String review;
            /**
             * img is a list of Strings that is null unless filled and may be empty, so check it
             * before indexing.
             */
            private List<String> img;
            /**
             * Defaults to false. setExpanded is the only way to change it, and the change stays on
             * this object.
             */
            private boolean expanded;
            private String classid;
            private String combin_id;
            private String url;
            private String product_id;
            /**
             * product_type, is_buy and show_rule are primitive ints that read 0 when missing, so
             * an absent value cannot be told apart from an explicit 0.
             */
            private int product_type;
            private int is_buy;
            private int show_rule;
            private String create_time;

            public String getStock_code() {
                return stock_code;
            }

            public String getTitle() {
                return title;
            }

            public String getReview() {
                return review;
            }

            public List<String> getImg() {
                return img;
            }

            public boolean isExpanded() {
                return expanded;
            }

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            public String getClassid() {
                return classid;
            }

            public String getCombin_id() {
                return combin_id;
            }

            public String getUrl() {
                return url;
            }

            public String getProduct_id() {
                return product_id;
            }

            public int getProduct_type() {
                return product_type;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public int getShow_rule() {
                return show_rule;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}

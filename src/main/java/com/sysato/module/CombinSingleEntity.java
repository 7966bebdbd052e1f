/*
 * Describes one portfolio reply: its name, total gains, a single stock_info, a stock_list of
 * holdings and a review_list of dated notes that may link to a product through relation_info.
 * Prices, gains and rates arrive as strings, so callers parse them themselves. Every nested class
 * is Serializable, which Java serialization of a DataBean needs because it walks every referenced
 * object. Only ReviewListBean.expanded can change after parsing.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getCombinSingles.
 */
public class CombinSingleEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String group_name;
        /**
         * review_list and stock_list are null, not empty, when the reply lacks the key, so callers
         * check before iterating.
         */
        private List<ReviewListBean> review_list;
        private StockInfoBean stock_info;
        private List<StockListBean> stock_list;
        private String total_gains;

        public String getGroup_name() {
            return group_name;
        }

        /**
         * Returns the stored list itself, not a copy, so a change a caller makes to it is seen by
         * everyone holding this DataBean.
         */
        public List<ReviewListBean> getReview_list() {
            return review_list;
        }

        public StockInfoBean getStock_info() {
            return stock_info;
        }

        public List<StockListBean> getStock_list() {
            return stock_list;
        }

        public String getTotal_gains() {
            return total_gains;
        }

        public static class ReviewListBean implements Serializable {

            private String stock_code;
            private RelationInfoBean relation_info;
            /**
             * expanded is the one field here with a setter; it starts false unless the reply
             * carries the key, and it keeps the last value given to setExpanded for as long as
             * this object lives.
             */
            private boolean expanded;
            private String review;
            /**
             * img may be null or empty, so callers check both before reading an element.
             */
            private List<String> img;
            private String create_time;

            public String getStock_code() {
                return stock_code;
            }

            public RelationInfoBean getRelation_info() {
                return relation_info;
            }

            public boolean isExpanded() {
                return expanded;
            }

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            public String getReview() {
                return review;
            }

            public List<String> getImg() {
                return img;
            }

            public String getCreate_time() {
                return create_time;
            }

            public static class RelationInfoBean implements Serializable {

                private String url;
                private String classid;
                private String product_id;
                /**
                 * product_type, is_buy and show_rule are ints here and read 0 when missing. Other
                 * beans in this package carry show_rule as a String, so values cannot be compared
                 * across those types without conversion.
                 */
                private int product_type;
                private int is_buy;
                private int show_rule;
                private String name;

                public String getUrl() {
                    return url;
                }

                public String getClassid() {
                    return classid;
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

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * Holds one entry of stock_list. Unlike StockInfoBean it has an id and lacks status,
         * out_price and in_time, so the two classes cannot stand in for each other.
         */
        public static class StockListBean implements Serializable {

            private String stock_code;
            private String stock_name;
            private String id;
            private String gains;
            private String cur_price;
            private String recommend_price;
            private String changeRate;

            public String getStock_code() {
                return stock_code;
            }

            public String getStock_name() {
                return stock_name;
            }

            public String getId() {
                return id;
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

            public String getChangeRate() {
                return changeRate;
            }
        }

        /**
         * Holds the single stock_info object. It adds status, out_price and in_time to the price
         * fields, all as strings, so a missing value shows up as null rather than as a number.
         */
        public static class StockInfoBean implements Serializable {

            private String stock_code;
            private String stock_name;
            private String gains;
            private String status;
            private String cur_price;
            private String out_price;
            private String recommend_price;
            private String in_time;
            private String changeRate;

            public String getStock_code() {
                return stock_code;
            }

            public String getStock_name() {
                return stock_name;
            }

            public String getGains() {
                return gains;
            }

            public String getStatus() {
                return status;
            }

            public String getCur_price() {
                return cur_price;
            }

            public String getOut_price() {
                return out_price;
            }

            public String getRecommend_price() {
                return recommend_price;
            }

            public String getIn_time() {
                return in_time;
            }

            public String getChangeRate() {
                return changeRate;
            }
        }
    }
}

/*
 * Read-only model of a paged list of stock items. Each item carries link and product strings, the
 * stock's name and code, a creation time, a recommend_price and three numbered preiod
 * price-and-rate pairs. Every item field is a String, including ids, types and prices, so numbers
 * stay as received text, and there are no setters.
 */
package com.sysato.module;

import com.google.gson.annotations.SerializedName;
import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getArticlesStock.
 */
public class ArticleStockEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * An unset list reads as null, so callers check it before iterating.
         */
        private List<ListBean> list;
        private int page;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public static class ListBean implements Serializable {

            private String url;
            private String classid;
            private String product_id;
            private String product_type;
            private String show_rule;
            private String name;
            /**
             * Gson reads the reply key code into codeX, so the Java field name differs from the
             * key, and getCodeX returns that value.
             */
            @SerializedName("code")
            private String codeX;
            private String create_time;
            /**
             * recommend_price stands alone, while the preiod fields come in three numbered pairs
             * of price and rate, all kept as unparsed strings.
             */
            private String recommend_price;
            private String preiod1_price;
            private String preiod1_rate;
            private String preiod2_price;
            private String preiod2_rate;
            private String preiod3_price;
            private String preiod3_rate;

            public String getUrl() {
                return url;
            }

            public String getClassid() {
                return classid;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_type() {
                return product_type;
            }

            public String getShow_rule() {
                return show_rule;
            }

            public String getName() {
                return name;
            }

            public String getCodeX() {
                return codeX;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getRecommend_price() {
                return recommend_price;
            }

            public String getPreiod1_price() {
                return preiod1_price;
            }

            public String getPreiod1_rate() {
                return preiod1_rate;
            }

            public String getPreiod2_price() {
                return preiod2_price;
            }

            public String getPreiod2_rate() {
                return preiod2_rate;
            }

            public String getPreiod3_price() {
                return preiod3_price;
            }

            public String getPreiod3_rate() {
                return preiod3_rate;
            }
        }
    }
}

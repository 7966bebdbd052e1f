/*
 * Holds one page of trend posts. Each ListBean has text, images, a link and purchase fields such
 * as is_buy and show_rule. The only state changed after parsing is expanded, through setExpanded;
 * every other field keeps the value read. Lists come back as the stored references, so editing
 * them edits this reply.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getHisCombinTrends.
 */
public class CombinTrendsEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        private int page;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public static class ListBean implements Serializable {

            private String stock_code;
            private String title;
            private String review;
            /**
             * img may be null or empty, so callers check both before indexing.
             */
            private List<String> img;
            private boolean expanded;
            private String classid;
            private String combin_id;
            private String url;
            private String product_id;
            /**
             * product_type is a String in this bean although other beans in the package use an
             * int, so code testing it must use string equality rather than an int comparison.
             */
            private String product_type;
            /**
             * is_buy and show_rule are ints that read 0 when missing, so a missing flag looks the
             * same as an explicit 0.
             */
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

            public String getProduct_type() {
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

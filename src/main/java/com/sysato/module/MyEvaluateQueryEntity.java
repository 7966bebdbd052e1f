/*
 * Models one page of evaluation query results: the entity holds a DataBean with the page number
 * and ListBean rows, each with comment text, creation time, author picture, product type and a
 * nested ArticleBean. Every field has only a getter, so nothing here changes the rows once they
 * are filled.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getMyEvaluateQuery.
 */
public class MyEvaluateQueryEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        /**
         * page is an int and reads as 0 when nothing sets it.
         */
        private int page;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public static class ListBean implements Serializable {

            /**
             * When article is null its title, link, show_rule and bclassid are unreachable, but
             * article_id stays available on the row.
             */
            private ArticleBean article;
            private String article_id;
            private String content;
            private String created_at;
            /**
             * product_type is text here, so match it as a string.
             */
            private String product_type;
            private String userpic;

            public ArticleBean getArticle() {
                return article;
            }

            public String getArticle_id() {
                return article_id;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getProduct_type() {
                return product_type;
            }

            public String getUserpic() {
                return userpic;
            }

            public static class ArticleBean implements Serializable {

                private String bclassid;
                private String h5_url;
                private String show_rule;
                private String title;

                public String getBclassid() {
                    return bclassid;
                }

                public String getH5_url() {
                    return h5_url;
                }

                public String getShow_rule() {
                    return show_rule;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}

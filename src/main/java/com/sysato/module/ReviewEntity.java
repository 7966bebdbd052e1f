/*
 * Models a list of review items: data wraps a list with no page number. Each row has a title,
 * brief, counts, times, a column name and cover, and a nested relate_info describing a linked
 * article. The row's is_collect is the only field with a setter, so a caller can change the
 * collect state on the row in place. RelateInfoBean has fields with the same names as some row
 * fields, such as url, product_type, show and column_name, but these hold separate values from the
 * row's.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getReviewList.
 */
public class ReviewEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Unlike the other paged replies, DataBean has no page field.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String url;
            private String id;
            private int product_type;
            private int show;
            /**
             * An int flag that reads 0 when absent; setIs_collect overwrites it in this object
             * only.
             */
            private int is_collect;
            /**
             * Null when the key is absent; check it before reading its fields.
             */
            private RelateInfoBean relate_info;
            private String column_name;
            private int comment_numb;
            /**
             * browse_volume is a string while comment_numb is an int, so the two counts need
             * different handling.
             */
            private String browse_volume;
            private String create_time;
            private String title;
            private String brief;
            private String column_cover;

            public String getUrl() {
                return url;
            }

            public String getId() {
                return id;
            }

            public int getProduct_type() {
                return product_type;
            }

            public int getShow() {
                return show;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public RelateInfoBean getRelate_info() {
                return relate_info;
            }

            public String getColumn_name() {
                return column_name;
            }

            public int getComment_numb() {
                return comment_numb;
            }

            public String getBrowse_volume() {
                return browse_volume;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTitle() {
                return title;
            }

            public String getBrief() {
                return brief;
            }

            public String getColumn_cover() {
                return column_cover;
            }

            public static class RelateInfoBean implements Serializable {

                private String url;
                private String classid;
                private String article_id;
                private int product_type;
                /**
                 * is_buy and show are ints that read 0 when absent, as the row's show does.
                 */
                private int is_buy;
                private int show;
                private String article_name;
                /**
                 * Separate from the row's column_name; the two can hold different values.
                 */
                private String column_name;

                public String getUrl() {
                    return url;
                }

                public String getClassid() {
                    return classid;
                }

                public String getArticle_id() {
                    return article_id;
                }

                public int getProduct_type() {
                    return product_type;
                }

                public int getIs_buy() {
                    return is_buy;
                }

                public int getShow() {
                    return show;
                }

                public String getArticle_name() {
                    return article_name;
                }

                public String getColumn_name() {
                    return column_name;
                }
            }
        }
    }
}

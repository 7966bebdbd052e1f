/*
 * Models one page of strategy entries. data holds a page number and a list of ListBean rows, and
 * each row may carry a nested CodeInfoBean whose price, profit, date and stock code are all text.
 * Every field has only a getter, so callers can read these objects but not change them.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getLatestStrategy.
 */
public class LatestStrategyEntity extends ARespons {

    private DataBean data;

    /**
     * Returns null when no data object was filled in, so callers should check it before calling
     * getList or getPage.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Like every nested bean here, it implements Serializable because serializing it also
     * serializes the ListBean and CodeInfoBean objects it reaches. A field of a non-serializable
     * type would make that throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private List<ListBean> list;
        private int page;

        /**
         * Returns the stored list itself rather than a copy, so changes made through it show up in
         * this object.
         */
        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public static class ListBean implements Serializable {

            private CodeInfoBean code_info;
            /**
             * An int that reads as 0 when absent, while most other row fields are Strings that
             * read as null.
             */
            private int comment_numb;
            private String content;
            private String h5_url;
            private String id;
            private String onclick;
            private int product_type;
            private String publish_date;
            private String title;

            public CodeInfoBean getCode_info() {
                return code_info;
            }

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

            public String getOnclick() {
                return onclick;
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

            /**
             * Keeps add_price and profit as Strings, so any arithmetic on them needs parsing
             * first; for profit "3.2", Double.parseDouble gives 3.2.
             */
            public static class CodeInfoBean implements Serializable {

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
        }
    }
}

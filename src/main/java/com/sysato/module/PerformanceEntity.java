/*
 * Models a paged list of stock records: data holds a page number and rows. Each row names a stock
 * by name and code, with an article id, an h5 url, a publish date and two figures. Every field is
 * a string with no setter.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getPerformance.
 */
public class PerformanceEntity extends ARespons {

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

            private String h5_url;
            private String article_id;
            private String stock_name;
            private String stock_code;
            private String publish_date;
            /**
             * add_price and max_gain stay strings, so any arithmetic or sorting on them needs
             * parsing first, and a missing key gives null.
             */
            private String add_price;
            private String max_gain;

            public String getH5_url() {
                return h5_url;
            }

            public String getArticle_id() {
                return article_id;
            }

            public String getStock_name() {
                return stock_name;
            }

            public String getStock_code() {
                return stock_code;
            }

            public String getPublish_date() {
                return publish_date;
            }

            public String getAdd_price() {
                return add_price;
            }

            public String getMax_gain() {
                return max_gain;
            }
        }
    }
}

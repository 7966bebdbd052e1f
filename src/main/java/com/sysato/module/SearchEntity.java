/*
 * Models a search result list: data wraps a list of rows with no page number. Each row has a
 * title, small text, news time, url, ids and two int fields, product_type and show_rule.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of getColumnSearch, getFollowSearch, getSearchMain.
 */
public class SearchEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * getList returns the stored list itself; it is null when the reply has no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String url;
            private String classid;
            private String id;
            /**
             * Both ints read 0 when their keys are absent, so 0 cannot be told apart from a
             * missing value.
             */
            private int product_type;
            private int show_rule;
            /**
             * newstime stays an unparsed string.
             */
            private String newstime;
            private String smalltext;
            private String title;

            public String getUrl() {
                return url;
            }

            public String getClassid() {
                return classid;
            }

            public String getId() {
                return id;
            }

            public int getProduct_type() {
                return product_type;
            }

            public int getShow_rule() {
                return show_rule;
            }

            public String getNewstime() {
                return newstime;
            }

            public String getSmalltext() {
                return smalltext;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}

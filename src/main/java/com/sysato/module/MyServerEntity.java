/*
 * Models a paged list of service entries: data holds a page number and rows. Each row is a flat
 * record of strings such as ids, times, a cover and a url. No field has a setter, so a row stays
 * as it was filled.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getMyServerList.
 */
public class MyServerEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        /**
         * Primitive int: an absent value reads as 0.
         */
        private int page;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public static class ListBean implements Serializable {

            private String brief;
            private String classid;
            private String cover;
            /**
             * All time values, including diff_time, are held as raw strings; nothing here parses
             * or compares them, so callers must do it.
             */
            private String create_time;
            private String diff_time;
            private String end_time;
            private String name;
            /**
             * product_type and show_rule are strings here, unlike the int fields of the same names
             * in other reply types, so compare them as text.
             */
            private String product_id;
            private String product_type;
            private String show_rule;
            private String start_time;
            private String url;

            public String getBrief() {
                return brief;
            }

            public String getClassid() {
                return classid;
            }

            public String getCover() {
                return cover;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDiff_time() {
                return diff_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getName() {
                return name;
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

            public String getStart_time() {
                return start_time;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}

/*
 * Models one page of a collection list: the entity holds a DataBean with the page number and its
 * ListBean rows. Each row is read-only apart from the selected flag, the one value code can change
 * after the object is filled.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getCollectionList.
 */
public class MyCollectionListEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        /**
         * page is an int, so it reads as 0 when nothing sets it.
         */
        private int page;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public static class ListBean implements Serializable {

            private String classid;
            private String create_time;
            private String id;
            private int is_pay;
            private String product_id;
            /**
             * product_type and show_rule are strings in these rows while is_pay is an int, so
             * compare the first two as text, not numerically.
             */
            private String product_type;
            /**
             * selected starts false and is tied to no other field; setSelected is its only writer
             * here.
             */
            private boolean selected;
            private String show_rule;
            private String title;
            private String url;

            public String getClassid() {
                return classid;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getId() {
                return id;
            }

            public int getIs_pay() {
                return is_pay;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_type() {
                return product_type;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getShow_rule() {
                return show_rule;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}

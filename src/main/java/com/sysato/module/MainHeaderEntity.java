/*
 * Models a header block made of three lists: banners, list entries and review rows. BannerBean and
 * ListBean can be built by hand through their constructors as well as through the no-argument
 * ones; ReviewListBean has only the implicit no-argument constructor. Similar values are typed
 * differently across the beans: classid is an int in ListBean but a String in ReviewListBean, and
 * product_type is an int in BannerBean but a String in ReviewListBean.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getMainHeaderBanner.
 */
public class MainHeaderEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<BannerBean> banner;
        private List<ListBean> list;
        private List<ReviewListBean> review_list;

        /**
         * Returns the stored list itself, or null when absent; the same holds for getList and
         * getReview_list.
         */
        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<ReviewListBean> getReview_list() {
            return review_list;
        }

        public static class BannerBean implements Serializable {

            private String class_id;
            private String cover;
            private String product_id;
            private int product_type;
            private int show_rule;
            private String title;
            private String url;

            /**
             * Kept so that a no-argument constructor still exists beside the seven-argument one.
             */
            public BannerBean() {
            }

            /**
             * Sets every field. The arguments run title, url, product_id, product_type, cover,
             * show_rule, class_id; the two ints sit between Strings, but mixing up the String
             * arguments still compiles.
             */
            public BannerBean(String title, String url, String product_id, int product_type, String cover, int show_rule, String class_id) {
                this.title = title;
                this.url = url;
                this.product_id = product_id;
                this.product_type = product_type;
                this.cover = cover;
                this.show_rule = show_rule;
                this.class_id = class_id;
            }

            public String getClass_id() {
                return class_id;
            }

            public String getCover() {
                return cover;
            }

            public String getProduct_id() {
                return product_id;
            }

            public int getProduct_type() {
                return product_type;
            }

            public int getShow_rule() {
                return show_rule;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class ListBean implements Serializable {

            /**
             * An int here, so only a numeric id fits, unlike the String classid of ReviewListBean.
             */
            private int classid;
            private String name;
            private int skip_type;

            /**
             * Needed because the two-argument constructor removes the implicit no-argument one.
             */
            public ListBean() {
            }

            /**
             * Leaves skip_type at 0; for new ListBean(3, "x"), getSkip_type() returns 0.
             */
            public ListBean(int classid, String name) {
                this.classid = classid;
                this.name = name;
            }

            public int getClassid() {
                return classid;
            }

            public String getName() {
                return name;
            }

            public int getSkip_type() {
                return skip_type;
            }
        }

        public static class ReviewListBean implements Serializable {

            private String classid;
            private String combin_id;
            /**
             * An int here, while MainTabEntity's Hs300Bean and IssBean use a boolean is_buy.
             */
            private int is_buy;
            private String product_id;
            /**
             * Held as a String, although BannerBean uses an int for the field of the same name, so
             * comparing them needs a conversion.
             */
            private String product_type;
            private String review;
            private int show_rule;
            private String url;

            public String getClassid() {
                return classid;
            }

            public String getCombin_id() {
                return combin_id;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_type() {
                return product_type;
            }

            public String getReview() {
                return review;
            }

            public int getShow_rule() {
                return show_rule;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}

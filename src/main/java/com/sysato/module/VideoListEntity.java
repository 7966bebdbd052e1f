/*
 * Models a response whose data groups three lists: banner entries with id, img, title, url and
 * access fields, column entries with classname, cover and is_free, and tags with a name and an int
 * type. Only BannerBean declares a constructor that takes values, so code can build a banner
 * without an img or title.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getVideoList.
 */
public class VideoListEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * None of the three lists is initialized here, so each is null unless filled; check before
         * iterating.
         */
        private List<BannerBean> banner;
        private List<ColumnBean> column;
        private List<TagsBean> tags;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ColumnBean> getColumn() {
            return column;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public static class BannerBean implements Serializable {

            private String classid;
            private String id;
            private String img;
            private int is_buy;
            private int product_type;
            private String show_rule;
            private String title;
            private String url;

            /**
             * Java stops supplying a default constructor once another one is declared, so this
             * no-argument one has to be written out.
             */
            public BannerBean() {
            }

            /**
             * Leaves img and title null. The parameter order differs from the field order, so
             * swapping id and url, or classid and show_rule, compiles without error.
             */
            public BannerBean(String id, String url, String classid, String show_rule, int product_type, int is_buy) {
                this.id = id;
                this.url = url;
                this.classid = classid;
                this.show_rule = show_rule;
                this.product_type = product_type;
                this.is_buy = is_buy;
            }

            public String getClassid() {
                return classid;
            }

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public int getProduct_type() {
                return product_type;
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

        public static class ColumnBean implements Serializable {

            private String classid;
            private String classname;
            private String cover;
            /**
             * is_free is an int that reads 0 when unset.
             */
            private int is_free;

            public String getClassid() {
                return classid;
            }

            public String getClassname() {
                return classname;
            }

            public String getCover() {
                return cover;
            }

            public int getIs_free() {
                return is_free;
            }
        }

        public static class TagsBean implements Serializable {

            private String name;
            /**
             * type is an int whose values are not defined in this class; it reads 0 when unset.
             */
            private int type;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }
        }
    }
}

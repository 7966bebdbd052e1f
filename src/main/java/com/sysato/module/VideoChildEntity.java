/*
 * Models a paged video list: data holds a list of entries and a page number. Each entry implements
 * Video and Serializable, and its getImgUrl override returns the img field. is_collect is the only
 * field with a setter, so code can update an entry's collect state in place.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of getMainVideoList, getNewsLiving, getVideoChild.
 */
public class VideoChildEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        /**
         * page is an int that defaults to 0 when absent.
         */
        private int page;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public static class ListBean implements Video, Serializable {

            private String classid;
            private String column_cover;
            private String column_name;
            private String create_time;
            private String id;
            /**
             * is_buy, is_collect, product_type and show are ints that read 0 when missing, so an
             * absent value looks the same as an explicit 0.
             */
            private int is_buy;
            private int is_collect;
            private int product_type;
            private int show;
            private String title;
            private String url;
            /**
             * video_url and url are separate strings; this class does not decide which one a
             * caller uses.
             */
            private String video_url;
            private String img;

            /** Cover picture shown before the video plays. */
            @Override
            public String getImgUrl() {
                return img;
            }

            public String getClassid() {
                return classid;
            }

            public String getColumn_cover() {
                return column_cover;
            }

            public String getColumn_name() {
                return column_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getId() {
                return id;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public int getIs_collect() {
                return is_collect;
            }

            /**
             * Changes only this in-memory entry; nothing here sends the new value anywhere.
             */
            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public int getProduct_type() {
                return product_type;
            }

            public int getShow() {
                return show;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getVideo_url() {
                return video_url;
            }

            /**
             * Reads the same img field as getImgUrl, so both return the same value.
             */
            public String getImg() {
                return img;
            }
        }
    }
}

/*
 * Read-only model of a paged album list: data wraps a page number and a list of items, each
 * carrying text, picture and link strings plus integer flags and counts. is_collect is the only
 * item value with a setter, so it is the one thing code can change on an item after the reply is
 * read.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getAlbumList.
 */
public class AlbumListEntity extends ARespons {

    /**
     * Unset data reads as null, so callers check it before reading the list or page.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        /**
         * An unset page reads as 0 and an unset list as null.
         */
        private int page;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        /**
         * Serializable like its holder, so a single item can be passed on its own, for example as
         * an Intent extra.
         */
        public static class ListBean implements Serializable {

            private String brief;
            /**
             * comment_numb is an int, while count and praise_rate stay as the received strings.
             */
            private int comment_numb;
            private String count;
            private String id;
            private String img;
            private int is_buy;
            private int is_collect;
            private String praise_rate;
            private int product_type;
            private int show;
            private String title;
            private String url;

            public String getBrief() {
                return brief;
            }

            public int getComment_numb() {
                return comment_numb;
            }

            public String getCount() {
                return count;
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

            public int getIs_collect() {
                return is_collect;
            }

            /**
             * Changes only this item, so each entry in a list keeps its own collect flag.
             */
            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public String getPraise_rate() {
                return praise_rate;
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
        }
    }
}

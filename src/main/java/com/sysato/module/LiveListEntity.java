/*
 * Models a live list page whose data holds only a list of ListBean rows. Each row has text fields
 * such as browse_volume, buy_num and price stored as Strings, the ints is_buy and is_collect, a
 * RelateInfoBean with a single url, and a TagsBean with hot and top ints. Every field has only a
 * getter, including expanded and hasRead, so a row keeps the values it was filled with.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Live list page; only its list rows are used, through SectionMultipleLiveListItem.
 */
public class LiveListEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Unlike the other live list beans, this one has no page field, so it carries no paging
     * information.
     */
    public static class DataBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            /**
             * browse_volume, buy_num and price are Strings, so numeric use needs parsing by the
             * caller.
             */
            private String browse_volume;
            private String buy_num;
            private int comment_numb;
            private String content;
            private String create_time;
            /**
             * Has no setter here and starts false, so isExpanded returns false unless the field is
             * filled from outside this class.
             */
            private boolean expanded;
            private int is_buy;
            private int is_collect;
            private String price;
            private RelateInfoBean relate_info;
            private int show_rule;
            private TagsBean tags;
            /**
             * Likewise has no setter and starts false, so hasRead() returns false unless the field
             * is filled from outside this class.
             */
            private boolean hasRead;

            public boolean hasRead() {
                return hasRead;
            }

            public String getBrowse_volume() {
                return browse_volume;
            }

            public String getBuy_num() {
                return buy_num;
            }

            public int getComment_numb() {
                return comment_numb;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public boolean isExpanded() {
                return expanded;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public String getPrice() {
                return price;
            }

            public RelateInfoBean getRelate_info() {
                return relate_info;
            }

            public int getShow_rule() {
                return show_rule;
            }

            public TagsBean getTags() {
                return tags;
            }

            /**
             * Carries only a url string, which is null when absent.
             */
            public static class RelateInfoBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }
            }

            /**
             * hot and top are ints that read as 0 when absent.
             */
            public static class TagsBean implements Serializable {

                private int hot;
                private int top;

                public int getHot() {
                    return hot;
                }

                public int getTop() {
                    return top;
                }
            }
        }
    }
}

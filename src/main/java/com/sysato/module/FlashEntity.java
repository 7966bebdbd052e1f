/*
 * Holds one page of feed items. Each ListBean also implements Video, so it can be handed to code
 * that expects that interface. An item has text, times, images, a video link, flags such as is_hot
 * and is_top, an optional ad, inline comments and a relation_info link. Three fields change after
 * parsing, each through its setter: expanded, hasRead and is_collect. getImgUrl is the one method
 * that derives a value instead of returning a field.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getFlashList.
 */
public class FlashEntity extends ARespons {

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

        public static class ListBean implements Video, Serializable {

            private AdBean ad;
            private String buy_num;
            private List<CommentListBean> comment_list;
            private int comment_numb;
            private String content;
            private String create_time;
            private boolean expanded;
            /**
             * hasRead starts false unless the reply carries it, and only setHasRead changes it.
             * Its getter is named hasRead() rather than isHasRead(), so tools that follow
             * JavaBeans is/get naming will not find it.
             */
            private boolean hasRead;
            private String id;
            /**
             * img feeds getImgUrl. It may be null, empty or hold several links, and getImgUrl uses
             * only the first.
             */
            private List<String> img;
            private int is_buy;
            private int is_collect;
            private int is_hot;
            private int is_important;
            /**
             * is_hot, is_important and is_top are separate int flags, each 0 when absent, so an
             * item can carry any combination of them.
             */
            private int is_top;
            private List<String> key_word;
            private String page_view;
            private String price;
            private int product_type;
            private RelationInfoBean relation_info;
            /**
             * show_rule is an int on the item but a String in AdBean and RelationInfoBean, so the
             * same check must be written differently at each level.
             */
            private int show_rule;
            private String time;
            private String title;
            private String url;
            /**
             * video_url is kept apart from img, and getImgUrl never reads it, so an item with a
             * video but no pictures yields a null cover.
             */
            private String video_url;

            public boolean hasRead() {
                return hasRead;
            }

            /** Cover picture shown before the video plays. */
            @Override
            public String getImgUrl() {
                // Gives the first picture or null. For example, ["a.jpg","b.jpg"] gives "a.jpg",
                // while an empty or missing list gives null, so callers must handle null. The null
                // check comes first so isEmpty is never called on a null list.
                return img != null && !img.isEmpty() ? img.get(0) : null;
            }

            public AdBean getAd() {
                return ad;
            }

            public String getBuy_num() {
                return buy_num;
            }

            public List<CommentListBean> getComment_list() {
                return comment_list;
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

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            public void setHasRead(boolean hasRead) {
                this.hasRead = hasRead;
            }

            public String getId() {
                return id;
            }

            public List<String> getImg() {
                return img;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public int getIs_collect() {
                return is_collect;
            }

            /**
             * Changes is_collect in place, and every holder of this ListBean sees the new value.
             */
            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public int getIs_hot() {
                return is_hot;
            }

            public int getIs_important() {
                return is_important;
            }

            public int getIs_top() {
                return is_top;
            }

            public List<String> getKey_word() {
                return key_word;
            }

            public String getPage_view() {
                return page_view;
            }

            public String getPrice() {
                return price;
            }

            public int getProduct_type() {
                return product_type;
            }

            public RelationInfoBean getRelation_info() {
                return relation_info;
            }

            public int getShow_rule() {
                return show_rule;
            }

            public String getTime() {
                return time;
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
             * Holds the optional ad attached to an item. ad is null when the item has none, so
             * callers check it before reading ad_img or url.
             */
            public static class AdBean implements Serializable {

                private String ad_img;
                private String classid;
                private String id;
                private int product_type;
                private String show_rule;
                private String url;

                public String getAd_img() {
                    return ad_img;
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

                public String getShow_rule() {
                    return show_rule;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * Holds one inline comment. is_lecturer and is_buy are ints that read 0 when absent,
             * while price and buy_num stay strings.
             */
            public static class CommentListBean implements Serializable {

                private String adviser_name;
                private String buy_num;
                private String content;
                private String id;
                private int is_buy;
                private int is_lecturer;
                private String price;

                public String getAdviser_name() {
                    return adviser_name;
                }

                public String getBuy_num() {
                    return buy_num;
                }

                public String getContent() {
                    return content;
                }

                public String getId() {
                    return id;
                }

                public int getIs_buy() {
                    return is_buy;
                }

                public int getIs_lecturer() {
                    return is_lecturer;
                }

                public String getPrice() {
                    return price;
                }
            }

            /**
             * Holds the link target of an item. It has the same classid, id, product_type,
             * show_rule and url fields as AdBean but no picture, and the two classes are distinct
             * types, so one cannot be passed as the other.
             */
            public static class RelationInfoBean implements Serializable {

                private String classid;
                private String id;
                private int product_type;
                private String show_rule;
                private String url;

                public String getClassid() {
                    return classid;
                }

                public String getId() {
                    return id;
                }

                public int getProduct_type() {
                    return product_type;
                }

                public String getShow_rule() {
                    return show_rule;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}

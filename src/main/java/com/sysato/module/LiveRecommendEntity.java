/*
 * Models a recommendation page. data holds a page number and three lists: banners, column entries
 * and feed rows. BannerBean and ColumnListBean only hold values. ListBean implements AudioPlayInfo
 * and Video, lets callers change admire_num, is_admire and audioPlayState through setters, and
 * picks its preview image from img with classcover as the fallback. A row may point elsewhere
 * through its RelationInfoBean.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getLiveRecommend.
 */
public class LiveRecommendEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Any of the three lists may be null when absent. Each getter returns the stored list
         * itself, so changes made through it alter this object.
         */
        private List<BannerBean> banner;
        private List<ColumnListBean> column_list;
        private List<ListBean> list;
        private int page;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ColumnListBean> getColumn_list() {
            return column_list;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public static class BannerBean implements Serializable {

            private String class_id;
            private String classname;
            private String cover;
            private String img;
            private String title;
            private String url;

            /**
             * Declared because the four-argument constructor would otherwise remove Java's
             * implicit no-argument constructor.
             */
            public BannerBean() {
            }

            /**
             * Builds a banner by hand and leaves classname and cover null. The argument order is
             * title, url, img, class_id, which differs from the field order, so swapping two
             * Strings compiles without complaint.
             */
            public BannerBean(String title, String url, String img, String class_id) {
                this.title = title;
                this.url = url;
                this.img = img;
                this.class_id = class_id;
            }

            public String getClass_id() {
                return class_id;
            }

            public String getClassname() {
                return classname;
            }

            public String getCover() {
                return cover;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * Holds only classid, cover and classname, all Strings with getters only.
         */
        public static class ColumnListBean implements Serializable {

            private String classid;
            private String cover;
            private String classname;

            public String getClassid() {
                return classid;
            }

            public String getCover() {
                return cover;
            }

            public String getClassname() {
                return classname;
            }
        }

        public static class ListBean implements AudioPlayInfo, Video, Serializable {

            private int admire_num;
            private String audioId;
            private int audioPlayState;
            private String audio_url;
            private String buy_num;
            private String catalog;
            private String classcover;
            private String classid;
            private String classname;
            private String content;
            private String create_time;
            /**
             * Has a getter but no setter here, unlike LiveEntity's row, so it keeps its filled
             * value, which is false by default.
             */
            private boolean expanded;
            private String id;
            /**
             * Only the first element of this list feeds getImgUrl.
             */
            private List<String> img;
            private int is_admire;
            private int is_pay;
            private String page_view;
            private int product_type;
            private RelationInfoBean relation_info;
            private int show;
            private int show_rule;
            private String title;
            private String url;
            private String video_url;

            /** Cover picture shown before the video plays. */
            @Override
            public String getImgUrl() {
                // Falls back to classcover rather than cover, as in LiveEntity. For img = [x] it
                // returns x; for a null or empty list it returns classcover, which may be null.
                return img != null && !img.isEmpty() ? img.get(0) : classcover;
            }

            public int getAdmire_num() {
                return admire_num;
            }

            /**
             * Changes only the local count; is_admire has its own setter and is not updated here.
             */
            public void setAdmire_num(int admire_num) {
                this.admire_num = admire_num;
            }

            public String getAudioId() {
                return audioId;
            }

            public int getAudioPlayState() {
                return audioPlayState;
            }

            /**
             * Stores any int without checking it; this class never reads the value itself.
             */
            public void setAudioPlayState(int audioPlayState) {
                this.audioPlayState = audioPlayState;
            }

            public String getAudio_url() {
                return audio_url;
            }

            public String getBuy_num() {
                return buy_num;
            }

            public String getCatalog() {
                return catalog;
            }

            public String getClasscover() {
                return classcover;
            }

            public String getClassid() {
                return classid;
            }

            public String getClassname() {
                return classname;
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

            public String getId() {
                return id;
            }

            public List<String> getImg() {
                return img;
            }

            public int getIs_admire() {
                return is_admire;
            }

            public void setIs_admire(int is_admire) {
                this.is_admire = is_admire;
            }

            public int getIs_pay() {
                return is_pay;
            }

            public String getPage_view() {
                return page_view;
            }

            public int getProduct_type() {
                return product_type;
            }

            public RelationInfoBean getRelation_info() {
                return relation_info;
            }

            public int getShow() {
                return show;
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

            public String getVideo_url() {
                return video_url;
            }

            /**
             * Adds name and product_id to the link fields and stores show_rule as an int, whereas
             * LiveEntity's RelationInfoBean keeps show_rule as a String.
             */
            public static class RelationInfoBean implements Serializable {

                private String classid;
                private String name;
                private String product_id;
                private int product_type;
                private int show_rule;
                private String url;

                public String getClassid() {
                    return classid;
                }

                public String getName() {
                    return name;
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

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}

/*
 * Models a page of live feed rows. data holds a page number and a list of ListBean items, each
 * combining text, media links for audio, video and images, counters and int flags, and an optional
 * AdBean and RelationInfoBean. Most fields only have getters. admire_num, is_admire,
 * audioPlayState, expanded and hasRead have setters, so they can change after the row is built.
 * ListBean also implements AudioPlayInfo and Video, and getImgUrl picks its preview image from
 * img, falling back to cover.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getLiveList.
 */
public class LiveEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Null when absent; getList hands back this same list, so callers iterating or changing it
         * need a null check and share it with this object.
         */
        private List<ListBean> list;
        private int page;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        /**
         * The fields with setters are the only ones this class lets callers change; everything
         * else keeps the value it was filled with.
         */
        public static class ListBean implements AudioPlayInfo, Video, Serializable {

            private AdBean ad;
            private int admire_num;
            private String audioId;
            /**
             * Starts at 0 and changes only through setAudioPlayState; nothing in this class reads
             * or interprets it.
             */
            private int audioPlayState;
            private String audio_url;
            /**
             * Kept as a String, unlike the int admire_num, so counting with it needs parsing.
             */
            private String buy_num;
            private String classcover;
            private String classid;
            private String content;
            private String cover;
            private String create_time;
            /**
             * Both expanded and hasRead start false and change only through their setters.
             */
            private boolean expanded;
            private boolean hasRead;
            private String id;
            /**
             * Only the first element of this list feeds getImgUrl; later entries are returned only
             * through getImg.
             */
            private List<String> img;
            private int is_admire;
            private int is_hot;
            private int is_important;
            private int is_pay;
            private int is_top;
            private List<String> key_word;
            private String page_view;
            private String play_view;
            private int product_type;
            private RelationInfoBean relation_info;
            /**
             * show and show_rule are ints that read as 0 when absent.
             */
            private int show;
            private int show_rule;
            private String time;
            private String title;
            private String url;
            private String video_url;

            public boolean hasRead() {
                return hasRead;
            }

            /** Cover picture shown before the video plays. */
            @Override
            public String getImgUrl() {
                // Returns img's first element if the list is non-null and has at least one entry;
                // otherwise it returns cover. For img = [a, b] the result is a; for null or an
                // empty list it is cover, which may itself be null.
                return img != null && !img.isEmpty() ? img.get(0) : cover;
            }

            public AdBean getAd() {
                return ad;
            }

            public int getAdmire_num() {
                return admire_num;
            }

            /**
             * Changes only the local count; nothing here ties it to is_admire, so callers update
             * each one separately.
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
             * Stores whatever int the caller passes; no range is checked.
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

            public String getClasscover() {
                return classcover;
            }

            public String getClassid() {
                return classid;
            }

            public String getContent() {
                return content;
            }

            public String getCover() {
                return cover;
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

            public int getIs_admire() {
                return is_admire;
            }

            /**
             * Independent of admire_num; setting it does not adjust the count.
             */
            public void setIs_admire(int is_admire) {
                this.is_admire = is_admire;
            }

            public int getIs_hot() {
                return is_hot;
            }

            public int getIs_important() {
                return is_important;
            }

            public int getIs_pay() {
                return is_pay;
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

            public String getPlay_view() {
                return play_view;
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
             * show_rule is a String here but an int in ListBean, so the two cannot be compared
             * without converting one of them.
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
             * Has the same fields as AdBean apart from ad_img, again with show_rule as a String.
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

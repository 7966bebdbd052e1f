/*
 * Read-only model of a paged column feed. Each item implements AudioPlayInfo and Video as well as
 * Serializable and carries audio, video, picture, stock and related-product data side by side.
 * getImgUrl chooses the cover picture, preferring the first entry of img and falling back to
 * cover. Nested beans hold the related product, the stocks linked to an item and a single stock
 * entry with its gains. Only the play state and the collect flag have setters; every other value
 * stays as read from the reply.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getColumnMainData.
 */
public class ColumnMainEntity extends ARespons {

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

        /**
         * Fields for audio, video, pictures and stocks sit on the same item, and nothing here
         * checks which of them are filled, so any of them may be null.
         */
        public static class ListBean implements AudioPlayInfo, Video, Serializable {

            private String audioId;
            private int audioPlayState;
            private String audio_url;
            private String browse_volume;
            private String buy_num;
            private String classcover;
            private String classid;
            private String classname;
            private String content;
            private String cover;
            private String create_at;
            /**
             * expanded has a getter but no setter here, so it keeps the value it was read with,
             * false when unset.
             */
            private boolean expanded;
            /**
             * img is a list while cover is a single string, and getImgUrl reads both.
             */
            private List<String> img;
            private int is_collect;
            private int is_pay;
            private String play_view;
            private String product_id;
            /**
             * product_type is a String here but an int in RelateInfoBean, so comparing the two
             * needs a conversion.
             */
            private String product_type;
            /**
             * relate_info, stock and stock_info are the nested beans defined below, and each reads
             * as null when unset.
             */
            private RelateInfoBean relate_info;
            private int show;
            private int show_rule;
            private int show_type;
            private List<StockBean> stock;
            private StockInfoBean stock_info;
            private String title;
            private String url;
            private String id;
            private String video_url;

            /** Cover picture shown before the video plays. */
            @Override
            public String getImgUrl() {
                // For example, img [a, b] gives a, while img null or [] gives cover, which may
                // itself be null. An empty string at the front of img is still returned, because
                // only the list's emptiness is checked.
                return img != null && !img.isEmpty() ? img.get(0) : cover;
            }

            public String getAudioId() {
                return audioId;
            }

            public int getAudioPlayState() {
                return audioPlayState;
            }

            /**
             * Changes only this item, so each entry in a list keeps its own play state.
             */
            public void setAudioPlayState(int audioPlayState) {
                this.audioPlayState = audioPlayState;
            }

            public String getAudio_url() {
                return audio_url;
            }

            public String getBrowse_volume() {
                return browse_volume;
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

            public String getClassname() {
                return classname;
            }

            public String getContent() {
                return content;
            }

            public String getCover() {
                return cover;
            }

            public String getCreate_at() {
                return create_at;
            }

            public boolean isExpanded() {
                return expanded;
            }

            public List<String> getImg() {
                return img;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public int getIs_pay() {
                return is_pay;
            }

            public String getPlay_view() {
                return play_view;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_type() {
                return product_type;
            }

            public RelateInfoBean getRelate_info() {
                return relate_info;
            }

            public int getShow() {
                return show;
            }

            public int getShow_rule() {
                return show_rule;
            }

            public int getShow_type() {
                return show_type;
            }

            public List<StockBean> getStock() {
                return stock;
            }

            public StockInfoBean getStock_info() {
                return stock_info;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getId() {
                return id;
            }

            public String getVideo_url() {
                return video_url;
            }

            /**
             * Related product of an item, with its own classid, product_id and url. product_type
             * and show_rule are ints, unlike the String product_type of the item.
             */
            public static class RelateInfoBean implements Serializable {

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

            /**
             * One stock linked to an item, holding its code, its name and a changeRate kept as a
             * string.
             */
            public static class StockBean implements Serializable {

                private String changeRate;
                private String code;
                private String name;

                public String getChangeRate() {
                    return changeRate;
                }

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }
            }

            /**
             * A single stock entry, held apart from the item's stock list, with gains and
             * recommend_price as strings and its own stock_code.
             */
            public static class StockInfoBean implements Serializable {

                private String gains;
                private String id;
                private String recommend_price;
                private String stock_code;

                public String getGains() {
                    return gains;
                }

                public String getId() {
                    return id;
                }

                public String getRecommend_price() {
                    return recommend_price;
                }

                public String getStock_code() {
                    return stock_code;
                }
            }
        }
    }
}

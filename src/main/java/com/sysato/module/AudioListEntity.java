/*
 * Read-only model of a paged audio list whose items implement AudioPlayInfo as well as
 * Serializable. Besides the reply's strings and int flags, each item has an audioId and an
 * audioPlayState. audioPlayState and is_collect have setters, so code can update an item's play
 * state and collect flag in place.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getAudioList.
 */
public class AudioListEntity extends ARespons {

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

        public static class ListBean implements AudioPlayInfo, Serializable {

            /**
             * audioId sits beside id and audio_url as a separate field. When unset, audioId reads
             * as null and audioPlayState as 0.
             */
            private String audioId;
            private int audioPlayState;
            private String audio_url;
            private String classid;
            private String content;
            private String create_time;
            private String img;
            private int is_collect;
            private String play_view;
            private int show;
            private String title;
            private String url;
            private String id;
            /**
             * product_type and show_rule are ints here, whereas ArticleStockEntity keeps them as
             * strings, so values from the two replies need a conversion before they are compared.
             */
            private int product_type;
            private int show_rule;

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

            public String getClassid() {
                return classid;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getImg() {
                return img;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public String getPlay_view() {
                return play_view;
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

            public String getId() {
                return id;
            }

            public int getProduct_type() {
                return product_type;
            }

            public int getShow_rule() {
                return show_rule;
            }
        }
    }
}

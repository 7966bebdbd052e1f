/*
 * Models a video list reply in three levels: the entity holds a DataBean, which holds the ListBean
 * rows, each a flat set of fields read through getters. No field in any level has a setter, so
 * values come only from whatever fills the object, and any level reads null when that part was
 * absent.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Video list page; only its list rows are used, through SectionMultipleMainVideoItem.
 */
public class MainVideoEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            /**
             * Counts such as browse_volume, play_view and praise_rate are kept as text, so callers
             * must parse them before any arithmetic; comment_numb alone is an int.
             */
            private String browse_volume;
            private String column_cover;
            private String column_name;
            private int comment_numb;
            private String content;
            private String create_time;
            private String img;
            /**
             * is_collect is an int flag rather than a boolean, and its values are not checked
             * here.
             */
            private int is_collect;
            private String lecturer_name;
            private String play_view;
            private String praise_rate;
            private String title;

            public String getBrowse_volume() {
                return browse_volume;
            }

            public String getColumn_cover() {
                return column_cover;
            }

            public String getColumn_name() {
                return column_name;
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

            public String getImg() {
                return img;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public String getLecturer_name() {
                return lecturer_name;
            }

            public String getPlay_view() {
                return play_view;
            }

            public String getPraise_rate() {
                return praise_rate;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}

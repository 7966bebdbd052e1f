/*
 * Holds a list of message entries, each with id, is_unread, url, title, brief_content and
 * create_time strings. is_unread is the only field with a setter, so code can change a message's
 * unread state in place after reading it.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of getSysMessageList, getSysMessageRead.
 */
public class SysMessageEntity extends ARespons {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        /**
         * Stored as a String rather than a boolean, so callers compare its text; the values it
         * takes are not defined here.
         */
        private String is_unread;
        private String url;
        private String title;
        private String brief_content;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getIs_unread() {
            return is_unread;
        }

        public void setIs_unread(String is_unread) {
            this.is_unread = is_unread;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getBrief_content() {
            return brief_content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}

/*
 * Models a reply whose data is a list of lists of DataBean entries, so each inner list is one
 * group of entries read together. Each entry holds text, a time, two flag strings and two UI
 * flags, expanded and selected, which callers change through setters.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of getCombineReplyList, getHotReplyColumnList and 5 other requests.
 */
public class ReplyEntity extends ARespons {

    /**
     * Both list levels can be null or empty; getData returns the stored outer list itself, not a
     * copy.
     */
    private List<List<DataBean>> data;

    public List<List<DataBean>> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String created_at;
        private String nameflag;
        private String content;
        private String avatarflag;
        /**
         * Starts false and changes only through setExpanded.
         */
        private boolean expanded;
        /** The question's id (on the question of a pair) and its selection in an edit list. */
        private String id;
        private boolean selected;

        public String getId() {
            return id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getNameflag() {
            return nameflag;
        }

        public String getContent() {
            return content;
        }

        public String getAvatarflag() {
            return avatarflag;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}

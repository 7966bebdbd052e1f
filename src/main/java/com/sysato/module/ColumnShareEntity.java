/*
 * Holds a share card in a DataBean of four strings: brief, img, title and url. The fields have no
 * setters, so only reflection, such as a JSON reader, fills them, and a key missing from the reply
 * leaves its field null.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of ApiPostService.getColumnShare.
 */
public class ColumnShareEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String brief;
        private String img;
        private String title;
        private String url;

        public String getBrief() {
            return brief;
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
}

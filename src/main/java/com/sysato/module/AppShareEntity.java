/*
 * Read-only model of an app share reply whose data holds four strings: an Android link, a brief, a
 * picture and a title. No setters exist, so the values stay as they were read.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of ApiPostService.getAppShare.
 */
public class AppShareEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String android_url;
        private String brief;
        private String img;
        private String title;

        public String getAndroid_url() {
            return android_url;
        }

        public String getBrief() {
            return brief;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }
}

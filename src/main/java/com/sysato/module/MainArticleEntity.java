/*
 * Carries the cover, qrcode and title for sharing an article as plain Strings with getters only.
 * data itself is null when no body was filled in.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of ApiPostService.getMainArticleShare.
 */
public class MainArticleEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String cover;
        private String qrcode;
        private String title;

        public String getCover() {
            return cover;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getTitle() {
            return title;
        }
    }
}

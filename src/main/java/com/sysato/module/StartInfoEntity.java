/*
 * Holds one data object with ad_image, ad_time and ad_url strings; nothing here sets ad_image or
 * ad_url, while ad_time also has a setter.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of ApiPostService.getStartInfo.
 */
public class StartInfoEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String ad_image;
        private String ad_time;
        private String ad_url;

        public String getAd_image() {
            return ad_image;
        }

        public String getAd_time() {
            return ad_time;
        }

        /**
         * Lets callers replace the ad_time string after the object is built; it is the only
         * mutator in this class.
         */
        public void setAd_time(String ad_time) {
            this.ad_time = ad_time;
        }

        public String getAd_url() {
            return ad_url;
        }
    }
}

/*
 * data is a list of DataBean, and each one wraps its own sptext list of title and url pairs, so
 * reaching a link takes two loops. Both lists are null when their key is absent.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getFeedBackList.
 */
public class FeedBackEntity extends ARespons {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<SptextBean> sptext;

        public List<SptextBean> getSptext() {
            return sptext;
        }

        public static class SptextBean implements Serializable {

            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}

/*
 * Carries a list of title entries, each pairing a name with a tag_id kept as a String. The list
 * and its fields stay null until filled, since there are no setters.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getLiveListTitle.
 */
public class LiveListTitlesEntity extends ARespons {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String name;
        private String tag_id;

        public String getName() {
            return name;
        }

        public String getTag_id() {
            return tag_id;
        }
    }
}

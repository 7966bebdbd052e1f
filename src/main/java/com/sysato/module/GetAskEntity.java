/*
 * Holds a list of entries, each with a time String, an int type and a content String; type reads 0
 * when absent and the Strings read null.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of getAskData, getAskDataNew.
 */
public class GetAskEntity extends ARespons {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String time;
        private int type;
        private String content;

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}

/*
 * Holds a flat list of hot search words; data is the list itself, and each entry carries one
 * string, keyboard.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getSearchHotKey.
 */
public class SearchHotWordEntity extends ARespons {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String keyboard;

        public String getKeyboard() {
            return keyboard;
        }
    }
}

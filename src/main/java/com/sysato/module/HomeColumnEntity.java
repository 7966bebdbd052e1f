/*
 * Holds a list of entries, each a classid, name and img String read through getters; nothing here
 * changes the list or its entries after they are filled.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getHomeColumn.
 */
public class HomeColumnEntity extends ARespons {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String classid;
        private String name;
        private String img;

        public String getClassid() {
            return classid;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}

/*
 * Holds a flat list of titles, each a name with an integer status; data is the list itself, with
 * no paging wrapper.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getOrderTitleList.
 */
public class MyOrderTitleListEntity extends ARespons {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String name;
        /**
         * Defaults to 0 when absent.
         */
        private int status;

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }
    }
}

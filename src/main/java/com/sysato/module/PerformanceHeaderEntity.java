/*
 * Holds a flat list of stock header entries, each with an id, status, stock name and code, an h5
 * url and a hi5 string; data is the list itself, not a paged wrapper.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getPerformanceHeader.
 */
public class PerformanceHeaderEntity extends ARespons {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String h5_url;
        private String hi5;
        private String id;
        /**
         * Status is a string here, so callers compare it as text; a missing key leaves it null.
         */
        private String status;
        private String stock_code;
        private String stock_name;

        public String getH5_url() {
            return h5_url;
        }

        public String getHi5() {
            return hi5;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getStock_code() {
            return stock_code;
        }

        public String getStock_name() {
            return stock_name;
        }
    }
}

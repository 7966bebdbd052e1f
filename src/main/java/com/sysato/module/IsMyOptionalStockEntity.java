/*
 * Wraps a single data object with an id and an int status, both read-only here. status reads as 0
 * and id as null when nothing has filled them.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of ApiPostService.getIsMyOptionalStocks.
 */
public class IsMyOptionalStockEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private int status;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }
    }
}

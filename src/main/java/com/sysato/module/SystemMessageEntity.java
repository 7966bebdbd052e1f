/*
 * Holds one data object whose only field, total, is a String; a caller needing a number must parse
 * it and handle null.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of ApiPostService.getSystemMessage.
 */
public class SystemMessageEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String total;

        public String getTotal() {
            return total;
        }
    }
}

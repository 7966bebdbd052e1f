/*
 * Wraps one sign String inside data; getData returns null if the reply has no data object, and
 * getSign returns null if sign is absent.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of getCoinsPayByZfb, getGenPayOrderInfo.
 */
public class GenPayOrderInfoBean extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String sign;

        public String getSign() {
            return sign;
        }
    }
}

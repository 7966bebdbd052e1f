/*
 * Models a coin account reply whose DataBean carries a single balance, kept as the text received,
 * so callers parse it before doing arithmetic.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of ApiPostService.getMyCoinsAccount.
 */
public class MyCoinsAccountEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}

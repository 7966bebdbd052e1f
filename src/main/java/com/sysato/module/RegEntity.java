/*
 * Carries a boolean data result, false when absent, and a token string kept beside data rather
 * than inside it.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;

/**
 * Reply of getCoinsBuyShopping, getNewUaser, getRegId.
 */
public class RegEntity extends ARespons {

    private boolean data;
    private String token;

    public boolean isData() {
        return data;
    }

    public String getToken() {
        return token;
    }
}

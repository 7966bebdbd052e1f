/*
 * Reply whose data is a single string, with no nested object to unwrap.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;

/**
 * Reply of ApiPostService.checkSigning.
 */
public class CheckSigningEntity extends ARespons {

    private String data;

    public String getData() {
        return data;
    }
}

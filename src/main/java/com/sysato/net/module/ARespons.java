/*
 * Response envelope with a text code and a message, read and written through IRespons; isSuccess
 * never accepts a null code and leaves every other case to IResponsHelper.
 */
package com.sysato.net.module;

import java.io.Serializable;

/**
 * Retrofit envelope with a string code ("0" = success) and a message.
 */
public class ARespons implements IRespons, Serializable {

    private String code;
    private String msg;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean isSuccess() {
        // The null check runs first, so IResponsHelper.isSuccess is only called when a code is
        // set.
        return code != null && IResponsHelper.isSuccess(this);
    }
}

/*
 * Response envelope with an int code and a message, read and written through IResponse; isSuccess
 * is decided wholly by IResponseHelper.
 */
package com.sysato.net.module;

import java.io.Serializable;

/**
 * Legacy envelope with an int code (0 or 200 = success) and a message.
 */
public class AResponse implements IResponse, Serializable {

    /**
     * Being an int, the code is 0 when never set, where ARespons holds null.
     */
    private int code;
    private String msg;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void setCode(int code) {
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
        return IResponseHelper.isSuccess(this);
    }
}

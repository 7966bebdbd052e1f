/*
 * Carries a numeric business code and its message; the exception message joins them as code:msg,
 * so code 403 with "expired" gives "403:expired".
 */
package com.sysato.net.exception;

/**
 * Int-code twin of BusinessRuntimeExceptio, used by RxFlatMapFunction and AWebObserver.
 */
public class BusinessRuntimeException extends RuntimeException {
    private final int code;
    private final String msg;

    public BusinessRuntimeException(int code, String msg) {
        super(code + ":" + msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

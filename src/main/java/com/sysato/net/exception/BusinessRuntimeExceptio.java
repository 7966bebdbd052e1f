package com.sysato.net.exception;

/**
 * A reply whose string code is not "0" (see RxFlatMapFunctio); AWebObserve hands code and msg to
 * onBusiness.
 */
public class BusinessRuntimeExceptio extends RuntimeException {
    private final String code;
    private final String msg;

    public BusinessRuntimeExceptio(String code, String msg) {
        super(code + ":" + msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

/*
 * Contract for responses that carry an integer code, a message and a success flag.
 */
package com.sysato.net.module;

/**
 * 定义统一响应内容
 */


public interface IResponse {

    int getCode();

    void setCode(int code);

    String getMsg();

    void setMsg(String msg);

    boolean isSuccess();
}

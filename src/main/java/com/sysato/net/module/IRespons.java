/*
 * Contract for responses that carry a string code, a message and a success flag.
 */
package com.sysato.net.module;

/**
 * 定义统一响应内容
 */


public interface IRespons {

    String getCode();

    void setCode(String code);

    String getMsg();

    void setMsg(String msg);

    boolean isSuccess();
}

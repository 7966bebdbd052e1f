/*
 * Gson-mapped response whose payload is read straight from "body", with code and msg coming from
 * ARespons.
 */
package com.sysato.net.module;

import com.google.gson.annotations.SerializedName;

/**
 * 具有两层层结构内容的响应体
 */


public class Response4TwoLeve<T> extends ARespons {

    /**
     * Gson fills this field from "body" or from any one of the alternate keys, such as "columns"
     * or "orders".
     */
    @SerializedName(value = "body",alternate={"columns","stocks","announcement","chances","category","categories","courses","orders","account"})
    private T body;

    public  T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "Response4TwoLevel{" +
                "code=" + getCode() +
                ", msg='" + getMsg() + '\'' +
                ", body=" + body +
                '}';
    }
}

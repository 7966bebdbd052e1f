/*
 * Gson-mapped response whose payload sits one level inside a "body" object. getBody unwraps it
 * through BodyContent.getData, so body must be set before it is read. Code and msg come from
 * ARespons.
 */
package com.sysato.net.module;

import com.google.gson.annotations.SerializedName;

/**
 * 具有三层结构内容的响应体
 */


public class Response4ThreeLeve<T> extends ARespons{

    @SerializedName("body")
    private BodyContent<T> body;

    public  T getBody() {
        return body.getData();
    }

    public void setBody(BodyContent<T> body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "Response4ThreeLevel{" +
                "code=" + getCode() +
                ", msg='" + getMsg() + '\'' +
                ", body=" + getBody() +
                '}';
    }
}

package com.sysato.net.module;

/**
 * Inner level of a three-level response: {"body":{"data":...}}.
 */
public class BodyContent<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

/*
 * Response object stored as a fastjson map, with an int code under "code" and the message under
 * "msg"; IResponseHelper decides success.
 */
package com.sysato.net.module;

import com.alibaba.fastjson.JSONObject;

/**
 * 通用的响应结果
 */


public class AJsonObject extends JSONObject implements IResponse {
    @Override
    public int getCode() {
        // getIntValue yields 0 for a missing key, and IResponseHelper counts 0 as success.
        return  getIntValue("code");
    }

    @Override
    public void setCode(int code) {
       put("code",code);
    }

    @Override
    public String getMsg() {
        return getString("msg");
    }

    @Override
    public void setMsg(String msg) {
        put("msg",msg);
    }

    @Override
    public boolean isSuccess() {

        return IResponseHelper.isSuccess(this);
    }
}

/*
 * Response object stored as a fastjson map: code and msg are read from and written to the "code"
 * and "msg" keys, and IResponsHelper decides success.
 */
package com.sysato.net.module;

import com.alibaba.fastjson.JSONObject;

/**
 * 通用的响应结果
 */


public class AJsonObjec extends JSONObject implements IRespons {
    @Override
    public String getCode() {
        return  getString("code");
    }

    @Override
    public void setCode(String code) {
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

        return IResponsHelper.isSuccess(this);
    }
}

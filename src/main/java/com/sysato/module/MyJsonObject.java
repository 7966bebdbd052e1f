/*
 * Extends the fastjson JSONObject with lookups that return an empty string or 0 instead of null.
 */
package com.sysato.module;

import com.alibaba.fastjson.JSONObject;
import com.sysato.utils.ProvingUtil;
import com.sysato.utils.StringUtils;

public class MyJsonObject extends JSONObject {
    public String getMyString(String key){
        if (StringUtils.isNotEmpty(get(key)))
        return getString(key);
        else
            return "";
    }
    /**
     * Checks the string form through getMyString first, so a missing key gives 0 without calling
     * getLongValue.
     */
    public long getMyLong(String key){
        if (ProvingUtil.isNumber(getMyString(key)))
        return getLongValue(key);
        else
            return 0l;
    }
    /**
     * Same check as getMyLong, but reads via getInteger and widens the result to long.
     */
    public long getMyInt(String key){
        if (ProvingUtil.isNumber(getMyString(key)))
        return getInteger(key);
        else
            return 0l;
    }

}

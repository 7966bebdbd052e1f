package com.sysato.module;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson object base of the legacy models, with a list converter.
 */
public class TouguJsonObject extends JSONObject {

    public static <T> List<T> parseList(JSONArray array, Class<T> clazz) {
        if (array == null) {
            return new ArrayList<>();
        }
        return array.toJavaList(clazz);
    }
}

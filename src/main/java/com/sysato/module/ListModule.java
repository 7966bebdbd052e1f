/*
 * A page of results: a next-page flag, a count and the raw fastjson array.
 */
package com.sysato.module;

import com.alibaba.fastjson.JSONArray;

public class ListModule extends TouguJsonObject {
    public long nextPageFlag;
    public int count;
    public JSONArray list;
}

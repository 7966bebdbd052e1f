/*
 * A fastjson JSONArray marked as ParserEntity, adding no behaviour of its own.
 */
package com.sysato.module;

import com.alibaba.fastjson.JSONArray;
import com.sysato.base.netapi.entity.ParserEntity;

public class MyJsonArray extends JSONArray implements ParserEntity {

}

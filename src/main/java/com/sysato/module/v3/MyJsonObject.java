/*
 * Another JSONObject subclass that implements ParserEntity, with no members of its own.
 */
package com.sysato.module.v3;

import com.alibaba.fastjson.JSONObject;
import com.sysato.base.netapi.entity.ParserEntity;

public class MyJsonObject extends JSONObject implements ParserEntity {
}

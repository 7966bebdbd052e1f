/*
 * Fastjson JSONObject that also implements ParserEntity, so raw JSON can pass as that type.
 */
package com.sysato.module.v3;

import com.alibaba.fastjson.JSONObject;
import com.sysato.base.netapi.entity.ParserEntity;

public class JsonParserObject extends JSONObject implements ParserEntity {
}

/*
 * Parses the unwrapped body, or its titled field when a title is given, into mClazz with fastjson;
 * the one-argument constructor passes a null title, so the whole body is used.
 */
package com.sysato.base.netapi.parser;

import com.alibaba.fastjson.JSON;
import com.sysato.base.netapi.entity.ParserEntity;

public class TitleObjectParser<T extends ParserEntity> extends AbstractJSONParser<T> {
    private Class<T> mClazz;
    private String mTitle;

    public TitleObjectParser(Class<T> clazz) {
        this(null, clazz);
    }

    public TitleObjectParser(String title, Class<T> clazz) {
        mTitle = title;
        mClazz = clazz;
    }
    
    @Override
    protected T parseInner(String json) {
        @SuppressWarnings("unchecked")
		T obj = (T) JSON.parseObject(json, mClazz);
        return obj;
    }

    @Override
    protected String getTitle() {
        return mTitle;
    }
}

/*
 * Contract for turning a response string or JSONObject into one T or a list of T, reporting JSON
 * errors as JSONException and server errors as CommonOtherException.
 */
package com.sysato.base.netapi.parser;

import com.sysato.base.exception.CommonOtherException;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public interface JSONParser<T> {

    public T parser(String json) throws JSONException, CommonOtherException;

    public T parser(JSONObject jsonObject) throws CommonOtherException, JSONException;

    public void parserList(String json, Collection<T> collection) throws JSONException, CommonOtherException;

    public ArrayList<T> parserList(String json) throws JSONException, CommonOtherException;
}

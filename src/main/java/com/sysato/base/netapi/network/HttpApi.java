/*
 * Defines how to build GET and form POST requests and execute them. A request's result can come
 * back as text, a stream, an object or list built by a JSONParser, or an unwrapped JSON payload.
 */
package com.sysato.base.netapi.network;

import com.sysato.base.exception.CommonNetworkDisableException;
import com.sysato.base.exception.CommonOtherException;
import com.sysato.base.netapi.parser.JSONParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 当前类注释:  网络请求接口
 */
public interface HttpApi {
    public abstract Request createHttpGet(String itemUrl);

    /**
     * Arguments alternate key then value. The keys become form field names.
     */
    public abstract Request createHttpPost(String itemUrl, Object... keyAndValuePairs);

    /**
     * The typed methods below can all be built on this text result, as HttpApiWithSession does, so
     * they inherit its exceptions.
     */
    public abstract String doHttpRequestString(Request httpRequest) throws IOException, CommonOtherException,CommonNetworkDisableException;

    public abstract InputStream doHttpRequestInputStream(Request httpRequestE) throws IOException, CommonOtherException,CommonNetworkDisableException;

    /**
     * Fills the caller's container instead of returning a new list.
     */
    public abstract <T> void doHttpRequestList(Request httpRequest, JSONParser<T> builder,
                 Collection<T> container) throws JSONException, IOException, CommonOtherException,CommonNetworkDisableException;

    public abstract <T> T doHttpRequestObject(Request httpRequest, JSONParser<T> builder)
            throws IOException, CommonOtherException, JSONException,CommonNetworkDisableException;

    /**
     * Same request as the container overload, but the parser supplies and returns the list.
     */
    public abstract <T> ArrayList<T> doHttpRequestList(Request httpRequest, JSONParser<T> builder)
            throws IOException, CommonOtherException, JSONException,CommonNetworkDisableException;

    public abstract String doHttpRequestWrapString(Request httpRequest) throws IOException, CommonOtherException,
            JSONException,CommonNetworkDisableException;

    public abstract String doHttpRequestObjectString(Request httpRequest, String title)
            throws JSONException, IOException, CommonOtherException,CommonNetworkDisableException;

    /**
     * Adds JSONException to the text call's failures for bodies that do not parse as expected.
     */
    public abstract JSONObject doHttpRequestWrapJson(Request httpRequest) throws JSONException, IOException,
            CommonOtherException,CommonNetworkDisableException;

}

/*
 * Turns URLs and key/value pairs into OkHttp requests and runs them synchronously, adding a
 * connectivity check, a status-code check and an optional JSON cache. Subclasses call
 * executeHttpString, executeHttpInputStream or executeHttpResponseBody. Each of these goes through
 * executeHttpRequest, which sends nothing when no network is reported. createHttpPost tags each
 * request with its URL plus the rendered parameters. executeHttpString reads that tag both as the
 * cache key and to decide whether caching applies.
 */
package com.sysato.base.netapi.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysato.MainApplication;
import com.sysato.base.cache.CommonCache;
import com.sysato.base.exception.CommonNetworkDisableException;
import com.sysato.base.exception.CommonOtherException;
import com.sysato.base.netapi.util.NetWorkUtil;
import com.sysato.base.netapi.util.RequestParamsUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <p/>
 * 当前类注释:  网络基类.
 */
public abstract class AbstractHttpApi implements HttpApi {
    private NetWorkUtil netWorkUtil;
    private final OkHttpClient mHttpClient;

    protected AbstractHttpApi() {
        // Obtained once, at construction, and reused for every call this instance makes.
        mHttpClient = OkHttpClientManager.getInstance().getOkHttpClient();
        netWorkUtil = new NetWorkUtil(MainApplication.getInstance());
    }


    @Override
    public Request createHttpGet(String itemUrl) {
        Request request = (new Request.Builder()).url(itemUrl).build();
        return request;
    }

    @Override
    public Request createHttpPost(String itemUrl, Object... keyAndParamsWithoutToke) {
        // 请求地址加参数作为标签，用于缓存读写
        String param = RequestParamsUtil.buildUrlParamsV2(keyAndParamsWithoutToke);
        // The cache key changes with the arguments as rendered by buildUrlParamsV2, so two POSTs
        // to one URL with different values are stored under different keys.
        String urlKey = itemUrl + param;
        return (new Request.Builder()).url(itemUrl).post(createRequestBody(keyAndParamsWithoutToke)).tag(urlKey).build();
    }

    protected String executeHttpString(Request httpRequest) throws IOException, CommonOtherException, CommonNetworkDisableException {
        // Needs a tag on the request, like the one createHttpPost sets. The tag's text is also the
        // cache key.
        String url = httpRequest.tag().toString();
        // Caching applies only when the tag contains exactly &isCached=true&, with an ampersand on
        // both sides.
        boolean isCached = url.contains("&isCached=true&");
        CommonCache jsonCache = CommonCache.getInstance("JSON_CACHE");
        String result;
        try {
            result = executeHttpResponseBody(httpRequest).string();
            if (isCached) {
                // Each successful cached response overwrites the stored copy, so the fallback
                // below returns the most recent body received.
                jsonCache.write(url, result);
            }
        } catch (IOException e) {
            // I/O failures and bad status codes propagate without consulting the cache. Only the
            // no-network case falls back.
            throw e;
        } catch (CommonOtherException e) {
            throw e;
        } catch (CommonNetworkDisableException e) {
            // 无网络时回退到缓存的结果
            if (!isCached)
                throw e;
            // Returns the stored body if one exists. An empty or missing entry rethrows the
            // original no-network exception.
            result = jsonCache.read(url);
            if (TextUtils.isEmpty(result))
                throw e;

            // The toast is posted to the main looper because the call runs synchronously and this
            // code may be on a worker thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> ToastUtil.showToastShort(MainApplication.getInstance(), "请检查您的网络设置"));
        }
        return result;
    }

    protected InputStream executeHttpInputStream(Request httpRequest)
            throws CommonOtherException, IOException, CommonNetworkDisableException {
        return executeHttpResponseBody(httpRequest).byteStream();
    }

    protected ResponseBody executeHttpResponseBody(Request httpRequest)
            throws CommonOtherException, IOException, CommonNetworkDisableException {
        Response httpResponse = executeHttpRequest(httpRequest);
        int statusCode = httpResponse.code();
        // Only 200 and 201 count as success. Any other code, 204 included, becomes a
        // CommonOtherException, for example "statusCode:404  statusLine:" followed by the reason
        // text.
        switch (statusCode) {
            case 200:
            case 201:
                return httpResponse.body();
        }
        String statusLine = httpResponse.message();
        // Closed before throwing so the connection is released. On success the caller owns the
        // body and must read it fully or close it.
        httpResponse.close();
        throw new CommonOtherException("statusCode:" + statusCode + "  statusLine:" + statusLine);
    }

    protected Response executeHttpRequest(Request httpRequest) throws IOException, CommonNetworkDisableException {
        // Checked before a Call is created, so when no connection is reported nothing is sent.
        if(!netWorkUtil.isNetConnected()){
            throw new CommonNetworkDisableException();
        }else{
            Call call = mHttpClient.newCall(httpRequest);
            try {
                return call.execute();
            } catch (IOException e) {
                // The failed call is cancelled before its exception is rethrown unchanged.
                call.cancel();
                throw e;
            }
        }

    }

    private RequestBody createRequestBody(Object... keyAndParamsWithoutToke) {
        // Arguments alternate key, value. An odd count, such as three arguments, throws before any
        // form field is added.
        if (keyAndParamsWithoutToke.length % 2 != 0) {
            throw new IllegalArgumentException("Parameters of getParams() must appear in pairs");
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < keyAndParamsWithoutToke.length; i += 2) {
                    // Pairs whose value is empty by StringUtils.isNotEmpty are left out of the
                    // form entirely.
                    if (StringUtils.isNotEmpty(keyAndParamsWithoutToke[i + 1])) {
                        // endsWith is called on the literals, so this tests whether the key is a
                        // suffix of sortVal and the value a suffix of 0. For key sortVal with
                        // value 0 (an Integer, via toString), the field is sent empty instead of
                        // as 0.
                        if("sortVal".endsWith(keyAndParamsWithoutToke[i].toString()) && "0".endsWith(keyAndParamsWithoutToke[i + 1].toString())){
                            builder = builder.add(keyAndParamsWithoutToke[i].toString(), "");
                        }else{
                            builder = builder.add(keyAndParamsWithoutToke[i].toString(), keyAndParamsWithoutToke[i + 1].toString());
                        }
                }
            }
            return builder.build();
        }
    }

}

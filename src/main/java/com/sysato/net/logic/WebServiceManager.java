/*
 * Keeps one Retrofit service per kind and creates each on its first request. Every service is
 * built by the same helper: the base URL from the system property, Gson for bodies and the wrapped
 * RxJava2 adapter for errors. The N, S and CMS post services differ only in their OkHttp client;
 * the CMS post and get services share one client but use separate Retrofit instances.
 */
package com.sysato.net.logic;

import com.sysato.base.netapi.network.OkHttpClientManager;
import com.sysato.net.retrofit.RxJava2CallAdapterFactoryWrapper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit services. The server address is the system property "sysato.server"
 * (default http://127.0.0.1:8080/).
 */
public class WebServiceManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final WebServiceManager INSTANCE = new WebServiceManager();
    private ApiPostService mApiPostServiceN;
    private ApiPostService mApiPostServiceS;
    private ApiPostService mApiPostServiceCMS;
    private ApiGetService mApiGetServiceCMS;

    private WebServiceManager() {
    }

    public static WebServiceManager getInstance() {
        return INSTANCE;
    }

    private static String getBaseUrl() {
        // Read only when a service is first built, so changing the property later does not affect
        // services already created.
        String url = System.getProperty("sysato.server", "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }

    private static Retrofit build(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactoryWrapper.create())
                .build();
    }

    /**
     * synchronized so two threads asking at once still build a single service and both get that
     * same instance.
     */
    public synchronized ApiPostService getApiPostServiceN() {
        if (mApiPostServiceN == null) {
            mApiPostServiceN = build(OkHttpClientManager.getInstance().getOkHttpClientN()).create(ApiPostService.class);
        }
        return mApiPostServiceN;
    }

    /** Stock data endpoints (m=stockdata). */
    public synchronized ApiPostService getApiPostServiceS() {
        if (mApiPostServiceS == null) {
            mApiPostServiceS = build(OkHttpClientManager.getInstance().getOkHttpClientS()).create(ApiPostService.class);
        }
        return mApiPostServiceS;
    }

    public synchronized ApiPostService getApiPostServiceCMS() {
        if (mApiPostServiceCMS == null) {
            mApiPostServiceCMS = build(OkHttpClientManager.getInstance().getOkHttpClientCMS()).create(ApiPostService.class);
        }
        return mApiPostServiceCMS;
    }

    public synchronized ApiGetService getApiGetServiceCMS() {
        if (mApiGetServiceCMS == null) {
            mApiGetServiceCMS = build(OkHttpClientManager.getInstance().getOkHttpClientCMS()).create(ApiGetService.class);
        }
        return mApiGetServiceCMS;
    }
}

/*
 * Hands out four lazily built OkHttp clients from one process-wide instance. Each client has a 15
 * s connect timeout, 25 s read and write timeouts, retry on connection failure, a direct
 * connection that skips any proxy, and a cookie jar backed by the one shared map. The default
 * client adds GlobalParametersInterceptor as its first application interceptor. The N, CMS and S
 * clients add GlobalParametersInterceptorN instead and are otherwise configured the same, but each
 * getter builds and caches its own client object. Debug builds also get ServerErrorInterceptor and
 * a network-level logger that writes through Logger at the BASIC level. Callers reach a client
 * through getInstance() and then one of the getters.
 */
package com.sysato.base.netapi.network;

import com.sysato.BuildConfig;
import com.sysato.net.interceptor.GlobalParametersInterceptor;
import com.sysato.net.interceptor.GlobalParametersInterceptorN;
import com.sysato.net.interceptor.HttpLoggingInterceptor;
import com.sysato.net.interceptor.ServerErrorInterceptor;
import com.orhanobut.logger.Logger;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpClientManager {
    /**
     * Timeouts are in seconds; every builder passes them with TimeUnit.SECONDS.
     */
    private final long connectTimeout = 15L;
    private final long readTimeout = 25L;
    private final long writeTimeout = 25L;
    private final static long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 50 * 1024 * 1024;// bytes

    /**
     * Each client field stays null until its getter first runs, then holds the built client for
     * every later call.
     */
    private OkHttpClient mOkHttpClient;
    private OkHttpClient mOkHttpClientN;
    private OkHttpClient mOkHttpClientCMS;
    private OkHttpClient mOkHttpClientS;
    /**
     * All four clients' cookie jars share this map, so a cookie saved through one client is sent
     * by any other for the same url.host() key.
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>(); // Cookie存储

    /**
     * Private so that the holder below is the only place an instance is created.
     */
    private OkHttpClientManager() {
    }

    /**
     * The JVM initializes this nested class, and so creates INSTANCE, only once, on the first
     * getInstance() call, which gives lazy creation without explicit locking.
     */
    private static class SingletonHolder {
        private static final OkHttpClientManager INSTANCE = new OkHttpClientManager();
    }

    public static final OkHttpClientManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds the default client on the first call and returns the cached one afterwards; only this
     * client uses GlobalParametersInterceptor rather than the N variant.
     */
    public OkHttpClient getOkHttpClient() {
        if (null == mOkHttpClient) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .proxy(Proxy.NO_PROXY)
                    //全局参数添加
                    .addInterceptor(new GlobalParametersInterceptor())
                    .cookieJar(new CookieJar() {

                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            // Replaces the whole stored list for the host instead of merging, so
                            // cookies from an earlier response that this one does not repeat are
                            // dropped; the key is the host alone, so different ports or schemes on
                            // one host share a list.
                            cookieStore.put(url.host(), cookies);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            List<Cookie> cookies = cookieStore.get(url.host());
                            // OkHttp expects a non-null list, so an unknown host yields a new
                            // empty list, while a known host gets the list object kept in the map.
                            return cookies == null ? new ArrayList<>() : cookies;
                        }
                    });

            // BuildConfig.DEBUG is false in release builds, so those clients carry neither the
            // server-error interceptor nor logging.
            if (BuildConfig.DEBUG) {
                // Added after the global-parameter interceptor, so a request passes through it
                // second and a response passes through it first.
                builder.addInterceptor(new ServerErrorInterceptor());
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
                    Logger.i(message);
                });
                // As a network interceptor the logger sees the request after OkHttp has added
                // cookies and default headers, and it runs again for each redirect or retry that
                // reaches the network.
                builder.addNetworkInterceptor(loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC));
            }

            OkHttpClient client = builder.build();
            mOkHttpClient = client;
        }

        return mOkHttpClient;
    }


    /**
     * Same build as getOkHttpClient() but with GlobalParametersInterceptorN; the result is cached
     * in mOkHttpClientN.
     */
    public OkHttpClient getOkHttpClientN() {
        if (null == mOkHttpClientN) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .proxy(Proxy.NO_PROXY)
                    //全局参数添加
                    .addInterceptor(new GlobalParametersInterceptorN())
                    .cookieJar(new CookieJar() {

                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            cookieStore.put(url.host(), cookies);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            List<Cookie> cookies = cookieStore.get(url.host());
                            return cookies == null ? new ArrayList<>() : cookies;
                        }
                    });

            if (BuildConfig.DEBUG) {
                builder.addInterceptor(new ServerErrorInterceptor());
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
                    Logger.i(message);
                });
                builder.addNetworkInterceptor(loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC));
            }

            OkHttpClient client = builder.build();
            mOkHttpClientN = client;
        }

        return mOkHttpClientN;
    }

    /**
     * Configured exactly like getOkHttpClientN(), yet it builds a separate client with its own
     * connection pool and dispatcher, cached in mOkHttpClientCMS.
     */
    public OkHttpClient getOkHttpClientCMS() {
        if (null == mOkHttpClientCMS) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .proxy(Proxy.NO_PROXY)
                    //全局参数添加
                    .addInterceptor(new GlobalParametersInterceptorN())
                    .cookieJar(new CookieJar() {

                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            // Writes into the same cookieStore as the other clients, so a cookie
                            // set through this client is sent by all four for that host.
                            cookieStore.put(url.host(), cookies);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            List<Cookie> cookies = cookieStore.get(url.host());
                            return cookies == null ? new ArrayList<>() : cookies;
                        }
                    });

            if (BuildConfig.DEBUG) {
                builder.addInterceptor(new ServerErrorInterceptor());
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
                    Logger.i(message);
                });
                builder.addNetworkInterceptor(loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC));
            }

            OkHttpClient client = builder.build();
            mOkHttpClientCMS = client;
        }

        return mOkHttpClientCMS;
    }

    /**
     * Fourth copy of the N configuration, cached in mOkHttpClientS; it shares only the cookie map
     * with the other clients.
     */
    public OkHttpClient getOkHttpClientS() {
        if (null == mOkHttpClientS) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .proxy(Proxy.NO_PROXY)
                    //全局参数添加
                    .addInterceptor(new GlobalParametersInterceptorN())
                    .cookieJar(new CookieJar() {

                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            cookieStore.put(url.host(), cookies);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            List<Cookie> cookies = cookieStore.get(url.host());
                            return cookies == null ? new ArrayList<>() : cookies;
                        }
                    });

            if (BuildConfig.DEBUG) {
                builder.addInterceptor(new ServerErrorInterceptor());
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
                    Logger.i(message);
                });
                builder.addNetworkInterceptor(loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC));
            }

            OkHttpClient client = builder.build();
            mOkHttpClientS = client;
        }

        return mOkHttpClientS;
    }
}

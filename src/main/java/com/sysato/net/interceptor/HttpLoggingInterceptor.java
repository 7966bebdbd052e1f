/*
 * Logs each request line, then optionally its headers and body, passes the request on, and logs
 * the reply line with the elapsed time, headers and body in the same way. The level is read once
 * per call into a local, so a setLevel from another thread during a request cannot mix detail
 * levels within one exchange. Messages go to the Logger given at construction.
 */
package com.sysato.net.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs requests and replies through a Logger, in as much detail as the Level asks for.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    public enum Level {
        /** No logs. */
        NONE,
        /** Request and reply lines. */
        BASIC,
        /** Lines and headers. */
        HEADERS,
        /** Lines, headers and bodies. */
        BODY
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Logger logger;
    /**
     * volatile so a change from setLevel is seen by calls on other threads; starts at NONE, so
     * nothing is logged until setLevel is called.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = this.level;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // Every level above BASIC includes headers, so HEADERS and BODY both log them.
        boolean headers = level != Level.BASIC;
        logger.log("--> " + request.method() + " " + request.url());
        if (headers) {
            logHeaders(request.headers());
        }
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            // Writes the body into a separate buffer just for the log line.
            request.body().writeTo(buffer);
            logger.log(buffer.readString(UTF8));
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            // Rethrown after logging, so the failure still reaches the caller.
            throw e;
        }
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + ms + "ms)");
        if (headers) {
            logHeaders(response.headers());
        }
        if (level == Level.BODY && response.body() != null) {
            // peekBody reads at most 1 MiB into a copy, so the real body stays unread for the
            // caller; a longer body is logged cut at that size.
            logger.log(response.peekBody(1024 * 1024).string());
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }
}

/*
 * Lets each reply through unchanged unless its status is 500 or above.
 */
package com.sysato.net.interceptor;

import com.sysato.net.exception.ServerRuntimeException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns an HTTP 5xx reply into a ServerRuntimeException.
 */
public class ServerErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() >= 500) {
            // Closed before throwing so its connection is released; a 503 reply, for example,
            // becomes "server error 503 Service Unavailable".
            response.close();
            throw new ServerRuntimeException("server error " + response.code() + " " + response.message());
        }
        return response;
    }
}

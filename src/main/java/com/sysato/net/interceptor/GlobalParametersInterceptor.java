/*
 * Reads the current token and user id on each request and merges them in before passing the
 * request down the chain. A form body is rebuilt field by field with the missing parameters
 * appended; a request with no body gets them in its query; any other body, such as JSON or
 * multipart, passes through unchanged.
 */
package com.sysato.net.interceptor;

import com.sysato.utils.UserUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common parameters token and userid to every request of the legacy client: as form
 * fields of a form POST, otherwise to the query. A parameter the request already carries is kept.
 */
public class GlobalParametersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every call, not cached, so a token saved after login goes out from the next
        // request on.
        String[][] params = {{"token", UserUtils.getUserToken()}, {"userid", UserUtils.getUserId()}};
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                // addEncoded copies names and values as already encoded, so existing fields are
                // not encoded a second time.
                builder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            for (String[] p : params) {
                if (!hasField(body, p[0])) {
                    builder.add(p[0], p[1]);
                }
            }
            // Rebuilt with the original method so a POST stays a POST, now carrying the new body.
            request = request.newBuilder().method(request.method(), builder.build()).build();
        } else if (request.body() == null) {
            HttpUrl.Builder url = request.url().newBuilder();
            for (String[] p : params) {
                if (request.url().queryParameter(p[0]) == null) {
                    url.addQueryParameter(p[0], p[1]);
                }
            }
            request = request.newBuilder().url(url.build()).build();
        }
        return chain.proceed(request);
    }

    private static boolean hasField(FormBody body, String name) {
        for (int i = 0; i < body.size(); i++) {
            // Compares decoded names, so a field whose name was sent percent-encoded still counts
            // as present.
            if (name.equals(body.name(i))) {
                return true;
            }
        }
        return false;
    }
}

package com.sysato.base.netapi.util;

/**
 * Text form of request parameters, used as cache key.
 */
public class RequestParamsUtil {
    private RequestParamsUtil() {
    }

    /**
     * Alternating keys and values as "&k1=v1&k2=v2&", so each pair is enclosed in '&' (a lookup
     * such as "&isCached=true&" finds any pair).
     */
    public static String buildUrlParamsV2(Object... keyAndValues) {
        StringBuilder sb = new StringBuilder("&");
        for (int i = 0; i + 1 < keyAndValues.length; i += 2) {
            sb.append(keyAndValues[i]).append('=').append(keyAndValues[i + 1]).append('&');
        }
        return sb.toString();
    }
}

package com.sysato.utils;

import android.net.Uri;

/**
 * Web page addresses with the user's parameters.
 */
public class WebUrlUtil {
    private WebUrlUtil() {
    }

    /** The url with userid and token appended to its query. */
    public static String buildWebUrlParams(String url) {
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + "userid=" + Uri.encode(UserUtils.getUserId())
                + "&token=" + Uri.encode(UserUtils.getUserToken());
    }
}

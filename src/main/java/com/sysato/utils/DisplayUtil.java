package com.sysato.utils;

import android.content.Context;

/**
 * dp to px (see ScreenUtil).
 */
public class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return ScreenUtil.dip2px(context, dp);
    }
}

/*
 * Reads display metrics from a given context or, when none is given, from the application.
 */
package com.sysato.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.sysato.MainApplication;

/**
 * Screen size and density; the forms without a Context read the application's display.
 */
public class ScreenUtil {
    private ScreenUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the application instance.
        return (context != null ? context : MainApplication.getInstance()).getResources().getDisplayMetrics();
    }

    public static float getScreenDensity() {
        return metrics(null).density;
    }

    public static int dip2px(Context context, float dp) {
        // The +0.5 rounds to the nearest pixel for non-negative values: 3 dp at density 1.5 is
        // 4.5, giving 5.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreeHeight() {
        return metrics(null).heightPixels;
    }
}

// Stand-in for EasyFloat 1.x (com.lzf.easyfloat): display sizes; `a` is the single instance.
package com.lzf.easyfloat.utils;

import android.content.Context;

public final class DisplayUtils {
    public static final DisplayUtils a = new DisplayUtils();

    private DisplayUtils() {
    }

    /** Height of the display in pixels, without the navigation bar. */
    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int h(Context context) {
        return getScreenHeight(context);
    }
}

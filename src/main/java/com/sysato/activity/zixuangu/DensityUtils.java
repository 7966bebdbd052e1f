package com.sysato.activity.zixuangu;

import android.content.Context;

/**
 * Unit conversion for text sizes.
 */
public class DensityUtils {
    private DensityUtils() {
    }

    /** px to sp, following the user's font scale. */
    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

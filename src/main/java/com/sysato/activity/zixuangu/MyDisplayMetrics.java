package com.sysato.activity.zixuangu;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: the density is set so that the screen is DESIGN_WIDTH dp wide, whatever the
 * device; text keeps the user's font scale.
 */
public class MyDisplayMetrics {
    /** Width of the design drafts, in dp. */
    private static final float DESIGN_WIDTH = 375f;
    private static float sNonCompatDensity;
    private static float sNonCompatScaledDensity;

    private MyDisplayMetrics() {
    }

    public static void setCustomDensity(Activity activity, final Application application) {
        final DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        if (sNonCompatDensity == 0) {
            sNonCompatDensity = appMetrics.density;
            sNonCompatScaledDensity = appMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // A new font scale is picked up by the next activity.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNonCompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        float density = appMetrics.widthPixels / DESIGN_WIDTH;
        float scaledDensity = density * (sNonCompatScaledDensity / sNonCompatDensity);
        int densityDpi = (int) (160 * density);
        for (DisplayMetrics dm : new DisplayMetrics[]{appMetrics, activity.getResources().getDisplayMetrics()}) {
            dm.density = density;
            dm.scaledDensity = scaledDensity;
            dm.densityDpi = densityDpi;
        }
    }
}

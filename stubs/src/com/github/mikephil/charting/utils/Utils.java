// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): dp conversion and text measuring.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public final class Utils {
    private static DisplayMetrics sMetrics;

    private Utils() {
    }

    /** Called by every chart; before that the system display metrics are used. */
    public static void init(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    /** convertDpToPixel */
    public static float a(float dp) {
        DisplayMetrics metrics = sMetrics != null ? sMetrics : Resources.getSystem().getDisplayMetrics();
        return dp * metrics.density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }
}

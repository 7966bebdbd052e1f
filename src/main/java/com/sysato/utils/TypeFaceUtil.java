/*
 * Loads a font file from the app's assets and applies it to a TextView.
 */
package com.sysato.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 *
 * font字体工具类
 */
public class TypeFaceUtil {

    public static boolean setTypeface(TextView txt, String typeFace) {
        try {
            Typeface typeface = Typeface.createFromAsset(txt.getContext().getAssets(), typeFace);
            txt.setTypeface(typeface);
        } catch (Exception e) {
            // Any failure, such as a missing asset or a null TextView, is reported as false rather
            // than thrown.
            return false;
        }
        return true;
    }
}

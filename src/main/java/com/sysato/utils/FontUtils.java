/*
 * Measures the pixel width and height of strings and numbers at a given text size with one shared
 * TextLayoutBuilder, and computes a baseline offset from font metrics.
 */
package com.sysato.utils;

import android.graphics.Paint;
import android.text.TextUtils;

import com.facebook.fbui.textlayoutbuilder.TextLayoutBuilder;

/**
 * 描述 测量文字的宽高及基准线
 */
public class FontUtils {
    /**
     * Shared by every method: each call overwrites its text and size before build(), so a result
     * depends only on that call's arguments.
     */
    private static final TextLayoutBuilder builder = new TextLayoutBuilder();

    private FontUtils() {
    }

    /**
     * Numbers are measured as their String.valueOf text, e.g. 1.5f as "1.5"; the number overloads
     * have no empty check.
     */
    public static int measureTextHeight(float str, int textSize) {
        return builder.setText(String.valueOf(str)).setTextSize(textSize).build().getHeight();
    }

    public static int measureTextHeight(long str, int textSize) {
        return builder.setText(String.valueOf(str)).setTextSize(textSize).build().getHeight();
    }

    /***
     * 1.获取字符串str 的高度
     */
    public static int measureTextHeight(String str, int textSize) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        return builder.setText(str).setTextSize(textSize).build().getHeight();
    }

    /***
     * 获取字符串str 的长度
     */
    public static int measureTextWidth(String str, int textSize) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        return builder.setText(str).setTextSize(textSize).build().getWidth();
    }

    /***
     * 获取 str 的长度  （param 为 long *）
     */
    public static int measureTextWidth(long str, int textSize) {
        return builder.setText(String.valueOf(str)).setTextSize(textSize).build().getWidth();
    }

    /**
     * 获取基准线
     */
    public static float getFontBaseLine(Paint.FontMetrics fm) {
        // With top -40, bottom 10 and descent 8 this gives -8 + 50 / 2 = 17.
        return -fm.descent + (fm.bottom - fm.top) / 2;
    }
}

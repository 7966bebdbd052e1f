/*
 * Converts an HTML string to a Spanned, using legacy mode from API 24 and the single-argument call
 * on older platforms.
 */
package com.sysato.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Description: html文本显示工具
 */
public class HtmlUtil {

    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

}

/*
 * Encodes a string's default-charset bytes as Base64 without line breaks.
 */
package com.sysato.utils;

import android.util.Base64;

public class Base64Util {

    /**
     * Base64编码（不换行）
     */
    public static String getStringToBase64(String str) {
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }
}

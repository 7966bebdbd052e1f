package com.sysato.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text helpers.
 */
public class StringUtils {
    private StringUtils() {
    }

    /** True for null, "" and blank text (any value is taken by its text). */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().trim().length() == 0;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /** The text, or "" for null. */
    public static String returnStr(String value) {
        return value == null ? "" : value;
    }

    public static boolean startWithHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String Md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

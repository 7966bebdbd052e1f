package com.sysato.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting for server times ("yyyy-MM-dd HH:mm:ss").
 */
public class DateUtils {
    /** How long an article counts as read, in ms (7 days). */
    private static final long READ_CACHE_VALID_MS = 7L * 24 * 60 * 60 * 1000;

    private DateUtils() {
    }

    private static Date parse(String text, String pattern) {
        return text == null ? null : new SimpleDateFormat(pattern, Locale.CHINA).parse(text, new ParsePosition(0));
    }

    private static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss" to a Date; null if the text does not match. */
    public static Date strToDateLong(String text) {
        return parse(text, "yyyy-MM-dd HH:mm:ss");
    }

    /** "yyyy-MM-dd HH:mm" (seconds ignored) to a Date; null if the text does not match. */
    public static Date strToDate(String text) {
        return parse(text, "yyyy-MM-dd HH:mm");
    }

    /** Display form of a message time, "MM-dd HH:mm"; "" for null. */
    public static String DateToStr(Date date) {
        return format(date, "MM-dd HH:mm");
    }

    /** "yyyy-MM-dd"; "" for null. */
    public static String strToDateYMD(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String getDateStrNow(String pattern) {
        return format(new Date(), pattern);
    }

    /** Whether a read mark set at timeStamp (ms) is still kept. */
    public static boolean isReadCacheValid(long timeStamp) {
        return System.currentTimeMillis() - timeStamp < READ_CACHE_VALID_MS;
    }
}

package com.sysato.utils;

import java.text.DateFormat;
import java.text.ParseException;

/**
 * Time spans.
 */
public class TimeUtils {
    private TimeUtils() {
    }

    /**
     * (time - now) in whole units of unitMs (e.g. 86400000 for days); negative for the past,
     * 0 for an unparsable time.
     */
    public static long getTimeSpanByNow(String time, DateFormat format, int unitMs) {
        try {
            return (format.parse(time).getTime() - System.currentTimeMillis()) / unitMs;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}

package com.sysato.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Time spans.
 */
public class TimeUtils {
    private TimeUtils() {
    }

    /**
     * (time - now) in whole units of unitMs (e.g. 86400000 for days), both read in the given
     * format, so that with "yyyy-MM-dd" today is 0, tomorrow 1 and yesterday -1; 0 for an
     * unparsable time.
     */
    public static long getTimeSpanByNow(String time, DateFormat format, int unitMs) {
        try {
            return (format.parse(time).getTime() - format.parse(format.format(new Date())).getTime()) / unitMs;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}

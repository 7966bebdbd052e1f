package com.sysato.utils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Number helpers for quotes ("1.23", "-0.5%").
 */
public class NumberUtil {
    private static final Pattern NUMERIC = Pattern.compile("[+-]?\\d+(\\.\\d+)?%?");

    private NumberUtil() {
    }

    /** A number, optionally signed and ending in '%'; "--" (suspended) is not. */
    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text.trim()).matches();
    }

    /** "1.5%" to 1.5; 0 for text that is not a number. */
    public static double StringWithPercentToDouble(String text) {
        return isNumeric(text) ? Double.parseDouble(text.trim().replace("%", "")) : 0;
    }

    /** a / b, rounded half up to 10 decimals. */
    public static double div(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}

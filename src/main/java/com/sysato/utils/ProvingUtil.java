/*
 * Checks whether text is a plain decimal number.
 */
package com.sysato.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class ProvingUtil {
    /**
     * Optional minus only; "+1", "1.", ".5" and "5%" do not match.
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    private ProvingUtil() {
    }

    /** An integer or decimal number. */
    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }
}

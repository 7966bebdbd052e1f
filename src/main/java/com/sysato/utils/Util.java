/*
 * Null-tolerant emptiness check: null and an empty collection both count as empty.
 */
package com.sysato.utils;

import java.util.Collection;

/**
 * Small checks.
 */
public class Util {
    private Util() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}

package com.sysato.utils;

import java.util.Collections;
import java.util.List;

/**
 * List steps for drag-to-reorder: after a swap the items in between are moved one place, so the
 * result is a move.
 */
public class DataUtils {
    private DataUtils() {
    }

    /** Moves the items from index start on one place right; the last one comes first. */
    public static void rightStepList(int start, List<?> list) {
        Collections.rotate(list.subList(start, list.size()), 1);
    }

    /** Moves the items from index start on one place left; the first one goes last. */
    public static void leftStepList(int start, List<?> list) {
        Collections.rotate(list.subList(start, list.size()), -1);
    }
}

package com.sysato.utils.permissions;

import android.Manifest;

/**
 * Permission names grouped as the request screens ask for them.
 */
public final class Permission {
    private Permission() {
    }

    public static final class Group {
        private Group() {
        }

        /** External storage. */
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}

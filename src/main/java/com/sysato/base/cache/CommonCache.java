/*
 * Keeps strings by key in one private SharedPreferences file per cache name, so values outlast the
 * app process. getInstance hands out one CommonCache per name; each read and write looks up its
 * preferences file through the application context.
 */
package com.sysato.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysato.MainApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * A named string store kept across runs (one SharedPreferences file per name).
 */
public class CommonCache {
    /**
     * One instance per name; getInstance is synchronized because HashMap is not thread-safe.
     */
    private static final Map<String, CommonCache> CACHES = new HashMap<>();
    private final String name;

    private CommonCache(String name) {
        this.name = name;
    }

    public static synchronized CommonCache getInstance(String name) {
        CommonCache cache = CACHES.get(name);
        if (cache == null) {
            cache = new CommonCache(name);
            CACHES.put(name, cache);
        }
        return cache;
    }

    private SharedPreferences prefs() {
        // The prefix keeps cache files apart from other preferences files; the file is looked up
        // on every call rather than held.
        return MainApplication.getInstance().getSharedPreferences("cache_" + name, Context.MODE_PRIVATE);
    }

    /** The stored text, or null. */
    public String read(String key) {
        // Null when the key was never written.
        return prefs().getString(key, null);
    }

    public void write(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs().edit().putString(key, value).apply();
    }
}

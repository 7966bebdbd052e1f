package com.sysato.base;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Results a control hands to its screen, by key (a name or a number). Controls write from worker
 * threads, screens read on the main thread.
 */
public class ModelMap {
    private final Map<Object, Object> map = new ConcurrentHashMap<>();

    /** A null value removes the key. */
    public void put(Object key, Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Object key) {
        return (T) map.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(Object key) {
        return (List<T>) map.get(key);
    }
}

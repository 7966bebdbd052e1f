// Stand-in for the longevitysoft plist library (com.longevitysoft.android.xml.plist.domain): a plist
// dict, keys in document order.
package com.longevitysoft.android.xml.plist.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public class Dict extends PListObject {
    private final Map<java.lang.String, PListObject> map = new LinkedHashMap<>();

    public void put(java.lang.String key, PListObject value) {
        map.put(key, value);
    }

    /** getConfigMap */
    public Map<java.lang.String, PListObject> a() {
        return map;
    }
}

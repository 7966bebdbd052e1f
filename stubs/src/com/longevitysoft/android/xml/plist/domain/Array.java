// Stand-in for the longevitysoft plist library (com.longevitysoft.android.xml.plist.domain): a plist array.
package com.longevitysoft.android.xml.plist.domain;

import java.util.ArrayList;
import java.util.List;

public class Array extends PListObject {
    private final List<PListObject> items = new ArrayList<>();

    public void add(PListObject item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    /** get */
    public PListObject b(int index) {
        return items.get(index);
    }
}

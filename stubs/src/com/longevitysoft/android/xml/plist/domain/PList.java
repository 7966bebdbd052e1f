// Stand-in for the longevitysoft plist library (com.longevitysoft.android.xml.plist.domain): a parsed plist.
package com.longevitysoft.android.xml.plist.domain;

public class PList {
    private PListObject root;

    public void setRootElement(PListObject root) {
        this.root = root;
    }

    /** getRootElement */
    public PListObject a() {
        return root;
    }
}

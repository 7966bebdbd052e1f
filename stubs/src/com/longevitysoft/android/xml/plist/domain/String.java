// Stand-in for the longevitysoft plist library (com.longevitysoft.android.xml.plist.domain): a plist
// scalar (string; also integer, real, date, data, true and false, kept as their text).
package com.longevitysoft.android.xml.plist.domain;

public class String extends PListObject {
    private java.lang.String value;

    public String(java.lang.String value) {
        this.value = value;
    }

    /** getValue */
    public java.lang.String a() {
        return value;
    }

    @Override
    public java.lang.String toString() {
        return value;
    }
}

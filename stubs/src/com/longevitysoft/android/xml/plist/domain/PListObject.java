// Stand-in for the longevitysoft plist library (com.longevitysoft.android.xml.plist.domain): base of plist values.
package com.longevitysoft.android.xml.plist.domain;

public abstract class PListObject {
}

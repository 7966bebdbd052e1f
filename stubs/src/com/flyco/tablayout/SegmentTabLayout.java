// Stand-in for FlycoTabLayout (com.flyco.tablayout): segmented tabs from an array of titles.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

public class SegmentTabLayout extends CommonTabLayout {
    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSelectColor = 0xffd93d33;
        mTextUnselectColor = 0xff666666;
    }

    public void setTabData(String[] titles) {
        // An empty array gives no tabs here, while the library throws.
        setTitles(Arrays.asList(titles));
    }
}

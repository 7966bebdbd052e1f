// Stand-in for yuyang stickyheaders (com.yuyang.stickyheaders)
package com.yuyang.stickyheaders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager that knows the adapter's data; the pinned copy of the current header is not
 * drawn.
 */
public class StickyLinearLayoutManager extends LinearLayoutManager {
    protected final AdapterDataProvider headerProvider;

    public StickyLinearLayoutManager(Context context, AdapterDataProvider headerProvider) {
        this(context, VERTICAL, false, headerProvider);
    }

    public StickyLinearLayoutManager(Context context, int orientation, boolean reverseLayout,
                                     AdapterDataProvider headerProvider) {
        super(context, orientation, reverseLayout);
        this.headerProvider = headerProvider;
    }
}

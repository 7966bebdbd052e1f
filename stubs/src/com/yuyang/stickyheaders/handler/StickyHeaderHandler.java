// Stand-in for yuyang stickyheaders (com.yuyang.stickyheaders): tells whether a holder is the pinned header copy.
package com.yuyang.stickyheaders.handler;

import android.support.v7.widget.RecyclerView;

public final class StickyHeaderHandler {
    /** True only for the pinned copy drawn over the list; no copy is drawn here, so always false. */
    public static boolean a(RecyclerView.ViewHolder holder) {
        return false;
    }
}

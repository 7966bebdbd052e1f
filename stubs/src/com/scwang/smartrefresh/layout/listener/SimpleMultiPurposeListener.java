// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): follows the header while it is pulled or moves back.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SimpleMultiPurposeListener {
    /** percent is offset / headerHeight and may pass 1 while the user drags further. */
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight,
                               int maxDragHeight) {
    }
}

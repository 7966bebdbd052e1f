// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): what a refresh listener may do with its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refresh after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Short name of finishRefresh(int). */
    RefreshLayout h(int delayed);

    RefreshHeader getRefreshHeader();
}

package com.sysato.recyclerstickyheaderview.stickyheaderview_rv.adapter;

/**
 * Provides the layout ID to inflate the View to be used in a
 * RecyclerView.ViewHolder
 */
public interface LayoutItemType {

    /**
     * The adapter uses this ID as the view type and as the binder pool key.
     */
    int getLayoutId(StickyHeaderViewAdapter adapter);
}

package com.sysato.recyclerstickyheaderview.stickyheaderview_rv.adapter;

import android.support.v4.util.SparseArrayCompat;

/**
 * This is meant to based on for all data in situations where the
 * {@link StickyHeaderViewAdapter} will be used.
 */
public abstract class DataBean implements IViewBinderProvider, LayoutItemType {
    /**
     * Resolved once on first use and then kept, so later changes to the adapter's pool do not
     * reach items that already have a binder.
     */
    private IViewBinder viewBinder;


    @Override
    public final IViewBinder getViewBinder(StickyHeaderViewAdapter adapter,
                                           SparseArrayCompat<? extends IViewBinder> viewBinderPool, int position) {
        if (viewBinder == null) {
            // Position is ignored; the binder is chosen only by layout ID and is null if none is
            // registered.
            viewBinder = viewBinderPool.get(getLayoutId(adapter));
        }
        return viewBinder;
    }


    public boolean isSticky() {
        return false;
    }
}

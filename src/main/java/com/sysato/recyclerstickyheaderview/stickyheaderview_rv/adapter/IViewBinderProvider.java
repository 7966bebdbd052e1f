package com.sysato.recyclerstickyheaderview.stickyheaderview_rv.adapter;

import android.support.v4.util.SparseArrayCompat;

/**
 * Provides an {@link IViewBinder} instance via
 * {@link #getViewBinder}.
 */
public interface IViewBinderProvider {

    /**
     * The adapter calls this on every bind and passes its pool keyed by layout ID.
     */
    IViewBinder getViewBinder(StickyHeaderViewAdapter adapter,
                              SparseArrayCompat<? extends IViewBinder> viewBinderPool, int position);
}

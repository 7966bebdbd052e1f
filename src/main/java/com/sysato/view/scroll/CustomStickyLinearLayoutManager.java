package com.sysato.view.scroll;

import android.content.Context;

import com.yuyang.stickyheaders.AdapterDataProvider;
import com.yuyang.stickyheaders.StickyLinearLayoutManager;

/**
 * Sticky-header layout manager where the screen decides, per data item, which rows are section
 * headers (isHeader), instead of the items marking themselves.
 */
public class CustomStickyLinearLayoutManager extends StickyLinearLayoutManager {

    public CustomStickyLinearLayoutManager(Context context, AdapterDataProvider headerProvider) {
        super(context, headerProvider);
    }

    /**
     * Whether this data item is a section header; none by default.
     */
    protected boolean isHeader(Object data) {
        return false;
    }
}

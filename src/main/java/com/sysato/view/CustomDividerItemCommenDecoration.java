package com.sysato.view;

import android.content.Context;

/**
 * The common divider: like CustomDividerItemDecoration, but the last row gets one too.
 */
public class CustomDividerItemCommenDecoration extends CustomDividerItemDecoration {

    public CustomDividerItemCommenDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    protected boolean hasDivider(int position, int itemCount) {
        return position >= 0;
    }
}

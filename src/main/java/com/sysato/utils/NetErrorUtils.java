package com.sysato.utils;

import android.view.View;

/**
 * The network-error and server-error views of a screen, with the content they cover.
 */
public class NetErrorUtils {
    private final View networkErrorView;
    private final View serverErrorView;
    private final View contentView;

    /**
     * The listener gets clicks on both error views (retry); contentView may be null.
     */
    public NetErrorUtils(View networkErrorView, View serverErrorView, View.OnClickListener retryListener, View contentView) {
        this.networkErrorView = networkErrorView;
        this.serverErrorView = serverErrorView;
        this.contentView = contentView;
        for (View view : new View[]{networkErrorView, serverErrorView}) {
            if (view != null) {
                view.setOnClickListener(retryListener);
            }
        }
    }

    public void hideErrorView() {
        for (View view : new View[]{networkErrorView, serverErrorView}) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }
}

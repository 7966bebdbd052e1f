package com.sysato.view.banner.listener;

/**
 * Tap on a banner page; position is the index in the page list.
 */
public interface OnBannerClickListener {
    void onBannerClick(int position);
}

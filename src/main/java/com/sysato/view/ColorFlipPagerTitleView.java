/*
 * Colours a pager tab by how far a swipe has gone. The tab being left keeps the selected colour
 * until half the swipe, and the tab being entered takes it from half on.
 */
package com.sysato.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Pager title whose colour flips halfway through a swipe instead of on selection.
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    private float mChangePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // For example, at a leave of 0.6 the old tab turns normal while the new one, entering at
        // 0.6, turns selected, so the two switch at the same point.
        setTextColor(leavePercent >= mChangePercent ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(enterPercent >= mChangePercent ? mSelectedColor : mNormalColor);
    }
}

/*
 * Scales the speed of smooth scrolls in a RecyclerView grid: smoothScrollToPosition builds a
 * LinearSmoothScroller whose time per pixel is the default multiplied by speedRatio, then starts
 * it toward the clamped target position.
 */
package com.sysato.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * Grid layout manager whose smoothScrollToPosition speed can be scaled: a ratio below 1 scrolls
 * faster than the default 25 ms per inch, above 1 slower.
 */
public class SmoothScrollLayoutManager extends GridLayoutManager {
    /**
     * Multiplier on the time per pixel: 1 keeps the default speed, and 0.5 halves the time, so the
     * scroll runs twice as fast.
     */
    private double speedRatio = 1;

    public SmoothScrollLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setSpeedRatio(double speedRatio) {
        this.speedRatio = speedRatio;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return (float) (super.calculateSpeedPerPixel(displayMetrics) * speedRatio);
            }
        };
        // Clamps the target into 0..itemCount-1. With 10 items, position 15 becomes 9 and -3
        // becomes 0. With no items the upper bound is -1, and max turns that into 0.
        scroller.setTargetPosition(Math.max(0, Math.min(position, state.getItemCount() - 1)));
        startSmoothScroll(scroller);
    }
}

/*
 * Lays out children in a row, all aligned to the bottom edge, with the first child at the left
 * edge, the last at the right edge and the rest separated by equal gaps. Every slot position is
 * computed from the first child's measured width. With fewer than two children, no child gets a
 * layout call.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AvgLinearLayout extends LinearLayout {
    public AvgLinearLayout(Context context) {
        this(context, null);
    }

    public AvgLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        layoutHorizontal(l, t, r, b);
    }

    void layoutHorizontal(int l, int t, int r, int b) {
        final int count = getChildCount();

        if (count < 2) {
            return;
        }

        int childLeft;
        int startLeft;
        int childWidth = getChildAt(0).getMeasuredWidth();
        int childHeight = getChildAt(0).getMeasuredHeight();

        startLeft = 0;

        // For example, with a width of 300 and three children each 60 wide, w = 120 and the gap is
        // 60. The middle child then spans 120 to 180, and the last child spans 240 to 300.
        int w = r - l - childWidth * getChildCount();

        // 子View之间的平均间距
        int splashWidth = w / (getChildCount() - 1);

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            childLeft = startLeft + i * splashWidth;

            if (i == 0) {
                // The first and last children are pinned to the layout's own measured bounds. The
                // middle children are placed using the first child's width.
                child.layout(0, getMeasuredHeight() - childHeight, childWidth, getMeasuredHeight());
            } else if (i == count - 1) {
                child.layout(getMeasuredWidth() - childWidth, getMeasuredHeight() - child.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
            } else {
                child.layout(childLeft + i * childWidth, getMeasuredHeight() - child.getMeasuredHeight(), childLeft + (i + 1) * childWidth, getMeasuredHeight());
            }

        }
    }
}

/*
 * Lays children out in a three-column grid where each child gets exactly a third of the inner
 * width and its own natural height. onMeasure adds up each row's tallest child into the total
 * height, and onLayout places children left to right and moves down by the same row maxima, so
 * both passes must keep the same row rule.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid that wraps its children into rows of three equal-width cells; each row is as tall as its
 * tallest child.
 */
public class AvgFlowLayout extends ViewGroup {
    private static final int COLUMNS = 3;

    public AvgFlowLayout(Context context) {
        this(context, null);
    }

    public AvgFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int cellWidth(int width) {
        // Integer division drops the remainder: an inner width of 100 gives cells of 33, leaving 1
        // pixel empty at the right.
        return (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellSpec = MeasureSpec.makeMeasureSpec(cellWidth(width), MeasureSpec.EXACTLY);
        int height = getPaddingTop() + getPaddingBottom(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified height lets each child choose its own height for the row.
            child.measure(cellSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes after every third child or at the last child, so a partial last row
            // still adds its height.
            if (i % COLUMNS == COLUMNS - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // resolveSize keeps the summed height unless the parent's height spec limits it.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // cellWidth takes the padding off itself, so it is given the full width here.
        int cell = cellWidth(r - l);
        int top = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * cell;
            child.layout(left, top, left + cell, top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // Only complete rows move top down; after a partial last row nothing else is placed.
            if (i % COLUMNS == COLUMNS - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }
}

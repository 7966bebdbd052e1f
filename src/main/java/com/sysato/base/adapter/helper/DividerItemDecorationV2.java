/*
 * Reserves gaps between items in getItemOffsets and paints the divider drawable into the gap
 * before each item in onDraw. Both methods treat the first position the same way: in mode 0 it
 * gets no gap and no divider, in mode 1 it gets both. Setters return this for chaining, and their
 * values are read at each layout and draw.
 */
package com.sysato.base.adapter.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between list items, sized in dp and painted with a drawable or a colour. Mode 0 puts a gap
 * between items only; mode 1 also before the first item. setPaddingLR adds space at the start and
 * end of the list.
 */
public class DividerItemDecorationV2 extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Screen density, used to turn dp values into pixels.
     */
    private final float density;
    private final int orientation;
    /**
     * Transparent by default, so the gaps are reserved but show the background.
     */
    private Drawable divider = new ColorDrawable(0);
    private int dividerWidth;
    private int paddingStart;
    private int paddingEnd;
    private int mode;

    public DividerItemDecorationV2(Context context, int orientation) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.orientation = orientation;
        // The default width is 1 dp truncated to pixels: density 2.75 gives 2 px.
        this.dividerWidth = (int) density;
    }

    public DividerItemDecorationV2 setDividerWidth(int dp) {
        // Rounded to the nearest pixel: 1 dp at density 2.75 gives 3 px.
        dividerWidth = (int) (dp * density + 0.5f);
        return this;
    }

    public DividerItemDecorationV2 setPaddingLR(int startDp, int endDp) {
        paddingStart = (int) (startDp * density + 0.5f);
        paddingEnd = (int) (endDp * density + 0.5f);
        return this;
    }

    public DividerItemDecorationV2 setDividerColor(int color) {
        divider = new ColorDrawable(color);
        return this;
    }

    public DividerItemDecorationV2 setDrawable(Drawable drawable) {
        divider = drawable;
        return this;
    }

    public DividerItemDecorationV2 setDividerMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        // Mode 0, paddingStart 16 px, width 3 px: the first item gets 16 px before it and every
        // later item 3 px; mode 1 gives the first item 19 px.
        int before = position == 0 ? paddingStart + (mode == 1 ? dividerWidth : 0) : dividerWidth;
        // Only the last item gets paddingEnd; a single-item list gets both start and end space.
        int after = position == last ? paddingEnd : 0;
        if (orientation == HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors getItemOffsets: without mode 1 the first item has no gap, so nothing is
            // drawn there.
            if (parent.getChildAdapterPosition(child) == 0 && mode != 1) {
                continue;
            }
            if (orientation == HORIZONTAL) {
                // The divider ends at the child's outer margin edge and reaches dividerWidth back
                // into the reserved gap, spanning the child's height.
                int right = child.getLeft() - lp.leftMargin;
                divider.setBounds(right - dividerWidth, child.getTop(), right, child.getBottom());
            } else {
                int bottom = child.getTop() - lp.topMargin;
                divider.setBounds(child.getLeft(), bottom - dividerWidth, child.getRight(), bottom);
            }
            divider.draw(c);
        }
    }
}

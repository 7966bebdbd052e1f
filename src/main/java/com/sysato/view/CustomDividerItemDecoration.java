package com.sysato.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider drawn after each list row, as thick as the drawable's intrinsic size. The last row, the
 * load-more or footer row of the quick adapters, gets none.
 */
public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final int defaultWidth;
    private Drawable divider = new ColorDrawable(0xffe5e5e5);
    private int dividerWidth = -1;

    public CustomDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        this.defaultWidth = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    /**
     * Thickness in pixels, overriding the drawable's size.
     */
    public void setDividerWidth(int width) {
        dividerWidth = width;
    }

    /**
     * The set width, else the drawable's intrinsic size (read when drawing, so it may be set after
     * setDrawable), else 1 dp.
     */
    private int width() {
        int size = orientation == HORIZONTAL ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
        return dividerWidth >= 0 ? dividerWidth : size > 0 ? size : defaultWidth;
    }

    /**
     * Whether the row at this adapter position gets a divider after it.
     */
    protected boolean hasDivider(int position, int itemCount) {
        return position >= 0 && position < itemCount - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(parent.getChildAdapterPosition(view), state.getItemCount())) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == HORIZONTAL) {
            outRect.set(0, 0, width(), 0);
        } else {
            outRect.set(0, 0, 0, width());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = state.getItemCount();
        int size = width();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), count)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == HORIZONTAL) {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            } else {
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            }
            divider.draw(c);
        }
    }
}

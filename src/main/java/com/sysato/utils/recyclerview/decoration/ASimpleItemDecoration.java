package com.sysato.utils.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing for list and grid items: space between items, edgeSpace at the outer edges
 * (left/right when includeHorizontalEdge, top/bottom when includeVerticalEdge). All columns keep
 * the same width.
 */
public class ASimpleItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int edgeSpace;
    private final boolean includeHorizontalEdge;
    private final boolean includeVerticalEdge;

    public ASimpleItemDecoration(int space, int edgeSpace, boolean includeHorizontalEdge, boolean includeVerticalEdge) {
        this.space = space;
        this.edgeSpace = edgeSpace;
        this.includeHorizontalEdge = includeHorizontalEdge;
        this.includeVerticalEdge = includeVerticalEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spanCount = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int column = position % spanCount;
        int row = position / spanCount;
        int lastRow = (state.getItemCount() - 1) / spanCount;
        int hEdge = includeHorizontalEdge ? edgeSpace : 0;
        int vEdge = includeVerticalEdge ? edgeSpace : 0;
        // Each item gets the same share of the horizontal spacing: (2 edges + gaps) / columns.
        float share = (2f * hEdge + (spanCount - 1) * space) / spanCount;
        float left = hEdge + column * (space - share);
        outRect.left = Math.round(left);
        outRect.right = Math.round(share - left);
        outRect.top = row == 0 ? vEdge : space;
        outRect.bottom = row == lastRow ? vEdge : 0;
    }
}

/*
 * Shows up to nine image URLs as square ImageViews loaded by Glide, in a grid whose column count
 * depends on how many pictures there are. setUrlList rebuilds the children and hides the layout
 * when the list is empty. onMeasure and onLayout each derive the cell side from the inner width
 * and the spacing, so measuring and placing agree. Each picture's click reports the row position
 * from setItemPosition, the picture index, its URL, a copy of the URL list and the tapped view.
 */
package com.sysato.view.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine pictures of a list item in a grid: three per row (two per row for exactly four), or
 * one larger picture alone. A tap reports the item, the picture index, its URL and all URLs.
 */
public class NineGridTestLayout extends ViewGroup {
    /**
     * Longer lists are cut to their first nine entries in setUrlList.
     */
    private static final int MAX = 9;
    private final List<String> urls = new ArrayList<>();
    private float spacing;
    /**
     * Read when a picture is tapped, not when it is bound, so a reused grid reports the position
     * that was set last.
     */
    private int itemPosition;
    private OnItemPictureClickListener listener;

    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    /** Gap between pictures, in pixels. */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    public void setListener(OnItemPictureClickListener listener) {
        this.listener = listener;
    }

    public void setUrlList(List<String> urlList) {
        urls.clear();
        if (urlList != null) {
            // addAll copies the entries, so later changes to the caller's list do not reach this
            // grid; a list of 12 keeps entries 0 to 8.
            urls.addAll(urlList.subList(0, Math.min(MAX, urlList.size())));
        }
        // Old picture views are removed before the new ones are added, so child i always shows
        // urls.get(i), which onLayout's index arithmetic relies on.
        removeAllViews();
        setVisibility(urls.isEmpty() ? GONE : VISIBLE);
        for (int i = 0; i < urls.size(); i++) {
            final int index = i;
            final ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(0xfff2f2f2);
            iv.setOnClickListener(v -> {
                if (listener != null) {
                    // Each tap hands out a fresh copy, so changes the receiver makes to it do not
                    // touch urls.
                    listener.onItemPictureClick(itemPosition, index, urls.get(index), new ArrayList<>(urls), iv);
                }
            });
            addView(iv);
            Glide.with(getContext()).load(urls.get(i)).into(iv);
        }
    }

    private int columns() {
        // Four pictures give 2 columns, a 2x2 block; five give 3 columns, so rows of 3 and 2.
        return urls.size() == 1 ? 1 : urls.size() == 4 ? 2 : 3;
    }

    /** Side of one square cell: a third of the width, or two thirds for a lone picture. */
    private int cellSize(int width) {
        // Example: width 300, spacing 6: third = (300 - 12) / 3 = 96, and a lone picture gets 96 *
        // 2 + 6 = 198.
        int third = (int) ((width - 2 * spacing) / 3);
        return urls.size() == 1 ? (int) (third * 2 + spacing) : third;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = urls.isEmpty() ? 0 : (urls.size() + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rows of cells plus a gap between rows but none after the last; an empty grid measures 0
        // tall apart from its width.
        int height = rows == 0 ? 0 : (int) (rows * cell + (rows - 1) * spacing) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell is computed again from the laid-out width, so it matches onMeasure whenever the
        // final width equals the measured one.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (int) ((i % columns()) * (cell + spacing));
            int top = getPaddingTop() + (int) ((i / columns()) * (cell + spacing));
            child.layout(left, top, left + cell, top + cell);
        }
    }
}

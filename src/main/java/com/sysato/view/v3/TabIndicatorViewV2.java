package com.sysato.view.v3;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Row of equal tabs built from titles, like TabIndicatorView but without a layout or sliding bar.
 * TYPE_SEGMENT draws a rounded, outlined segmented control with the selected tab filled; other
 * types only colour the selected tab's text.
 */
public class TabIndicatorViewV2 extends LinearLayout {
    public static final int TYPE_SEGMENT = 2;
    private static final int COLOR = 0xff089fe6;

    private int type;
    private float textSize = 14;
    private float radius;
    private int selected = -1;
    private OnTabSelectedListener listener;

    public TabIndicatorViewV2(Context context) {
        this(context, null);
    }

    public TabIndicatorViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setType(int type) {
        this.type = type;
    }

    /** In sp, for tabs made by the next setTitles. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /** Corner radius of the segmented control, in dp. */
    public void setRadius(float radius) {
        this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, getResources().getDisplayMetrics());
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the tabs and selects the first one without telling the listener.
     */
    public void setTitles(List<String> titles) {
        removeAllViews();
        selected = -1;
        if (type == TYPE_SEGMENT) {
            setBackground(shape(false, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}));
            setPadding(1, 1, 1, 1);
        }
        for (int i = 0; titles != null && i < titles.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setTextSize(textSize);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(v -> {
                if (position == selected) {
                    if (listener != null) {
                        listener.onTabReselected(position);
                    }
                } else {
                    select(position);
                    if (listener != null) {
                        listener.onTabSelected(position);
                    }
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    private void select(int position) {
        if (position >= getChildCount()) {
            return;
        }
        selected = position;
        int last = getChildCount() - 1;
        for (int i = 0; i <= last; i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean on = i == position;
            if (type == TYPE_SEGMENT) {
                float l = i == 0 ? radius : 0, r = i == last ? radius : 0;
                tv.setBackground(on ? shape(true, new float[]{l, l, r, r, r, r, l, l}) : null);
                tv.setTextColor(on ? 0xffffffff : COLOR);
            } else {
                tv.setTextColor(on ? COLOR : 0xff333333);
            }
        }
    }

    /** A shape filled with COLOR, or a white one outlined in COLOR. */
    private GradientDrawable shape(boolean filled, float[] radii) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadii(radii);
        d.setColor(filled ? COLOR : 0xffffffff);
        if (!filled) {
            d.setStroke(1, COLOR);
        }
        return d;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }
}

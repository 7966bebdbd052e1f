package com.sysato.view.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Dot indicator for a banner pager: one image per page in a container, the current page's dot
 * drawn with the focused drawable and the others with the normal one.
 */
public class ViewSwitcherHelper {
    private final Context context;
    private final LinearLayout container;
    private final Drawable focused;
    private final Drawable normal;
    private int count;

    public ViewSwitcherHelper(Context context, LinearLayout container, Drawable focused, Drawable normal) {
        this.context = context;
        this.container = container;
        this.focused = focused;
        this.normal = normal;
    }

    /**
     * Rebuilds count dots, marking current; with one page or none no dot shows.
     */
    public void setViewSwitcherTip(int count, int current) {
        this.count = count;
        container.removeAllViews();
        if (count <= 1) {
            return;
        }
        int margin = (int) (3 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = margin;
            container.addView(dot, lp);
        }
        setCurrent(current);
    }

    /**
     * Marks the dot of a page; positions past the end wrap around.
     */
    public void setCurrent(int position) {
        if (count <= 1 || container.getChildCount() != count) {
            return;
        }
        int current = position % count;
        for (int i = 0; i < count; i++) {
            Drawable d = i == current ? focused : normal;
            // Each dot gets its own copy, since one drawable cannot sit in several views.
            ((ImageView) container.getChildAt(i)).setImageDrawable(d == null || d.getConstantState() == null ? d : d.getConstantState().newDrawable());
        }
    }
}

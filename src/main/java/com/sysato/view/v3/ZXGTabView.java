package com.sysato.view.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header row of a stock list with three columns. Column 0 is a plain label; columns 1 and 2 sort:
 * each tap cycles that column through 0 (unsorted), 1 (descending) and 2 (ascending), resets the
 * other column, and reports (view, column, sort type) to the OnTabClickListener.
 */
public class ZXGTabView extends LinearLayout {
    private static final int COUNT = 3;
    private final TextView[] tabs = new TextView[COUNT];
    private final String[] labels = new String[COUNT];
    private final int[] sortTypes = new int[COUNT];
    private boolean sortable;
    private boolean showRightIcon = true;
    private OnTabClickListener onTabClickListener;

    public ZXGTabView(Context context) {
        this(context, null);
    }

    public ZXGTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            final int position = i;
            TextView tv = new TextView(context);
            tv.setTextSize(13);
            tv.setTextColor(0xff999999);
            tv.setGravity(Gravity.CENTER_VERTICAL | (i == 0 ? Gravity.START : Gravity.END));
            tv.setPadding(i == 0 ? pad : 0, 0, i == COUNT - 1 ? pad : 0, 0);
            tv.setOnClickListener(v -> onTabClick(position));
            addView(tv, new LayoutParams(0, (int) (36 * getResources().getDisplayMetrics().density), 1));
            tabs[i] = tv;
            labels[i] = "";
        }
    }

    public void setText(int position, String text) {
        labels[position] = text == null ? "" : text;
        refresh();
    }

    /**
     * Turns on the sort marks of columns 1 and 2, all unsorted.
     */
    public void initTabDrawable() {
        sortable = true;
        for (int i = 0; i < COUNT; i++) {
            sortTypes[i] = 0;
        }
        refresh();
    }

    /**
     * Shows the list as already sorted descending by this column.
     */
    public void setDefaultIconStatus(int position) {
        for (int i = 0; i < COUNT; i++) {
            sortTypes[i] = i == position ? 1 : 0;
        }
        refresh();
    }

    /**
     * Whether the last column shows (and takes) a sort mark.
     */
    public void showRightIcon(boolean show) {
        showRightIcon = show;
        refresh();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    private boolean sorts(int position) {
        return sortable && position > 0 && (position < COUNT - 1 || showRightIcon);
    }

    private void onTabClick(int position) {
        if (sorts(position)) {
            int next = (sortTypes[position] + 1) % 3;
            for (int i = 0; i < COUNT; i++) {
                sortTypes[i] = 0;
            }
            sortTypes[position] = next;
            refresh();
        }
        if (onTabClickListener != null) {
            onTabClickListener.onClick(tabs[position], position, sortTypes[position]);
        }
    }

    private void refresh() {
        for (int i = 0; i < COUNT; i++) {
            String mark = !sorts(i) ? "" : sortTypes[i] == 1 ? " ↓" : sortTypes[i] == 2 ? " ↑" : " ↕";
            tabs[i].setText(labels[i] + mark);
            tabs[i].setTextColor(sorts(i) && sortTypes[i] != 0 ? 0xffde3031 : 0xff999999);
        }
    }

    public interface OnTabClickListener {
        void onClick(View v, int position, int sortType);
    }
}

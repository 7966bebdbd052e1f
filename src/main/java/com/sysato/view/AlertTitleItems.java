/*
 * Pops up a white bottom sheet that lists IdName choices by name, then a grey gap and a cancel
 * row. The constructor sets up the window once, and each show call rebuilds the rows from its list
 * and opens the sheet at the bottom of the anchor's window. A choice row dismisses the sheet
 * before it hands its item to the callback, so the callback runs with the sheet already closed.
 */
package com.sysato.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysato.module.IdName;

import java.util.List;

/**
 * Bottom sheet listing choices plus a cancel row. Tapping a choice closes the sheet and reports
 * it to AlertItemsClick.
 */
public class AlertTitleItems extends PopupWindow {
    private final Context context;
    private final LinearLayout content;

    /**
     * The sheet is full width and as tall as its rows. A background drawable, here fully
     * transparent, works with the focusable and outside-touchable flags so that outside touches
     * and back presses close the popup.
     */
    public AlertTitleItems(Context context) {
        super(context);
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xffffffff);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Lists items at the bottom of the window that anchor belongs to.
     */
    public void show(View anchor, List<IdName> items, final AlertItemsClick click) {
        // Clears the rows of any earlier show, so reusing one instance does not stack old choices
        // above new ones.
        content.removeAllViews();
        for (final IdName item : items) {
            content.addView(row(item.name, 0xff333333, v -> {
                dismiss();
                // A null callback is allowed; the row then only closes the sheet.
                if (click != null) {
                    click.onClick(item);
                }
            }));
        }
        View gap = new View(context);
        gap.setBackgroundColor(0xfff2f2f2);
        // A 6 dp band, for example 18 px at density 3.
        content.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (6 * density())));
        content.addView(row("取消", 0xff999999, v -> dismiss()));
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Builds one row that is 50 dp tall, centred, 16 sp, in the given colour and with the given
     * click action.
     */
    private TextView row(String text, int color, View.OnClickListener listener) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density())));
        tv.setOnClickListener(listener);
        return tv;
    }

    public interface AlertItemsClick {
        void onClick(IdName idName);
    }
}

package com.sysato.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views built in code.
 */
public class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Placeholder for an empty list: a picture and a tip, centred on bgColor (a colour resource),
     * topMargin px below the top.
     */
    public static LinearLayout getListNullView(Context context, int bgColor, int topMargin, int imageRes, String tip) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(context.getResources().getColor(bgColor));
        layout.setPadding(0, topMargin, 0, 0);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        layout.addView(image);
        TextView text = new TextView(context);
        text.setText(tip);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, topMargin / 4, 0, 0);
        layout.addView(text);
        return layout;
    }
}

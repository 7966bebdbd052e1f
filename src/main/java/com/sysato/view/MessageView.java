/*
 * A red pill badge with small, white, centred text, styled in code.
 */
package com.sysato.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Unread-count badge: small white text on a red pill that is at least round.
 */
public class MessageView extends AppCompatTextView {

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xffff3b30);
        // The 8 dp radius is half the 16 dp minimum height, so the ends are fully round. With the
        // 16 dp minimum width a single digit sits in a circle, and longer counts stretch the pill
        // beyond the 4 dp side padding.
        bg.setCornerRadius(8 * density);
        setBackground(bg);
        setTextColor(0xffffffff);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        // Dropping the font padding keeps the digits vertically centred in the small height.
        setIncludeFontPadding(false);
    }
}

/*
 * Gives a TextView a rounded background that can have an outline, built from a colour, a radius
 * and a stroke kept in fields. Each setter only stores its value and returns the view for
 * chaining, and nothing changes on screen until applyBackground builds a new GradientDrawable from
 * them.
 */
package com.sysato.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView with a rounded, optionally stroked background. The setters chain and take effect on
 * applyBackground().
 */
public class BorderTextView extends AppCompatTextView {
    /**
     * Any field left unset stays 0, which means a transparent fill, square corners and no outline.
     */
    private int bgColor;
    private float cornerRadius;
    private int strokeWidth;
    private int strokeColor;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderTextView setBgColor(int color) {
        bgColor = color;
        return this;
    }

    public BorderTextView setCornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    public BorderTextView setStroke(int width, int color) {
        strokeWidth = width;
        strokeColor = color;
        return this;
    }

    public void applyBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(cornerRadius);
        // A zero or negative width skips the outline; the width is in pixels.
        if (strokeWidth > 0) {
            bg.setStroke(strokeWidth, strokeColor);
        }
        setBackground(bg);
    }
}

/*
 * Draws an inline drawable centred vertically on its line of text. getSize widens the line's font
 * metrics when the drawable is taller than the font and returns its right bound as the width, and
 * draw centres it between the line's top and bottom. Both methods read the drawable's bounds, so
 * the bounds must be set before the span is laid out.
 */
package com.sysato.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan centred on the text line instead of sitting on the baseline.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            // Example: ascent -20 and descent 6 give fontHeight 26, and a 40 px image gives half
            // 20. Top becomes min(-20, -20+13-20 = -27) = -27 and bottom becomes max(6, -20+13+20
            // = 13) = 13.
            int half = (rect.bottom - rect.top) / 2;
            // The line grows to fit an image taller than the font.
            fm.ascent = fm.top = Math.min(pfm.ascent, pfm.ascent + fontHeight / 2 - half);
            fm.descent = fm.bottom = Math.max(pfm.descent, pfm.ascent + fontHeight / 2 + half);
        }
        // The advance width is the right bound, which equals the drawable's width when its bounds
        // start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // This offset puts the drawable's middle at the middle of top..bottom, assuming its bounds
        // start at 0.
        int transY = (bottom + top - drawable.getBounds().bottom) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}

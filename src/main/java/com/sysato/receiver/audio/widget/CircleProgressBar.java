/*
 * Draws a faint full ring as the track, then a red arc over it whose sweep is the clamped
 * progress, starting at the top and running clockwise.
 */
package com.sysato.receiver.audio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top as progress goes from 0 to 1.
 */
public class CircleProgressBar extends View {
    /**
     * One paint serves both passes of onDraw, with its colour switched between them.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 2 dp stroke, converted with the screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Fraction played, clamped to 0..1.
     */
    public void setProgress(float progress) {
        // Out-of-range values are clamped, so 1.4 draws a full ring and -0.2 draws none.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Inset by half the stroke, so the stroke stays inside the view bounds and is not clipped
        // at the edges.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0x33ffffff);
        canvas.drawOval(rect, paint);
        paint.setColor(0xffde3031);
        // -90 degrees is the top; sweep is 360 times progress, so 0.25 draws a 90-degree quarter.
        canvas.drawArc(rect, -90, 360 * progress, false, paint);
    }
}

/*
 * Draws a two-state switch from one checked flag. onMeasure asks for 50×30 dp unless the parent
 * fixes the size. onDraw paints the track green or grey, with a white knob at the right or left
 * end. performClick flips the flag, repaints and calls the listener before the normal click
 * handling, while setChecked only repaints.
 */
package com.sysato.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob. A tap flips it and tells the
 * OnChangedListener; setChecked changes it silently.
 */
public class WiperSwitch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnChangedListener listener;

    public WiperSwitch(Context context) {
        this(context, null);
    }

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so a tap goes through performClick, which is the only place the state flips
        // and the listener is told.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the dp default for WRAP_CONTENT, takes an exact size as given and caps
        // the default at an AT_MOST limit. At density 2 the default is 100×60 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    public boolean performClick() {
        checked = !checked;
        invalidate();
        if (listener != null) {
            // The listener receives the state after the flip.
            listener.OnChanged(this, checked);
        }
        return super.performClick();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // The radius is half the height, so the track's ends are semicircles and the knob is
        // centred vertically.
        float r = h / 2;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(checked ? 0xff4cd964 : 0xffe5e5e5);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xffffffff);
        float cx = checked ? getWidth() - r : r;
        // The knob's radius is 2 dp smaller than the track's, which leaves a rim of track colour
        // around it.
        canvas.drawCircle(cx, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }

    public interface OnChangedListener {
        void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
    }
}

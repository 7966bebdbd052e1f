/*
 * Draws a six-step horizontal slider and turns touches into a step index from 0 to 5. onDraw and
 * onTouchEvent share the same geometry from left() and stepWidth(), so a touch maps to the step
 * drawn under it. Touches notify the listener only when the step changes. setDefaultPosition sets
 * the step silently, clamped to the same range.
 */
package com.sysato.activity.zixuangu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Font size slider: a line with six steps, a small "A" at the left end, a large "A" at the right
 * and "标准" over step 1. Tapping or dragging moves the thumb to the nearest step and reports it.
 */
public class FontSizeView extends View {
    /**
     * Positions run from 0 to STEPS - 1, and the line is split into STEPS - 1 equal gaps.
     */
    private static final int STEPS = 6;
    private static final int STANDARD = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Starts on the standard step until setDefaultPosition or a touch moves it.
     */
    private int position = STANDARD;
    private OnChangeCallbackListener listener;

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Places the thumb without reporting it.
     */
    public void setDefaultPosition(int position) {
        this.position = Math.max(0, Math.min(STEPS - 1, position));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is whatever the parent offers. The height asks for 90dp, limited by the
        // parent's spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (90 * density), heightMeasureSpec));
    }

    private float left() {
        // A 40dp margin at each end; the two "A" labels are centred in these margins.
        return 40 * density;
    }

    private float stepWidth() {
        // Example: a 1080px-wide view at density 3 has 120px margins, so the steps are (1080 -
        // 240) / 5 = 168px apart.
        return (getWidth() - 2 * left()) / (STEPS - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Rounds to the nearest step. With the numbers above, a touch at x = 330 gives
                // (330 - 120) / 168 = 1.25, which is step 1. Touches beyond either end are clamped
                // on the next line.
                int step = Math.round((event.getX() - left()) / stepWidth());
                step = Math.max(0, Math.min(STEPS - 1, step));
                // Drags that stay on the same step neither redraw nor call the listener.
                if (step != position) {
                    position = step;
                    invalidate();
                    if (listener != null) {
                        listener.onChangeListener(position);
                    }
                }
                // Returning true for DOWN is what makes the view receive the MOVE and UP events
                // that follow.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line sits at 60% of the height, and tick is half the length of each tick mark.
        float lineY = getHeight() * 0.6f, tick = 5 * density;
        paint.setColor(0xff999999);
        paint.setStrokeWidth(density);
        canvas.drawLine(left(), lineY, getWidth() - left(), lineY, paint);
        for (int i = 0; i < STEPS; i++) {
            float x = left() + i * stepWidth();
            canvas.drawLine(x, lineY - tick, x, lineY + tick, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xff333333);
        paint.setTextSize(12 * density);
        canvas.drawText("A", left() / 2, lineY + 4 * density, paint);
        canvas.drawText("标准", left() + STANDARD * stepWidth(), lineY - 3 * tick, paint);
        paint.setTextSize(20 * density);
        canvas.drawText("A", getWidth() - left() / 2, lineY + 7 * density, paint);
        // The thumb is a white fill and then a grey outline of the same radius. The style is set
        // back to FILL because the shared paint is reused on the next draw.
        paint.setColor(0xffffffff);
        float cx = left() + position * stepWidth();
        canvas.drawCircle(cx, lineY, 10 * density, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffcccccc);
        canvas.drawCircle(cx, lineY, 10 * density, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    public interface OnChangeCallbackListener {
        void onChangeListener(int position);
    }
}

/*
 * Turns a release on the right compound drawable into a call on DrawableRightListener and consumes
 * it; other touches, or any touch with no listener or drawable set, get normal EditText handling.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * EditText whose right compound drawable (e.g. a clear icon) is clickable.
 */
public class XEditText extends AppCompatEditText {
    private DrawableRightListener drawableRightListener;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the default EditText look when no style is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        this.drawableRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // Only ACTION_UP is caught, so presses and drags still reach super; the hit zone is the
        // icon's width inside the right padding, e.g. width 300, padding 10, icon 24 gives x ≥
        // 266.
        if (event.getAction() == MotionEvent.ACTION_UP && right != null && drawableRightListener != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            drawableRightListener.onDrawableRightClick(this);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface DrawableRightListener {
        void onDrawableRightClick(View view);
    }
}

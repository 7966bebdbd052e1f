// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): base of axes, legend and description.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    /** Text size in dp. */
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    /** setEnabled */
    public void g(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** setTextColor */
    public void e(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /** Text size in pixels. */
    public float getTextSize() {
        return Utils.a(mTextSize);
    }

    public float getXOffset() {
        return Utils.a(mXOffset);
    }

    public float getYOffset() {
        return Utils.a(mYOffset);
    }
}

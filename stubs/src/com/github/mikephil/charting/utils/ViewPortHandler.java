// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): content area and the touch matrix
// (x scale and x translation only; the y axis is not zoomed here).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mScaleX = 1f;
    private float mTransX;
    private final float[] mValues = new float[9];

    /** Keeps the current offsets around the content for the new size. */
    public void setChartDimens(float width, float height) {
        float left = offsetLeft(), top = offsetTop(), right = offsetRight(), bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0 && mContentRect.width() > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, mChartWidth - offsetRight),
                Math.max(offsetTop, mChartHeight - offsetBottom));
        limitTransAndScale(mMatrixTouch, mContentRect);
    }

    /** getContentRect */
    public RectF l() {
        return mContentRect;
    }

    /** getMatrixTouch */
    public Matrix r() {
        return mMatrixTouch;
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getTransX() {
        return mTransX;
    }

    /** True when the content shows the first x value (no room to scroll further left). */
    public boolean isFullyScrolledLeft() {
        return mTransX >= 0f;
    }

    /** True when the content shows the last x value (no room to scroll further right). */
    public boolean isFullyScrolledRight() {
        return mTransX <= -mContentRect.width() * (mScaleX - 1f) + 0.01f;
    }

    /** Copies newMatrix in, limits it, copies the result back into newMatrix and returns it. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // Callers often pass the touch matrix itself; copying a matrix onto itself is skipped.
        if (newMatrix != mMatrixTouch) {
            mMatrixTouch.set(newMatrix);
        }
        limitTransAndScale(mMatrixTouch, mContentRect);
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        if (newMatrix != mMatrixTouch) {
            newMatrix.set(mMatrixTouch);
        }
        return newMatrix;
    }

    /** Keeps the x scale within its limits and the x translation inside the zoomed content. */
    public void limitTransAndScale(Matrix matrix, RectF content) {
        matrix.getValues(mValues);
        float scaleX = Math.min(Math.max(mMinScaleX, mValues[Matrix.MSCALE_X]), mMaxScaleX);
        float width = content != null ? content.width() : 0f;
        float minTrans = -width * (scaleX - 1f);
        mScaleX = scaleX;
        mTransX = Math.min(Math.max(mValues[Matrix.MTRANS_X], minTrans), 0f);
        matrix.setValues(new float[]{scaleX, 0f, mTransX, 0f, 1f, 0f, 0f, 0f, 1f});
    }

    /** The smallest x zoom (at least 1); the touch matrix is zoomed in at once if needed. */
    public void setMinimumScaleX(float xScale) {
        mMinScaleX = Math.max(1f, xScale);
        limitTransAndScale(mMatrixTouch, mContentRect);
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale;
        limitTransAndScale(mMatrixTouch, mContentRect);
    }
}

// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): maps values to pixels
// (value matrix, then the touch matrix, then the content offset) and back.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class Transformer {
    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected final ViewPortHandler mViewPortHandler;
    private final Matrix mInverse = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Fits the x range deltaX and the y range deltaY into the content area. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = deltaX == 0f ? 1f : mViewPortHandler.contentWidth() / deltaX;
        float scaleY = deltaY == 0f ? 1f : mViewPortHandler.contentHeight() / deltaY;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void prepareMatrixOffset() {
        mMatrixOffset.reset();
        mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(),
                mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
    }

    /** pts: x, y pairs of values, turned into pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.r().mapPoints(pts);
        mMatrixOffset.mapPoints(pts);
    }

    /** pixels: x, y pairs of pixels, turned into values in place (unchanged where a matrix is singular). */
    public void pixelsToValue(float[] pixels) {
        if (mMatrixOffset.invert(mInverse)) {
            mInverse.mapPoints(pixels);
        }
        if (mViewPortHandler.r().invert(mInverse)) {
            mInverse.mapPoints(pixels);
        }
        if (mMatrixValueToPx.invert(mInverse)) {
            mInverse.mapPoints(pixels);
        }
    }
}

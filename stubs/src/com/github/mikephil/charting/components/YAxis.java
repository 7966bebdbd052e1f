// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): a y axis (left or right) with 10% space above and below the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    protected boolean mDrawZeroLine = false;
    /** Space above and below the data, in percent of the data range. */
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** setDrawZeroLine */
    public void k(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    /** The spaces are a percentage of the data range (of 1 when the range is empty). */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            range = 1f;
        }
        mSpaceMin = range / 100f * mSpacePercentBottom;
        mSpaceMax = range / 100f * mSpacePercentTop;
        super.calculate(dataMin, dataMax);
    }
}

// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): axis range, label entries, grid and label flags.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    protected int mGridColor = Color.GRAY;
    protected int mAxisLineColor = Color.GRAY;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected boolean mDrawGridLinesBehindData = true;
    protected DashPathEffect mGridDashPathEffect;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    /** Space added below and above the data range, in axis units. */
    protected float mSpaceMin = 0f;
    protected float mSpaceMax = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;
    public float mAxisRange = 0f;
    /** Label positions (axis values) of the last computeEntries call. */
    public float[] mEntries = new float[0];
    public int mEntryCount;

    /** setGridColor */
    public void a(int color) {
        mGridColor = color;
    }

    /** setDrawGridLines */
    public void a(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /** setDrawAxisLine */
    public void b(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    /** setDrawLabels */
    public void d(boolean enabled) {
        mDrawLabels = enabled;
    }

    /** setDrawGridLinesBehindData */
    public void h(boolean enabled) {
        mDrawGridLinesBehindData = enabled;
    }

    /** setLabelCount: count is kept within 2..25; force spreads exactly count labels over the range. */
    public void a(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    /** setGridDashedLine */
    public void a(DashPathEffect effect) {
        mGridDashPathEffect = effect;
    }

    /** setValueFormatter */
    public void a(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            // Up to two decimals, trailing zeros dropped, unlike the library's default formatter,
            // whose decimal count follows the label interval.
            final DecimalFormat format = new DecimalFormat("###,###,##0.##");
            mAxisValueFormatter = new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return format.format(value);
                }
            };
        }
        return mAxisValueFormatter;
    }

    public String getFormattedLabel(int index) {
        return index < 0 || index >= mEntryCount ? "" : getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public boolean isDrawGridLinesBehindDataEnabled() {
        return mDrawGridLinesBehindData;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Sets the axis range from the data range plus the spaces; an empty range is widened by 1 each side. */
    public void calculate(float dataMin, float dataMax) {
        // Unlike the library, which keeps a minimum or maximum set by setAxisMinimum or
        // setAxisMaximum, this always derives both ends from the data.
        float min = dataMin - mSpaceMin;
        float max = dataMax + mSpaceMax;
        if (Math.abs(max - min) == 0f) {
            max += 1f;
            min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /**
     * Computes the label positions between min and max: exactly mLabelCount evenly spread values when
     * forced, otherwise round steps (1, 2, 5 times a power of ten) giving about mLabelCount labels.
     */
    public void computeEntries(float min, float max) {
        double range = Math.abs(max - min);
        if (mLabelCount <= 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mEntries = new float[0];
            mEntryCount = 0;
            return;
        }
        if (mForceLabels) {
            mEntryCount = mLabelCount;
            mEntries = new float[mEntryCount];
            float step = (float) range / (mLabelCount - 1);
            for (int i = 0; i < mEntryCount; i++) {
                mEntries[i] = min + i * step;
            }
            return;
        }
        double raw = range / mLabelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double ratio = raw / magnitude;
        // The library rounds range/count to one significant digit and lifts only a leading digit
        // above 5 to ten, so range 18 with 6 labels steps by 3 there but by 5 here (ratio 3).
        double interval = (ratio > 5 ? 10 : ratio > 2 ? 5 : ratio > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(min / interval) * interval;
        double last = Math.floor(max / interval) * interval;
        mEntryCount = Math.max(0, (int) Math.round((last - first) / interval) + 1);
        mEntries = new float[mEntryCount];
        for (int i = 0; i < mEntryCount; i++) {
            mEntries[i] = (float) (first + i * interval);
        }
    }
}

// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): entries of one line (sorted by x) and its style.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    protected List<Entry> mValues;
    private final String mLabel;
    protected float mXMin, mXMax, mYMin, mYMax;
    private int mColor = Color.rgb(140, 234, 255);
    private int mCircleColor = Color.rgb(140, 234, 255);
    private int mValueTextColor = Color.BLACK;
    /** Line width and circle radius in dp. */
    private float mLineWidth = 1f;
    private float mCircleRadius = 4f;
    private boolean mDrawFilled;
    /**
     * Nothing in this stub changes mDrawCircles, so circles are always drawn, whereas
     * MPAndroidChart's setDrawCircles can turn them off.
     */
    private boolean mDrawCircles = true;
    private boolean mHighlightEnabled = true;
    /**
     * Nothing in this stub changes mVisible, so isVisible always returns true, whereas
     * MPAndroidChart's setVisible can hide the set.
     */
    private boolean mVisible = true;
    private Drawable mFillDrawable;
    private IFillFormatter mFillFormatter;
    private IValueFormatter mValueFormatter;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    /** values may be null (an empty list is used); it is kept, not copied. */
    public LineDataSet(List<Entry> values, String label) {
        mValues = values != null ? values : new ArrayList<Entry>();
        mLabel = label;
        k();
    }

    /** getValues: the live entry list; call k() after changing it. */
    public List<Entry> L() {
        return mValues;
    }

    /** notifyDataSetChanged: recomputes the x and y bounds. */
    public void k() {
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        for (Entry e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    /** setLineWidth (dp, 0.2 to 10) */
    public void j(float width) {
        mLineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    /** setCircleRadius (dp, at least 1) */
    public void f(float radius) {
        // A radius below 1 is raised to 1 here, while MPAndroidChart instead logs an error and
        // keeps the previous radius.
        mCircleRadius = Math.max(1f, radius);
    }

    /** setColor */
    public void g(int color) {
        mColor = color;
    }

    /** setCircleColor */
    public void b(int color) {
        mCircleColor = color;
    }

    /** setValueTextColor */
    public void h(int color) {
        mValueTextColor = color;
    }

    /** setAxisDependency */
    public void a(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    /** setDrawFilled */
    public void g(boolean filled) {
        mDrawFilled = filled;
    }

    /** setFillDrawable */
    public void a(Drawable drawable) {
        mFillDrawable = drawable;
    }

    /** setValueFormatter */
    public void a(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** setFillFormatter */
    public void a(IFillFormatter formatter) {
        mFillFormatter = formatter;
    }

    /** setHighlightEnabled */
    public void b(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getEntryIndex(float x, int rounding) {
        int size = mValues.size();
        if (size == 0) {
            return -1;
        }
        int lo = 0;
        int hi = size - 1;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (mValues.get(mid).getX() < x) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        // lo: first entry with x at or above the given x (or the last entry).
        float found = mValues.get(lo).getX();
        if (found > x && lo > 0) {
            if (rounding == ROUND_DOWN
                    || (rounding == ROUND_CLOSEST && x - mValues.get(lo - 1).getX() < found - x)) {
                lo--;
            }
        }
        return lo;
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            mValueFormatter = new DefaultValueFormatter(1);
        }
        return mValueFormatter;
    }

    @Override
    public int getValueTextColor() {
        return mValueTextColor;
    }

    @Override
    public float getLineWidth() {
        return Utils.a(mLineWidth);
    }

    @Override
    public float getCircleRadius() {
        return Utils.a(mCircleRadius);
    }

    @Override
    public int getCircleColor() {
        return mCircleColor;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    @Override
    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    @Override
    public IFillFormatter getFillFormatter() {
        // This returns null unless a formatter was set, unlike MPAndroidChart, whose LineDataSet
        // starts with a DefaultFillFormatter.
        return mFillFormatter;
    }
}

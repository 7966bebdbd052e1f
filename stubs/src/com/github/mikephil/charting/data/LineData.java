// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): the line data sets of a chart and their bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    protected List<ILineDataSet> mDataSets;
    protected float mXMin, mXMax, mLeftYMin, mLeftYMax, mRightYMin, mRightYMax;

    /** dataSets is kept, not copied. */
    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets != null ? dataSets : new ArrayList<ILineDataSet>();
        b();
    }

    /** getDataSets */
    public List<ILineDataSet> i() {
        return mDataSets;
    }

    /**
     * notifyDataChanged: recomputes the bounds from the non-empty sets. An axis with no set of its
     * own takes the other axis' y bounds; with no entries at all every bound is 0.
     */
    public void b() {
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            float[] axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
            axis[0] = Math.min(axis[0], set.getYMin());
            axis[1] = Math.max(axis[1], set.getYMax());
        }
        if (mXMin == Float.MAX_VALUE) {
            mXMin = mXMax = 0f;
            left[0] = left[1] = right[0] = right[1] = 0f;
        } else if (left[0] == Float.MAX_VALUE) {
            left = right;
        } else if (right[0] == Float.MAX_VALUE) {
            right = left;
        }
        mLeftYMin = left[0];
        mLeftYMax = left[1];
        mRightYMin = right[0];
        mRightYMax = right[1];
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftYMin : mRightYMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftYMax : mRightYMax;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The entry of the highlighted set whose x equals the highlight's x, or null. */
    public Entry getEntryForHighlight(Highlight highlight) {
        ILineDataSet set = getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        int index = set.getEntryIndex(highlight.getX(), ILineDataSet.ROUND_CLOSEST);
        Entry e = index < 0 ? null : set.getEntryForIndex(index);
        return e != null && e.getX() == highlight.getX() ? e : null;
    }
}

// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): a data set of entries sorted by x.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> {
    int ROUND_DOWN = -1;
    int ROUND_CLOSEST = 0;
    int ROUND_UP = 1;

    int getEntryCount();

    T getEntryForIndex(int index);

    /**
     * Index of the entry for x (entries sorted by ascending x): ROUND_DOWN the last at or below x,
     * ROUND_UP the first at or above x, ROUND_CLOSEST the nearest; clamped to the list; -1 when empty.
     */
    int getEntryIndex(float x, int rounding);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    String getLabel();

    int getColor();

    boolean isVisible();

    boolean isHighlightEnabled();

    YAxis.AxisDependency getAxisDependency();

    IValueFormatter getValueFormatter();

    int getValueTextColor();
}

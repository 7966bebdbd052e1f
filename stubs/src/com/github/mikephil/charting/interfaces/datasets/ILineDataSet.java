// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): a line data set as the line renderer reads it.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IFillFormatter;

public interface ILineDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {
    /** Line width in pixels. */
    float getLineWidth();

    /** Circle radius in pixels. */
    float getCircleRadius();

    int getCircleColor();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();

    IFillFormatter getFillFormatter();
}

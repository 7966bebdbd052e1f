// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): what renderers read from a bar/line chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider {
    Transformer getTransformer(YAxis.AxisDependency axis);

    float getLowestVisibleX();

    float getHighestVisibleX();

    float getXChartMin();

    float getXChartMax();

    float getYChartMin();

    float getYChartMax();
}

package com.sysato.view.mpandroidchart.common;

import android.graphics.Matrix;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

/**
 * Chart touch listener whose fling (drag deceleration) can be stopped from outside, e.g. when the
 * chart reaches an edge and more data is being loaded.
 */
public class FlingControllableChartTouchListener extends BarLineChartTouchListener {

    public FlingControllableChartTouchListener(BarLineChartBase chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart, touchMatrix, dragTriggerDistance);
    }

    /**
     * Stops a running fling at once.
     */
    public void abortFling() {
        stopDeceleration();
    }
}

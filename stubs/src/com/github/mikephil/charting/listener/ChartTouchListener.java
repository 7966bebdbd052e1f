// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): base touch listener of a chart
// (gesture detection, gesture start/end callbacks, tap highlighting).
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class ChartTouchListener<T extends BarLineChartBase> extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {

    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }

    protected static final int NONE = 0;
    /**
     * MPAndroidChart defines further touch modes for axis zoom, pinch zoom and rotation, but this
     * stub has only these two.
     */
    protected static final int DRAG = 1;

    protected ChartGesture mLastGesture = ChartGesture.NONE;
    protected int mTouchMode = NONE;
    protected Highlight mLastHighlighted;
    protected GestureDetector mGestureDetector;
    protected T mChart;

    public ChartTouchListener(T chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
    }

    public void startAction(MotionEvent me) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartGestureStart(me, mLastGesture);
        }
    }

    public void endAction(MotionEvent me) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartGestureEnd(me, mLastGesture);
        }
    }

    public void setLastHighlighted(Highlight high) {
        mLastHighlighted = high;
    }

    public int getTouchMode() {
        return mTouchMode;
    }

    public ChartGesture getLastGesture() {
        return mLastGesture;
    }

    /** Selects h; a null h or a second tap on the same point clears the selection. */
    protected void performHighlight(Highlight h, MotionEvent e) {
        if (h == null || h.equalTo(mLastHighlighted)) {
            mChart.highlightValue(null, true);
            mLastHighlighted = null;
        } else {
            mChart.highlightValue(h, true);
            mLastHighlighted = h;
        }
    }
}

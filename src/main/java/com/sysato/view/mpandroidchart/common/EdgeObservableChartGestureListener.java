/*
 * Turns MPAndroidChart gesture callbacks into left and right edge notifications by comparing the
 * chart's visible x range with its data x range. At the end of each gesture it reports an edge
 * that is already visible. Otherwise it sets shouldObserveEdge, so that the following translate
 * callbacks report the first edge they reach once and then clear the flag. The start of a new
 * gesture clears the flag again. A listener built with only a chart never sets the flag and never
 * reports.
 */
package com.sysato.view.mpandroidchart.common;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * 支持边缘观测的 OnChartGestureListener。
 * <p>
 * 手势结束或平移时，若图表可视区域到达左右边缘，则回调 OnEdgeObserveListener。
 */

public class EdgeObservableChartGestureListener implements OnChartGestureListener {

    /**
     * 观察边缘监听回调。
     */
    private OnEdgeObserveListener mOnEdgeObserveListener;
    /**
     * 内部使用，是否需要观察边缘。
     */
    private boolean needObserveEdge;
    /**
     * onChartTranslate 是否要观测边缘。
     */
    private boolean shouldObserveEdge;
    /**
     * Listener 绑定的 BarLineChartBase 。通过 BarLineChartBase 拿到当前可视区域范围。
     * <p>
     * 在一些情况下，能直接拿到 MotionEvent 中的 x, y 值。但是使用 onTranslate 和 onScale 没办法获取到这些信息了。此时只能依靠 BarLineChartBase 了。
     */
    private BarLineChartBase mChart;

    public EdgeObservableChartGestureListener(BarLineChartBase chart) {
        mChart = chart;
        needObserveEdge = false;
    }

    /**
     * The listener may be null; each report checks for it, so the flag is still tracked but
     * nothing is sent.
     */
    public EdgeObservableChartGestureListener(OnEdgeObserveListener edgeObserveListener, BarLineChartBase chart) {
        mOnEdgeObserveListener = edgeObserveListener;
        mChart = chart;
        needObserveEdge = true;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Turns off translate observation for the whole gesture; only a gesture end can turn it
        // back on.
        shouldObserveEdge = false;
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        if (needObserveEdge) {
            //在 GestureEnd 中针对边缘触发才考虑边缘滑动的问题。因为想着如果在 TranslateGesture 衔接的 GestureEnd 中，那缩放到极小时还是无法触发。
            float lowestVisibleX = mChart.getLowestVisibleX();
            float highestVisibleX = mChart.getHighestVisibleX();

            // 每次 onChartGestureEnd 都针对边缘进行回调。
            if (lowestVisibleX == mChart.getXChartMin()) {
                // Equality is exact float comparison. Left wins when both edges are visible: with
                // data x from 0 to 10 and all of it on screen, only onLeftEdgeObserved fires.
                shouldObserveEdge = false;
                if (mOnEdgeObserveListener != null) {
                    mOnEdgeObserveListener.onLeftEdgeObserved(mChart);
                }
            } else if (highestVisibleX == mChart.getXChartMax()) {
                // Reached only when the left edge is not visible, for example data 0 to 10 with 6
                // to 10 on screen.
                shouldObserveEdge = false;
                if (mOnEdgeObserveListener != null) {
                    mOnEdgeObserveListener.onRightEdgeObserved(mChart);
                }
            } else {
                // 当 GestrueEnd 没有处于边缘状态下再进行接下来每次 OnTranslate 的边缘观察。例如其实已经到边缘了，默认会有 GestureEnd 和一个 OnTranslate。那我并不需要针对这个 OnTranslate 的回调。
                shouldObserveEdge = true;
            }
        }
    }

    /**
     * Long press, taps, fling and scale are ignored, so a zoom that exposes an edge is reported
     * only when its gesture ends.
     */
    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        // Set only by a gesture end that saw neither edge, for example data 0 to 10 with 2 to 6
        // visible. Dragging until the visible range starts at 0 then reports the left edge once.
        if (shouldObserveEdge) {
            float lowestVisibleX = mChart.getLowestVisibleX();
            float highestVisibleX = mChart.getHighestVisibleX();

            // 真正的处于边缘位置时才进行边缘观察。
            if (lowestVisibleX == mChart.getXChartMin()) {
                //由于先响应 GestureEnd 再响应 Translate 的，所以设置了 shouldObserveEdge = false 之后不用担心会后续产生 OnTranslate 回调。
                shouldObserveEdge = false;
                if (mOnEdgeObserveListener != null) {
                    mOnEdgeObserveListener.onLeftEdgeObserved(mChart);
                }
            } else if (highestVisibleX == mChart.getXChartMax()) {
                // Clearing the flag keeps later translates in the same drag silent until the next
                // gesture end sets it again.
                shouldObserveEdge = false;
                if (mOnEdgeObserveListener != null) {
                    mOnEdgeObserveListener.onRightEdgeObserved(mChart);
                }
            }
        }
    }
}

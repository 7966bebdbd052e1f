package com.sysato.view.mpandroidchart.common;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * <p>
 * 扩展的 LineChartRenderer。增加 X 坐标可视范围观察的支持。
 * 在某些需求往往需要做边缘滑动时的一些特殊操作，如果某个点超过界限后会有另外的提示信息。此时就需要监听 LineChartRenderer 中的 mXBounds 范围。
 *
 * 然而默认 BarLineScatterCandleBubbleRenderer 中并没有回调函数或者类似监听器的抛出最新的 mXBounds 值。
 * </p>
 */
public class XBoundObservableLineChartRenderer extends LineChartRenderer {

    /**
     * This may be null. Bounds are then computed as usual with no callback.
     */
    private OnXBoundChangeListener mOnXBoundChangeListener;

    public XBoundObservableLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        // Replaces the inherited bounds object, so every bounds recalculation during rendering
        // goes through ObservableXBounds.set.
        mXBounds = new ObservableXBounds();
    }

    /**
     * 设置 OnXBoundChangeListener 监听。
     *
     * @param onXBoundChangeListener 监听。
     * @see OnXBoundChangeListener
     */
    public void setOnXBoundChangeListener(OnXBoundChangeListener onXBoundChangeListener) {
        mOnXBoundChangeListener = onXBoundChangeListener;
    }

    /**
     * 可观察变化的 XBounds 实现。
     */
    public class ObservableXBounds extends BarLineScatterCandleBubbleRenderer.XBounds {
        /**
         * Calculates the minimum and maximum x values as well as the range between them.
         */
        @Override
        public void set(BarLineScatterCandleBubbleDataProvider chart, IBarLineScatterCandleBubbleDataSet dataSet) {
            // super.set runs first, so the listener sees the fresh min, max and range. It gets
            // this object itself, not a copy, so the values change on later calls.
            super.set(chart, dataSet);

            if (mOnXBoundChangeListener != null) {
                mOnXBoundChangeListener.onXBoundChanged(chart, dataSet, this);
            }
        }
    }
}

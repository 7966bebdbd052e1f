package com.sysato.view.mpandroidchart.common;

import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

/**
 * 监听 LineChartRender 中的 X 坐标范围变化。可能是滑动得到新数据。
 */
public interface OnXBoundChangeListener {
    /**
     * 监听当前可视区域变化。
     *
     * @param chart       图表
     * @param dataSet     即将渲染的数据
     * @param observeXRex 需要观察的可视区域 X 坐标的值域
     */
    void onXBoundChanged(BarLineScatterCandleBubbleDataProvider chart, IBarLineScatterCandleBubbleDataSet dataSet, XBoundObservableLineChartRenderer.ObservableXBounds observeXRex);
}

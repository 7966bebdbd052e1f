package com.sysato.view.mpandroidchart.common;

import com.github.mikephil.charting.charts.BarLineChartBase;

/**
 * <p>
 *    边界观测监听。主要使用在 MPAndroidChart 这种 Bar/LineChart 里进行边界阈值查询。
 *    </p>
 */

public interface OnEdgeObserveListener {

    /**
     * 监听左边被滑入了。即需要加载左边数据。
     * @param chart 需要观察的 MPAndroidChart 中的 BarLineChart 或者其继承类。
     */
    void onLeftEdgeObserved(BarLineChartBase chart);

    /**
     * 监听右边被滑入了。即需要加载右边数据。
     * @param chart 需要观察的 MPAndroidChart 中的 BarLineChart 或者其继承类。
     */
    void onRightEdgeObserved(BarLineChartBase chart);
}

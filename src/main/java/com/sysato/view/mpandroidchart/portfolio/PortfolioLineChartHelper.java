/*
 * Configures a PortfolioLineChart and feeds it data. initLineChart wires the touch, gesture,
 * selection and x-bound listeners and styles the axes, legend and labels; updateData then appends
 * each stock's points to its line. New points get x values from a descending EntryXGenerator, so
 * every batch lands left of what is already plotted. After each update the view is limited to a
 * fixed number of points and moved back to the lowest visible x saved during the last drag. When
 * the renderer reports new x bounds for the longest data set, the dates of its first and last
 * visible entries become the chart's x labels.
 */
package com.sysato.view.mpandroidchart.portfolio;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.MotionEvent;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.sysato.view.mpandroidchart.common.EdgeObservableChartGestureListener;
import com.sysato.view.mpandroidchart.common.FlingControllableChartTouchListener;
import com.sysato.view.mpandroidchart.common.OnEdgeObserveListener;
import com.sysato.view.mpandroidchart.common.OnXBoundChangeListener;
import com.sysato.view.mpandroidchart.common.XBoundObservableLineChartRenderer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PortfolioLineChartHelper implements OnChartValueSelectedListener, OnXBoundChangeListener {
    private PortfolioLineChart mChart;
    private EntryXGenerator mEntryXGenerator;

    /**
     * Set on every drag translate and used by updateData to return the view to where the user was;
     * it stays 0 until the first drag.
     */
    private float mLatestLowestVisibleX;

    private final int dashLineColor = Color.parseColor("#55909EAE");
    private final int chartBorderColor = dashLineColor;
    private final int textColor = Color.parseColor("#909EAE");
    private final int chartLineColor1 = Color.parseColor("#2F8CF4");
    private final int chartLineColor2 = Color.RED;
    /**
     * updateData sets the visible range to (count - 1) steps, so 18 points with step 1 span 17
     * units of x.
     */
    private int defaultDataPointVisibleCount = 18;

    public PortfolioLineChartHelper(PortfolioLineChart chart) {
        mChart = chart;
        // true makes x values decrease, so addEntriesForDataSet inserts new points at the front
        // and they appear to the left.
        mEntryXGenerator = new EntryXGenerator(true);
    }

    public void initLineChart(final boolean isPercent) {
        PortfolioLineChart chart = mChart;
        // Created before the gesture listener because that listener must call abortFling on it
        // when an edge is reached.
        FlingControllableChartTouchListener chartTouchListener = new FlingControllableChartTouchListener(chart, chart.getViewPortHandler().r(), 3.0f);
        chart.setOnTouchListener(chartTouchListener);
        chart.setOnChartValueSelectedListener(this);
        chart.setOnChartGestureListener(getChartGestureListener(chartTouchListener));
        // Relies on the chart's init having installed an XBoundObservableLineChartRenderer;
        // onXBoundChanged then drives the x labels.
        chart.setOnXBoundChangeListener(this);

        // no description text
        chart.getDescription().g(false);

        chart.setDrawBorders(true);
        chart.setBorderWidth(0.5f);
        chart.setBorderColor(chartBorderColor);

        chart.setBorderDashedLine(new DashPathEffect(new float[]{5, 5}, 0));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.g(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.b(false);
        rightAxis.a(true);
        rightAxis.k(false);

        rightAxis.a(7, true);
        rightAxis.a(new DashPathEffect(new float[]{5, 5}, 0));
        rightAxis.h(true);
        rightAxis.a(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Values are truncated toward zero to two places: 12.345 shows as 12.34 when
                // isPercent is true and as 12.34% when it is false, and -1.239 shows as -1.23.
                return isPercent ? "" + new BigDecimal(value).setScale(2, BigDecimal.ROUND_DOWN) : new BigDecimal(value).setScale(2, BigDecimal.ROUND_DOWN) + "%";
            }
        });
        rightAxis.e(textColor);
        rightAxis.a(dashLineColor);

        XAxis bottomAxis = chart.getXAxis();
        bottomAxis.b(false);
        bottomAxis.a(true);
        bottomAxis.h(true);
        bottomAxis.a(17, false);
        bottomAxis.d(false);
        bottomAxis.a(XAxis.XAxisPosition.BOTTOM);
        bottomAxis.a(new DashPathEffect(new float[]{5, 5}, 0));
        bottomAxis.e(textColor);
        bottomAxis.a(dashLineColor);

        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        // With scaling off in both directions, pinch gestures cannot change the visible x width
        // that updateData sets.
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);

        Legend l = chart.getLegend();
        l.a(Legend.LegendVerticalAlignment.TOP);
        l.a(Legend.LegendForm.CIRCLE);
        l.c(25f);
        l.e(textColor);


        chart.setExtraTopOffset(20);
        chart.setExtraLeftOffset(20);
        chart.setExtraRightOffset(15);
        chart.setExtraBottomOffset(60);

        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(true);

        PortfolioXLabelRenderer xLabelRenderer = chart.getXLabelRenderer();
        xLabelRenderer.setTextSize(Utils.a(10f));
        xLabelRenderer.setTextColor(textColor);
        xLabelRenderer.setLabelInsetTop(Utils.a(20f));
        xLabelRenderer.setLabelInsetRight(-Utils.a(30f));
    }

    private OnChartGestureListener getChartGestureListener(final FlingControllableChartTouchListener chartTouchListener) {
        // Both edge callbacks stop any running fling first, then forward to the listener from
        // setOnEdgeListener if one is set.
        return new EdgeObservableChartGestureListener(new OnEdgeObserveListener() {
            @Override
            public void onLeftEdgeObserved(BarLineChartBase chart) {
                chartTouchListener.abortFling();
                if (mOnEdgeObserveListener != null) {
                    mOnEdgeObserveListener.onLeftEdgeObserved(chart);
                }
            }

            @Override
            public void onRightEdgeObserved(BarLineChartBase chart) {
                chartTouchListener.abortFling();
                if (mOnEdgeObserveListener != null) {
                    mOnEdgeObserveListener.onRightEdgeObserved(chart);
                }
            }
        }, mChart) {
            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // The lowest visible x is read before super.onChartTranslate runs, and updateData
                // scrolls back to this value.
                mLatestLowestVisibleX = mChart.getLowestVisibleX();
                super.onChartTranslate(me, dX, dY);
            }
        };
    }

    private LineDataSet createDataSet(String label, int color) {
        LineDataSet set = new LineDataSet(null, label);
        set.j(1.2f);
        set.f(2.5f);
        set.g(color);
        set.b(color);
        set.h(textColor);
        set.a(YAxis.AxisDependency.RIGHT);
        set.g(true);
        set.a(getFillDrawable(color));
        set.a(new DefaultValueFormatter(2));
        set.a(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return dataProvider.getYChartMin();
            }
        });

        set.b(false); // 点击高亮
        return set;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private Drawable getFillDrawable(int color) {
        int startColor = Color.argb(0xff, Color.red(color), Color.green(color), Color.blue(color));
        int endColor = Color.argb(0x00, Color.red(color), Color.green(color), Color.blue(color));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setColors(new int[]{startColor, endColor});
        // The gradient runs from opaque colour at the top to fully transparent at the bottom, and
        // alpha 25 of 255 caps the whole fill at about 10% opacity.
        int alpha = 25;
        drawable.setAlpha(alpha);
        return drawable;
    }

    private LineData createLineData(List<PortfolioResponse.Stock> stocks) {
        int size = stocks.size();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            // Colours alternate by index: stocks 0 and 2 get chartLineColor1, and stocks 1 and 3
            // get red.
            dataSets.add(createDataSet(stocks.get(i).name, i % 2 == 0 ? chartLineColor1 : chartLineColor2));
        }

        return new LineData(dataSets);
    }

    public void updateData(List<PortfolioResponse.Stock> stocks) {
        // null check
        if (stocks == null) {
            return;
        }

        PortfolioLineChart chart = mChart;

        LineData lineData = chart.getData();
        // Data sets are created only on the first call, one per stock in that list; later calls
        // reuse them, so names and colours come from the first list.
        if (lineData == null) {
            lineData = createLineData(stocks);
            chart.setData(lineData);
        }

        List<ILineDataSet> dataSets = lineData.i();
        int dataSetNumber = dataSets.size();
        int stockNumber = stocks.size();
        for (int i = 0; i < stockNumber; i++) {
            // Stocks beyond the number of existing data sets are skipped, so a longer list on a
            // later call adds nothing for the extra stocks.
            if (i < dataSetNumber) {
                LineDataSet dataSet = (LineDataSet) dataSets.get(i);
                addEntriesForDataSet(dataSet.L(), stocks.get(i).data);
                dataSet.k();
            }
        }
        lineData.b();

        chart.notifyDataSetChanged();

        // Range and position are applied after notifyDataSetChanged, and moveViewToX returns to
        // the lowest x saved from the last drag.
        chart.setVisibleXRangeMaximum((defaultDataPointVisibleCount - 1) * mEntryXGenerator.getStep());
        chart.moveViewToX(mLatestLowestVisibleX);

    }

    private void addEntriesForDataSet(List<Entry> entryContainer, List<PortfolioResponse.Data> dataList) {
        // Example with step 1: an empty list starts at x 0, so points a, b, c get x 0, -1, -2,
        // each inserted at index 0, giving c, b, a in ascending x. A later batch d, e starts one
        // step below the first entry, so its points get -3 and -4 and the list becomes e, d, c, b,
        // a.
        float x = mEntryXGenerator.nextX(entryContainer);
        for (PortfolioResponse.Data data : dataList) {
            if (mEntryXGenerator.isNegative()) {
                entryContainer.add(0, new PortfolioEntry(x, data.percentage, data.date));
            } else {
                entryContainer.add(new PortfolioEntry(x, data.percentage, data.date));
            }
            // Each call of addEntriesForDataSet reseeds from its own list, so the generator shared
            // by all data sets does not carry x values from one set into another.
            x = mEntryXGenerator.nextX();
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Shows the selected point's y value as a short toast.
        Toast.makeText(mChart.getContext(), "" + e.getY(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onXBoundChanged(BarLineScatterCandleBubbleDataProvider chart,
                                IBarLineScatterCandleBubbleDataSet dataSet,
                                XBoundObservableLineChartRenderer.ObservableXBounds xBounds) {

        LineDataSet maxSizeDataSet = findMaxSizeDataSet();
        // Only the data set with the most entries drives the labels, so callbacks for other sets
        // are ignored; with no data, or only empty sets, nothing happens.
        if (maxSizeDataSet == null || dataSet != maxSizeDataSet) {
            return;
        }

        List<Entry> values = maxSizeDataSet.L();
        updateXLabels(xBounds, values);

    }

    private LineDataSet findMaxSizeDataSet() {
        LineDataSet maxSizeDataSet = null;
        LineData lineData = mChart.getData();
        if (lineData != null) {
            List<ILineDataSet> dataSets = lineData.i();
            if (dataSets != null) {
                int maxSize = 0;
                for (ILineDataSet tempDataSet : dataSets) {
                    List<Entry> values = ((LineDataSet)tempDataSet).L();
                    int size = values.size();
                    // The strict > keeps the first of several equally long sets, and if every set
                    // is empty the result stays null.
                    if (size > maxSize) {
                        maxSize = size;
                        maxSizeDataSet = ((LineDataSet)tempDataSet);
                    }
                }
            }
        }
        return maxSizeDataSet;
    }

    private void updateXLabels(XBoundObservableLineChartRenderer.ObservableXBounds xBounds, List<Entry> values) {
        if (xBounds == null || values == null) {
            return;
        }

        PortfolioEntry lowestVisibleEntry = null;
        int minIndex = xBounds.min;
        // An index outside the list leaves that label null instead of throwing.
        if (minIndex >= 0 && minIndex < values.size()) {
            // The cast assumes every entry is a PortfolioEntry, as addEntriesForDataSet creates
            // them; any other Entry type would throw ClassCastException.
            lowestVisibleEntry = (PortfolioEntry) values.get(minIndex);
        }

        PortfolioEntry highestVisibleEntry = null;
        int maxIndex = xBounds.max;
        if (maxIndex >= 0 && maxIndex < values.size()) {
            highestVisibleEntry = (PortfolioEntry) values.get(maxIndex);
        }

        mChart.setXLabels(lowestVisibleEntry != null ? lowestVisibleEntry.date : null,
                highestVisibleEntry != null ? highestVisibleEntry.date : null);
    }

    /**
     * Optional; when it is null, edge events only abort the fling.
     */
    private OnEdgeObserveListener mOnEdgeObserveListener;
    public void setOnEdgeListener(OnEdgeObserveListener listener) {
        mOnEdgeObserveListener = listener;
    }
}

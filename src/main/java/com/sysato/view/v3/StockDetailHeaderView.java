/*
 * Builds the header views in code and keeps the chart data of each tab: minute and five-day
 * MinData, and for day, week and month one array slot each of K lines, KDJ and MACD.
 * selectPosition and updateKLineView change what is shown and post request, which asks the
 * SingleControl for the data of the current tab. Results come back through setMLineData,
 * setFiveMLineData and the set…Kline methods, which store them and redraw through showChart.
 * ChartView draws either a minute chart or a K-line chart from what it was last given. Requests do
 * nothing until both setSingleControl and a code (setCode or setData) have been set.
 */
package com.sysato.view.v3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.activity.zixuangu.StockLineActivity;
import com.sysato.activity.zixuangu.ZXGDetailActivity;
import com.sysato.base.RefreshControl;
import com.sysato.base.control.SingleControl;
import com.sysato.module.v3.DayData;
import com.sysato.module.v3.KDJEntity;
import com.sysato.module.v3.MACDEntity;
import com.sysato.module.v3.MinData;
import com.sysato.module.v3.StockBaseEntity;
import com.sysato.utils.ActivityUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Stock detail header: the quote (last price, change, open, high, low and previous close, read
 * from the minute data), the trading state, the add-to-optional button (R.id.tvAdd) and a chart
 * with five tabs: minute, five-day, and day, week and month K lines. Each tab's data is asked from
 * the control when the tab is picked and drawn when it arrives; the refresh runnable asks again.
 * Tapping the chart on the detail screen opens the full-screen chart (request code 800).
 */
public class StockDetailHeaderView extends LinearLayout {
    /**
     * Tab positions; 2 to 4 are day, week and month K, and position - CHART_DAY gives the index 0
     * to 2 into the three K-line arrays.
     */
    public static final int CHART_MINUTE = 0;
    public static final int CHART_FIVE_DAY = 1;
    public static final int CHART_DAY = 2;
    private static final String[] TABS = {"分时", "五日", "日K", "周K", "月K"};
    private static final int REQUEST_CHART = 800;

    private final TextView priceView;
    private final TextView changeView;
    private final TextView statsView;
    private final TextView tradingView;
    private final TextView addView;
    private final TextView[] tabViews = new TextView[TABS.length];
    private final ChartView chart;

    private SingleControl control;
    /**
     * A handler made here serves until setHandler swaps in another; requests are posted to
     * whichever is set at the time.
     */
    private Handler handler = new Handler();
    private String code;
    /**
     * Decides whether the add button shows, and is passed on to the full-screen chart.
     */
    private int type;
    private int position = CHART_MINUTE;
    /**
     * Sent with every K-line request and to the full-screen chart.
     */
    private boolean isRight = true;
    /**
     * Sent with K-line requests and to the full-screen chart, and picks the strip under the
     * candles in ChartView (0 volume, 1 KDJ, 2 MACD).
     */
    private int kBottomType;
    private OnClickListener onClickListener;
    private MinData minData;
    private MinData fiveData;
    /**
     * Index 0 is day, 1 week and 2 month, filled by setKline; kdjs and macds use the same
     * indexing.
     */
    private final DayData[] klines = new DayData[3];
    @SuppressWarnings("unchecked")
    private final List<KDJEntity>[] kdjs = new List[3];
    @SuppressWarnings("unchecked")
    private final List<MACDEntity>[] macds = new List[3];

    public StockDetailHeaderView(Context context) {
        this(context, null);
    }

    public StockDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        float d = getResources().getDisplayMetrics().density;
        int pad = (int) (15 * d);
        LinearLayout quote = new LinearLayout(context);
        quote.setGravity(Gravity.CENTER_VERTICAL);
        quote.setPadding(pad, pad / 2, pad, 0);
        priceView = text(context, 26, 0xff333333);
        changeView = text(context, 14, 0xff333333);
        changeView.setPadding(pad / 2, 0, 0, 0);
        tradingView = text(context, 12, 0xff999999);
        tradingView.setVisibility(GONE);
        addView = text(context, 14, 0xffde3031);
        // The click below is forwarded with this view, so the listener from setData receives its
        // id and the Boolean tag set by setOptionalStock.
        addView.setId(R.id.tvAdd);
        addView.setPadding(pad, pad / 3, 0, pad / 3);
        // The listener is read at click time, so taps before setData are dropped and a later
        // setData takes effect without rebinding.
        addView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        quote.addView(priceView);
        // Weight 1 on the change text makes it take the free width, which pushes the trading state
        // and the add button to the right edge.
        quote.addView(changeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        quote.addView(tradingView);
        quote.addView(addView);
        addView(quote);
        statsView = text(context, 12, 0xff666666);
        statsView.setPadding(pad, pad / 3, pad, pad / 2);
        addView(statsView);
        LinearLayout tabs = new LinearLayout(context);
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            tabViews[i] = text(context, 14, 0xff333333);
            tabViews[i].setText(TABS[i]);
            tabViews[i].setGravity(Gravity.CENTER);
            tabViews[i].setOnClickListener(v -> selectPosition(index));
            tabs.addView(tabViews[i], new LayoutParams(0, (int) (36 * d), 1));
        }
        addView(tabs);
        chart = new ChartView(context);
        chart.setOnClickListener(v -> openFullChart());
        addView(chart, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (240 * d)));
        // Colours the starting minute tab before any selection is made.
        highlightTab();
    }

    private static TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }

    public void setSingleControl(SingleControl control) {
        this.control = control;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * ZXGDetailActivity.TYPE_ZXG (a stock) shows the add button; TYPE_MARKET (an index) does not.
     */
    public void setType(int type) {
        this.type = type;
        // Any type other than TYPE_ZXG hides the button.
        addView.setVisibility(type == ZXGDetailActivity.TYPE_ZXG ? VISIBLE : GONE);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Shows whether the A-share market is trading now (weekdays 9:30-11:30 and 13:00-15:00).
     */
    public void setIsShowTrading() {
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_WEEK);
        // Minutes since midnight in the device's time zone; 9:30 is 9 * 60 + 30 = 570, 11:30 is
        // 690, 13:00 is 780 and 15:00 is 900, all ends inclusive, so 15:00 itself still counts as
        // trading.
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        boolean trading = day != Calendar.SATURDAY && day != Calendar.SUNDAY
                && ((minutes >= 570 && minutes <= 690) || (minutes >= 780 && minutes <= 900));
        tradingView.setText(trading ? "交易中" : "已收盘");
        tradingView.setVisibility(VISIBLE);
    }

    /**
     * The add button shows "-自选" when the stock is in the optional list, "+自选" otherwise. It
     * carries a tag from now on, which is what lets its clicks through.
     */
    public void setOptionalStock(boolean optional) {
        addView.setText(optional ? "-自选" : "+自选");
        // The Boolean tag lets the click listener read whether the stock is currently in the list.
        addView.setTag(optional);
    }

    public void setData(StockBaseEntity entity, OnClickListener listener) {
        this.onClickListener = listener;
        // A null entity or code leaves the code from setCode in place.
        if (entity != null && entity.getCode() != null) {
            code = entity.getCode();
        }
    }

    public int getSelectPosition() {
        return position;
    }

    /** Same as selectPosition. */
    public void setSelectPosition(int position) {
        selectPosition(position);
    }

    /**
     * Shows the chart of a tab (0 minute, 1 five-day, 2 day K, 3 week K, 4 month K) from what
     * arrived before, or asks for its data the first time (the refresh runnable keeps it fresh).
     */
    public void selectPosition(int position) {
        // Positions outside 0..4 fall back to the minute tab, so 7 selects 0.
        this.position = position < 0 || position >= TABS.length ? CHART_MINUTE : position;
        highlightTab();
        // Drawing at once shows stored data, or an empty frame, before any answer arrives.
        showChart();
        boolean loaded = this.position == CHART_MINUTE ? minData != null
                : this.position == CHART_FIVE_DAY ? fiveData != null : klines[this.position - CHART_DAY] != null;
        if (!loaded) {
            // Posted rather than called, so the request runs later on the handler's thread, after
            // the tab change above.
            handler.post(() -> request(false));
        }
    }

    /**
     * K lines with or without rights adjustment (isRight) and which indicator goes under them
     * (0 volume, 1 KDJ, 2 MACD); a K-line tab is asked for again.
     */
    public void updateKLineView(boolean isRight, int kBottomType) {
        this.isRight = isRight;
        this.kBottomType = kBottomType;
        showChart();
        // The minute and five-day tabs do not use these settings, so only a K tab asks again; its
        // old data stays on screen until new data arrives.
        if (position >= CHART_DAY) {
            handler.post(() -> request(false));
        }
    }

    public Runnable getRefreshRunnable() {
        return refreshRunnable;
    }

    /**
     * A refresh asks for minute data whatever the tab, then the current tab's data, with refresh
     * passed on to getKLine.
     */
    private final Runnable refreshRunnable = () -> request(true);

    private void request(boolean refresh) {
        if (control == null || code == null) {
            return;
        }
        // Minute data is asked for on every refresh because the quote and trading figures come
        // only from it.
        if (position == CHART_MINUTE || refresh) {
            control.getMLine(code, 0);
        }
        if (position == CHART_FIVE_DAY) {
            control.getFiveMLine(code);
        } else if (position >= CHART_DAY) {
            // Example: the week tab (3) asks for period 1, the same index setWeekKline stores
            // into.
            control.getKLine(code, position - CHART_DAY, kBottomType, refresh, isRight);
        }
    }

    public void setMLineData(MinData data) {
        if (data != null) {
            minData = data;
            // Only minute data updates the quote; five-day data leaves it as it is.
            showQuote();
            showChart();
        }
        // Runs whether or not data arrived, unlike the storing and drawing above.
        RefreshControl.getIntance().executeNext(this);
    }

    public void setFiveMLineData(MinData data) {
        if (data != null) {
            fiveData = data;
            showChart();
        }
    }

    public void setDayKline(DayData data, List<KDJEntity> kdj, List<MACDEntity> macd) {
        // Day, week and month store into slots 0, 1 and 2, matching position - CHART_DAY.
        setKline(0, data, kdj, macd);
    }

    public void setWeekKline(DayData data, List<KDJEntity> kdj, List<MACDEntity> macd) {
        setKline(1, data, kdj, macd);
    }

    public void setMonthKline(DayData data, List<KDJEntity> kdj, List<MACDEntity> macd) {
        setKline(2, data, kdj, macd);
    }

    /**
     * A refresh reloads only the indicator shown, so a missing list keeps the one before.
     */
    private void setKline(int period, DayData data, List<KDJEntity> kdj, List<MACDEntity> macd) {
        if (data != null) {
            // Each part is stored only when present, so a null leaves the earlier data of that
            // period; showChart redraws either way.
            klines[period] = data;
        }
        if (kdj != null) {
            kdjs[period] = kdj;
        }
        if (macd != null) {
            macds[period] = macd;
        }
        showChart();
    }

    private void highlightTab() {
        for (int i = 0; i < tabViews.length; i++) {
            // Red marks the chosen tab, dark grey the others.
            tabViews[i].setTextColor(i == position ? 0xffde3031 : 0xff333333);
        }
    }

    private void showQuote() {
        List<MinData.Point> points = minData.getList();
        double pre = minData.getPreClose();
        if (points == null || points.isEmpty()) {
            // With no minute points only the previous close shows, in whatever colour the price
            // text already had.
            priceView.setText(String.format(Locale.US, "%.2f", pre));
            return;
        }
        // The last point is the current price and the first point is taken as the opening price
        // below; high and low are over all points.
        double now = points.get(points.size() - 1).getPrice();
        double high = now, low = now;
        for (MinData.Point p : points) {
            high = Math.max(high, p.getPrice());
            low = Math.min(low, p.getPrice());
        }
        double change = now - pre;
        // Red for a rise, green for a fall, dark grey when unchanged.
        int color = change > 0 ? 0xffde3031 : change < 0 ? 0xff1aac19 : 0xff333333;
        priceView.setText(String.format(Locale.US, "%.2f", now));
        priceView.setTextColor(color);
        // Example: previous close 10 and price 10.5 print +0.50  +5.00%; a previous close of 0
        // prints a 0 percentage instead of dividing by zero.
        changeView.setText(String.format(Locale.US, "%+.2f  %+.2f%%", change, pre == 0 ? 0 : change * 100 / pre));
        changeView.setTextColor(color);
        statsView.setText(String.format(Locale.US, "今开 %.2f   最高 %.2f   最低 %.2f   昨收 %.2f",
                points.get(0).getPrice(), high, low, pre));
    }

    private void showChart() {
        if (position == CHART_MINUTE) {
            // The slot count fixes the x step: 241 slots for one day and 5 * 241 for five days, so
            // a day still in progress fills only the left part of the width.
            chart.showMinute(minData, 241);
        } else if (position == CHART_FIVE_DAY) {
            chart.showMinute(fiveData, 5 * 241);
        } else {
            int period = position - CHART_DAY;
            chart.showKline(klines[period], kdjs[period], macds[period], kBottomType);
        }
    }

    private void openFullChart() {
        // Skipped inside StockLineActivity, so tapping the full-screen chart does not open another
        // one; the chart opens on the same tab and settings.
        if (getContext() instanceof Activity && !(getContext() instanceof StockLineActivity) && code != null) {
            ActivityUtil.goStockLineActivity((Activity) getContext(), position, code, type, isRight, kBottomType, REQUEST_CHART);
        }
    }

    /**
     * Price chart over a bottom strip. Minute mode: the price line and its average against the
     * previous close (dashed), scaled symmetrically around it, over volume bars. K-line mode: the
     * last 60 candles (red up, green down) over volume, KDJ or MACD.
     */
    static class ChartView extends View {
        /**
         * Only the last 60 candles are drawn, and the width is split into 60 steps even when fewer
         * candles exist, leaving the right side empty.
         */
        private static final int MAX_CANDLES = 60;
        private static final int UP = 0xffde3031, DOWN = 0xff1aac19;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final float density;
        private MinData min;
        /**
         * Horizontal slots of the minute chart; showMinute raises it to the number of points, so
         * the last point never lands past the width.
         */
        private int slots;
        private DayData day;
        private List<KDJEntity> kdj;
        private List<MACDEntity> macd;
        private int bottomType;

        ChartView(Context context) {
            super(context);
            density = getResources().getDisplayMetrics().density;
        }

        void showMinute(MinData data, int slots) {
            this.min = data;
            // Clearing the K lines makes onDraw take minute mode; showKline clears min for the
            // opposite case.
            this.day = null;
            this.slots = data != null && data.getList() != null ? Math.max(slots, data.getList().size()) : slots;
            invalidate();
        }

        void showKline(DayData data, List<KDJEntity> kdj, List<MACDEntity> macd, int bottomType) {
            this.min = null;
            this.day = data;
            this.kdj = kdj;
            this.macd = macd;
            this.bottomType = bottomType;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The main chart takes the top 72% of the height and the bottom strip runs from 78% to
            // the end; with a height of 400 the main chart ends at 288 and the strip starts at
            // 312.
            float w = getWidth(), mainBottom = getHeight() * 0.72f, subTop = getHeight() * 0.78f, h = getHeight();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(0xffe5e5e5);
            canvas.drawRect(0, 0, w - 1, mainBottom, paint);
            canvas.drawRect(0, subTop, w - 1, h - 1, paint);
            if (min != null && min.getList() != null && !min.getList().isEmpty()) {
                drawMinute(canvas, w, mainBottom, subTop, h);
            } else if (day != null && day.getList() != null && !day.getList().isEmpty()) {
                drawKline(canvas, w, mainBottom, subTop, h);
            }
        }

        private void drawMinute(Canvas canvas, float w, float mainBottom, float subTop, float h) {
            List<MinData.Point> points = min.getList();
            // span and maxVol start above zero, so flat prices or zero volumes do not divide by
            // zero.
            double pre = min.getPreClose(), span = 0.0001;
            long maxVol = 1;
            for (MinData.Point p : points) {
                // span is the largest distance of price or average from the previous close, so the
                // scale is the same above and below, with the previous close on the middle dashed
                // line.
                span = Math.max(span, Math.max(Math.abs(p.getPrice() - pre), Math.abs(p.getAvgPrice() - pre)));
                maxVol = Math.max(maxVol, p.getVolume());
            }
            float step = w / slots;
            paint.setColor(0xff999999);
            paint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
            canvas.drawLine(0, mainBottom / 2, w, mainBottom / 2, paint);
            paint.setPathEffect(null);
            paint.setStrokeWidth(density);
            for (int line = 0; line < 2; line++) {
                path.reset();
                for (int i = 0; i < points.size(); i++) {
                    double v = line == 0 ? points.get(i).getPrice() : points.get(i).getAvgPrice();
                    // Example: mainBottom 288, previous close 10, span 0.5: price 10.5 maps to 144
                    // - 1 * 142 = 2, two pixels below the top edge.
                    float y = (float) (mainBottom / 2 - (v - pre) / span * (mainBottom / 2 - 2));
                    if (i == 0) {
                        path.moveTo(0, y);
                    } else {
                        path.lineTo(i * step, y);
                    }
                }
                paint.setColor(line == 0 ? 0xff2f8cf4 : 0xffff9500);
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < points.size(); i++) {
                // The first bar is compared with the previous close and every other bar with the
                // price before it; an unchanged price counts as up.
                double prev = i == 0 ? pre : points.get(i - 1).getPrice();
                paint.setColor(points.get(i).getPrice() >= prev ? UP : DOWN);
                float top = h - (float) points.get(i).getVolume() / maxVol * (h - subTop);
                // Bars stay at least one pixel wide when a step is narrower than two pixels.
                canvas.drawRect(i * step, top, Math.max(i * step + 1, (i + 1) * step - 1), h, paint);
            }
        }

        private void drawKline(Canvas canvas, float w, float mainBottom, float subTop, float h) {
            List<DayData.Candle> all = day.getList();
            int from = Math.max(0, all.size() - MAX_CANDLES);
            List<DayData.Candle> candles = all.subList(from, all.size());
            // High and low come from the visible candles only, so the price scale fits what is
            // shown.
            double high = -Double.MAX_VALUE, low = Double.MAX_VALUE;
            long maxVol = 1;
            for (DayData.Candle c : candles) {
                high = Math.max(high, c.getHigh());
                low = Math.min(low, c.getLow());
                maxVol = Math.max(maxVol, c.getVolume());
            }
            double range = Math.max(high - low, 0.0001);
            float step = w / MAX_CANDLES;
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < candles.size(); i++) {
                DayData.Candle c = candles.get(i);
                paint.setColor(c.getClose() >= c.getOpen() ? UP : DOWN);
                float cx = i * step + step / 2;
                // The wick spans high to low, with a two-pixel margin at the top and bottom of the
                // main chart.
                canvas.drawLine(cx, y(c.getHigh(), low, range, 2, mainBottom - 2), cx, y(c.getLow(), low, range, 2, mainBottom - 2), paint);
                float top = y(Math.max(c.getOpen(), c.getClose()), low, range, 2, mainBottom - 2);
                float bottom = y(Math.min(c.getOpen(), c.getClose()), low, range, 2, mainBottom - 2);
                // The body is at least one pixel tall, so a candle whose open equals its close
                // still shows a line.
                canvas.drawRect(i * step + 1, top, (i + 1) * step - 1, Math.max(bottom, top + 1), paint);
                if (bottomType == 0) {
                    // Volume bars use the colour already set for the candle.
                    canvas.drawRect(i * step + 1, h - (float) c.getVolume() / maxVol * (h - subTop), (i + 1) * step - 1, h, paint);
                }
            }
            if (bottomType == 1 && kdj != null) {
                // tail keeps as many of the last KDJ entries as there are shown candles, and they
                // are placed from the left like the candles.
                List<KDJEntity> list = tail(kdj, candles.size());
                double[][] lines = new double[3][list.size()];
                for (int i = 0; i < list.size(); i++) {
                    lines[0][i] = list.get(i).getK();
                    lines[1][i] = list.get(i).getD();
                    lines[2][i] = list.get(i).getJ();
                }
                drawLines(canvas, lines, step, subTop, h);
            } else if (bottomType == 2 && macd != null) {
                List<MACDEntity> list = tail(macd, candles.size());
                double[][] lines = new double[2][list.size()];
                double span = 0.0001;
                for (int i = 0; i < list.size(); i++) {
                    lines[0][i] = list.get(i).getDif();
                    lines[1][i] = list.get(i).getDea();
                    span = Math.max(span, Math.max(Math.abs(list.get(i).getMacd()), Math.max(Math.abs(lines[0][i]), Math.abs(lines[1][i]))));
                }
                // MACD bars grow up or down from the middle of the strip, scaled by the largest
                // absolute MACD, DIF or DEA value.
                float zero = (subTop + h) / 2;
                for (int i = 0; i < list.size(); i++) {
                    double m = list.get(i).getMacd();
                    paint.setColor(m >= 0 ? UP : DOWN);
                    // Example: strip 312 to 400 gives zero at 356; a bar equal to span reaches 356
                    // - 1 * 88 / 2 = 312, the strip's top.
                    float y = (float) (zero - m / span * (h - subTop) / 2);
                    canvas.drawRect(i * step + step / 2 - 1, Math.min(y, zero), i * step + step / 2 + 1, Math.max(y, zero), paint);
                }
                drawLines(canvas, lines, step, subTop, h);
            }
        }

        private static <T> List<T> tail(List<T> list, int count) {
            // A list shorter than count is returned whole.
            return list.subList(Math.max(0, list.size() - count), list.size());
        }

        private static float y(double value, double low, double range, float top, float bottom) {
            return (float) (bottom - (value - low) / range * (bottom - top));
        }

        /** Lines scaled together to fit the bottom strip. */
        private void drawLines(Canvas canvas, double[][] lines, float step, float top, float bottom) {
            double high = -Double.MAX_VALUE, low = Double.MAX_VALUE;
            for (double[] line : lines) {
                for (double v : line) {
                    high = Math.max(high, v);
                    low = Math.min(low, v);
                }
            }
            int[] colors = {0xff2f8cf4, 0xffff9500, 0xffb620e0};
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            for (int l = 0; l < lines.length; l++) {
                path.reset();
                for (int i = 0; i < lines[l].length; i++) {
                    // All lines share one minimum and maximum, so they keep their positions
                    // against each other, with two-pixel margins inside the strip.
                    float y = y(lines[l][i], low, Math.max(high - low, 0.0001), top + 2, bottom - 2);
                    if (i == 0) {
                        path.moveTo(step / 2, y);
                    } else {
                        path.lineTo(i * step + step / 2, y);
                    }
                }
                paint.setColor(colors[l]);
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
        }
    }
}

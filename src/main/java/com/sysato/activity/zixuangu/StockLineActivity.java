/*
 * Hosts the chart view for one stock code and keeps the options chosen here so the caller can
 * restore them. initViews validates the extras, gives the chart its control, code, type and
 * handler, and applies the 复权 and indicator options. It then selects the starting chart and asks
 * the control for base info. The control answers through the public no-argument methods, each of
 * which reads one key from mModel into the chart. Periodic refresh runs only between onResume and
 * onPause.
 */
package com.sysato.activity.zixuangu;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.RefreshControl;
import com.sysato.base.control.SingleControl;
import com.sysato.module.v3.DayData;
import com.sysato.module.v3.MinData;
import com.sysato.module.v3.StockBaseEntity;
import com.sysato.view.v3.StockDetailHeaderView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Full-screen charts of one stock (ActivityUtil.goStockLineActivity, for a result): the chart view
 * with its tabs, 复权 on/off and the K-line's bottom indicator (成交量, KDJ, MACD). Closing returns
 * the chart shown, isRight and kBottomType to the detail screen.
 */
@EActivity(R.layout.activity_stock_line)
public class StockLineActivity extends BaseActivity<SingleControl> {
    /**
     * Labels for kBottomType 0, 1 and 2; showOptions indexes this array with kBottomType.
     */
    private static final String[] BOTTOM_NAMES = {"成交量", "KDJ", "MACD"};

    @Extra
    int currentChart;
    @Extra
    String code;
    @Extra
    int activityType;
    /**
     * Keeps true when the caller passes no isRight extra.
     */
    @Extra
    boolean isRight = true;
    @Extra
    int kBottomType;

    @ViewById
    StockDetailHeaderView line_chart;
    @ViewById
    TextView line_title;
    @ViewById
    TextView line_right;
    @ViewById
    TextView line_bottom;

    private final Handler mHandler = new Handler();

    @AfterViews
    void initViews() {
        // An out-of-range value from the caller would make BOTTOM_NAMES[kBottomType] throw in
        // showOptions, so it falls back to 0 (成交量).
        if (kBottomType < 0 || kBottomType >= BOTTOM_NAMES.length) {
            kBottomType = 0;
        }
        line_title.setText(code);
        line_chart.setSingleControl(mControl);
        line_chart.setCode(code);
        line_chart.setType(activityType);
        line_chart.setHandler(mHandler);
        line_chart.updateKLineView(isRight, kBottomType);
        // Asks for the chart's data the first time.
        line_chart.setSelectPosition(currentChart);
        showOptions();
        // The answer comes back through getBaseInfo, which replaces the bare code in the title
        // with name(code).
        mControl.getStockBaseInfo(code);
    }

    private void showOptions() {
        line_right.setText(isRight ? "复权" : "不复权");
        line_bottom.setText(BOTTOM_NAMES[kBottomType]);
    }

    @Click
    void line_right() {
        isRight = !isRight;
        showOptions();
        line_chart.updateKLineView(isRight, kBottomType);
    }

    @Click
    void line_bottom() {
        // Cycles 0 → 1 → 2 → 0. From MACD (2) the next tap gives (2 + 1) % 3 = 0, which is 成交量.
        kBottomType = (kBottomType + 1) % BOTTOM_NAMES.length;
        showOptions();
        line_chart.updateKLineView(isRight, kBottomType);
    }

    @Click
    void line_back() {
        finish();
    }

    @Override
    public void finish() {
        // Because this is an override, line_back, the system back key and any other close all
        // return the options. If line_chart is still null, the chart index passed in is returned
        // unchanged.
        setResult(RESULT_OK, new Intent().putExtra("isRight", isRight).putExtra("kBottomType", kBottomType)
                .putExtra("currentChart", line_chart == null ? currentChart : line_chart.getSelectPosition()));
        super.finish();
    }

    // Control callbacks, as on the detail screen.

    public void getBaseInfo() {
        StockBaseEntity entity = (StockBaseEntity) mModel.get("baseInfo");
        if (entity != null) {
            line_title.setText(entity.getName() + "(" + entity.getCode() + ")");
            line_chart.setData(entity, v -> {
            });
        }
    }

    public void getMline() {
        line_chart.setMLineData((MinData) mModel.get("mline"));
    }

    public void getFiveMline() {
        line_chart.setFiveMLineData((MinData) mModel.get("fivemline"));
    }

    public void getDayKline() {
        line_chart.setDayKline((DayData) mModel.get("day"), mModel.getList("dayKdj"), mModel.getList("dayMacd"));
    }

    public void getWeekKline() {
        line_chart.setWeekKline((DayData) mModel.get("week"), mModel.getList("weekKdj"), mModel.getList("weekMacd"));
    }

    public void getMonthKline() {
        line_chart.setMonthKline((DayData) mModel.get("month"), mModel.getList("monthKdj"), mModel.getList("monthMacd"));
    }

    public void onNetWorkError() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause under the same key, line_chart, so the
        // refresh runnable runs only while the screen is in front.
        RefreshControl.getIntance().registerRunnable(line_chart, line_chart.getRefreshRunnable(), 6L, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RefreshControl.getIntance().unregisterRunnable(line_chart);
    }
}

package com.sysato.activity.zixuangu;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.v3.StockListEntity;
import com.sysato.view.StockListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The stocks of one industry (plate): name and change rate on top, the sortable list below,
 * refreshed every 6 s while the screen is shown. Extras from ActivityUtil.goStockListActivity:
 * name, code (the plate), changeRate and type (sent on with each list request).
 */
@EActivity(R.layout.activity_stock_list)
public class StockListActivity extends BaseActivity<SingleControl> {
    @Extra
    String name;
    @Extra
    String code;
    @Extra
    String changeRate;
    @Extra
    int type;

    @ViewById
    TextView title;
    @ViewById(R.id.changeRate)
    TextView changeRateView;
    @ViewById
    StockListView stockListView;

    private Handler mHandler = new Handler();

    @AfterViews
    void initViews() {
        title.setText(name);
        showChangeRate();
        stockListView.setSingleControl(mControl, type);
        stockListView.setCode(code);
        stockListView.setHandler(mHandler);
    }

    private void showChangeRate() {
        if (TextUtils.isEmpty(changeRate)) {
            return;
        }
        int color;
        String text = changeRate + "%";
        if (changeRate.startsWith("-")) {
            color = R.color.rise_down;
        } else if (changeRate.equals("0.00")) {
            color = R.color.rise_stop;
        } else {
            color = R.color.rise_up;
            text = "+" + text;
        }
        changeRateView.setText(text);
        changeRateView.setTextColor(getResources().getColor(color));
    }

    /**
     * Control callback of getPlateStockList: the rows of the current window.
     */
    public void getStockList() {
        StockListEntity entity = (StockListEntity) mModel.get("list");
        if (entity != null) {
            stockListView.setData(entity);
        }
    }

    /**
     * Control callback of a failed request: the list keeps its rows and asks again in 6 s.
     */
    public void onNetWorkError() {
        mHandler.postDelayed(stockListView.getRefreshRunnable(), 6000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.post(stockListView.getRefreshRunnable());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(stockListView.getRefreshRunnable());
    }

    @Click
    void back() {
        finish();
    }
}

/*
 * Flow layout of hot-industry cards that refreshes itself. setSingleControl requests data, and
 * setData rebuilds the cards from the result and schedules refreshRunnable six seconds later. The
 * runnable requests again, so polling continues only while results keep reaching setData. onPause
 * cancels the pending run and sets isPause, and the next pre-draw pass clears the flag and
 * requests once to restart the cycle.
 */
package com.sysato.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.control.SingleControl;
import com.sysato.module.v3.StockListEntity;
import com.sysato.utils.ActivityUtil;
import com.sysato.view.v3.AvgFlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HotIndustryView extends AvgFlowLayout {

    private LayoutInflater inflater;
    private SingleControl mControl;
    private Handler mHandler = new Handler();
    private int upOrDown = 0;
    private int start = 0;
    private int count = 6;
    private boolean isPause = false;

    public HotIndustryView(Context context) {
        this(context, null);
    }

    public HotIndustryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotIndustryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(getContext());
        // Returns true so drawing proceeds, and fetches only on the first pass after onPause.
        getViewTreeObserver().addOnPreDrawListener(() -> {
            if (isPause) {
                isPause = false;
                mControl.getIndustyStockList(start, count, upOrDown);
            }
            return true;
        });
    }

    /**
     * Fetches at once. This must be called before any onPause, because the pre-draw restart calls
     * mControl directly.
     */
    public void setSingleControl(SingleControl control) {
        this.mControl = control;
        mControl.getIndustyStockList(start, count, upOrDown);
    }

    /**
     * 刷新数据
     */
    public void setData(final StockListEntity entity) {
        // A null or empty entity leaves the layout empty but still schedules the next refresh.
        removeAllViews();

        if (entity != null && entity.getStocks() != null && entity.getStocks().size() > 0) {
            for (int i = 0; i < entity.getStocks().size(); i++) {
                // Row entries: 0 industry name, 1 code, 2 industry rate, 3 stock name, 4 text
                // shown before the stock rate, 5 stock rate. A row with fewer than six entries
                // throws IndexOutOfBoundsException.
                final List<String> stock = entity.getStocks().get(i);
                View mView = inflater.inflate(R.layout.hot_industry_item, null, false);
                // The index is kept as a String tag and parsed back on click to find the row in
                // the captured entity.
                mView.setTag(i + "");
                mView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getContext(), "hotMarketItem");
                        List<String> mList = entity.getStocks().get(Integer.parseInt(v.getTag().toString()));
                        String code = mList.get(1);
                        // Opens the stock list only for a non-empty code, and needs the context to
                        // be an Activity.
                        if (!TextUtils.isEmpty(code)) {
                            ActivityUtil.goStockListActivity((Activity) getContext(), mList.get(0), mList.get(1), mList.get(2), 0);
                        }
                    }
                });
                ((TextView) mView.findViewById(R.id.industryName)).setText(stock.get(0));
                TextView industryChangeRate = ((TextView) mView.findViewById(R.id.industryChangeRate));
                ((TextView) mView.findViewById(R.id.stockName)).setText(stock.get(3));
                TextView stockChangeRate = ((TextView) mView.findViewById(R.id.stockChangeRate));
                industryChangeRate.setText(stock.get(2) + "%");
                // The sign picks the color: "-1.20" shows as "-1.20%" in rise_down, exactly "0.00"
                // uses rise_stop, and anything else uses rise_up with a plus, e.g. "2.35" becomes
                // "+2.35%".
                if (stock.get(2).startsWith("-")) {
                    industryChangeRate.setTextColor(getResources().getColor(R.color.rise_down));
                } else {
                    if (stock.get(2).equals("0.00")) {
                        industryChangeRate.setTextColor(getResources().getColor(R.color.rise_stop));
                    } else {
                        industryChangeRate.setTextColor(getResources().getColor(R.color.rise_up));
                        industryChangeRate.setText("+" + stock.get(2) + "%");
                    }
                }
                // The stock rate follows the same sign rule but changes only the text, not the
                // color: entry 4 "X" and entry 5 "1.10" give "X  +1.10%".
                if (stock.get(5).startsWith("-")) {
                    stockChangeRate.setText(stock.get(4) + "  " + stock.get(5) + "%");
                } else {
                    if (stock.get(5).equals("0.00")) {
                        stockChangeRate.setText(stock.get(4) + "  " + stock.get(5) + "%");
                    } else {
                        stockChangeRate.setText(stock.get(4) + "  +" + stock.get(5) + "%");
                    }
                }
                addView(mView);
            }
        }

        // Removing first keeps at most one refresh pending, however often setData runs.
        mHandler.removeCallbacks(refreshRunnable);
        mHandler.postDelayed(refreshRunnable, 6000);
    }

    public Runnable refreshRunnable = new Runnable() {
        public void run() {
            if (mControl != null) {
                // While hidden, it reschedules itself every six seconds without fetching.
                if (!isShown()) {
                    mHandler.postDelayed(refreshRunnable, 6000);
                    return;
                }
                mControl.getIndustyStockList(start, count, upOrDown);
            }
        }
    };

    public void onPause() {
        isPause = true;
        mHandler.removeCallbacks(refreshRunnable);
    }

}

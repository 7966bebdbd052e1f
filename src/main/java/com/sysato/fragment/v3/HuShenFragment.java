package com.sysato.fragment.v3;

import android.os.Handler;
import android.widget.LinearLayout;

import com.sysato.R;
import com.sysato.base.control.SingleControl;
import com.sysato.fragment.BaseFragment;
import com.sysato.module.StockEntity;
import com.sysato.module.v3.StockListEntity;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.StockInfoPollingUtil;
import com.sysato.view.HotIndustryView;
import com.sysato.view.HuShenShareIndexView;
import com.sysato.view.HuShenShareIndexView_;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 沪深 page of the market tab: the three main indexes (polled every 6 s while shown) and the hot
 * industries (HotIndustryView polls them itself; 更多 opens the industry ranking).
 */
@EFragment(R.layout.fragment_hu_shen)
public class HuShenFragment extends BaseFragment<SingleControl> implements MarketFragment.IRefresh {
    /** 上证指数, 深证成指, 创业板指. */
    private static final String INDEXES = "000001.SHI,399001.SZI,399006.SZ";
    private static final int INDEX_COUNT = 3;

    @ViewById
    LinearLayout shareIndexContent;
    @ViewById
    HotIndustryView hotIndustryView;

    private final Handler mHandler = new Handler();
    private StockInfoPollingUtil indexTask;

    @AfterViews
    void initViews() {
        for (int i = 0; i < INDEX_COUNT; i++) {
            HuShenShareIndexView indexView = HuShenShareIndexView_.build(getContext());
            // The view reports its tag when clicked.
            indexView.setTag(i);
            shareIndexContent.addView(indexView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        indexTask = new StockInfoPollingUtil((RxFragmentActivity) getActivity(), StockInfoPollingUtil.REQUEST_MULTIPLE_CODES_PRICE);
        indexTask.setStockMarketListener(stocks -> mHandler.post(() -> showIndexes(stocks)));
        hotIndustryView.setSingleControl(mControl);
    }

    private void showIndexes(List<StockEntity> stocks) {
        if (getActivity() == null || isDetached()) {
            return;
        }
        for (int i = 0; i < INDEX_COUNT && i < stocks.size(); i++) {
            ((HuShenShareIndexView) shareIndexContent.getChildAt(i)).setData(stocks.get(i));
        }
        // Hidden with the market tab: stop asking until the page shows again.
        if (!shareIndexContent.isShown()) {
            indexTask.stopTask();
            mHandler.postDelayed(reShowCheck, 6000L);
        }
    }

    private final Runnable reShowCheck = new Runnable() {
        @Override
        public void run() {
            if (shareIndexContent.isShown()) {
                startIndexTask();
            } else {
                mHandler.postDelayed(this, 6000L);
            }
        }
    };

    private void startIndexTask() {
        mHandler.removeCallbacks(reShowCheck);
        if (indexTask != null) {
            indexTask.startTask(INDEXES, 0, 6000L);
        }
    }

    private void stopIndexTask() {
        mHandler.removeCallbacks(reShowCheck);
        if (indexTask != null) {
            indexTask.stopTask();
        }
    }

    /**
     * Control callback of the hot-industry request.
     */
    public void getStockList() {
        StockListEntity entity = mModel.get("list");
        hotIndustryView.setData(entity);
    }

    /**
     * Control callback of a failed request: the industries ask again on the next draw.
     */
    public void onNetWorkError() {
        hotIndustryView.onPause();
    }

    @Click
    void industryMore() {
        ActivityUtil.goIndustryListActivity(getActivity());
    }

    @Override
    public void gotoRefresh() {
        startIndexTask();
        // Pausing makes the view request again on its next draw, without a second polling chain.
        hotIndustryView.onPause();
        hotIndustryView.invalidate();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            startIndexTask();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopIndexTask();
        hotIndustryView.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopIndexTask();
            hotIndustryView.onPause();
        } else {
            startIndexTask();
        }
    }
}

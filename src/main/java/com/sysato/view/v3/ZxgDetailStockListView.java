package com.sysato.view.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sysato.R;
import com.sysato.base.control.SingleControl;
import com.sysato.view.StockListView;

import org.androidannotations.annotations.EViewGroup;

/**
 * The stock detail's ranking list (gainers, losers or turnover): a StockListView whose rows come
 * from the ranking request of its type, with a fixed order and a right column titled per type.
 */
@EViewGroup(R.layout.business_sort_view)
public class ZxgDetailStockListView extends StockListView {
    private SingleControl control;
    private int rankType;

    public ZxgDetailStockListView(Context context) {
        super(context);
    }

    public ZxgDetailStockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZxgDetailStockListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRightTitle(String title) {
        ((ZXGTabView) findViewById(R.id.zxgTabView)).setText(2, title);
    }

    public void setType(int type) {
        this.rankType = type;
    }

    public void setSingleControl(SingleControl control) {
        this.control = control;
        setSingleControl(control, rankType);
    }

    /**
     * Fetches one window of this view's ranking instead of the plate list (StockListView's window
     * fetches go through requestList); the answer reaches the fragment as getStockRankingList.
     */
    @Override
    protected void requestList(String code, int start, int count, int upOrDown, int type) {
        control.getStockRankingList(code, start, count, rankType);
    }

    /**
     * The ranking has a fixed order, so column taps do not re-sort.
     */
    @Override
    public void onClick(View v, int position, int sortType) {
    }
}

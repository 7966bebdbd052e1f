/*
 * Shows a sortable list of industries and loads rows in windows through a SingleControl. While
 * scrolling, the window start and count follow the visible rows. When scrolling stops, that window
 * is requested. setData merges the returned rows into a map keyed by list position and schedules a
 * refresh 6 seconds later. The adapter reports the total row count, so rows not yet loaded show
 * "--". setSingleControl must be called before any scroll idle, tab click or onResume, because
 * those call the control without a null check.
 */
package com.sysato.view.v3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.adapter.BaseListViewAdapter;
import com.sysato.base.control.SingleControl;
import com.sysato.module.v3.StockListEntity;
import com.sysato.utils.ActivityUtil;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.business_sort_view)
public class BusinessSortView extends LinearLayout implements ZXGTabView.OnTabClickListener {

    @ViewById
    ZXGTabView zxgTabView;
    @ViewById
    StockListView listView;

    private SingleControl mControl;
    private BaseListViewAdapter adapter;
    /**
     * Keyed by absolute list position. Within a row, index 0 is shown as the industry name, 2 as
     * the change percent and 3 as the stock name. Index 1 must be non-empty to open the list
     * screen, and index 6 must be non-empty to open the detail screen.
     */
    private HashMap<Integer, List<String>> dataList = new HashMap<>();
    /**
     * Set only once, from the first entity, when the adapter is created. Later entities do not
     * change it.
     */
    private int total = 0;
    private Handler mHandler = new Handler();

    /**
     * Either 0 or 1, set by onClick and sent with every request.
     */
    private int upOrDown = 0;
    private int start = 0;
    private int count = 20;

    public BusinessSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BusinessSortView(Context context) {
        this(context, null);
    }

    public BusinessSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setSingleControl(SingleControl control) {
        this.mControl = control;
    }

    @AfterViews
    void initViews() {
        zxgTabView.setText(0, "行业名称");
        zxgTabView.setText(1, "涨跌幅");
        zxgTabView.setText(2, "领涨股");
        zxgTabView.initTabDrawable();
        zxgTabView.setOnTabClickListener(this);
        zxgTabView.showRightIcon(false);
        zxgTabView.setDefaultIconStatus(2);
        listView.setSelector(new ColorDrawable(0));
        listView.setDivider(new ColorDrawable(Color.parseColor("#D6D6D6")));
        listView.setDividerHeight(1);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    case SCROLL_STATE_IDLE:
                        mControl.getIndustyStockList(start, count, upOrDown);
                        break;
                    case SCROLL_STATE_FLING:
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // Cancels the pending refresh while the user scrolls. The refresh is
                        // scheduled again when the next setData arrives.
                        mHandler.removeCallbacks(refreshRunnable);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, a first visible row of 30 with 8 visible rows gives start = 25 and
                // count = 18, which loads about 5 rows of margin on each side.
                start = firstVisibleItem - 5;
                if (start < 0)
                    start = 0;
                count = visibleItemCount + 10;
            }
        });
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // Clicks on rows that are not loaded yet do nothing.
            if (dataList.get(i) != null) {
                String code = dataList.get(i).get(1);
                if (!TextUtils.isEmpty(code)) {
                    ActivityUtil.goStockListActivity((Activity) getContext(), dataList.get(i).get(0), dataList.get(i).get(1), dataList.get(i).get(2), 0);
                }
            }
        });
    }

    public void setData(final StockListEntity entity) {
        if (adapter == null) {
            adapter = new BaseListViewAdapter(getContext()) {
                @Override
                public int getCount() {
                    return BusinessSortView.this.total;
                }

                @Override
                public View bindView(int position, View convertView, ViewGroup parent) {
                    ViewHolder holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(BusinessSortView.this.getContext()).inflate(R.layout.business_item_view, null, false);
                        holder = new ViewHolder();
                        holder.businessName = (TextView) convertView.findViewById(R.id.businessName);
                        holder.riseRatio = (TextView) convertView.findViewById(R.id.riseRatio);
                        holder.stockName = (TextView) convertView.findViewById(R.id.stockName);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    final List<String> stock = BusinessSortView.this.dataList.get(position);
                    // The position is stored on the recyclable view, so the click listener reads
                    // whichever row is bound to it at click time.
                    holder.stockName.setTag(position);
                    holder.stockName.setOnClickListener(v -> {
                        List<String> stockInfo = BusinessSortView.this.dataList.get(v.getTag());
                        if (stockInfo != null) {
                            if (!TextUtils.isEmpty(stockInfo.get(6))) {
                                ActivityUtil.goZXGDetailActivity((Activity) BusinessSortView.this.getContext(), 1, stockInfo.get(6), stockInfo.get(3));
                            }
                        }
                    });
                    if (stock == null) {
                        holder.businessName.setText("--");
                        holder.riseRatio.setText("--");
                        holder.stockName.setText("--");
                    } else {
                        holder.businessName.setText(stock.get(0));
                        holder.riseRatio.setText(stock.get(2) + "%");
                        // The colour is chosen from the text. A leading "-" uses the falling
                        // colour, exactly "0.00" uses the flat colour, and anything else uses the
                        // rising colour with a "+" prefix, so "1.25" becomes "+1.25%".
                        if (stock.get(2).startsWith("-")) {
                            holder.riseRatio.setTextColor(getResources().getColor(R.color.rise_down));
                        } else if (stock.get(2).equals("0.00")) {
                            holder.riseRatio.setTextColor(getResources().getColor(R.color.rise_stop));
                        } else {
                            holder.riseRatio.setTextColor(getResources().getColor(R.color.rise_up));
                            holder.riseRatio.setText("+" + stock.get(2) + "%");
                        }
                        holder.stockName.setText(stock.get(3));
                    }
                    return convertView;
                }
            };
            total = entity.getTotal();
            listView.setAdapter(adapter);
        }

        for (int i = 0; i < entity.getStocks().size(); i++) {
            // For example, start = 40 with 3 rows fills keys 40, 41 and 42. Existing keys are
            // overwritten, and all other keys are kept.
            dataList.put(entity.getStart() + i, entity.getStocks().get(i));
        }
        adapter.notifyDataSetChanged();
        mHandler.removeCallbacks(refreshRunnable);
        // Only one refresh is pending at a time, and each data arrival moves the next refresh 6
        // seconds later. Polling therefore continues only as long as responses keep arriving.
        mHandler.postDelayed(refreshRunnable, 6000);
    }

    @Override
    public void onClick(View v, int type, int sort) {
        if (type == 1) {
            mHandler.removeCallbacks(refreshRunnable);
            // Rows loaded in the old order are dropped, and each row shows "--" until new data
            // arrives. The total is not reset.
            dataList = new HashMap<>();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            // Sort 0 maps to 1, 1 maps to 0 and 2 maps to 1. All three cases send the same
            // request.
            upOrDown = (sort + 1) % 2;
            switch (sort) {
                case 0:
                    mControl.getIndustyStockList(start, count, upOrDown);
                    break;
                case 1:
                    mControl.getIndustyStockList(start, count, upOrDown);
                    break;
                case 2:
                    mControl.getIndustyStockList(start, count, upOrDown);
                    break;
            }
        }
    }

    /**
     * Stops polling. onResume requests the current window, and the response starts the refresh
     * cycle again.
     */
    public void onPause() {
        mHandler.removeCallbacks(refreshRunnable);
    }

    public void onResume() {
        mControl.getIndustyStockList(start, count, upOrDown);
    }

    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (mControl != null) {
                // While the view is hidden, no request is sent, but the runnable schedules itself
                // again in 6 seconds so polling continues.
                if (!isShown()) {
                    mHandler.postDelayed(refreshRunnable, 6000);
                    return;
                }
                mControl.getIndustyStockList(start, count, upOrDown);
            }
        }
    };

    static class ViewHolder {
        public TextView businessName;
        public TextView riseRatio;
        public TextView stockName;
    }
}

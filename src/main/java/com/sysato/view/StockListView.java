/*
 * Shows a sortable stock list (name, code, latest price, change rate) that fills in lazily and
 * keeps only the rows fetched so far. The list reports total rows from the first response and
 * shows "--" for any row that setData has not yet stored under its absolute index. Scrolling moves
 * the start/count window. When scrolling stops, the window is requested through requestList at
 * once. Each setData call also schedules another request six seconds later, so a caller that
 * passes every response to setData gets a polling loop. Clicks on the price or change tabs clear
 * the rows and request the same window under a new sort code. setSingleControl, setCode and
 * setHandler must be called before data or scroll events arrive, because mHandler, and mControl on
 * the scroll path, are used there without null checks.
 */
package com.sysato.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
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
import com.sysato.utils.NumberUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.view.v3.ZXGTabView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.business_sort_view)
public class StockListView extends LinearLayout implements ZXGTabView.OnTabClickListener {

    @ViewById
    protected ZXGTabView zxgTabView;
    @ViewById
    protected com.sysato.view.v3.StockListView listView;
    /**
     * Row count the adapter reports, so the list can scroll over rows that have not been fetched.
     */
    private int total = 0;
    /**
     * Sort code sent with every request. It is 0 until a tab click sets 3 or 4 for the price
     * column, or 0 or 1 for the change column.
     */
    private int upOrDown = 0;
    /**
     * The fetch window, rewritten by onScroll. Before any scroll, requests cover the first 20
     * rows.
     */
    private int start = 0;
    private int count = 20;
    private int type;
    private BaseListViewAdapter adapter;
    /**
     * Fetched rows keyed by absolute list position, so pages can arrive in any order. Each value
     * holds name, code, price and change rate at indices 0 to 3.
     */
    private HashMap<Integer, List<String>> dataList = new HashMap<Integer, List<String>>();
    private SingleControl mControl;
    private String code;
    private Handler mHandler;
    /**
     * True from a touch or fling until the next idle state; setData schedules no refresh while it
     * is set.
     */
    private boolean scrolling;
    /**
     * Twice the screen density from ScreenUtil, used as the corner radius of the change-rate
     * badge.
     */
    float radius = 2 * ScreenUtil.getScreenDensity();
    public StockListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StockListView(Context context){
        this(context,null);
    }

    public StockListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * type is passed unchanged to every request. mControl must be set here before the list scrolls
     * or a sort tab is clicked, since requestList calls it directly.
     */
    public void setSingleControl(SingleControl mControl,int type) {
        this.mControl = mControl;
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The handler that schedules refreshRunnable. setData, onClick and the scroll listener use it
     * without checks, so set it first.
     */
    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Exposes the posted Runnable, so an owner holding the same handler can cancel it with
     * removeCallbacks.
     */
    public Runnable getRefreshRunnable() {
        return refreshRunnable;
    }

    /**
     * Runs once the child views are bound (StockListView_ calls it from onViewChanged). It labels
     * the three columns as stock name, latest price and change rate, listens for tab clicks, and
     * wires row clicks and scroll tracking.
     */
    @AfterViews
    protected void initViews() {
        zxgTabView.setText(0, "股票名称");
        zxgTabView.setText(1, "最新价");
        zxgTabView.setText(2, "涨跌幅");
        zxgTabView.initTabDrawable();
        zxgTabView.setOnTabClickListener(this);
        zxgTabView.setDefaultIconStatus(2);
        listView.setSelector(new ColorDrawable(0));
        listView.setDivider(new ColorDrawable(Color.parseColor("#D6D6D6")));
        listView.setDividerHeight(1);
        // Opens the detail screen with the row's code (index 1) and name (index 0). Rows not yet
        // fetched have no entry and ignore the click.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            if (dataList == null || dataList.get(position) == null) {
                return;
            }
            ActivityUtil.goZXGDetailActivity((Activity) getContext(), 1, dataList.get(position).get(1),
                    dataList.get(position).get(0));
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState)
                {
                    // A touch or fling cancels the pending refresh, so no reload starts
                    // mid-scroll.
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrolling = true;
                        mHandler.removeCallbacks(refreshRunnable);
                        break;
                    // When scrolling settles, the window from onScroll is fetched at once instead
                    // of waiting for the timer.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrolling = false;
                         requestList(code, start, count, upOrDown,type);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The window pads five rows above and five below the visible ones. With rows 12 to
                // 19 visible, start is 7 and count is 18, covering rows 7 to 24. Near the top,
                // start is clamped to 0.
                start = firstVisibleItem - 5;
                if (start<0){
                    start = 0;
                }
                count = visibleItemCount + 10;

            }
        });
    }

    /**
     * The first call creates the adapter and fixes total. Later pages overwrite rows by index, so
     * refetched rows replace stale ones. Even with null stocks, the list is notified and another
     * refresh is posted unless the list is scrolling.
     */
    public void setData(StockListEntity entity) {
        // The adapter is built only when the first data arrives, so the list stays empty until
        // then.
        if (adapter == null) {
            adapter = new BaseListViewAdapter(getContext()) {
                @Override
                public int getCount() {
                    // Returns total rather than the number fetched, so unfetched rows are bound
                    // too and show placeholders.
                    return StockListView.this.total;
                }

                @Override
                public View bindView(final int position, View convertView, ViewGroup parent) {
                    ViewHolder holder;

                    // View-holder reuse: child views are inflated and cached only for new rows;
                    // recycled rows take them from the tag.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(StockListView.this.getContext()).inflate(R.layout.zixuangu_item, null, false);
                        holder = new ViewHolder();
                        holder.stockName = (TextView) convertView.findViewById(R.id.item_title);
                        holder.stockCode = (TextView) convertView.findViewById(R.id.item_profit);
                        holder.curPrice = (TextView) convertView.findViewById(R.id.item_now_price);
                        holder.riseRatio = (BorderTextView) convertView.findViewById(R.id.item_profit_rise);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // A missing key means the position lies outside every window fetched so far,
                    // or onClick has just cleared the map.
                    List<String> stock = StockListView.this.dataList.get(position);
                    if (stock == null) {
                        holder.stockCode.setText("--");
                        holder.riseRatio.setText("--");
                        holder.stockName.setText("--");
                        holder.curPrice.setText("--");
                    } else {
                        holder.stockName.setText(stock.get(0));
                        holder.stockCode.setText(stock.get(1));
                        holder.curPrice.setText(stock.get(2));
                        String changeRate = stock.get(3);
                        // Examples: "-1.20" shows "-1.20%" in the down color, "0.00" shows "0.00%"
                        // in the flat color, "2.50" shows "+2.50%" in the up color. A non-numeric
                        // value is shown unchanged in the flat color. Only the exact string "0.00"
                        // counts as flat.
                        if (!NumberUtil.isNumeric(changeRate)) {
                            holder.riseRatio.setText(changeRate);
                            riseRatioBg(holder.riseRatio, getResources().getColor(R.color.rise_stop));
                        } else {
                            // In the rising branch below, this text is replaced by a version with
                            // a "+" prefix.
                            holder.riseRatio.setText(changeRate + "%");
                            if (changeRate.startsWith("-")) {
                                riseRatioBg(holder.riseRatio, getResources().getColor(R.color.rise_down));
                            } else if (changeRate.equals("0.00")) {
                                riseRatioBg(holder.riseRatio, getResources().getColor(R.color.rise_stop));
                            } else {
                                holder.riseRatio.setText("+" + changeRate + "%");
                                riseRatioBg(holder.riseRatio, getResources().getColor(R.color.rise_up));
                            }
                        }

                    }
                    return convertView;
                }
            };
            total = entity.getTotal();
            listView.setAdapter(adapter);
        }
        // Example: an entity with start 40 and three stocks fills keys 40, 41 and 42, replacing
        // anything stored there.
        if (entity.getStocks() != null) {
            for (int i = 0; i < entity.getStocks().size(); i++) {
                dataList.put(entity.getStart() + i, entity.getStocks().get(i));
            }
        }
        adapter.notifyDataSetChanged();
        // Removing before posting keeps at most one refresh pending, however many responses
        // arrive.
        mHandler.removeCallbacks(refreshRunnable);
        if (!scrolling) {
            mHandler.postDelayed(refreshRunnable, 6000L);
        }
    }

    /**
     * Applies the given color and the shared corner radius; the setters are chained, so each
     * returns the view.
     */
    private void riseRatioBg(BorderTextView mView, int color) {
        mView.setBgColor(color).setCornerRadius(radius).applyBackground();
    }

    /**
     * Each run refetches the current window under the current sort. setData is the only place that
     * posts it again.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (mControl != null) {
                requestList(code, start, count, upOrDown,type);
            }
        }
    };

    /**
     * Fetches one window of the list: the plate's stocks here; subclasses fetch their own list.
     */
    protected void requestList(String code, int start, int count, int upOrDown, int type) {
        mControl.getPlateStockList(code, start, count, upOrDown, type);
    }

    /**
     * Position 0, the name column, does not sort. Positions 1 and 2 drop all fetched rows, blank
     * the list, and request the current window with the new sort code.
     */
    @Override
    public void onClick(View v, int position, int sortType) {
        Logger.i("position-->" + position + ",sortType-->" + sortType);
        if (position == 0) {
            return;
        }
        // The timer is cancelled first, so a refresh under the old order cannot refill the cleared
        // map.
        mHandler.removeCallbacks(refreshRunnable);
        dataList = new HashMap<Integer, List<String>>();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // ZXGTabView reports 1 for descending and 2 for ascending (0 unsorted): this maps them to
        // 2, the first code of each tab (3 or 0, descending), and 1, the second (4 or 1).
        sortType = sortType % 2 + 1;
        // Price column: after mapping, 2 sends code 3 and 1 sends code 4.
        if (position == 1) {
            switch (sortType)
            {
                case 0:
                    upOrDown = 3;
                    requestList(code, start, count, upOrDown,type);
                    break;
                case 1:
                    upOrDown = 4;
                    requestList(code, start, count, upOrDown,type);
                    break;
                case 2:
                    upOrDown = 3;
                    requestList(code, start, count, upOrDown,type);
                    break;
            }
        } else if (position == 2) {

            // Change column: 2 sends code 0 and 1 sends code 1. The default upOrDown of 0
            // therefore gives the same order as a descending click here.
            switch (sortType) {
                case 0:
                    upOrDown = 0;
                    requestList(code, start, count, upOrDown,type);
                    break;
                case 1:
                    upOrDown = 1;
                    requestList(code, start, count, upOrDown,type);
                    break;
                case 2:
                    upOrDown = 0;
                    requestList(code, start, count, upOrDown,type);
                    break;
            }
        }
    }

    /**
     * Caches a row's child views, so bindView avoids repeated findViewById calls on recycled rows.
     */
    static class ViewHolder {
        public TextView stockName,stockCode,curPrice;
        public BorderTextView riseRatio;
    }
}

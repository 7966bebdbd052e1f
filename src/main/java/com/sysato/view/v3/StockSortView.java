/*
 * Shows the user's stock list under a three-column header, with a footer that opens stock search.
 * setData keeps the caller's list in dataList and gives the adapter a shallow clone, so header
 * sorting reorders only the clone. Sort type 0 restores arrival order by cloning again. onClick
 * records the chosen column and sort type and sorts by latest price or change rate; setData calls
 * it again so fresh data keeps the chosen order. Row taps open a detail screen, and the adapter's
 * profit callback toggles between rate and amount display.
 */
package com.sysato.view.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sysato.R;
import com.sysato.activity.zixuangu.SearchGuPiaoActivityV2_;
import com.sysato.adapter.ZXGMainAdapter;
import com.sysato.module.v3.MyOptionalStockEntity;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.NumberUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.stock_sort_view)
public class StockSortView extends LinearLayout implements AdapterView.OnItemClickListener, ZXGMainAdapter.OnItemProfitRiseClickListener, ZXGTabView.OnTabClickListener {
    @ViewById
    ListView listView;
    @ViewById
    ZXGTabView zxgTabView;
    private Activity mActivity;
    private ZXGMainAdapter adapter;
    private View footerView;
    /**
     * True means the third column shows change rate; onItemProfitRiseClick flips it to change
     * amount and back.
     */
    private boolean isStockRise = true;
    private ArrayList<MyOptionalStockEntity.DataBean> cloneDataList;
    private ArrayList<MyOptionalStockEntity.DataBean> dataList;
    /**
     * -1 means no column sort has been chosen yet; onClick with -1 matches no case, so the order
     * is left as given.
     */
    private int currentPosition = -1;
    private int currentSortType = -1;

    public StockSortView(Context context) {
        this(context, null);
    }

    public StockSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void initViews() {
        // getContext must be an Activity here or this cast throws.
        mActivity = (Activity) getContext();
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.stock_list_footer, null, false);
        footerView.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext(), "stock_add");
            // Request code 23, so the result arrives in that activity's onActivityResult.
            mActivity.startActivityForResult(new Intent(mActivity, SearchGuPiaoActivityV2_.class).putExtra("pid", 0l).putExtra("type", 1), 23);
        });
        zxgTabView.setText(0, "股票名称");
        zxgTabView.setText(1, "最新价");
        zxgTabView.setText(2, "涨跌幅");
        zxgTabView.initTabDrawable();
        zxgTabView.setOnTabClickListener(this);
        // The footer is added before any adapter is set, which older ListView versions require or
        // they throw.
        listView.addFooterView(footerView);
        listView.setSelector(new ColorDrawable(0x00000000));
        listView.setDivider(new ColorDrawable(Color.parseColor("#E8E8E8")));
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        dataList = new ArrayList<>();
    }

    public void setData(ArrayList<MyOptionalStockEntity.DataBean> StockEntitys) {
        // Null or empty input is ignored and the current rows stay shown.
        if (StockEntitys == null || StockEntitys.size() == 0)
            return;
        // The caller's list is kept as is; only the clone made next is ever sorted.
        dataList = StockEntitys;
        copyData();
        if (adapter == null) {
            adapter = new ZXGMainAdapter(getContext(), cloneDataList);
            adapter.setOnItemProfitRiseClickListener(this);
            adapter.setIsStockRise(isStockRise);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(cloneDataList);
            adapter.setIsStockRise(isStockRise);
            adapter.notifyDataSetChanged();
        }
        // Re-applies the last header sort to the new rows; on the first call currentPosition is
        // -1, so nothing changes.
        onClick(null, currentPosition, currentSortType);
    }

    private void copyData(){
        cloneDataList = (ArrayList<MyOptionalStockEntity.DataBean>) dataList.clone();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(getContext(), "stock_item");
        // Rules out the footer position, which equals the row count, so only data rows open
        // details.
        if (position < adapter.getCount()) {
            ActivityUtil.goZXGDetailActivity((Activity) getContext(), adapter.getData(position).getType() == 1 ? 1 : 0, adapter.getData(position).getStock_code(), adapter.getData(position).getStock_name());
        }

    }

    @Override
    public void onItemProfitRiseClick() {
        // The label is set for the mode being switched to, before the flag flips: true now means
        // the column turns to amount.
        if (isStockRise)
            zxgTabView.setText(2, "涨跌额");
        else
            zxgTabView.setText(2, "涨跌幅");
        adapter.setIsStockRise(!isStockRise);
        adapter.notifyDataSetChanged();
        isStockRise = !isStockRise;
    }

    @Override
    public void onClick(View v, int position, int sortType) {
        // Before any data arrives, a header tap is dropped without recording its column.
        if (cloneDataList == null || cloneDataList.size() == 0)
            return;
        currentPosition = position;
        currentSortType = sortType;
        switch (position) {
            // Column 0, the stock name, has no sort.
            case 0:
                break;
            case 1:
                switch (sortType) {
                    case 0:
                        // Sort type 0 discards the sorted clone and re-clones dataList, restoring
                        // the order it arrived in.
                        copyData();
                        adapter.setData(cloneDataList);
                        break;
                    default:
                        // Type 1 puts the larger latest price first and type 2 the smaller. For
                        // example, comparing lhs 9.8 with rhs 10.5 gives 1 for type 1, so 10.5
                        // comes first. A cur value that is not a number makes parseDouble throw
                        // out of the sort.
                        Collections.sort(cloneDataList, (lhs, rhs) -> {
                            if (sortType == 1) {
                                return Double.parseDouble(rhs.getMarket().getCur()) > Double.parseDouble(lhs.getMarket().getCur()) ? 1 : Double.parseDouble(rhs.getMarket().getCur()) == Double.parseDouble(lhs.getMarket().getCur()) ? 0 : -1;
                            }else if (sortType == 2){
                                return Double.parseDouble(rhs.getMarket().getCur()) > Double.parseDouble(lhs.getMarket().getCur()) ? -1 : Double.parseDouble(rhs.getMarket().getCur()) == Double.parseDouble(lhs.getMarket().getCur()) ? 0 : 1;
                            }else
                                return 0;
                        });
                        adapter.setData(cloneDataList);
                        break;
                }
                break;
            case 2:
                switch (sortType) {
                    case 0:
                        copyData();
                        adapter.setData(cloneDataList);
                        break;
                    default:
                        // Same ordering by change rate, each value read through
                        // NumberUtil.StringWithPercentToDouble.
                        Collections.sort(cloneDataList, (lhs, rhs) -> {
                            if (sortType == 1) {
                                return NumberUtil.StringWithPercentToDouble(rhs.getMarket().getChangeRate()) > NumberUtil.StringWithPercentToDouble(lhs.getMarket().getChangeRate()) ? 1 : NumberUtil.StringWithPercentToDouble(rhs.getMarket().getChangeRate()) == NumberUtil.StringWithPercentToDouble(lhs.getMarket().getChangeRate()) ? 0 : -1;
                            }else if (sortType == 2){
                                return NumberUtil.StringWithPercentToDouble(rhs.getMarket().getChangeRate()) > NumberUtil.StringWithPercentToDouble(lhs.getMarket().getChangeRate()) ? -1 : NumberUtil.StringWithPercentToDouble(rhs.getMarket().getChangeRate()) == NumberUtil.StringWithPercentToDouble(lhs.getMarket().getChangeRate()) ? 0 : 1;
                            }else
                                return 0;
                        });
                        adapter.setData(cloneDataList);
                        break;
                }
                break;
        }
    }
}

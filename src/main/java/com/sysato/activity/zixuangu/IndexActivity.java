/*
 * Shows one stock's indicator table, split into three tabs, for the stock code passed in the
 * intent. initViews sets up the tab strip and title, shows a loading dialog and asks the control
 * for the data. getSimpleCaseIndex then closes the dialog, keeps every group of rows in mData and
 * shows the group for the selected tab. The tab listener and getSimpleCaseIndex share
 * mSelectedIndex, so the same group is shown whichever of the two happens first.
 */
package com.sysato.activity.zixuangu;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.control.SingleControl;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.v3.TabIndicatorView;

import java.util.List;

public class IndexActivity extends BasePullToRefreshNHFActivity<List<String>, SingleControl> {
    TabIndicatorView mIndicatorView;
    /**
     * Group currently given to the adapter; it is always one element of mData.
     */
    List<List<String>> mList;
    TextView secondCenterTitle;
    LayoutInflater inflater;
    /**
     * One group of rows per tab, in tab order; each row needs at least three strings, for the
     * time, profit and rate columns.
     */
    List<List<List<String>>> mData;
    /**
     * A title's position is both its tab index and the index of its group in mData.
     */
    String[] titles = {"净利润", "每股收益", "营业收入"};
    String code;
    /**
     * Starts at 0, which matches the title set for the first tab in initViews.
     */
    private int mSelectedIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.index_layout;
    }

    @Override
    protected void initViews() {
        inflater = LayoutInflater.from(this);
        code = getIntent().getStringExtra("code");
        titleBar.showTitle("主要指标");
        mIndicatorView = findViewById(R.id.mIndicatorView);
        mIndicatorView.setIndicatorColor(getResources().getColor(R.color.theme_color_main));
        mIndicatorView.setSelectedTxtColor(getResources().getColor(R.color.theme_color_main));
        mIndicatorView.setUnSelectedBgColor(0xFF000000);
        mIndicatorView.setSelectedBgColor(0xFFFFFFFF);
        mIndicatorView.setUnSelectedBgColor(0xFFFFFFFF);
        mIndicatorView.setData(titles);
        secondCenterTitle = findViewById(R.id.secondCenterTitle);

        secondCenterTitle.setText(titles[0]);//第一次的时候，默认显示标题。
        mListView.setSelector(new ColorDrawable(0xFFFFFFFF));
        hideEmptyView();
        // The index is stored even before data arrives, so a later getSimpleCaseIndex shows this
        // tab's group; the size check stops a tab from reading past a shorter mData.
        mIndicatorView.setOnTabIndicatorItemListener((index) -> {
            secondCenterTitle.setText(titles[index]);
            mSelectedIndex = index;
            if (mData != null && index < mData.size()) {
                mList = mData.get(index);
                adapter.setData(mList);
            }
        });
        // The dialog stays open until getSimpleCaseIndex or onNetWorkError closes it.
        UiShowUtil.showDialog(this, true);
        mControl.getSimpleCaseIndex(code);
    }

    public void getSimpleCaseIndex() {
        UiShowUtil.cancelDialog();
        mData = mModel.getList(1);
        // Rows are shown only when exactly three groups arrive, one per tab; the group shown
        // matches the tab currently selected.
        if (mData != null && mData.size() == 3) {
            mList = mData.get(mSelectedIndex);
            adapter.setData(mList);
        }
    }

    /**
     * Only closes the dialog; rows already shown stay as they were.
     */
    public void onNetWorkError() {
        UiShowUtil.cancelDialog();
    }

    /**
     * Left empty; the data request is made once in initViews.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and only its three text fields are reset; a row with
        // fewer than three entries makes get throw.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.index_item_view,null,false);
        }
        ((TextView)convertView.findViewById(R.id.time)).setText(list.get(position).get(0));
        ((TextView)convertView.findViewById(R.id.profit)).setText(list.get(position).get(1));
        ((TextView)convertView.findViewById(R.id.rate)).setText(list.get(position).get(2));
        return convertView;
    }
}

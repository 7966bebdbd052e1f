/*
 * Pages through dividend and financing records for the stock code passed in the intent extra
 * "code". Each row is a list of strings whose first item is the time and second the plan. A
 * tappable footer requests the next page, and getSimpleCaseDividend appends each result and hides
 * the footer once the returned page flag is "-1".
 */
package com.sysato.activity.zixuangu;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.control.SingleControl;
import com.sysato.module.v3.MyJsonObject;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.UiShowUtil;

import java.util.List;

public class DivideMoneyActivity
        extends BasePullToRefreshNHFActivity<List<String>, SingleControl> {
    private String code;

    private LayoutInflater inflater;

    private TextView footer;

    @Override
    protected int getLayoutId() {
        return R.layout.divide_mondy_activity;
    }

    @Override
    protected void initViews() {
        inflater = LayoutInflater.from(this);
        code = getIntent().getStringExtra("code");
        UiShowUtil.showDialog(this, true);
        // The first request goes out with nextPageFlag still "", as set in the base class.
        loadData();
        titleBar.showTitle("分红融资");

        ShapeDrawable d = new ShapeDrawable();
        d.setColorFilter(new PorterDuffColorFilter(0xFFF4F4F4, PorterDuff.Mode.SRC_IN));
        // Selector drawable tinted light grey with an intrinsic height of density plus one pixel,
        // e.g. 4 px at density 3.0.
        d.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 1));
        mListView.setSelector(d);

        footer = new TextView(this);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (45 * ScreenUtil.getScreenDensity())));
        footer.setText("加载更多");
        footer.setTextColor(getResources().getColor(R.color.theme_color_main));
        footer.setTextSize(16);
        footer.setGravity(Gravity.CENTER);
        mListView.addFooterView(footer);
        hideEmptyView();
        footer.setOnClickListener(v -> {
            UiShowUtil.showDialog(this, true);
            loadData();
        });
    }

    public void getSimpleCaseDividend() {
        UiShowUtil.cancelDialog();
        // Reads the response at index 1 of mModel; its nextPageFlag becomes the cursor sent by the
        // next loadData call.
        MyJsonObject jo = (MyJsonObject) mModel.get(1);
        nextPageFlag = jo.getString("nextPageFlag");
        adapter.addData((List) jo.getJSONArray("datas"));
        if ("-1".equals(nextPageFlag)) {
            footer.setVisibility(View.GONE);
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; recycled views are reused and only the two text fields
            // are rebound.
            convertView = inflater.inflate(R.layout.divide_money_item, null, false);
        }
        TextView time = (TextView) convertView.findViewById(R.id.time);
        time.setText(list.get(position).get(0));
        TextView plant = (TextView) convertView.findViewById(R.id.plan);
        plant.setText(list.get(position).get(1));
        return convertView;
    }

    public void onNetWorkError() {
        UiShowUtil.cancelDialog();
    }

    @Override
    protected void loadData() {
        mControl.getSimpleCaseDividend(code, nextPageFlag);
    }
}

/*
 * Builds a stock's F10 page: a title from the stockName and code arguments, two label-value tables
 * filled from control answers, a child shareholder fragment, and two click handlers that open
 * other screens for the same code. initViews requests the company profile, and the profile
 * callback renders its table and only then requests the finance table. showRows turns each
 * answer's list of string rows into lines, or into one placeholder line when there are no rows.
 */
package com.sysato.fragment.v3;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.control.SingleControl;
import com.sysato.fragment.BaseFragment;
import com.sysato.module.v3.FinanceEntity;
import com.sysato.module.v3.SimpleCaseEntity;
import com.sysato.utils.ActivityUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * F10 page of the stock detail: company profile and financial overview (rows of label and value),
 * links to the main indicators and the dividends, and the shareholders below.
 */
@EFragment(R.layout.fragment_f10)
public class F10Fragment extends BaseFragment<SingleControl> {
    /**
     * Stock code used for the title, both requests, the shareholder fragment and both click
     * targets.
     */
    @FragmentArg
    String code;
    @FragmentArg
    String stockName;

    @ViewById
    TextView f10_name;
    @ViewById
    LinearLayout f10_case_rows;
    @ViewById
    LinearLayout f10_finance_rows;

    @AfterViews
    void initViews() {
        // For example, stockName ABC and code 600000 show as ABC(600000).
        f10_name.setText(stockName + "(" + code + ")");
        // The two answers share one model slot, so the finance request waits for the profile.
        mControl.getStockMarketSimpleCase(code);
        // The child is added only when f10_holder holds none yet. When the fragment manager has
        // already restored one, a second shareholder list is not stacked on top of it.
        if (getChildFragmentManager().findFragmentById(R.id.f10_holder) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.f10_holder, ShareholderFragment_.builder().arg("code", code).build())
                    .commit();
        }
    }

    /**
     * Control callback: the company profile.
     */
    public void getStockMarketSimpleCase() {
        Object entity = mModel.get(1);
        if (entity instanceof SimpleCaseEntity) {
            showRows(f10_case_rows, ((SimpleCaseEntity) entity).getDatas());
        }
        // Started even when the profile answer had another type, so the finance table is still
        // requested.
        mControl.getStockMarketFinance(code);
    }

    /**
     * Control callback: the financial overview.
     */
    public void getStockMarketFinance() {
        Object entity = mModel.get(1);
        if (entity instanceof FinanceEntity) {
            showRows(f10_finance_rows, ((FinanceEntity) entity).getDatas());
        }
    }

    public void onNetWorkError() {
    }

    /**
     * One line per row: its first item as the label, its second as the value.
     */
    private void showRows(LinearLayout container, List<List<String>> rows) {
        // Old lines are cleared first, so a repeated answer replaces the table instead of
        // appending to it.
        container.removeAllViews();
        // A null or empty list yields a single grey 暂无数据 line.
        if (rows == null || rows.isEmpty()) {
            TextView empty = new TextView(getContext());
            empty.setText("暂无数据");
            empty.setTextColor(0xFF999999);
            container.addView(empty);
            return;
        }
        for (List<String> row : rows) {
            // Null or empty rows produce no line at all.
            if (row == null || row.isEmpty()) {
                continue;
            }
            LinearLayout line = new LinearLayout(getContext());
            // Vertical padding is 6 times getDensity(), truncated by the cast: with 2.75 that is
            // 16.5, so 16 pixels on each side.
            line.setPadding(0, (int) (6 * getDensity()), 0, (int) (6 * getDensity()));
            TextView label = new TextView(getContext());
            label.setTextColor(0xFF999999);
            label.setText(row.get(0));
            TextView value = new TextView(getContext());
            value.setTextColor(0xFF333333);
            value.setGravity(Gravity.END);
            // A row holding only a label shows -- as its value, and items past the second are
            // ignored.
            value.setText(row.size() > 1 ? row.get(1) : "--");
            // Zero widths with weights 1 and 2 split the line so the label takes one third and the
            // right-aligned value two thirds.
            line.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            line.addView(value, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
            container.addView(line);
        }
    }

    @Click
    void f10_index() {
        ActivityUtil.goIndexActivity(getActivity(), code);
    }

    @Click
    void f10_divide() {
        ActivityUtil.goDivideMoneyActivity(getActivity(), code);
    }
}

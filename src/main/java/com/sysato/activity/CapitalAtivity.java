/*
 * Shows the capital scales as a single-choice list, checks the one passed in, and saves a tapped
 * scale at once through getModifyMeInfo. On success it closes with the scale as result. List
 * positions are 0-based and saved values 1-based, so the two always differ by one.
 */
package com.sysato.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.MeInfoDetialsEntitty;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Picks the capital scale of the profile (R.array.setup_capital_array) and saves it. Extra:
 * position, the current scale ("1".."5", "0" or empty for none). Returns RESULT_OK with
 * mSelectItems, the chosen scale (1-based), as MeInfoDetailActivity reads it for request code 2.
 */
@EActivity(R.layout.activity_capital)
public class CapitalAtivity extends BaseActivity<SingleControl> {
    @Extra
    String position;
    @ViewById
    ListView capital_list;

    @AfterViews
    void initViews() {
        capital_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.setup_capital_array)));
        // "3" checks row index 2; "0", an empty string or null all parse to 0 and check nothing.
        int current = parse(position);
        // Values above the number of rows check nothing.
        if (current > 0 && current <= capital_list.getCount()) {
            capital_list.setItemChecked(current - 1, true);
        }
        capital_list.setOnItemClickListener((parent, view, index, id) -> save(index + 1));
    }

    private static int parse(String value) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so both fall back to 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void save(final int capital) {
        UiShowUtil.showDialog(this, false);
        // Only the capital argument carries a value; the others are passed empty or zero.
        WebServiceManager.getInstance().getApiPostServiceN()
                .getModifyMeInfo(UserUtils.getUserId(), "", "", "", 0, 0, capital, "", "")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MeInfoDetialsEntitty>(this) {
                    @Override
                    public void onSuccess(MeInfoDetialsEntitty entity) {
                        UiShowUtil.cancelDialog();
                        UiShowUtil.toast(CapitalAtivity.this, "修改资料成功");
                        // The saved scale is returned as an int extra, so tapping the first row
                        // returns 1.
                        setResult(RESULT_OK, new Intent().putExtra("mSelectItems", capital));
                        finish();
                    }
                });
    }

    @Click
    void capital_back() {
        finish();
    }
}

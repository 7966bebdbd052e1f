/*
 * Shows the industry gain list through a BusinessSortView. AndroidAnnotations injects the views,
 * and initViews then gives the view the shared control. getStockList takes the list entity from
 * the model and passes it on, and the view's resume and pause follow the activity's.
 */
package com.sysato.activity.zixuangu;

import android.support.constraint.ConstraintLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.v3.StockListEntity;
import com.sysato.view.v3.BusinessSortView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.industry_list_activity)
public class IndustryListActivity extends BaseActivity<SingleControl> {


    @ViewById
    TextView title;
    @ViewById
    ConstraintLayout titleBar;
    @ViewById
    BusinessSortView businessSortView;

    @AfterViews
    void initViews() {
        title.setText("行业涨幅");
        // This runs after view injection, so businessSortView is already set here.
        businessSortView.setSingleControl(mControl);
    }

    public void getStockList()
    {
        // The entry stored under "list" must be a StockListEntity, or this cast throws.
        StockListEntity entity = (StockListEntity) mModel.get("list");
        businessSortView.setData(entity);
    }

    @Click
    void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        businessSortView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        businessSortView.onPause();
    }
}

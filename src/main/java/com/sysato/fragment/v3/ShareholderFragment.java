/*
 * Shows the shareholder summary for one stock code. On setup it shows a loading dialog and asks
 * the control to fetch holder data for code. The control then calls getStockMarketHolder, which
 * reads the HolderEntity stored under key 1 in the model, adds one title and value row per base
 * figure and one ShareholderView per chart. onNetWorkError only dismisses the dialog.
 */
package com.sysato.fragment.v3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.control.SingleControl;
import com.sysato.fragment.BaseFragment;
import com.sysato.module.v3.HolderEntity;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.v3.ShareholderView;
import com.sysato.view.v3.ShareholderView_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.shareholder_fragment)
public class ShareholderFragment extends BaseFragment<SingleControl> {

    /**
     * Row labels matched by index to the entity's base data, so rows are built only when that list
     * has exactly six values.
     */
    private String[] baseDataContainerTitles = {"总股本", "流通股本", "股东人数", "第一股东", "前十大股东占比", "机构投资者占比"};

    @FragmentArg
    String code;
    @ViewById
    LinearLayout baseDataContainer;
    @ViewById
    LinearLayout shareholderContainer;
    private LayoutInflater inflater;

    @AfterViews
    void initViews() {
        inflater = LayoutInflater.from(getContext());
        UiShowUtil.showDialog(getContext(), true);
        // The result comes back through getStockMarketHolder or onNetWorkError, and both close the
        // dialog opened above.
        mControl.getStockMarketHolder(code);
    }

    /**
     * 获取到持股基本信息
     */
    public void getStockMarketHolder() {
        // The dialog is closed before the null checks, so an empty response still ends the loading
        // state.
        UiShowUtil.cancelDialog();
        HolderEntity entity = mModel.get(1);
        if (entity != null) {
            //添加基本信息
            if (entity.getBaseData() != null && entity.getBaseData().size() == 6) {
                // Rows are appended to the container, so a second successful response would add a
                // second set after the first.
                for (int i = 0; i < baseDataContainerTitles.length; i++) {
                    View mView = inflater.inflate(R.layout.holder_index_item, null, false);
                    // A 30 dp minimum height converted to pixels, for example 30 * 3.0 = 90 px at
                    // density 3.
                    mView.setMinimumHeight((int) (30 * ScreenUtil.getScreenDensity()));
                    ((TextView) mView.findViewById(R.id.title)).setText(baseDataContainerTitles[i]);
                    ((TextView) mView.findViewById(R.id.content)).setText(entity.getBaseData().get(i));
                    baseDataContainer.addView(mView);
                }
            }
            if (entity.getCharts() != null && entity.getCharts().size() > 0) {
                //按数据逐个添加股东图表View
                for (int i = 0; i < entity.getCharts().size(); i++) {
                    ShareholderView item = ShareholderView_.build(getContext());
                    // The index is passed along with the chart data so each ShareholderView knows
                    // its place in the list.
                    item.setData(i, entity.getCharts().get(i));
                    shareholderContainer.addView(item);
                }
            }
        }
    }

    public void onNetWorkError() {
        UiShowUtil.cancelDialog();
    }
}

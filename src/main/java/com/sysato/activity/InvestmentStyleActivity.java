/*
 * Lets the user pick up to three investment styles from a list fetched from the server,
 * pre-marking any ids passed in through the comma-separated style extra, and saves the picks as a
 * comma-joined id string to the user's profile. Setup runs initView, which calls initAdapter
 * before initData, because the network callback writes into the reports and clist lists and the
 * adapter that initAdapter creates. reports backs the grid, clist holds the preselected ids, and
 * tlist holds the ids currently chosen. Tapping an item flips its status and updates tlist, and
 * the save button sends tlist to the server before finishing with an OK result.
 */
package com.sysato.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.adapter.MyAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.module.InvestmentstylelistEntity;
import com.sysato.module.MeInfoDetialsEntitty;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_investment_style)
public class InvestmentStyleActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar1;
    @ViewById
    ClassicsHeader mClassicsHeader;
    @ViewById
    SmartRefreshLayout refreshLayout;

    @ViewById
    ImageView iv_back;

    @ViewById
    TextView consume_record;
    @ViewById
    TextView toolbar_username;

    @ViewById
    TextView style_num;

    @ViewById
    View status_bar_view;


    private MyAdapter mAdapter;
    /**
     * Rows shown by mAdapter, with status_choosen 0 for selected and 1 for not selected.
     */
    private List<InvestmentstylelistEntity.DataBean> reports;
    /**
     * Ids parsed from the style extra; only used to preselect rows when data loads.
     */
    private List<String> clist;
    /**
     * Ids currently selected; null until the list load succeeds, and its size drives the
     * remaining-count label and the three-item cap.
     */
    private List<String> tlist;
    @Extra
    String style;



    @AfterViews
    void initViews() {
        initView();

    }

    private void initView() {
        fitsLayoutOverlap();
        toolbar_username.setText("投资风格");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        consume_record.setVisibility(View.VISIBLE);
        consume_record.setText("保存");
        consume_record.setTextColor(0xffffffff);
        consume_record.setTextSize(15);
        initAdapter();
        initData();
    }


    private void initData() {
        WebServiceManager.getInstance().getApiPostServiceN().getInvestmentstylelist("")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<InvestmentstylelistEntity>(this) {
                    @Override
                    public void onSuccess(InvestmentstylelistEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();

                        if (stockIsShowEntity != null) {

                            // Empties the grid's rows before they are rebuilt from the response.
                            reports.clear();
                            // For example, style "5,9" adds "5" and "9" to clist.
                            if(StringUtils.isNotEmpty(style)) {
                                String[] result = style.split(",");
                                for (int x = 0; x < result.length; x++) {
                                    clist.add(result[x]);
                                }
                            }
                            List<InvestmentstylelistEntity.DataBean> data = stockIsShowEntity.getData();
                            tlist = new ArrayList<>();
                            // Each server item is compared with every preselected id. A match adds
                            // the id to tlist and marks the item selected (0); other items keep
                            // the status the server sent.
                            for (int i = 0; i < data.size(); i++) {
                                for(int x = 0; x < clist.size(); x++){
                                    if(clist.get(x).equals(data.get(i).getId())){
                                        tlist.add(data.get(i).getId());
                                        data.get(i).setStatus_choosen(0);
                                    }
                                }
                                // A new DataBean is built from the item's id, name and possibly
                                // updated status, so reports stays the only list the adapter
                                // reads.
                                reports.add(new InvestmentstylelistEntity.DataBean(data.get(i).getId(),
                                        data.get(i).getStylename(),
                                        data.get(i).getStatus_choosen()));
                            }
                            // Shows 3 minus the selected count; with two preselected matches it
                            // shows 1.
                            style_num.setText("您还可以添加" + (3 - tlist.size()) + "个标签");
                            mAdapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClicked(View v, int position) {
                                    // status_choosen: 0 = selected, 1 = not selected; at most 3 selections
                                    if(reports.get(position).status_choosen == 1){
                                        // Blocks a fourth selection and leaves the row unchanged.
                                        if(tlist.size() >= 3){
                                            ToastUtil.showToast("最多选择3项");
                                            return;
                                        }
                                        reports.get(position).status_choosen = 0;
                                        tlist.add(reports.get(position).getId());
                                    }else {
                                        reports.get(position).status_choosen = 1;
                                        // Removes the first entry equal to this id.
                                        tlist.remove(reports.get(position).getId());
                                    }
                                    style_num.setText("您还可以添加" + (3 - tlist.size()) + "个标签");
                                    // Only the tapped cell is redrawn, not the whole grid.
                                    mAdapter.notifyItemChanged(position);
                                }
                            });
                            mAdapter.notifyDataSetChanged();

                        }

                    }
                });
    }

    @Click({R.id.view_back, R.id.consume_record})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.consume_record:
                // Saving is ignored until the style list has loaded and created tlist.
                if (tlist == null) {
                    break;
                }
                // Joins the ids with commas and no trailing separator; tlist ["5","9"] gives
                // "5,9", and an empty tlist gives "".
                StringBuilder sb = new StringBuilder();
                for (int a = 0; a < tlist.size(); a++) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(tlist.get(a));
                }
                // Shows a progress dialog, which onSuccess closes.
                UiShowUtil.showDialog(this, true);
                // Sends the user id and the joined style ids; every other field goes as an empty
                // string or zero.
                WebServiceManager.getInstance().getApiPostServiceN().getModifyMeInfo(UserUtils.getUserId(),
                        "", "", "",
                        0, 0, 0,
                        sb.toString(),"")
                        .compose(bindToLifecycle())
                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                        .subscribe(new WebObserve<MeInfoDetialsEntitty>(this) {
                            @Override
                            public void onSuccess(MeInfoDetialsEntitty stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                UiShowUtil.toast(InvestmentStyleActivity.this, "修改资料成功");
                                Intent intent = new Intent();
                                // -1 equals Activity.RESULT_OK, telling the caller the profile
                                // changed.
                                setResult(-1, intent);
                                finish();
                            }
                        });
                break;
        }
    }

    private void initAdapter() {
        reports = new ArrayList<>();
        clist = new ArrayList<>();
        // Lays the style items out three per row.
        gv_patrol_item.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new MyAdapter(this, reports);
        gv_patrol_item.setAdapter(mAdapter);
    }

    @ViewById
    RecyclerView gv_patrol_item;


    /**
     * Passes status_bar_view to ImmersionBar when the layout has one, and otherwise the toolbar.
     */
    private void fitsLayoutOverlap() {
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }


}

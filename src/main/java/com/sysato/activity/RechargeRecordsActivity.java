/*
 * Shows the user's coin recharge records in a paged list with pull-to-refresh and load-more.
 * initData fetches a page into list and replaces the adapter's data, while loadMore fetches into
 * the separate alist and appends it; both store the page number the response carries in the shared
 * page field. A page with fewer than 10 items ends loading, and the empty view appears only when a
 * refresh returns no items. initAdapter must run before initData, because initData's callback
 * clears list and feeds mAdapter, both created there.
 */
package com.sysato.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.RechargeRecordsAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.CoinRechargeRecordsListEntity;
import com.sysato.module.SectionMultipleRechargeRecordsItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 充值记录
 */
@EActivity(R.layout.activity_my_records_list)
public class RechargeRecordsActivity extends BaseActivity<SingleControl> {

    @ViewById
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; created in initAdapter and refilled on each refresh.
     */
    List<SectionMultipleRechargeRecordsItem> list;
    private RechargeRecordsAdapter mAdapter;
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    BackTopView btn_to_top;
    @ViewById
    ClassicsHeader mClassicsHeader;
    @ViewById
    View status_bar_view;
    @ViewById
    Toolbar toolbar1;
    @ViewById
    ImageView iv_back;
    @ViewById
    TextView toolbar_username;
    @ViewById
    LinearLayout emptyExchargeView;
    /**
     * Page to request; starts at 1, is reset to 1 on refresh, and is otherwise overwritten with
     * the page value each response carries.
     */
    private int page = 1;

    /**
     * Buffer for one load-more page; it is cleared before each fill, so addData receives only that
     * page's items.
     */
    List<SectionMultipleRechargeRecordsItem> alist = new ArrayList<>();

    @AfterViews
    void initViews() {
        initView();
    }



    private void initView() {
        fitsLayoutOverlap();
        toolbar_username.setText("充值记录");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        Random r = new Random();
        // delta is a random value from 0 to 604,800,000 ms (1000*60*60*24*7, which fits in an
        // int), so the Date below falls up to seven days before now.
        int delta = r.nextInt(1000 * 60 * 60 * 24 * 7);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.a(new Date(System.currentTimeMillis() - delta));
        mClassicsHeader.a(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // initAdapter creates list and mAdapter, which initData's callback uses, so this order is
        // required.
        initAdapter();
        initData();

        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.h(500);
                // A refresh restarts from page 1 and replaces the list rather than appending to
                // it.
                page = 1;
                initData();
            }
        });

    }

    private void initData() {
        WebServiceManager.getInstance().getApiPostServiceN().getCoinsPayRecordsList(page)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<CoinRechargeRecordsListEntity>(this) {
                    @Override
                    public void onSuccess(CoinRechargeRecordsListEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // Clearing and refilling the same list object keeps the list and the
                            // adapter's data in step before setNewData.
                            list.clear();
                            page = stockIsShowEntity.getData().getPage();
                            List<CoinRechargeRecordsListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            // The empty view shows only when this page has no items.
                            emptyExchargeView.setVisibility(data.size()>0?View.GONE:View.VISIBLE);
                            for (CoinRechargeRecordsListEntity.DataBean.ListBean cont : data) {
                                list.add(new SectionMultipleRechargeRecordsItem(1, cont));
                            }
                            int size = list == null ? 0 : list.size();
                            mAdapter.setNewData(list);
                            // Fewer than 10 items counts as the last page: 7 items ends load-more,
                            // while 10 items leaves it open for another request; true hides the
                            // end footer.
                            if (size < 10) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // Load-more is re-enabled after every refresh, even after a short
                            // page.
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }


    @Click({R.id.view_back,R.id.text_go_pay})
    void onClick(View mView) {
        switch (mView.getId()) {
            // Both the back view and the go-pay text just close this screen.
            case R.id.view_back:
                finish();
                break;
            case R.id.text_go_pay:

                finish();

                break;

            default:
                break;
        }

    }
    /**
     * 加载列表
     */
    private void initAdapter() {
        list = new ArrayList<>();
        mAdapter = new RechargeRecordsAdapter(this, R.layout.item_recharge_records, list
        );

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//设置列表动画
        mAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mAdapter);
        btn_to_top.setRecyclerView(recyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        // 添加分割线
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        ShapeDrawable drawable = new ShapeDrawable();
        // SRC_IN tints the shape with colorMainLine.
        drawable.setColorFilter(new PorterDuffColorFilter(
                getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height in pixels is screen density plus 20, e.g. 23 at density 3.0; the int cast
        // drops any fraction.
        drawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);
    }

    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().getCoinsPayRecordsList(page)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<CoinRechargeRecordsListEntity>(this) {
                    @Override
                    public void onSuccess(CoinRechargeRecordsListEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            alist.clear();
                            page = stockIsShowEntity.getData().getPage();
                            List<CoinRechargeRecordsListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            for (CoinRechargeRecordsListEntity.DataBean.ListBean cont : data) {
                                alist.add(new SectionMultipleRechargeRecordsItem(1, cont));
                            }
                            // alist is never null here, so size is this page's item count.
                            int size = alist == null ? 0 : data.size();
                            if (size > 0) {
                                // An empty page appends nothing.
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();
                            // The same 10-item rule as initData, but with false; afterwards
                            // load-more stays enabled only if this page had items.
                            if (size < 10) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(data.size() > 0);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * 适配屏幕，设置了这个属性可以使ToolBar和状态栏融为一体
     */
    private  void fitsLayoutOverlap() {
        //判断是否有多状态栏显示的布局的View
        if (status_bar_view != null) {
            // Which ImmersionBar call runs depends on whether the layout provides status_bar_view.
            ImmersionBar.c(this, status_bar_view);
        }else{
            ImmersionBar.a(this, toolbar1);
        }

    }
}

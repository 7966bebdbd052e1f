/*
 * Shows one stock group as a sectioned list: a toolbar, a pull-to-refresh header and a
 * RecyclerView driven by CombinationSingleAdapter. After the views are injected, initViews sets up
 * the bars and the adapter, then calls initData with the id extra, and each pull-to-refresh calls
 * initData again. initData asks getCombinSingles for page 1 and rebuilds the shared list as typed
 * rows that replace the adapter's data. Row taps read that same list by position. A stock-check
 * tap changes id and reloads, and loadMore builds a separate alist that it appends.
 */
package com.sysato.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.CombinationSingleAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.module.CombinSingleEntity;
import com.sysato.module.SectionMultipleNewStockPoolsItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemCommenDecoration;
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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 单一个股
 */
@EActivity(R.layout.activity_my_follow)
public class CombinSingleActivity extends BaseActivity {
    /**
     * Scratch rows for loadMore. Each response clears it and refills it before it is appended, so
     * it never keeps rows from an earlier call.
     */
    List<SectionMultipleNewStockPoolsItem> alist = new ArrayList<>();

    @ViewById
    Toolbar toolbar1;
    @ViewById
    LinearLayout emptyView;
    @ViewById
    RecyclerView recyclerViewList;
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    ClassicsHeader mClassicsHeader;
    @ViewById
    BackTopView btn_to_top;
    /**
     * Group id sent with every request. Tapping text_stock_check overwrites it, so later refreshes
     * and load-mores use the new value.
     */
    @Extra
    String id;
    @ViewById
    ImageView iv_back;
    @ViewById
    TextView toolbar_username;
    @ViewById
    ImageView iv_calender;
    /**
     * Rows shown by the adapter. initAdapter creates it and initData refills it. The click
     * handlers index it by adapter position, so they only match while it holds the rows on screen.
     */
    List<SectionMultipleNewStockPoolsItem> list;
    @ViewById
    ImageView iv_menu;
    @ViewById
    View status_bar_view;
    /**
     * Class id extra, sent as the first argument of every getCombinSingles call.
     */
    @Extra
    String classid;
    private CombinationSingleAdapter mAdapter;
    LinearLayout  mViewCombination;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BackTopView mTopView;
    /**
     * initAdapter must run before initData, because the response handler clears list and feeds
     * mAdapter, and both are created there.
     */
    @AfterViews
    void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("单一个股");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);

        // 7*24*60*60*1000 is 604,800,000 ms (seven days), which fits in an int, so the value is 0
        // to just under seven days.
        int delta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.a(new Date(System.currentTimeMillis() - delta));
        // Pattern renders as "更新于" followed by month-day and hour:minute, using Chinese locale
        // rules.
        mClassicsHeader.a(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        initAdapter();
        initData(id);
        // A refresh reloads with the current id, which may be a stock chosen via text_stock_check
        // rather than the original extra.
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.h(500);
                    initData(id);
            }
        });
    }

    /**
     * Make the status bar translucent
     * 透明状态栏
     */
    private void fitsLayoutOverlap() {
        // Uses the dedicated status-bar spacer view when the layout has one, and otherwise falls
        // back to the toolbar.
        if (status_bar_view != null) {
            ImmersionBar.c(this,status_bar_view);
        } else {
            ImmersionBar.a(this,toolbar1);
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Created before the adapter so that the adapter is built on this same list instance.
        list = new ArrayList<>();

        recyclerViewList.setLayoutManager(new LinearLayoutManager(CombinSingleActivity.this));
        mAdapter = new CombinationSingleAdapter(R.layout.item_combination_type_one, list);
        // Binds the back-to-top button to this list so it can act on its scroll position.
        btn_to_top.setRecyclerView(recyclerViewList);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps headers and footers visible together with the empty view instead of letting the
        // empty view replace them.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setHeaderFooterEmpty(true, true);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The empty layout is inflated with its inner emptyView hidden, so an empty list shows a
        // blank area rather than the placeholder.
        View empty = LayoutInflater.from(this).inflate(R.layout.empty_no_order, null, false);
        LinearLayout linearEmpty = empty.findViewById(R.id.emptyView);
        linearEmpty.setVisibility(View.GONE);
        mAdapter.setEmptyView(empty);
        recyclerViewList.setAdapter(mAdapter);
        CustomDividerItemCommenDecoration itemDecoration = new CustomDividerItemCommenDecoration(this, LinearLayout.VERTICAL);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height is the screen density plus one, truncated. For example, density 3.0 gives
        // 4 px and 2.75 gives 3 px.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 1.0F));
        itemDecoration.setDrawable(shapeDrawable);
        recyclerViewList.addItemDecoration(itemDecoration);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // datas comes from the adapter's data. The other branches read list at the same
                // position, so both must refer to the same row.
                SectionMultipleNewStockPoolsItem datas = (SectionMultipleNewStockPoolsItem) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tvTitle:
                        // Title taps only navigate for rows without a stock code, and only when
                        // the related info carries a non-empty URL.
                        if (StringUtils.isEmpty(list.get(position).getCombinSingleEntity().getStock_code())) {
                            if (StringUtils.isNotEmpty(list.get(position).getCombinSingleEntity().getRelation_info().getUrl())) {
                                ActivityUtil.goSpecialWebDetail(CombinSingleActivity.this, list.get(position).getCombinSingleEntity().getRelation_info().getUrl(), "", list.get(position).getCombinSingleEntity().getRelation_info().getClassid(), list.get(position).getCombinSingleEntity().getRelation_info().getProduct_id(), list.get(position).getCombinSingleEntity().getRelation_info().getProduct_type(), true, true, true, false, false, list.get(position).getCombinSingleEntity().getRelation_info().getIs_buy(),list.get(position).getCombinSingleEntity().getRelation_info().getShow_rule());

                            }
                        }


                        break;
                    case R.id.tvContent:
                        // Flips the expanded flag and notifies with the tvContent payload, so the
                        // adapter can rebind just that part of the row.
                        datas.getCombinSingleEntity().setExpanded(!datas.getCombinSingleEntity().isExpanded());
                        CombinSingleActivity.this.mAdapter.notifyItemChanged(position, R.id.tvContent);
                        break;
                    case R.id.view_stocks:
                        // view_stocks belongs to the stock-info row (type 1), so it reads
                        // getStockInfoBean. view_stock below reads the stock-list bean of type 4
                        // rows.
                        ActivityUtil.goZXGDetailActivity(CombinSingleActivity.this,1,list.get(position).getStockInfoBean().getStock_code(),list.get(position).getStockInfoBean().getStock_name());
                        break;
                    case R.id.view_stock:
                        ActivityUtil.goZXGDetailActivity(CombinSingleActivity.this,1,list.get(position).getStockListBean().getStock_code(),list.get(position).getStockListBean().getStock_name());
                        break;
                    case R.id.text_stock_check:
                                // Replaces the activity-wide id before reloading, so the whole
                                // screen switches to the tapped stock's group.
                                id=list.get(position).getStockListBean().getId();
                                    initData(id);

                        break;
                }
            }
        });


    }
    /**
     * Page number sent with each request. initData resets it to 1.
     */
    private int mNextRequestPage = 1;
    /**
     * Requests the current page and turns the response into rows in alist: one stock-info row
     * (type 1), then a type 3 row per review and a type 4 row per stock. These are appended after
     * the existing rows.
     */
    private void loadMore() {

            WebServiceManager.getInstance().getApiPostServiceN().getCombinSingles(classid, mNextRequestPage, id)
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<CombinSingleEntity>(CombinSingleActivity.this) {
                        @Override
                        public void onSuccess(CombinSingleEntity stockIsShowEntity) {
                            // The dialog is cancelled before the null check, so it closes even
                            // when the body is null.
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                alist.clear();

                                List<CombinSingleEntity.DataBean.ReviewListBean> data = stockIsShowEntity.getData().getReview_list();
                                List<CombinSingleEntity.DataBean.StockListBean> data1 = stockIsShowEntity.getData().getStock_list();
                                alist.add(new SectionMultipleNewStockPoolsItem(1, stockIsShowEntity.getData().getStock_info()));
                                for (CombinSingleEntity.DataBean.ReviewListBean name : data) {
                                    alist.add(new SectionMultipleNewStockPoolsItem(3, name));
                                }
                                for (CombinSingleEntity.DataBean.StockListBean dr : data1) {
                                    alist.add(new SectionMultipleNewStockPoolsItem(4, dr));
                                }
                                mSwipeRefreshLayout.setRefreshing(false);

                                int size;
                                if (alist == null) {
                                    size = 0;
                                } else {
                                    size = alist.size();

                                }

                                // Appends only when there are reviews or stocks. With zero of
                                // both, nothing is added, even though alist already holds the
                                // stock-info row.
                                if (data.size() > 0 || data1.size() > 0) {
                                    mAdapter.addData(alist);
                                }
                                mAdapter.notifyDataSetChanged();
                                // size decides whether the load-more footer is ended or marked
                                // complete.
                                if (size == 0) {
                                    mAdapter.loadMoreEnd(false);
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                // Load-more is switched back on after every successful page.
                                mAdapter.setEnableLoadMore(true);

                            }
                        }
                    });



    }

    /**
     * Resets the page to 1 and replaces every row, so it serves as the first load, the
     * pull-to-refresh and the stock switch.
     */
    private void initData(String id) {
        mNextRequestPage = 1;
             WebServiceManager.getInstance().getApiPostServiceN().getCombinSingles(classid, mNextRequestPage, id)
                     .compose(bindToLifecycle())
                     .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                     .subscribe(new WebObserve<CombinSingleEntity>(CombinSingleActivity.this) {
                         @Override
                         public void onSuccess(CombinSingleEntity stockIsShowEntity) {
                             UiShowUtil.cancelDialog();
                             if (stockIsShowEntity != null) {
                                 // Cleared only after a non-null response arrives, so a failed
                                 // request leaves the previous rows in place.
                                 list.clear();

                                 List<CombinSingleEntity.DataBean.ReviewListBean> data = stockIsShowEntity.getData().getReview_list();
                                 List<CombinSingleEntity.DataBean.StockListBean> data1 = stockIsShowEntity.getData().getStock_list();
                                 // Row order is: group header (type 5, group name and total
                                 // gains), stock info (type 1), an optional "组合动态" title (type 3)
                                 // and review rows (type 2), then an optional group-name-plus-"个股"
                                 // title (type 3) and stock rows (type 4). For example, 2 reviews
                                 // and 3 stocks give 9 rows, and no reviews and no stocks give 2.
                                 list.add(new SectionMultipleNewStockPoolsItem(5, stockIsShowEntity.getData().getGroup_name(),stockIsShowEntity.getData().getTotal_gains()));
                                 list.add(new SectionMultipleNewStockPoolsItem(1, stockIsShowEntity.getData().getStock_info()));
                                 // Section titles are added only when their section has entries,
                                 // so empty sections get no header.
                                 if(data.size()!=0) {
                                     list.add(new SectionMultipleNewStockPoolsItem(3, "组合动态"));
                                 }
                                 for (CombinSingleEntity.DataBean.ReviewListBean name : data) {
                                     list.add(new SectionMultipleNewStockPoolsItem(2, name));

                                 }
                                 if(data1.size()!=0) {
                                     list.add(new SectionMultipleNewStockPoolsItem(3, stockIsShowEntity.getData().getGroup_name() + "个股"));
                                 }
                                 for (CombinSingleEntity.DataBean.StockListBean dr : data1) {
                                     list.add(new SectionMultipleNewStockPoolsItem(4, dr));
                                 }

                                 int size;
                                 if (list == null) {
                                     size = 0;
                                 } else {
                                     size = list.size();

                                 }

                                 // setNewData receives list itself, which the click handlers keep
                                 // indexing afterwards.
                                 mAdapter.setNewData(list);
                                 mAdapter.loadMoreComplete();
                                 // Disables load-more after the first page, so onLoadMoreRequested
                                 // is not triggered until something enables it again.
                                 mAdapter.setEnableLoadMore(false);

                             }
                         }
                     });



    }

    /**
     * Both the back view and text_go_where simply close this screen.
     */
    @Click({R.id.text_go_where, R.id.view_back})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.view_back:
            case R.id.text_go_where:
                finish();

                break;


        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onDestroy() {


        super.onDestroy();
    }
}

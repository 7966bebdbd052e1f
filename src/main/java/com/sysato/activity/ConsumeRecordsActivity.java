/*
 * Displays a paged list of consume records in a RecyclerView with pull-to-refresh and load-more.
 * After the views are injected, initView sets up the header, then the adapter, then runs the first
 * load; initAdapter must come before initData because the success callback clears the list it
 * creates. Pull-to-refresh resets page to 1 and reloads, replacing the rows, while the adapter's
 * load-more callback runs loadMore, which appends. Both requests send the shared page field and
 * then overwrite it with the page value the response carries, so the reply decides what the next
 * load-more asks for.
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
import com.sysato.adapter.ConsumeRecordsAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.MyConsumeListEntity;
import com.sysato.module.SectionMultipleConsumeItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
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
 * 功能：消费记录
 */
@EActivity(R.layout.activity_my_records_list)
public class ConsumeRecordsActivity extends BaseActivity<SingleControl> {

    @ViewById
    ClassicsHeader mClassicsHeader;
    @ViewById
    TextView toolbar_username;
    private ConsumeRecordsAdapter mAdapter;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    BackTopView btn_to_top;
    @ViewById
    ImageView iv_back;
    @ViewById
    SmartRefreshLayout refreshLayout;
    /**
     * Page number sent with every request; starts at 1, goes back to 1 on pull-to-refresh, and is
     * otherwise replaced by the page value of each response, never incremented here.
     */
    private int page = 1;
    @ViewById
    LinearLayout emptyView;
    @ViewById
    Toolbar toolbar1;
    @ViewById
    View status_bar_view;

    /**
     * Backing list handed to the adapter in initAdapter and null until then; initData clears and
     * refills it in place.
     */
    List<SectionMultipleConsumeItem> list;
    /**
     * Reusable buffer for one load-more batch, cleared at the start of each loadMore success
     * before its records are added to the adapter.
     */
    List<SectionMultipleConsumeItem> alist = new ArrayList<>();

    @AfterViews
    void initViews() {
        initView();
    }

    private void initView() {
        fitsLayoutOverlap();
        toolbar_username.setText("消费记录");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        // Picks a random moment within the past week: 7 * 24 * 3600 * 1000 = 604,800,000 ms still
        // fits in an int, so nextInt yields anything from 0 up to just under a week of
        // milliseconds to subtract from now.
        Date d = new Date(System.currentTimeMillis() - (new Random().nextInt(7 * 24 * 3600 * 1000)));
        // The injected field is replaced by the header the refresh layout actually holds, which is
        // then handed the random date and a month-day hour:minute formatter.
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.a(d);
        mClassicsHeader.a(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        initData();
        // On pull-down, page goes back to 1 before initData so the first page is fetched again and
        // the list is replaced rather than appended.
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.h(500);
                page = 1;
                initData();
            }
        });
    }

    /**
     * Loads the page in page and rebuilds the whole list from it; the request is bound to the
     * activity lifecycle and passed through the shared web-data transformer before WebObserve
     * delivers the parsed entity.
     */
    private void initData() {
        WebServiceManager.getInstance().getApiPostServiceN().getConsumeList(page)
                .compose(this.bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyConsumeListEntity>(this) {
                    @Override
                    public void onSuccess(MyConsumeListEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // Clearing first keeps a refresh from stacking the new page on top of
                            // the old rows.
                            list.clear();
                            page = stockIsShowEntity.getData().getPage();
                            List<MyConsumeListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            // The empty view shows only when the response list has no records.
                            emptyView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                            MyConsumeListEntity.DataBean.ListBean consume;
                            for (int i = 0, b = data.size(); i < b; i++) {
                                consume = data.get(i);
                                list.add(new SectionMultipleConsumeItem(1, consume));
                            }
                            // list was created in initAdapter, so the null branch is not taken and
                            // size equals the number of records just added.
                            int size = list == null ? 0 : list.size();
                            mAdapter.setNewData(list);
                            // A short page ends paging: 7 records gives loadMoreEnd(false), while
                            // 10 or more gives loadMoreComplete so the adapter can ask for another
                            // page.
                            if (size < 10) {
                                mAdapter.loadMoreEnd(false);//数据全部加载完毕
                            } else {
                                mAdapter.loadMoreComplete();//成功获取更多数据
                            }
                            // Load-more is switched back on after every successful refresh, even
                            // when the page was short.
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }


    /**
     * text_go_where opens the main screen through ActivityUtil.goMain and then finishes this one;
     * view_back only finishes.
     */
    @Click({R.id.text_go_where, R.id.view_back})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.text_go_where:
                ActivityUtil.goMain(this);
                finish();
                break;
            case R.id.view_back:
                finish();
                break;
        }
    }


    /**
     * Creates the backing list and adapter, routes load-more requests to loadMore, and adds a
     * tinted divider between rows.
     */
    private void initAdapter() {
        list = new ArrayList<>();
        mAdapter = new ConsumeRecordsAdapter(this, R.layout.item_consume_records, list);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//打开动画
        mAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mAdapter);
        btn_to_top.setRecyclerView(recyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        //设置分割线
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(this, 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // SRC_IN tints the plain shape with colorMainLine, so the divider takes that color.
        PorterDuffColorFilter mPorterDuffColorFilter = new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN);
        shapeDrawable.setColorFilter(mPorterDuffColorFilter);
        // Divider height is screen density plus 20, truncated to an int: a density of 3.0 gives 23
        // pixels.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(shapeDrawable);
        recyclerView.addItemDecoration(itemDecoration);
    }


    /**
     * Requests the page in page and appends its records to the adapter instead of replacing them.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().getConsumeList(page)
                .compose(this.bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyConsumeListEntity>(this) {
                    @Override
                    public void onSuccess(MyConsumeListEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            alist.clear();
                            page = stockIsShowEntity.getData().getPage();
                            List<MyConsumeListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            MyConsumeListEntity.DataBean.ListBean consume;
                            for (int i = 0, b = data.size(); i < b; i++) {
                                consume = data.get(i);
                                alist.add(new SectionMultipleConsumeItem(1, consume));
                            }
                            // size is the number of records in this response; alist is never null,
                            // so the null test does not change it.
                            int size = alist == null ? 0 : data.size();
                            // An empty response adds nothing; only non-empty batches reach
                            // addData.
                            if (size > 0) {
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Same threshold as initData: fewer than 10 records ends paging, e.g.
                            // 4 gives loadMoreEnd(false).
                            if (size < 10) {
                                mAdapter.loadMoreEnd(false);//数据全部加载完毕
                            } else {
                                mAdapter.loadMoreComplete();//成功获取更多数据
                            }
                            // An empty response also turns load-more off until the next refresh
                            // enables it again.
                            mAdapter.setEnableLoadMore(data.size() > 0);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Paging helper with a lower threshold: replaces the data on refresh or appends a non-empty
     * list otherwise, then ends paging below 6 items, passing isRefresh to loadMoreEnd.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();

        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        if (size < 6) {
            mAdapter.loadMoreEnd(isRefresh);//数据全部加载完毕
        } else {
            mAdapter.loadMoreComplete();//成功获取更多数据
        }


    }

    /**
     * Passes status_bar_view to ImmersionBar when the layout has one, otherwise the toolbar.
     */
    private void fitsLayoutOverlap() {
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }
}

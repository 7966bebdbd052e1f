/*
 * Shows the user's server list for type "1" in a RecyclerView with pull-to-refresh and
 * adapter-driven paging. After views are bound, initView configures the refresh layout, header and
 * list, then creates the adapter. onResume and pull-to-refresh reset page to 1 and call initData,
 * which replaces the list. The adapter's load-more callback calls loadMore, which appends. Both
 * requests send the shared page field and overwrite it with the page value the server returns.
 * list is the adapter's backing list and the one item clicks index.
 */
package com.sysato.fragment;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.SubscribeAdapter;
import com.sysato.module.DynamicEntity;
import com.sysato.module.MyServerEntity;
import com.sysato.module.SectionMultipleMyServerItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_subscribe)
public class SubscribeFragment extends BaseFragment implements OnRefreshListener {
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    ClassicsHeader mClassicsHeader;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    LinearLayout emptyView;
    @ViewById
    BackTopView btn_to_top;
    private SubscribeAdapter mAdapter;
    private List<DynamicEntity.DataBean.ListBean> mBeans;
    private List<MyServerEntity.DataBean.ListBean> data;
    List<SectionMultipleMyServerItem> list;
    List<SectionMultipleMyServerItem> alist = new ArrayList<>();

    private int page = 1;

    @AfterViews
    void initView() {
        initViews();
        initAdapter();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from the first page, replacing whatever had been
        // appended.
        page = 1;
        initData();
    }


    private void initViews() {
        // The refresh layout's own load-more is off; paging comes from the adapter's load-more
        // listener set in initAdapter.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh animation ends after a fixed 500 ms delay, whether or not the
                // request below has finished.
                refreshLayout.finishRefresh(500);
                page = 1;
                initData();
            }
        });

        // The bound is 604,800,000 ms, which fits in an int, so the header shows a time between
        // now and seven days ago.
        int delta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);//随机添加7天以内的时间
        // Replaces the bound field with the header actually installed on refreshLayout; the cast
        // fails if that header is not a ClassicsHeader.
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - delta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        //recycleview,布局
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

    }



    private void initAdapter() {
        // Created before the adapter and passed to it, so initData, loadMore and the click handler
        // all work on this same list.
        list = new ArrayList<>();
        mAdapter = new SubscribeAdapter(R.layout.item_subscribe, list);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerView.setAdapter(mAdapter);

        btn_to_top.setRecyclerView(recyclerView);

        //为adapter设置加载更多的布局
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getActivity(), LinearLayout.VERTICAL);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height in pixels is density plus 20, truncated; for example density 3.0 gives 23
        // px and 2.75 gives 22 px.
        drawable.setIntrinsicHeight((int) ((float) 1 * ScreenUtil.getScreenDensity() + 20));


        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items with an empty product_id ignore clicks. Type "7" opens a web page from the
                // item URL with a fixed title; any other type opens the column screen by
                // product_id.
                if (!TextUtils.isEmpty(list.get(position).getVideo().getProduct_id())) {
                    if ("7".equals(list.get(position).getVideo().getProduct_type())) {
                        ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getUrl(), "智能诊股", "", false, false, false, true);
                    } else {
                        ActivityUtil.goColumnActivity(getActivity(), list.get(position).getVideo().getProduct_id());
                    }
                }
            }
        });

    }
    private void initData() {

        // A response with fewer than 10 items is treated as the last page.
        final int pageSize = 10;


        //获取dataList
        WebServiceManager.getInstance().getApiPostServiceN().getMyServerList(UserUtils.getUserId(), "1", page)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<MyServerEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<MyServerEntity>(getActivity()) {
                    @Override
                    public void onSuccess(final MyServerEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // A null response skips this whole block, leaving list, page and the
                            // empty view unchanged.
                            list.clear();
                            SubscribeFragment.this.page = stockIsShowEntity.getData().getPage();
                            data = stockIsShowEntity.getData().getList();
                            // The empty view shows only when the first page returns no items.
                            if (data.size() > 0 ){
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }

                            for (MyServerEntity.DataBean.ListBean listBean : data) {
                                list.add(new SectionMultipleMyServerItem(1, listBean));
                            }
                            // list is never null here, so size is the count just added from data.
                            int size = list == null ? 0 : list.size();
                            mAdapter.setNewData(list);

                            // For example, 7 items call loadMoreEnd(false) to show the end view,
                            // while exactly 10 call loadMoreComplete so scrolling can request
                            // again.
                            if (size < pageSize) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }

                            // Load-more is always re-enabled after a first-page load, since a
                            // preceding loadMore may have disabled it.
                            mAdapter.setEnableLoadMore(true);
                        }
                    }

                });
    }

    private void loadMore() {
        // Same request as initData, but the response is appended rather than replacing the list.
        final int pageSize = 10;


        //获取dataList
        WebServiceManager.getInstance().getApiPostServiceN().getMyServerList(UserUtils.getUserId(), "1", page)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<MyServerEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<MyServerEntity>(getActivity()) {
                    @Override
                    public void onSuccess(final MyServerEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // alist is reused on every call; clearing it means only this
                            // response's items are appended.
                            alist.clear();
                            // The next request uses the page number returned here; this code never
                            // increments it itself.
                            SubscribeFragment.this.page = stockIsShowEntity.getData().getPage();
                            data = stockIsShowEntity.getData().getList();

                            for (MyServerEntity.DataBean.ListBean listBean : data) {
                                alist.add(new SectionMultipleMyServerItem(1,listBean));
                            }

                            // size is the number of items in this response.
                            int size = alist == null ? 0 : data.size();
                            if (size > 0) {
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();
                            if (size < pageSize) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // An empty response switches load-more off until initData turns it
                            // back on.
                            mAdapter.setEnableLoadMore(data.size() > 0);
                        }
                    }

                });
    }
    @Click(R.id.text_go_where)
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.text_go_where:
                ActivityUtil.goMain(getActivity());
                getActivity().finish();
                break;
        }
    }

    /**
     * On refresh the data replaces the adapter's list; otherwise only a non-empty list is
     * appended. Fewer than 6 items ends loading, with isRefresh passed to loadMoreEnd.
     */
    private void setData(boolean isRefresh, List data) {

        int size = data == null ? 0 : data.size();
        if (isRefresh == true) {

            mAdapter.setNewData(data);
        } else {


            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        if (size < 6) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only ends the refresh after 1000 ms and loads nothing; initViews installs a separate
        // listener on refreshLayout that does reload.
        refreshLayout.finishRefresh(1000);
    }
}

/*
 * Shows the user's server list for type "2" with pull-to-refresh and adapter-driven paging, using
 * item_unlock rows. After views are bound, initView sets up the refresh layout, header,
 * back-to-top button and list, then creates the adapter. onResume and pull-to-refresh reset page
 * to 1 and call initData, which replaces the contents of list. The adapter's load-more callback
 * calls loadMore, which appends. Both requests send the shared page field and store the page
 * number the server returns.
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
import com.sysato.module.MyServerEntity;
import com.sysato.module.SectionMultipleMyServerItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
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

@EFragment(R.layout.fragment_unlock)
public class UnLockFragment extends BaseFragment {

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
    private List<MyServerEntity.DataBean.ListBean> data;
    List<SectionMultipleMyServerItem> list;
    List<SectionMultipleMyServerItem>alist = new ArrayList<>();
    private int page = 1;

    @AfterViews
    void initView() {
        initViews();
        initAdapter();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment always restarts from the first page and replaces appended
        // items.
        page = 1;
        initData();
    }

    private void initViews() {
        // Paging is driven by the adapter's load-more callback, not by the refresh layout.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh animation stops after 500 ms, independent of when the reload below
                // completes.
                refreshLayout.finishRefresh(500);
                page = 1;
                initData();
            }
        });

        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms fits in an int, giving a displayed last-update
        // time up to seven days back.
        int delta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);//随机添加7天以内的时间
        // The cast requires the refresh layout's header to be a ClassicsHeader.
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - delta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        //recycleview,布局
        recyclerView.setHasFixedSize(true);
        //返回顶部
        btn_to_top.setRecyclerView(recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));


    }

    private void initData() {

        // Fewer than 10 items in a response marks the end of paging.
        final int pageSize = 10;

        //获取dataList
        WebServiceManager.getInstance().getApiPostServiceN().getMyServerList(UserUtils.getUserId(), "2", page)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<MyServerEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<MyServerEntity>(getActivity()) {
                    @Override
                    public void onSuccess(final MyServerEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        // On a null response nothing changes; otherwise the list is cleared and
                        // refilled from this response.
                        if (stockIsShowEntity != null) {
                            list.clear();
                            UnLockFragment.this.page = stockIsShowEntity.getData().getPage();
                            data = stockIsShowEntity.getData().getList();
                            // The empty view is shown only when the first page has no items.
                            if (data.size() > 0 ){
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }

                            for (MyServerEntity.DataBean.ListBean listBean : data) {
                                // Items are wrapped with type 2, where the subscribe screen uses
                                // 1.
                                list.add(new SectionMultipleMyServerItem(2,listBean));
                            }

                            int size = list == null ? 0 : list.size();
                            mAdapter.setNewData(list);

                            // For example, 4 items end paging with the end view shown, while 10
                            // allow another loadMore.
                            if (size < pageSize) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }

                            // Re-enables load-more in case an empty loadMore response had turned
                            // it off.
                            mAdapter.setEnableLoadMore(true);
                        }
                    }

                });
    }

    private void initAdapter () {
        // This list backs the adapter and is what item clicks index by position.
        list = new ArrayList<>();
        mAdapter = new SubscribeAdapter(R.layout.item_unlock, list);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerView.setAdapter(mAdapter);
        //为adapter设置加载更多的布局
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        final CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(),LinearLayout.VERTICAL);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height is 1 × density + 20 px, truncated; density 2.0 gives 22 px.
        drawable.setIntrinsicHeight((int) ((float)1 * ScreenUtil.getScreenDensity() + 20));

        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks act only on items with a non-empty URL. product_type must parse as an
                // integer or parseInt throws NumberFormatException. Both booleans after it are
                // false for types 11 and 12 and true for others, e.g. "5". An empty show_rule
                // passes 0.
                if (!TextUtils.isEmpty(list.get(position).getVideo().getUrl())) {
                    ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getUrl(), "", list.get(position).getVideo().getClassid(), list.get(position).getVideo().getProduct_id(),
                            Integer.parseInt(list.get(position).getVideo().getProduct_type()), Integer.parseInt(list.get(position).getVideo().getProduct_type()) != 11 && Integer.parseInt(list.get(position).getVideo().getProduct_type()) != 12,
                           Integer.parseInt(list.get(position).getVideo().getProduct_type()) != 11 && Integer.parseInt(list.get(position).getVideo().getProduct_type()) != 12, true, false
                            ,  StringUtils.isNotEmpty(list.get(position).getVideo().getShow_rule()) ? Integer.parseInt(list.get(position).getVideo().getShow_rule()) : 0);

                }
            }
        });
    }


    private void loadMore() {

        // Same request and threshold as initData, but items are appended to the current list.
        final int pageSize = 10;


        //获取dataList
        WebServiceManager.getInstance().getApiPostServiceN().getMyServerList(UserUtils.getUserId(), "2", page)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<MyServerEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<MyServerEntity>(getActivity()) {
                    @Override
                    public void onSuccess(final MyServerEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {

                            // alist is a reused buffer; clearing it keeps earlier pages from being
                            // appended twice.
                            alist.clear();
                            // The page sent next time is whatever the server returned here; it is
                            // not incremented locally.
                            UnLockFragment.this.page = stockIsShowEntity.getData().getPage();
                            data = stockIsShowEntity.getData().getList();

                            for (MyServerEntity.DataBean.ListBean listBean : data) {
                                alist.add(new SectionMultipleMyServerItem(2,listBean));
                            }
                            // size is the item count of this response.
                            int size = alist == null ? 0 : data.size();
                            if (size> 0) {
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();
                            if (size < pageSize) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // Load-more stays off after an empty response until initData enables
                            // it again.
                            mAdapter.setEnableLoadMore(data.size() > 0 ? true : false);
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


}

/*
 * Shows a list of historical combination stock entries fetched from the server, one page at a
 * time, in a RecyclerView that cannot be pulled to refresh but asks for another page when the user
 * scrolls to its end. initViews looks up the views and calls initAdapter, which attaches the
 * adapter to the list field; initData then requests a page and replaces the rows, and each later
 * scroll to the end runs loadMore, which appends the next page through the alist buffer. Both
 * requests read "classid" and "group_id" from the arguments, so the fragment is meant to be built
 * with newInstance. The page number sent is always the one the previous response returned.
 */
package com.sysato.fragment;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.CombinationHisAdapter;
import com.sysato.module.CombinStockEntity;
import com.sysato.module.SectionMultipleNewStockPoolsItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class CombinationHisStocksFragment extends BaseFragmentNew {
    private CombinationHisAdapter mAdapter;
    RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BackTopView mTopView;
    LinearLayout mViewCombination;
    /**
     * Rows shown by the adapter; initData clears and refills this same instance, and the click
     * handler reads rows from it by adapter position, so it has to stay in step with the adapter's
     * data.
     */
    List<SectionMultipleNewStockPoolsItem> list;
    /**
     * Scratch buffer for one appended page: cleared at the start of each loadMore response,
     * filled, then passed to addData.
     */
    List<SectionMultipleNewStockPoolsItem>  alist=new ArrayList<>();
    /**
     * Starts at 1 and is never incremented locally; each successful response overwrites it with
     * getData().getPage(), and the next request sends that value unchanged, so the server decides
     * which page comes next.
     */
    private int mNextRequestPage = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    /**
     * Both requests read "classid" and "group_id" back through getArguments().
     */
    public static CombinationHisStocksFragment newInstance(String classid, String group_id){
        CombinationHisStocksFragment mFragment=new CombinationHisStocksFragment();
        Bundle bundle=new Bundle();
        bundle.putString("classid",classid);
        bundle.putString("group_id",group_id);
        mFragment.setArguments(bundle);
        return  mFragment;
    }
    @Override
    protected void initViews(View view) {
        mTopView = (BackTopView) view.findViewById(R.id.btn_to_top);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        // Header row that initData shows only when the first page has at least one entry.
        mViewCombination = (LinearLayout) view.findViewById(R.id.view_combination_title);
        //初始化 RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The indicator is started before the first request. The success callbacks of initData
        // and loadMore set it back to false.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);//不可下拉刷新
        // Must run after the lookups above, because initAdapter uses mTopView and mRecyclerView.
        initAdapter();
    }

    /**
     * Requests the page in mNextRequestPage, which is 1 on a new instance; it is not reset here,
     * so a repeated call asks for whatever page the last response named.
     */
    @Override
    protected void initData() {
        //添加新数据
        WebServiceManager.getInstance().getApiPostServiceN()
                .getHisCombinStockPools(getArguments().getString("classid"), mNextRequestPage,getArguments().getString("group_id"))
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<CombinStockEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<CombinStockEntity>(mActivity) {


                    @Override
                    public void onSuccess(CombinStockEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A null entity leaves the rows and the load-more state untouched; only
                        // the indicator above has been cleared.
                        if (stockIsShowEntity != null) {
                            // Clearing first makes a repeated call replace the rows instead of
                            // adding the same entries twice.
                            list.clear();
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            List<CombinStockEntity.DataBean.ListBean> data=stockIsShowEntity.getData().getList();
                            for (CombinStockEntity.DataBean.ListBean dataBean:data){
                                list.add(new SectionMultipleNewStockPoolsItem(1, dataBean));
                            }
                            mViewCombination.setVisibility(data.size()>0?View.VISIBLE:View.GONE);
                            // list is never null at this point, so size is simply the number of
                            // entries just added.
                            int size = null == list ? 0 : list.size();
                            mAdapter.setNewData(list);
                            if (size == 0) {
                                // An empty first page marks the end of data at once, so no
                                // load-more request follows; with no rows the adapter's empty view
                                // is shown instead.
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    private void initAdapter() {
        list = new ArrayList<>();
        // The adapter is built on the list field, the same instance initData later refills.
        mAdapter = new CombinationHisAdapter(R.layout.item_combination_type_one,list);
        mTopView.setRecyclerView(mRecyclerView);

        mAdapter.setEnableLoadMore(true);
        // Scrolling to the load-more footer calls loadMore, which continues from the page number
        // the last response returned.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mRecyclerView.setAdapter(mAdapter);

        // Inflated without a parent; only the emptyView part is shown and text_go_where is hidden.
        View emtpy_view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_order, null, false);
        emtpy_view.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
        emtpy_view.findViewById(R.id.text_go_where).setVisibility(View.GONE);
        mAdapter.setEmptyView(emtpy_view);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        CustomDividerItemDecoration divider = new CustomDividerItemDecoration(getContext(), 1);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height is the screen density plus one, truncated to whole pixels: density 3.0
        // gives 4 px, density 1.5 gives 2 px.
        drawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity()+1));
        divider.setDrawable(drawable);
        mRecyclerView.addItemDecoration(divider);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both cases read the row from list at the clicked position; a click on any other
                // child view does nothing.
                switch (view.getId()){
                    case R.id.view_stock:
                        ActivityUtil.goZXGDetailActivity(getActivity(), 1,list.get(position).getCombinStock().getStock_code(),list.get(position).getCombinStock().getStock_name());
                        break;
                    case R.id.text_stock_check:
                        ActivityUtil.goCombinSingleActivity(getActivity(),list.get(position).getCombinStock().getClassid(),list.get(position).getCombinStock().getId());
                        break;
                }
            }
        });
    }

    /**
     * Asks for the page named by mNextRequestPage and appends its entries; unlike initData it
     * never touches the header visibility.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN()
                .getHisCombinStockPools(getArguments().getString("classid"), mNextRequestPage,getArguments().getString("group_id"))
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<CombinStockEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<CombinStockEntity>(mActivity) {
                    @Override
                    public void onSuccess(CombinStockEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            alist.clear();
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            List<CombinStockEntity.DataBean.ListBean> data=stockIsShowEntity.getData().getList();
                            for (CombinStockEntity.DataBean.ListBean dataBean:data){
                                alist.add(new SectionMultipleNewStockPoolsItem(1, dataBean));
                            }
                            // Cleared again here, in case the indicator is still showing from the
                            // start.
                            mSwipeRefreshLayout.setRefreshing(false);
                            // alist is never null, so size is data.size(), which equals the number
                            // of entries just put into alist.
                            int size = null == alist ? 0 : data.size();
                            // Only a non-empty page is appended; notifyDataSetChanged below
                            // redraws the list either way.
                            if (size > 0) {
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();
                            if (size == 0) {
                                // An empty page ends paging: the adapter stops requesting more,
                                // and the false argument keeps the end footer visible.
                                mAdapter.loadMoreEnd(false);
                            } else  {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });

    }
}

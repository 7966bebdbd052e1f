/*
 * Shows a list of historical combination trend entries, one page at a time, using the same adapter
 * class as the stock list but with item type 2 and its own row layout. initViews looks up the
 * views and calls initAdapter; initData delegates to initDatas, which resets the page number to 1
 * and replaces the rows, while loadMore appends each further page through the alist buffer when
 * the user scrolls to the end. Requests read "classid" and "group_id" from the arguments set by
 * newInstance, and each response's page value becomes the next request's page number. Tapping a
 * row's title opens either a combination screen or a web detail page, depending on which of stock
 * code and title the entry carries; tapping its content expands or collapses it.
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
import com.sysato.module.CombinTrendsEntity;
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

import java.util.ArrayList;
import java.util.List;

public class CombinationHisTrendsFragment extends BaseFragmentNew {
    private CombinationHisAdapter mAdapter;
    RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BackTopView mTopView;
    LinearLayout mViewCombination;
    /**
     * Rows shown by the adapter; the title click handler reads entries from it by adapter
     * position, so it has to mirror the adapter's data.
     */
    List<SectionMultipleNewStockPoolsItem> list;
    /**
     * Holds one appended page at a time; cleared at the start of each loadMore response.
     */
    List<SectionMultipleNewStockPoolsItem>  alist=new ArrayList<>();
    /**
     * Overwritten by each response's getData().getPage() and sent unchanged on the next load-more
     * request; initDatas resets it to 1.
     */
    private int mNextRequestPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    public static CombinationHisTrendsFragment newInstance(String classid, String group_id){
        CombinationHisTrendsFragment mFragment=new CombinationHisTrendsFragment();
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
        mViewCombination = (LinearLayout) view.findViewById(R.id.view_combination);
        //初始化 RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);//不可下拉刷新
        initAdapter();
    }

    @Override
    protected void initData() {
      // The first load goes through the same public method that can be called again later to
      // reload from the first page.
      initDatas(getArguments().getString("group_id"));
    }


    /**
     * Reloads from the first page and replaces every row; the request itself reads both "classid"
     * and "group_id" from the fragment arguments.
     */
    public void initDatas(String group_id) {
        // The reset makes each reload start at the first page, even after load-more has moved
        // mNextRequestPage forward.
        mNextRequestPage = 1;
        WebServiceManager.getInstance().getApiPostServiceN()
                .getHisCombinTrends(getArguments().getString("classid"), mNextRequestPage,getArguments().getString("group_id"))
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<CombinTrendsEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<CombinTrendsEntity>(mActivity) {
                    @Override
                    public void onSuccess(CombinTrendsEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (stockIsShowEntity != null) {
                            // Clearing first stops a reload from stacking a second copy of the
                            // first page on top of the old rows.
                            list.clear();
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            List<CombinTrendsEntity.DataBean.ListBean> data=stockIsShowEntity.getData().getList();
                            for (CombinTrendsEntity.DataBean.ListBean dataBean:data){
                                // Item type 2 wraps a trend entry, which the click handler later
                                // reads back through getCombinTrendsEntity.
                                list.add(new SectionMultipleNewStockPoolsItem(2, dataBean));
                            }
                            int size = null == list ? 0 : list.size();
                            mAdapter.setNewData(list);
                            if (size == 0) {
                                // An empty first page marks the end of data, so no load-more
                                // request follows.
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
        // The adapter is built on the list field, using the row layout for trend entries.
        mAdapter = new CombinationHisAdapter(R.layout.item_combination_type_two,list);
        mTopView.setRecyclerView(mRecyclerView);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        View einit_view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_order, null, false);
        einit_view.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
        einit_view.findViewById(R.id.text_go_where).setVisibility(View.GONE);
        mAdapter.setEmptyView(einit_view);
        mRecyclerView.setAdapter(mAdapter);
        CustomDividerItemCommenDecoration divider = new CustomDividerItemCommenDecoration(getContext(), 1);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        drawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity()+1));
        divider.setDrawable(drawable);
        mRecyclerView.addItemDecoration(divider);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The expand toggle uses this entry from the adapter's own data, while the title
                // branch reads list at the same position.
                SectionMultipleNewStockPoolsItem dataBean = (SectionMultipleNewStockPoolsItem) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.tvTitle:
                        // Only two cases navigate: a stock code with an empty title opens the
                        // combination screen with classid and combin_id, and an empty stock code
                        // with a title opens the web detail. If both or neither are filled, the
                        // click does nothing.
                        if (StringUtils.isNotEmpty(list.get(position).getCombinTrendsEntity().getStock_code())&& StringUtils.isEmpty(list.get(position).getCombinTrendsEntity().getTitle())) {
                            ActivityUtil.goCombinSingleActivity(getActivity(), list.get(position).getCombinTrendsEntity().getClassid(), list.get(position).getCombinTrendsEntity().getCombin_id());
                        }else if (StringUtils.isEmpty(list.get(position).getCombinTrendsEntity().getStock_code())&&StringUtils.isNotEmpty(list.get(position).getCombinTrendsEntity().getTitle())){
                            ActivityUtil.goSpecialWebDetail(getActivity(),list.get(position).getCombinTrendsEntity().getUrl(), "",
                                    list.get(position).getCombinTrendsEntity().getClassid(),
                                    list.get(position).getCombinTrendsEntity().getProduct_id(),
                                    Integer.parseInt(list.get(position).getCombinTrendsEntity().getProduct_type()),
                                    true,true, true, false,false,list.get(position).getCombinTrendsEntity().getIs_buy(),
                                    list.get(position).getCombinTrendsEntity().getShow_rule());
                        }
                        break;
                    case R.id.tvContent:
                        // Flips the entry's expanded flag, which lives on the entry itself, so the
                        // state travels with the row through later rebinds.
                        dataBean.getCombinTrendsEntity().setExpanded(!dataBean.getCombinTrendsEntity().isExpanded());
                        // Only this row is refreshed, with tvContent's id passed as the payload,
                        // instead of a full notifyDataSetChanged.
                        mAdapter.notifyItemChanged(position,R.id.tvContent);
                        break;
                }
            }
        });
    }
    /**
     * Asks for the page named by mNextRequestPage and appends its entries; the page number is not
     * reset here.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN()
                .getHisCombinTrends(getArguments().getString("classid"), mNextRequestPage,getArguments().getString("group_id"))
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<CombinTrendsEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<CombinTrendsEntity>(mActivity) {
                    @Override
                    public void onSuccess(CombinTrendsEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            alist.clear();
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            List<CombinTrendsEntity.DataBean.ListBean> data=stockIsShowEntity.getData().getList();
                            for (CombinTrendsEntity.DataBean.ListBean dataBean:data){
                                alist.add(new SectionMultipleNewStockPoolsItem(2, dataBean));
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                            // alist is never null, so size is the number of entries this page
                            // added.
                            int size = null == alist ? 0 : alist.size();
                            // Both operands test the same list, so the page is appended only when
                            // it has at least one entry.
                            if (stockIsShowEntity.getData().getList().size()>0 || stockIsShowEntity.getData().getList().size()>0) {
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();
                            if (size == 0) {
                                // An empty page ends paging; the false argument keeps the end
                                // footer visible.
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });

    }
}

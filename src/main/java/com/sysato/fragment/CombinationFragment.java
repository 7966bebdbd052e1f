/*
 * Shows a paged stock pool list for one pool id in a RecyclerView with a divider and a back-to-top
 * button, and opens a web detail screen when a row is tapped. initViews binds the views, shows the
 * combination container and builds the adapter through initAdapter. initData loads the page held
 * in mNextRequestPage into the backing list, and the adapter's load-more callback calls loadMore
 * to append the next page. Each response overwrites mNextRequestPage with the page the server
 * returns. A page with fewer than 10 rows is treated as the last one.
 */
package com.sysato.fragment;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.CombinationAdapter;
import com.sysato.module.SectionMultipleStockPoolsItem;
import com.sysato.module.StockPoolsEntity;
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

public class CombinationFragment extends BaseFragmentNew {

    RecyclerView mRecyclerView;
    private CombinationAdapter mAdapter;
    /**
     * Scratch list for the page being appended in loadMore; it is cleared before each fill.
     */
    List<SectionMultipleStockPoolsItem> alist = new ArrayList<>();
    /**
     * Created in initAdapter and given to the adapter as its data; initData refills it and the
     * click handler indexes into it by position.
     */
    List<SectionMultipleStockPoolsItem> list;
    //当前是第几页
    private int mNextRequestPage = 1;
    LinearLayout mViewCombination;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BackTopView mTopView;

    /**
     * Stores classid, the pool id and show_rule as arguments. The id defaults to 0 when read, and
     * show_rule must be a numeric string because the click handler parses it.
     */
    public static CombinationFragment newInstance(String classid, int id, String show_rule) {
        CombinationFragment mFragment = new CombinationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        bundle.putInt("id", id);
        bundle.putString("show_rule", show_rule);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    protected void initViews(View view) {
        mTopView = (BackTopView) view.findViewById(R.id.btn_to_top);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mViewCombination = (LinearLayout) view.findViewById(R.id.view_combination);

        mViewCombination.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The spinner stays on, with pull-to-refresh disabled, until initData succeeds.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);
        initAdapter();
    }

    @Override
    protected void initData() {

        // Requests whatever page mNextRequestPage holds, which is 1 before any response has
        // arrived.
        WebServiceManager.getInstance().getApiPostServiceN().getStockPools(getArguments().getInt("id", 0),
                mNextRequestPage).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).
                subscribe(new WebObserve<StockPoolsEntity>(mActivity) {
                    @Override
                    public void onSuccess(StockPoolsEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (stockIsShowEntity != null) {
                            // Clearing first makes the fetched rows replace the current ones.
                            list.clear();
                            // Saved for loadMore, which sends it unchanged as its page number.
                            mNextRequestPage = stockIsShowEntity.getData().getPage();

                            List<StockPoolsEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();

                            for (StockPoolsEntity.DataBean.ListBean dataBean : data) {
                                    list.add(new SectionMultipleStockPoolsItem(6, dataBean));
                            }

                            int size = 0;

                            if (list != null) {
                                size = list.size();
                            }
                            mAdapter.setNewData(list);
                            // Fewer than 10 rows means the last page: 7 rows shows the end footer
                            // at once, while 10 rows leaves load-more ready.
                            if (size < 10) {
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

        // The backing list only exists once this runs, so it must run before any response handler
        // touches it.
        list = new ArrayList<>();
        mAdapter = new CombinationAdapter(R.layout.fragment_combination, list);
        mTopView.setRecyclerView(mRecyclerView);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height is the density plus one, truncated to whole pixels: a density of 2.0
        // gives 3 px.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 1));
        itemDecoration.setDrawable(shapeDrawable);

        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only rows whose video has a source URL open. classid and show_rule come from the
                // arguments rather than from the row, and a non-numeric show_rule makes
                // Integer.parseInt throw.
                if (!TextUtils.isEmpty(list.get(position).getVideo().getSource_url())) {
                    ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getSource_url(),
                            "",
                            getArguments().getString("classid"),
                            list.get(position).getVideo().getSource_id(),
                            list.get(position).getVideo().getProduct_type(),
                            true,
                            true,
                            true,
                            false,
                            false,
                            1,
                            Integer.parseInt(getArguments().getString("show_rule"))
                    );
                }
            }
        });

    }

    private void loadMore() {
        // Fetches the page saved from the last response and appends its rows to the adapter.
        WebServiceManager.getInstance().getApiPostServiceN().getStockPools(getArguments().getInt("id", 0),
                mNextRequestPage).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).
                subscribe(new WebObserve<StockPoolsEntity>(mActivity) {
                    @Override
                    public void onSuccess(StockPoolsEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            alist.clear();
                            mNextRequestPage = stockIsShowEntity.getData().getPage();

                            List<StockPoolsEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();

                            for (StockPoolsEntity.DataBean.ListBean dataBean : data) {
                                    alist.add(new SectionMultipleStockPoolsItem(6, dataBean));
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                            int size = 0;

                            // size ends up as the raw response count, since alist was just filled
                            // from data one row per entry.
                            if (alist == null) {
                                size = 0;
                            } else {
                                size = data.size();
                            }
                            if (size > 0) {
                                mAdapter.addData(alist);
                            }

                            mAdapter.notifyDataSetChanged();

                            // Uses the same 10-row rule as initData: 4 rows ends paging, while 10
                            // rows keeps it open.
                            if (size < 10) {
//                        到底了
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // Load-more stays enabled only when this page had rows, so an empty
                            // page stops further requests.
                            mAdapter.setEnableLoadMore((data.size() > 0) ? true : false);
                        }
                    }
                });



    }
}

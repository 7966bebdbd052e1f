/*
 * Shows a paged list of article stock entries for one class id and type in a RecyclerView with a
 * header, an empty view and a divider. initViews binds the views and builds the adapter through
 * initAdapter. initData then fetches the first page and replaces the list, and the adapter's
 * load-more callback calls loadMore to append later pages. Both requests share mNextRequestPage,
 * which each response overwrites with the page the server returns, so the next request asks for
 * that page. Tapping a row opens its URL in a web detail screen, and tapping its stock view opens
 * a stock detail screen.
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
import com.sysato.adapter.CombinationNewAdapter;
import com.sysato.module.ArticleStockEntity;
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

public class CombinationArticleFragment extends BaseFragmentNew {

    RecyclerView mRecyclerView;
    private CombinationNewAdapter mAdapter;
    /**
     * Scratch list reused by loadMore for each appended page; it is cleared before every fill, so
     * it only holds the latest response's rows.
     */
    List<SectionMultipleNewStockPoolsItem> alist = new ArrayList<>();
    /**
     * Created in initAdapter and passed to the adapter as its data; initData clears and refills
     * it, and both click handlers index into it by position.
     */
    List<SectionMultipleNewStockPoolsItem> list;
    //当前是第几页
    private int mNextRequestPage = 1;
    private View headerCombin;
    LinearLayout mViewCombination;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BackTopView mTopView;

    /**
     * Stores classid and type in the arguments Bundle; initData and loadMore read them back on
     * every request, with type defaulting to 0 when absent.
     */
    public static CombinationArticleFragment newInstance(String classid, int type) {

        CombinationArticleFragment mFragment = new CombinationArticleFragment();

        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        bundle.putInt("type", type);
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


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefreshLayout.setRefreshing(true);
        // The spinner starts on while pull-to-refresh is disabled; the success paths of
        // initData and loadMore turn it off.
        mSwipeRefreshLayout.setEnabled(false);
        // initAdapter uses mTopView and mRecyclerView, so it must run after the lookups above.
        initAdapter();
    }

    @Override
    protected void initData() {
        // Starts from page 1 on every call, so a repeated call reloads from the top instead of
        // continuing from the current page.
        mNextRequestPage = 1;
        WebServiceManager.getInstance().getApiPostServiceN().getArticlesStock(getArguments().getString("classid"), getArguments().getInt("type", 0), mNextRequestPage).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<ArticleStockEntity>(mActivity) {
            @Override
            public void onSuccess(ArticleStockEntity stockIsShowEntity) {
                // The dialog is dismissed and the spinner turned on in initViews is stopped on any
                // success, even when the entity is null.
                UiShowUtil.cancelDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                if (stockIsShowEntity != null) {
                    // Clearing first makes the fetched page replace what is shown rather than
                    // extend it.
                    list.clear();
                    // The server-reported page is kept so that loadMore can send this value
                    // unchanged as its page number.
                    mNextRequestPage = stockIsShowEntity.getData().getPage();

                    List<ArticleStockEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();

                    for (ArticleStockEntity.DataBean.ListBean dataBean : data) {
                        list.add(new SectionMultipleNewStockPoolsItem(4, dataBean));
                    }
                    int size = 0;

                    if (list != null) {
                        size = list.size();
                    }
                    // Hands the adapter the list it already holds, which resets its data and
                    // redraws all rows.
                    mAdapter.setNewData(list);
                    // A returned page of 1 is read as nothing more to load: page 1 shows the end
                    // footer at once, while page 2 lets the next scroll to the bottom call
                    // loadMore.
                    if (mNextRequestPage == 1) {
                        mAdapter.loadMoreEnd(false);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // Turns paging back on after each reload so the load-more trigger fires again.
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

        // The backing list only exists once this runs, so no response handler may run before
        // initViews.
        list = new ArrayList<>();
        mAdapter = new CombinationNewAdapter(R.layout.item_combination_type_one, list);


        // Gives the back-to-top button the list it scrolls.
        mTopView.setRecyclerView(mRecyclerView);

        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        headerCombin = View.inflate(getContext(), R.layout.header_combin, null);
        // These two settings keep the header and footer shown together with the empty view, so the
        // header stays visible when there are no rows.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setHeaderFooterEmpty(true, true);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.addHeaderView(headerCombin);

        // The empty-state layout keeps its message but hides its navigation text.
        View outKong = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_order, null, false);
        outKong.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
        outKong.findViewById(R.id.text_go_where).setVisibility(View.GONE);
        mAdapter.setEmptyView(outKong);

        mRecyclerView.setAdapter(mAdapter);

        CustomDividerItemCommenDecoration itemDecoration = new CustomDividerItemCommenDecoration(getContext(), 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider thickness is the screen density plus one, truncated: a density of 3.0 gives 4
        // px, and a density of 2.75 gives 3 px.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 1));
        itemDecoration.setDrawable(shapeDrawable);

        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only rows with a non-empty URL open the web detail. product_type and show_rule
                // go through Integer.parseInt, so a non-numeric value in either throws
                // NumberFormatException.
                if (StringUtils.isNotEmpty(list.get(position).getArticleListBean().getUrl())) {
                    ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getArticleListBean().getUrl(),
                            "",
                            list.get(position).getArticleListBean().getClassid(),
                            list.get(position).getArticleListBean().getProduct_id(),
                            Integer.parseInt(list.get(position).getArticleListBean().getProduct_type()),
                            true,
                            true,
                            true,
                            false,
                            false, 1,
                            Integer.parseInt(list.get(position).getArticleListBean().getShow_rule())
                    );
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SectionMultipleNewStockPoolsItem item = (SectionMultipleNewStockPoolsItem) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.view_stock:
                        if (!list.get(position).getArticleListBean().getName().contains("\uff0a")) {
                            ActivityUtil.goZXGDetailActivity(getActivity(), 1, list.get(position).getArticleListBean().getCodeX(), list.get(position).getArticleListBean().getName());

                        }

                        break;
                }
            }
        });

    }


    private void loadMore() {
        // Requests the page stored from the last response, using the same classid and type, and
        // appends its rows instead of replacing them.
        WebServiceManager.getInstance().getApiPostServiceN().getArticlesStock(getArguments().getString("classid"), getArguments().getInt("type", 0), mNextRequestPage).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<ArticleStockEntity>(mActivity) {
            @Override
            public void onSuccess(ArticleStockEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    // Cleared first so only this response's rows are appended, not rows left from
                    // an earlier page.
                    alist.clear();
                    mNextRequestPage = stockIsShowEntity.getData().getPage();

                    List<ArticleStockEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();

                    for (ArticleStockEntity.DataBean.ListBean dataBean : data) {
                        alist.add(new SectionMultipleNewStockPoolsItem(4, dataBean));
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    int size = 0;

                    if (alist != null) {
                        size = alist.size();
                    }
                    // An empty page appends nothing, and the check below then shows the end
                    // footer: 0 rows ends paging, while 5 rows keeps it open.
                    if (data.size() > 0) {
                        mAdapter.addData(alist);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (data.size() == 0) {
//                        到底了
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

/*
 * Loads one stock combination's holdings and review entries from the server and shows them as a
 * paged, sectioned list. initViews wires the views, then initAdapter builds the adapter over the
 * shared `list`, then initDatas fetches page 1. That order matters because the response handlers
 * write into `list` and `mAdapter`. Each response becomes section items: kind 1 for current
 * holdings, an optional kind-3 heading, and kind 2 for review entries. loadMore appends later
 * pages from the page number the previous response returned, using `mNextRequestPage`. Row child
 * clicks open the detail screens for holdings and reviews, or toggle a review's expanded text.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.CombinationNewAdapter;
import com.sysato.module.SectionMultipleNewStockPoolsItem;
import com.sysato.module.StockPoolsNewEntity;
import com.sysato.module.StockPoolsTitleEntity;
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

public class CombinationNewFragment extends BaseFragmentNew {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CombinationNewAdapter mAdapter;
    private View headerCombin;
    private String group_id;
    private List<StockPoolsTitleEntity.DataBean> titleList;
    private TextView tvCombinFirst;
    private TextView tvCombinLast;
    private BackTopView mTopView;
    /**
     * Backing list of the adapter: it is handed to the adapter's constructor and passed again to
     * setNewData, and the click handler indexes it by adapter position.
     */
    List<SectionMultipleNewStockPoolsItem> list;
    /**
     * Scratch list for one loadMore page; it is cleared at the start of every load-more response
     * before the new items are collected and appended.
     */
    List<SectionMultipleNewStockPoolsItem> alist = new ArrayList<>();
    RecyclerView mRecyclerView;
    LinearLayout mViewCombination;

    /**
     * initDatas and loadMore read "classid" from the arguments, and the history link "group_id",
     * so create this fragment through this method.
     */
    public static CombinationNewFragment newInstance(String classid, String group_id) {
        CombinationNewFragment mFragment = new CombinationNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        bundle.putString("group_id", group_id);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    protected void initViews(View view) {

        mTopView = view.findViewById(R.id.btn_to_top);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mViewCombination = (LinearLayout) view.findViewById(R.id.view_combination);

        // The layout manager must be set before the adapter is attached in initAdapter, or the
        // RecyclerView has nothing to lay out rows with.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The refresh indicator shows during the first load. The swipe gesture is off, so only
        // code can change the indicator; the load responses turn it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);

        // initAdapter must run before initDatas because the first response handler clears `list`
        // and calls into `mAdapter`, which would both be null otherwise.
        initAdapter();

        initDatas();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Page to ask for on the next load-more; initDatas resets it to 1 and both response handlers
     * overwrite it with the page the server reports.
     */
    private int mNextRequestPage = 1;

    /**
     * Reloads from scratch: it asks for page 1, replaces the whole list, and re-arms load-more.
     * This is the only path that adds the kind-3 heading between holdings and reviews.
     */
    public void initDatas() {
        mNextRequestPage = 1;
        WebServiceManager.getInstance().getApiPostServiceN().getNewStockPools(getArguments().getString("classid"), mNextRequestPage)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<StockPoolsNewEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<StockPoolsNewEntity>(mActivity) {
                    @Override
                    public void onSuccess(StockPoolsNewEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (stockIsShowEntity != null) {
                            // Clearing first makes a repeated initDatas replace the rows instead
                            // of appending a second copy.
                            list.clear();
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            List<StockPoolsNewEntity.DataBean.CurrentCombinBean> data = stockIsShowEntity.getData().getCurrent_combin();
                            List<StockPoolsNewEntity.DataBean.ReviewListBean> data1 = stockIsShowEntity.getData().getReview_list();
                            for (StockPoolsNewEntity.DataBean.CurrentCombinBean dataBean : data) {
                                list.add(new SectionMultipleNewStockPoolsItem(1, dataBean));
                            }
                            // The heading is added only when there is at least one review entry,
                            // so a response with holdings only shows no heading.
                            if (data1.size() != 0) {
                                list.add(new SectionMultipleNewStockPoolsItem(3, "组合动态"));
                            }

                            for (StockPoolsNewEntity.DataBean.ReviewListBean dataBean : data1) {
                                list.add(new SectionMultipleNewStockPoolsItem(2, dataBean));
                            }
                            if (list == null ? true : list.size() <= 0) {
                            }
                            // setNewData hands the rebuilt list to the adapter and redraws; if the
                            // list is empty the adapter's empty view, configured in initAdapter,
                            // is shown with header and footer.
                            mAdapter.setNewData(list);
                            // A reported page of 1 ends load-more with the end view visible
                            // (loadMoreEnd(false)). Any other value, for example 2, only completes
                            // this load, so scrolling to the bottom calls loadMore with page 2.
                            if (mNextRequestPage == 1) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }

    /**
     * Builds the adapter, the empty view, the row divider and the click handling; initViews calls
     * it once, before the first request.
     */
    private void initAdapter() {

        list = new ArrayList<>();
        // The adapter and this fragment share `list`, so later clear/add calls on it change the
        // adapter's data directly.
        mAdapter = new CombinationNewAdapter(R.layout.item_combination_type_one, list);
        mTopView.setRecyclerView(mRecyclerView);
        mAdapter.setEnableLoadMore(true);
        // The adapter calls this when the last row scrolls into view while load-more is enabled;
        // loadMore then requests `mNextRequestPage`.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(1);
        // With these flags the header and footer stay visible together with the empty view,
        // instead of the empty view replacing them.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setHeaderFooterEmpty(true, true);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The empty layout shows its emptyView block and hides text_go_where, leaving only the
        // no-data message.
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_order, null, false);
        empty.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
        empty.findViewById(R.id.text_go_where).setVisibility(View.GONE);
        mAdapter.setEmptyView(empty);
        mRecyclerView.setAdapter(mAdapter);
        CustomDividerItemCommenDecoration itemDecoration = new CustomDividerItemCommenDecoration(getContext(), 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // SRC_IN tints the otherwise colourless shape with colorMainLine, which makes it the
        // divider colour.
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // The divider is the screen density plus one pixel, cut down to an int. For example,
        // density 3.0 gives 4 px and density 2.75 gives 3 px.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 1));
        itemDecoration.setDrawable(shapeDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // `data` comes from the adapter's own data list and is used by the tvContent
                // toggle. The other branches read the same position from `list`.
                SectionMultipleNewStockPoolsItem data = (SectionMultipleNewStockPoolsItem) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.text_stock_check:
                        ActivityUtil.goCombinSingleActivity(getActivity(), list.get(position).getVideo().getClassid(),
                                list.get(position).getVideo().getId());
                        break;

                    case R.id.tvMoreHistory:
                        // The history screen gets both the combination id from the arguments and
                        // the group id passed in newInstance.
                        ActivityUtil.goCombinHistoryActivity(getActivity(), getArguments().getString("classid"),
                                getArguments().getString("group_id"));
                        break;

                    case R.id.view_stock:
                        // names containing a fullwidth asterisk are masked and not opened
                        if (!(list.get(position).getVideo().getStock_name().contains("＊"))) {
                            ActivityUtil.goZXGDetailActivity(getActivity(), 1, list.get(position).getVideo().getStock_code(),
                                    list.get(position).getVideo().getStock_name());
                        }
                        break;

                    case R.id.tvTitle:
                        // A review row leads to one of two places. With a stock code and no title,
                        // it opens the single-combination screen by combin_id. With a title and no
                        // stock code, it opens the web detail page with the purchase and rule
                        // flags. With both or neither, the click does nothing.
                        if (StringUtils.isNotEmpty(list.get(position).getVideo1().getStock_code()) && StringUtils.isEmpty(list.get(position).getVideo1().getTitle())) {
                            ActivityUtil.goCombinSingleActivity(getActivity(), list.get(position).getVideo1().getClassid(),
                                    list.get(position).getVideo1().getCombin_id());
                        } else if (StringUtils.isEmpty(list.get(position).getVideo1().getStock_code()) && StringUtils.isNotEmpty(list.get(position).getVideo1().getTitle())) {
                            ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo1().getUrl(), "", list.get(position).getVideo1().getClassid(),
                                    list.get(position).getVideo1().getProduct_id(), list.get(position).getVideo1().getProduct_type(), true, true, true, false,
                                    false, list.get(position).getVideo1().getIs_buy(), list.get(position).getVideo1().getShow_rule());
                        }
                        break;

                    case R.id.tvContent:
                        // Flips the entry's expanded flag; the adapter reads it when rebinding, so
                        // the text's collapsed state survives scrolling.
                        data.getVideo1().setExpanded(!data.getVideo1().isExpanded());
                        // Passing a view id as payload makes RecyclerView rebind these rows with a
                        // payload, so the adapter can update just the content and title rather
                        // than the whole row.
                        mAdapter.notifyItemChanged(position + 1, R.id.tvContent);
                        mAdapter.notifyItemChanged(position, R.id.tvTitle);
                        break;
                }
            }
        });
    }

    /**
     * Appends the page in `mNextRequestPage` to the list. Unlike initDatas it adds no heading item
     * and does not clear the existing rows.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().getNewStockPools(getArguments().getString("classid"), mNextRequestPage)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<StockPoolsNewEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<StockPoolsNewEntity>(mActivity) {
                    @Override
                    public void onSuccess(StockPoolsNewEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // alist is reused across pages, so it is emptied before this page's
                            // items are collected.
                            alist.clear();
                            // The server's page value replaces the counter, so the next loadMore
                            // asks for whatever page this response names.
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            List<StockPoolsNewEntity.DataBean.CurrentCombinBean> data = stockIsShowEntity.getData().getCurrent_combin();
                            List<StockPoolsNewEntity.DataBean.ReviewListBean> data1 = stockIsShowEntity.getData().getReview_list();
                            if (data.size() > 0) {
                                for (StockPoolsNewEntity.DataBean.CurrentCombinBean dataBean : data) {
                                    alist.add(new SectionMultipleNewStockPoolsItem(1, dataBean));
                                }
                            }

                            if (data1.size() > 0) {
                                for (StockPoolsNewEntity.DataBean.ReviewListBean dataBean : data1) {
                                    alist.add(new SectionMultipleNewStockPoolsItem(2, dataBean));
                                }
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (alist == null ? true : alist.size() <= 0) {
                            }
                            // Rows are appended only when the page carries holdings or reviews; an
                            // empty page leaves the list unchanged.
                            if (data.size() > 0 || data1.size() > 0) {
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();
                            // A page with no holdings and no reviews stops load-more (end view
                            // shown). Any non-empty page completes the load, so the next scroll to
                            // the bottom requests again.
                            if (data.size() == 0 && data1.size() == 0) {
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

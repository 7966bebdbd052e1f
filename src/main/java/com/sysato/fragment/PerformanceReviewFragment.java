/*
 * Shows a paged list of review items for the id in its arguments, with infinite scroll and actions
 * on each row. initViews builds the shared list and the adapter through initAdapter, and initData
 * then fetches page into that list and hands it to the adapter, so initData depends on initViews
 * having run first. loadMore fetches the following page, appends it through the scratch list alist
 * and advances page only on success. Row and child clicks read list by adapter position to open
 * detail pages or to toggle a favorite on the server, redrawing the row once the server confirms.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.PerformanceReviewAdapter;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.ReviewEntity;
import com.sysato.module.SectionMultipleReviewItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class PerformanceReviewFragment extends BaseFragmentNew {

    RecyclerView mRecyclerView;
    /**
     * Backing rows of the adapter: the constructor and setNewData both receive this same list
     * object, and every click handler reads it by position.
     */
    List<SectionMultipleReviewItem> list;
    /**
     * Scratch buffer for one loadMore response, cleared and refilled on each successful call
     * before being appended to the adapter.
     */
    List<SectionMultipleReviewItem> alist = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private PerformanceReviewAdapter mAdapter;
    /**
     * Last loaded page number. initData requests it and loadMore requests the next one. It starts at 1.
     */
    private int page = 1;
    private BackTopView mTopView;
    /**
     * Holds the favorite state after a toggle: set to the requested type (1 or 2) when the request
     * is sent, then to 1 or 0 once the server confirms.
     */
    private int is_collect;

    /**
     * classid is forwarded to detail pages and id selects the review list; both requests read a
     * missing id as 0.
     */
    public static PerformanceReviewFragment newInstance(String classid, int id) {
        PerformanceReviewFragment mFragment = new PerformanceReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        bundle.putInt("id", id);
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
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The pull gesture is disabled, so only code can toggle the indicator. The initData and
        // loadMore responses are what turn it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);
        initAdapter();

    }

    @Override
    protected void initData() {
        // Loads page (1 on first use) and replaces all adapter data with it. A null entity leaves
        // the list and the load-more state untouched, though the refresh indicator is still turned
        // off.
        WebServiceManager.getInstance().getApiPostServiceN().getReviewList(getArguments().getInt("id", 0), page).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<ReviewEntity>(mActivity) {
            @Override
            public void onSuccess(ReviewEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                if (stockIsShowEntity != null) {
                    // Clearing and refilling the same list object keeps the adapter and the click
                    // handlers on one collection.
                    list.clear();
                    List<ReviewEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                    for (ReviewEntity.DataBean.ListBean dataBean : data) {
                        list.add(new SectionMultipleReviewItem(1, dataBean));
                    }
                    int size = list == null ? 0 : list.size();
                    mAdapter.setNewData(list);
                    // A page of fewer than 10 rows is treated as the last: 7 rows calls
                    // loadMoreEnd(false), which keeps the no-more footer visible, while 10 rows
                    // calls loadMoreComplete so reaching the footer triggers loadMore.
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

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        list = new ArrayList<>();
        // The adapter is built on list, which stays the single backing collection for the later
        // setNewData call.
        mAdapter = new PerformanceReviewAdapter(R.layout.item_performance_review, list);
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
        final CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        final ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height in pixels is the screen density plus 20, truncated to int: a density of
        // 3.0 gives 23 px.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(shapeDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page only when the row has a URL; a row with an empty or null
                // URL ignores the tap.
                if (!TextUtils.isEmpty(list.get(position).getVideo().getUrl()))
                    ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getUrl(), "", getArguments().getString("classid"), list.get(position).getVideo().getId(), list.get(position).getVideo().getProduct_type(), true, true, true, false, false, 1, list.get(position).getVideo().getShow());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.img_collect:
                        // The tap is dropped whenever ClickFiter.filter() returns true; otherwise
                        // logged-out users are sent to login instead of calling the server.
                        if (!ClickFiter.filter()) {
                            if (UserUtils.isLogin()) {
                                int type = 0;
                                // Request type 1 when the row is not a favorite (is_collect 0),
                                // and 2 for any other value.
                                if (list.get(position).getVideo().getIs_collect() == 0) {
                                    type = 1;
                                } else {
                                    type = 2;
                                }
                                is_collect = type;
                                // The anonymous observer can capture only effectively final
                                // locals, and type is reassigned above, so a final copy is passed
                                // in.
                                int finalType = type;
                                WebServiceManager.getInstance().getApiPostServiceN().putCollection(list.get(position).getVideo().getProduct_type(), list.get(position).getVideo().getId(), finalType).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<GoFollowEntity>(getActivity()) {
                                    @Override
                                    public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                        UiShowUtil.cancelDialog();
                                        // The local flag changes only when isData reports success;
                                        // on false the row keeps its old state and is not redrawn.
                                        if (stockIsShowEntity.isData()) {
                                            if (finalType == 1) {
                                                is_collect = 1;
                                                list.get(position).getVideo().setIs_collect(1);
                                            } else {
                                                is_collect = 0;
                                                list.get(position).getVideo().setIs_collect(0);
                                            }
                                            mAdapter.notifyItemChanged(position);
                                        }
                                    }
                                });
                            } else {
                                ActivityUtil.goLogin(getActivity());
                            }
                        }
                        break;

                    case R.id.commit:
                        // Same detail launch as a row tap, except that the eleventh argument is
                        // true.
                        if (!TextUtils.isEmpty(list.get(position).getVideo().getUrl()))
                            ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getUrl(), "", getArguments().getString("classid"), list.get(position).getVideo().getId(), list.get(position).getVideo().getProduct_type(), true, true, true, false, true, 1, list.get(position).getVideo().getShow());
                        break;
                    case R.id.view_content:
                        // Opens the related item, taking its URL, classid, article id, product
                        // type, purchase flag and show value from relate_info instead of from the
                        // row itself.
                        if (!TextUtils.isEmpty(list.get(position).getVideo().getRelate_info().getUrl()))
                            ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getRelate_info().getUrl(), "", list.get(position).getVideo().getRelate_info().getClassid(), list.get(position).getVideo().getRelate_info().getArticle_id(), list.get(position).getVideo().getRelate_info().getProduct_type(), true, true, true, false, false, list.get(position).getVideo().getRelate_info().getIs_buy(), list.get(position).getVideo().getRelate_info().getShow());
                        break;
                }
            }
        });
    }

    private void loadMore() {
        // Requests the page after the last loaded one and appends the result to the adapter's rows.
        WebServiceManager.getInstance().getApiPostServiceN().getReviewList(getArguments().getInt("id", 0), page + 1).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<ReviewEntity>(mActivity) {
            @Override
            public void onSuccess(ReviewEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    alist.clear();
                    // Entries become rows of type 1, as in initData.
                    List<ReviewEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                    for (ReviewEntity.DataBean.ListBean dataBean : data) {
                        alist.add(new SectionMultipleReviewItem(1, dataBean));
                    }
                    // page advances only after a successful response, so a failed request leaves
                    // page unchanged and the next scroll asks for the same page again.
                    page++;
                    mSwipeRefreshLayout.setRefreshing(false);
                    int size = alist == null ? 0 : data.size();
                    if (size > 0) {
                        mAdapter.addData(alist);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Same 10-row rule as initData: a short page ends paging.
                    if (size < 10) {
                        mAdapter.loadMoreEnd(false);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // An empty page also disables load-more, so the listener stops firing.
                    mAdapter.setEnableLoadMore(data.size() <= 0 ? false : true);
                }
            }
        });
    }

    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < 6) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

}

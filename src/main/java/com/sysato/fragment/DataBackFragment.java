/*
 * Shows a RecyclerView of performance rows for the column whose classid is stored in the fragment
 * arguments, with a header card that highlights up to three stocks. Tapping a row or a header slot
 * first asks the server about the user's free views (and signing status for logged-in users), then
 * opens a web page or a subscription dialog. initViews wires the views and calls initAdapter,
 * which creates the adapter, header and listeners. initData loads the first page and then chains
 * initHeader, and loadMore appends pages when the adapter asks for them. The list is shared with
 * the adapter, and page carries the server's paging value between requests.
 */
package com.sysato.fragment;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.DataBackAdapter;
import com.sysato.module.CheckSigningEntity;
import com.sysato.module.FreeArticleEntity;
import com.sysato.module.PerformanceEntity;
import com.sysato.module.PerformanceHeaderEntity;
import com.sysato.module.SectionMultiplePerformanceItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.DialogUtils;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class DataBackFragment extends BaseFragmentNew {
    /**
     * Built in initAdapter and reused for every load. Its header view holds the three stock slots.
     */
    private DataBackAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initAdapter. initData and the item click handler
     * mutate and index this same instance, so reassigning it would detach it from the adapter.
     */
    List<SectionMultiplePerformanceItem> list;
    /**
     * Per-response buffer for loadMore, cleared and refilled on each call before its items are
     * passed to addData.
     */
    List<SectionMultiplePerformanceItem> alist = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Text views of the three header slots, looked up from the inflated header in initAdapter and
     * filled in initHeader.
     */
    private TextView stock_name_first, stock_name_sec, stock_name_third, stock_code_first, stock_code_sec, stock_code_third, stock_rise_first, stock_rise_sec, stock_rise_third;
    private LinearLayout view_type_first, view_type_sec, view_type_third, stock_layout;
    RecyclerView mRecyclerView;
    private View viewStock;
    private BackTopView mTopView;
    /**
     * Page sent with each list request. It starts at 1 and is overwritten by whatever page value
     * the server returns, so loadMore never increments it locally.
     */
    private int page = 1;

    /**
     * Stores classid in the arguments, and every request and dialog in this class reads it back
     * from there, so the fragment must be created through this factory.
     */
    public static DataBackFragment newInstance(String classid) {
        DataBackFragment mFragment = new DataBackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        mFragment.setArguments(bundle);
        return mFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    protected void initViews(View view) {
        // mTopView and mRecyclerView must be found before initAdapter runs, because initAdapter
        // hands the RecyclerView to mTopView and sets the adapter on it.
        mTopView = view.findViewById(R.id.btn_to_top);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);


        //初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Shows the spinner while the first page loads and disables pull-to-refresh, so only
        // initData's success turns the spinner off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);
        initAdapter();
    }

    @Override
    protected void initData() {
        // Requests the page held in page (1 on first load). Only onSuccess is handled here, so on
        // failure the spinner set in initViews keeps running.
        WebServiceManager.getInstance().getApiPostServiceN().getPerformance(getArguments().getString("classid"), page).compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<PerformanceEntity>(mActivity) {
            @Override
            public void onSuccess(PerformanceEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    // Saves the server's page value so the next loadMore request sends it
                    // unchanged.
                    page = stockIsShowEntity.getData().getPage();
                    // Clears before adding, so the first load replaces the rows instead of
                    // appending. Every row is created with type 1.
                    list.clear();
                    List<PerformanceEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                    for (PerformanceEntity.DataBean.ListBean dataBean : data) {
                        list.add(new SectionMultiplePerformanceItem(1, dataBean));
                    }
                    // The header request only starts after the list has loaded, so a failed list
                    // request also leaves the header unfilled.
                    initHeader();
                    // Load-more is switched on only after the first page is in place, so loadMore
                    // cannot run before page has a server value.
                    mAdapter.setEnableLoadMore(true);
                    mSwipeRefreshLayout.setRefreshing(false);

                    // The adapter wraps the same list object, so notifying is enough to show the
                    // new rows.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initHeader() {
        // The second argument is fixed at "1" for the header, independent of the list's page
        // field.
        WebServiceManager.getInstance().getApiPostServiceN().getPerformanceHeader(getArguments().getString("classid"), "1").compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<PerformanceHeaderEntity>(mActivity) {
            @Override
            public void onSuccess(PerformanceHeaderEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    // Declared final because the three click listeners below capture it. Each call
                    // to initHeader replaces the listeners, so they always read the latest header
                    // data.
                    final List<PerformanceHeaderEntity.DataBean> data = stockIsShowEntity.getData();


                    // An empty header list hides the whole stock block, but the listeners are
                    // still attached.
                    stock_layout.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
                    // Each slot listener checks its index against the size, so tapping a slot with
                    // no data does nothing. For example, with two items, tapping the third slot
                    // sends no request.
                    view_type_first.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (data.size() >= 1) {
                                // Asks the server whether this user may open the stock's article
                                // for free, keyed by the item id and the current user id.
                                WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(data.get(0).getId(), UserUtils.getUserId()).compose(bindToLifecycle())
                                        .compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                    @Override
                                    public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                        UiShowUtil.cancelDialog();
                                        // A status of -1 means no free view is left and leads to
                                        // the subscription dialog. Any other status opens the
                                        // page, but only when the item has a non-empty H5 URL.
                                        // Otherwise the tap ends silently.
                                        if (stockIsShowEntity != null & stockIsShowEntity.getData().getStatus() != -1) {
                                            if (StringUtils.isNotEmpty(data.get(0).getH5_url())) {
                                                ActivityUtil.goSpecialWebDetail(DataBackFragment.this.getActivity(), data.get(0).getH5_url(), "", "", "", 0, false, true, false, 2);
                                            }
                                        } else {
                                            // The dialog says the free views are used up and
                                            // offers a subscription to this column, passing the
                                            // classid from the arguments.
                                            DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", getArguments().getString("classid"), false);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    view_type_sec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same flow as the first slot, but for index 1 and only when at least
                            // two items exist.
                            if (data.size() >= 2) {
                                WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(data.get(1).getId(), UserUtils.getUserId()).compose(bindToLifecycle())
                                        .compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                    @Override
                                    public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                        UiShowUtil.cancelDialog();
                                        if (stockIsShowEntity != null & stockIsShowEntity.getData().getStatus() != -1) {
                                            if (StringUtils.isNotEmpty(data.get(1).getH5_url())) {
                                                ActivityUtil.goSpecialWebDetail(DataBackFragment.this.getActivity(), data.get(1).getH5_url(), "", "", "", 0, false, true, false, 2);
                                            }
                                        } else {
                                            DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", getArguments().getString("classid"), false);
                                        }

                                    }
                                });
                            }
                        }
                    });
                    view_type_third.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Same flow for index 2, which needs at least three items.
                            if (data.size() >= 3) {
                                WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(data.get(2).getId(), UserUtils.getUserId()).compose(bindToLifecycle())
                                        .compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                    @Override
                                    public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                        UiShowUtil.cancelDialog();
                                        if (stockIsShowEntity != null & stockIsShowEntity.getData().getStatus() != -1) {
                                            if (StringUtils.isNotEmpty(data.get(2).getH5_url())) {
                                                ActivityUtil.goSpecialWebDetail(DataBackFragment.this.getActivity(), data.get(2).getH5_url(), "", "", "", 0, false, true, false, 2);
                                            }
                                        } else {
                                            DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", getArguments().getString("classid"), false);
                                        }

                                    }
                                });
                            }
                        }
                    });
                    // Only the first three items fill the slots. An empty list, and any slot past
                    // the size, keeps whatever text it had before.
                    if (data.size() == 1) {
                        // One item fills only the first slot. The second and third slots keep
                        // their previous text.
                        stock_name_first.setText(data.get(0).getStock_name());
                        stock_code_first.setText("入选5日最高上涨");
                        stock_rise_first.setText(data.get(0).getHi5() + "%");
                        // A Hi5 value containing a minus sign is coloured 0xFF25BD7A, and any
                        // other value 0xFFFA4846. For example, "-3.2" shows "-3.2%" in 0xFF25BD7A,
                        // and "5.1" shows "5.1%" in 0xFFFA4846.
                        stock_rise_first.setTextColor(data.get(0).getHi5().contains("-") ? 0xFF25BD7A : 0xFFFA4846);
                    } else if (data.size() == 2) {
                        stock_name_first.setText(data.get(0).getStock_name());
                        stock_name_sec.setText(data.get(1).getStock_name());
                        stock_code_first.setText("入选5日最高上涨");
                        stock_code_sec.setText("入选5日最高上涨");
                        stock_rise_first.setText(data.get(0).getHi5() + "%");
                        stock_rise_sec.setText(data.get(1).getHi5() + "%");
                        stock_rise_first.setTextColor(data.get(0).getHi5().contains("-") ? 0xFF25BD7A : 0xFFFA4846);
                        // The condition is negated and the colours swapped, so the mapping is the
                        // same as for the first slot.
                        stock_rise_sec.setTextColor(!data.get(1).getHi5().contains("-") ? 0xFFFA4846 : 0xFF25BD7A);
                    } else if (data.size() >= 3) {
                        // With more than three items, only indices 0 to 2 are shown, and the rest
                        // are ignored.
                        stock_name_first.setText(data.get(0).getStock_name());
                        stock_name_sec.setText(data.get(1).getStock_name());
                        stock_name_third.setText(data.get(2).getStock_name());
                        stock_code_first.setText("入选5日最高上涨");
                        stock_code_sec.setText("入选5日最高上涨");
                        stock_code_third.setText("入选5日最高上涨");
                        stock_rise_first.setText(data.get(0).getHi5() + "%");
                        stock_rise_sec.setText(data.get(1).getHi5() + "%");
                        stock_rise_third.setText(data.get(2).getHi5() + "%");
                        stock_rise_first.setTextColor(data.get(0).getHi5().contains("-") ? 0xFF25BD7A : 0xFFFA4846);
                        stock_rise_sec.setTextColor(data.get(1).getHi5().contains("-") ? 0xFF25BD7A : 0xFFFA4846);
                        // Same colour mapping as the first slot, written with the condition
                        // negated.
                        stock_rise_third.setTextColor(!data.get(2).getHi5().contains("-") ? 0xFFFA4846 : 0xFF25BD7A);
                    }

                    // The header view belongs to the adapter, so the adapter is notified after its
                    // text views change.
                    mAdapter.notifyDataSetChanged();
                }
            }

        });
    }


    /**
     * Called from initViews. It creates list before any request can run, then inflates the header,
     * caches its slot views, and attaches the load-more, divider and click handlers.
     */
    private void initAdapter() {
        list = new ArrayList<>();
        // The adapter is given list itself, not a copy. That is why initData can refresh the
        // screen by mutating list and calling notifyDataSetChanged.
        mAdapter = new DataBackAdapter(R.layout.item_data_back, list);
        viewStock = View.inflate(getContext(), R.layout.item_data_back_header, null);
        // Shows the view_combination part of the shared header layout.
        viewStock.findViewById(R.id.view_combination).setVisibility(View.VISIBLE);
        stock_layout = viewStock.findViewById(R.id.view_stock_list);
        stock_name_first = viewStock.findViewById(R.id.text_stock_name_first);
        stock_name_sec = viewStock.findViewById(R.id.text_stock_name_sec);
        stock_name_third = viewStock.findViewById(R.id.text_stock_name_third);
        stock_code_first = viewStock.findViewById(R.id.text_stock_code_first);
        stock_code_sec = viewStock.findViewById(R.id.text_stock_code_sec);
        stock_code_third = viewStock.findViewById(R.id.text_stock_code_third);
        stock_rise_first = viewStock.findViewById(R.id.text_stock_rise_first);
        stock_rise_sec = viewStock.findViewById(R.id.text_stock_rise_sec);
        stock_rise_third = viewStock.findViewById(R.id.text_stock_rise_third);
        view_type_first = viewStock.findViewById(R.id.view_type_first);
        view_type_sec = viewStock.findViewById(R.id.view_type_sec);
        view_type_third = viewStock.findViewById(R.id.view_type_third);
        viewStock.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.addHeaderView(viewStock);
        // The back-to-top view is given the RecyclerView so it can act on this list.
        mTopView.setRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        //自定义的加载中View
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        //设置分割线
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(
                getContext(), DividerItemDecoration.VERTICAL);
        // The divider is a plain shape tinted with colorMainLine through SRC_IN. Its height is the
        // screen density plus one, truncated. For example, density 3.0 gives 4 px and density 2.75
        // gives 3 px.
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 1));
        itemDecoration.setDrawable(shapeDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Fires when the user scrolls to the end while load-more is enabled. initData enables it
        // after the first page, and loadMore re-enables it while pages keep returning items.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {


                // The click goes ahead only when ClickFiter.filter() returns false. Otherwise it
                // is ignored.
                if (!ClickFiter.filter()) {
                    // A user who is not logged in goes straight to the free-view check for the
                    // row's article. Unlike the logged-in path, this path does not check for an
                    // empty H5 URL first.
                    if (!UserUtils.isLogin()) {
                        WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(list.get(position).getVideo().getArticle_id(), UserUtils.getUserId()).compose(bindToLifecycle())
                                .compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                            @Override
                            public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                if (stockIsShowEntity != null & stockIsShowEntity.getData().getStatus() != -1) {
                                    // The row's page is opened with the seven-argument
                                    // goSpecialWebDetail overload, unlike the header slots, which
                                    // use the eleven-argument one.
                                    ActivityUtil.goSpecialWebDetail(DataBackFragment.this.getActivity(), list.get(position).getVideo().getH5_url(), "", "", false, false, false);
                                } else {
                                    DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", DataBackFragment.this.getArguments().getString("classid"), false);
                                }
                            }
                        });
                    } else {
                        // A logged-in user's row with an empty H5 URL does nothing. Otherwise the
                        // signing check runs first.
                        if (!TextUtils.isEmpty(list.get(position).getVideo().getH5_url())) {

                            // Checks whether this user still needs to sign an agreement for the
                            // column. A non-empty data string is passed to the product detail
                            // screen titled "签署协议".
                            WebServiceManager.getInstance().getApiPostServiceN().checkSigning(UserUtils.getUserId(),
                                    DataBackFragment.this.getArguments().getString("classid")).compose(bindToLifecycle())
                                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                    .subscribe(new WebObserve<CheckSigningEntity>(DataBackFragment.this.getActivity()) {
                                        @Override
                                        public void onSuccess(CheckSigningEntity stockIsShowEntity) {
                                            UiShowUtil.cancelDialog();
                                            if (!TextUtils.isEmpty(stockIsShowEntity.getData())) {
                                                ActivityUtil.goProductDetailActivity(DataBackFragment.this.getActivity(), stockIsShowEntity.getData(), "签署协议");
                                            } else {
                                                // When no signing is pending, the free-view check
                                                // runs only if the row has an article id. An empty
                                                // id ends the tap with no feedback.
                                                if (!StringUtils.isEmpty(list.get(position).getVideo().getArticle_id())) {
                                                    WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(list.get(position).getVideo().getArticle_id(), UserUtils.getUserId()).compose(bindToLifecycle())
                                                            .compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                                        @Override
                                                        public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                                            UiShowUtil.cancelDialog();
                                                            if (stockIsShowEntity != null & stockIsShowEntity.getData().getStatus() != -1) {
                                                                // position was captured when the row was tapped, so
                                                                // after the two nested requests it still indexes
                                                                // list at that same position.
                                                                ActivityUtil.goSpecialWebDetail(DataBackFragment.this.getActivity(), list.get(position).getVideo().getH5_url(), "", "", false, false, false);
                                                            } else {
                                                                DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", DataBackFragment.this.getArguments().getString("classid"), false);

                                                            }
                                                        }


                                                    });
                                                }

                                            }
                                        }
                                    });
                        }
                    }
                }
            }
        });
    }

    /**
     * Triggered by the adapter's load-more callback. It requests the page last returned by the
     * server and appends the results rather than replacing them.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().getPerformance(getArguments().getString("classid"), page).compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<PerformanceEntity>(mActivity) {
            @Override
            public void onSuccess(PerformanceEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    page = stockIsShowEntity.getData().getPage();
                    // alist is reused, so it is cleared first to keep the previous page's items
                    // from being added again.
                    alist.clear();
                    List<PerformanceEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                    for (PerformanceEntity.DataBean.ListBean dataBean : data) {
                        alist.add(new SectionMultiplePerformanceItem(1, dataBean));
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                    // The size is taken from the response list. alist is always assigned, so the
                    // null branch never applies here.
                    int size = alist == null ? 0 : data.size();

                    if (size > 0) {
                        // Appends the new rows to the adapter's data. Nothing is added when the
                        // response is empty.
                        mAdapter.addData(alist);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Fewer than ten items marks the end of loading, and ten or more lets the next
                    // scroll request another page. For example, 7 items are appended and then
                    // loadMoreEnd runs, while 10 items lead to loadMoreComplete.
                    if (size < 10) {
                        mAdapter.loadMoreEnd(false);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // Load-more is turned off only when the response was empty. After a short but
                    // non-empty page it stays enabled.
                    mAdapter.setEnableLoadMore(data.size() > 0);
                }
            }
        });
    }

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
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}

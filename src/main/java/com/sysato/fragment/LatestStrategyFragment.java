/*
 * Shows a paged list of strategy articles for one column, identified by the "classid" argument,
 * with a header card of up to three stocks above it. initViews locates the views and calls
 * initAdapter, which creates the shared backing list, the adapter, the header views and all click
 * handlers. initData then fetches the first list page and the header stocks, and loadMore appends
 * later pages using the page number the server last returned. Every article or stock tap asks the
 * server for free access before opening the article page, and shows a subscription dialog when
 * access is refused.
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
import com.sysato.adapter.LatestStrategyAdapter;
import com.sysato.module.CheckSigningEntity;
import com.sysato.module.FreeArticleEntity;
import com.sysato.module.LatestStrategyEntity;
import com.sysato.module.PerformanceHeaderEntity;
import com.sysato.module.SectionMultipleLatestStrategyItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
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

/**
 * Keeps the article list in a list the adapter also holds, so filling it and calling
 * notifyDataSetChanged updates the screen without swapping data; the header card is a separate
 * view added to the adapter as a header.
 */
public class LatestStrategyFragment extends BaseFragmentNew {

    /**
     * Assigned in initViews; initAdapter needs it already set, because it binds the back-to-top
     * button and the divider to this view.
     */
    RecyclerView mRecyclerView;
    private LatestStrategyAdapter mAdapter;
    /**
     * Created in initAdapter and passed to the adapter, so initData and the click handlers read
     * and write the very list the adapter shows; it is null until initAdapter runs.
     */
    List<SectionMultipleLatestStrategyItem> list;
    /**
     * Reusable buffer for one load-more page; it is cleared before each page is converted, so it
     * holds only the newest page's items.
     */
    List<SectionMultipleLatestStrategyItem> alist = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Sent with every list request and then overwritten with the page value from each response, so
     * the server's reply decides which page loadMore asks for next.
     */
    private int page = 1;    //页码
    private BackTopView mTopView;
    private View viewStock;
    /**
     * Header text views for the three stock slots; they are filled only from the header response
     * in initData, and slots beyond the returned count keep whatever text they already had.
     */
    private TextView stock_name_first, stock_name_sec, stock_name_third, stock_code_first, stock_code_sec;
    private TextView stock_rise_first, stock_rise_sec, stock_rise_third, stock_code_third;
    /**
     * Tappable containers for the three header slots; each listener checks the list size itself,
     * so a tap on a slot with no data does nothing.
     */
    private LinearLayout view_type_first, view_type_sec, view_type_third;
    private LinearLayout stock_layout;

    /**
     * Stores the column id under "classid"; initData, the sign check and every subscription dialog
     * read it back from the arguments, so a fragment built without this method has no id to send.
     */
    public static LatestStrategyFragment newInstance(String classid) {
        Bundle args = new Bundle();
        args.putString("classid", classid);
        LatestStrategyFragment mFragment = new LatestStrategyFragment();
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mTopView = (BackTopView) view.findViewById(R.id.btn_to_top);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);
        // Must run after the recycler view and back-to-top view are found, because initAdapter
        // binds both; initData in turn relies on the list and header fields that initAdapter
        // creates.
        initAdapter();
    }


    @Override
    protected void initData() {
        // Both requests are bound to the fragment lifecycle, so a response that arrives after the
        // fragment is torn down is not delivered to these callbacks.
        WebServiceManager.getInstance().getApiPostServiceN()
                .getLatestStrategy(getArguments().getString("classid"), page)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<LatestStrategyEntity>(mActivity) {

                    @Override
                    public void onSuccess(LatestStrategyEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // The page number is taken from the server rather than incremented
                            // here, so loadMore sends whatever value this response returns.
                            page = stockIsShowEntity.getData().getPage();
                            // Clearing the shared list instead of replacing it keeps the adapter
                            // pointing at the same list object; every item is wrapped with type 1.
                            list.clear();
                            List<LatestStrategyEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            for (LatestStrategyEntity.DataBean.ListBean dataBean : data) {
                                SectionMultipleLatestStrategyItem item = new SectionMultipleLatestStrategyItem(1, dataBean);
                                list.add(item);
                            }
                            // Re-enables load-more after the first page is loaded, then stops the
                            // spinner that initViews started.
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // The header request sends the column id and the fixed value "1"; an empty result hides
        // the whole stock card.
        WebServiceManager.getInstance().getApiPostServiceN()
                .getPerformanceHeader(getArguments().getString("classid"), "1")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<PerformanceHeaderEntity>(mActivity) {

                    @Override
                    public void onSuccess(PerformanceHeaderEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // This list is final because the three click listeners below capture
                            // it and still read it on later taps.
                            final List<PerformanceHeaderEntity.DataBean> data = stockIsShowEntity.getData();
                            stock_layout.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
                            // Slot one is used only when at least one stock was returned. An empty
                            // id goes straight to the quota dialog; otherwise the server is asked
                            // for free access, and any status other than -1 opens the stock's
                            // page, but only when its H5 url is not empty.
                            view_type_first.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (data.size() >= 1) {
                                        if (StringUtils.isEmpty(data.get(0).getId())) {
                                            DialogUtils.getInstance().dialogStrategyMain(mActivity, "",
                                                    "您的免费查看次数已用完",
                                                    "订阅栏目获取更多权益",
                                                    getArguments().getString("classid"), false);
                                        } else {
                                            WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(data.get(0).getId(), UserUtils.getUserId())
                                                    .compose(bindToLifecycle())
                                                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                                    .subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                                        @Override
                                                        public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                                            UiShowUtil.cancelDialog();
                                                            // A null response or status -1 means no free view is
                                                            // left, so the subscription dialog is shown with
                                                            // this column id.
                                                            if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1) {
                                                                if (StringUtils.isNotEmpty(data.get(0).getH5_url()))
                                                                    ActivityUtil.goSpecialWebDetail(getActivity(), data.get(0).getH5_url(), "", "", "", 0, false, true, false, 2);

                                                            } else {
                                                                DialogUtils.getInstance().dialogStrategyMain(mActivity, "",
                                                                        "您的免费查看次数已用完",
                                                                        "订阅栏目获取更多权益",
                                                                        getArguments().getString("classid"), false);
                                                            }
                                                        }
                                                    });
                                        }

                                    }
                                }
                            });
                            // Same flow as slot one, but for the second stock, and only when at
                            // least two were returned.
                            view_type_sec.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (data.size() >= 2) {
                                        if (StringUtils.isEmpty(data.get(1).getId())) {
                                            DialogUtils.getInstance().dialogStrategyMain(mActivity, "",
                                                    "您的免费查看次数已用完",
                                                    "订阅栏目获取更多权益",
                                                    getArguments().getString("classid"), false);
                                        } else {
                                            WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(data.get(1).getId(), UserUtils.getUserId())
                                                    .compose(bindToLifecycle())
                                                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                                    .subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                                        @Override
                                                        public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                                            UiShowUtil.cancelDialog();
                                                            if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1) {
                                                                if (StringUtils.isNotEmpty(data.get(1).getH5_url()))
                                                                    ActivityUtil.goSpecialWebDetail(getActivity(), data.get(1).getH5_url(), "", "", "", 0, false, true, false, 2);

                                                            } else {
                                                                DialogUtils.getInstance().dialogStrategyMain(mActivity, "",
                                                                        "您的免费查看次数已用完",
                                                                        "订阅栏目获取更多权益",
                                                                        getArguments().getString("classid"), false);
                                                            }
                                                        }
                                                    });
                                        }

                                    }
                                }
                            });
                            // Same flow for the third stock, guarded by a size of at least three.
                            view_type_third.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (data.size() >= 3) {
                                        if (StringUtils.isEmpty(data.get(2).getId())) {
                                            DialogUtils.getInstance().dialogStrategyMain(mActivity, "",
                                                    "您的免费查看次数已用完",
                                                    "订阅栏目获取更多权益",
                                                    getArguments().getString("classid"), false);
                                        } else {
                                            WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(data.get(2).getId(), UserUtils.getUserId())
                                                    .compose(bindToLifecycle())
                                                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                                    .subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                                        @Override
                                                        public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                                            UiShowUtil.cancelDialog();
                                                            if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1) {
                                                                if (StringUtils.isNotEmpty(data.get(2).getH5_url()))
                                                                    ActivityUtil.goSpecialWebDetail(getActivity(), data.get(2).getH5_url(), "", "", "", 0, false, true, false, 2);

                                                            } else {
                                                                DialogUtils.getInstance().dialogStrategyMain(mActivity, "",
                                                                        "您的免费查看次数已用完",
                                                                        "订阅栏目获取更多权益",
                                                                        getArguments().getString("classid"), false);
                                                            }
                                                        }
                                                    });
                                        }
                                    }

                                }
                            });
                            // Only the first three stocks are displayed. The label text is the
                            // same for every filled slot, and the rise value gets a percent sign,
                            // so a Hi5 of "4.2" shows "4.2%".
                            if (data.size() == 1) {
                                stock_name_first.setText(data.get(0).getStock_name());
                                stock_code_first.setText("入选5日最高上涨");

                                stock_rise_first.setText(data.get(0).getHi5() + "%");

                                // Colour is chosen only by the presence of a minus sign: "-1.8"
                                // shows green (0xff25bd7a), and any other value, zero included,
                                // shows red (0xfffa4746).
                                stock_rise_first.setTextColor(data.get(0).getHi5().contains("-") ? 0xff25bd7a : 0xfffa4746);
                            } else if (data.size() == 2) {
                                stock_name_first.setText(data.get(0).getStock_name());
                                stock_name_sec.setText(data.get(1).getStock_name());
                                stock_code_first.setText("入选5日最高上涨");
                                stock_code_sec.setText("入选5日最高上涨");
                                stock_rise_first.setText(data.get(0).getHi5() + "%");
                                stock_rise_sec.setText(data.get(1).getHi5() + "%");

                                stock_rise_first.setTextColor(data.get(0).getHi5().contains("-") ? 0xff25bd7a : 0xfffa4746);
                                stock_rise_sec.setTextColor(data.get(1).getHi5().contains("-") ? 0xff25bd7a : 0xfffa4746);

                            } else if (data.size() >= 3) {
                                stock_name_first.setText(data.get(0).getStock_name());
                                stock_name_sec.setText(data.get(1).getStock_name());
                                stock_name_third.setText(data.get(2).getStock_name());
                                stock_code_first.setText("入选5日最高上涨");
                                stock_code_sec.setText("入选5日最高上涨");
                                stock_code_third.setText("入选5日最高上涨");
                                stock_rise_first.setText(data.get(0).getHi5() + "%");
                                stock_rise_sec.setText(data.get(1).getHi5() + "%");
                                stock_rise_third.setText(data.get(2).getHi5() + "%");

                                stock_rise_first.setTextColor(data.get(0).getHi5().contains("-") ? 0xff25bd7a : 0xfffa4746);
                                stock_rise_sec.setTextColor(data.get(1).getHi5().contains("-") ? 0xff25bd7a : 0xfffa4746);
                                stock_rise_third.setTextColor(data.get(2).getHi5().contains("-") ? 0xff25bd7a : 0xfffa4746);

                            }
                        }
                        // Runs even when the response is null, so the adapter is refreshed and
                        // redraws the header after every header reply.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Builds everything initData and loadMore rely on: the shared list, the adapter with its
     * header, the load-more view, the dividers and both click listeners.
     */
    private void initAdapter() {
        list = new ArrayList<>();
        // The adapter is given the same list that initData clears and refills, so both always see
        // the same items.
        mAdapter = new LatestStrategyAdapter(R.layout.item_latest_strategy, list);
        mTopView.setRecyclerView(mRecyclerView);
        mAdapter.setEnableLoadMore(true);// 加载更多listener

        // When the user scrolls to the end, the adapter calls this listener, which fetches the
        // next page in loadMore.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                loadMore();

            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // Inflated without a parent, so layout params are set by hand further down before it is
        // added as a header.
        viewStock = View.inflate(getContext(), R.layout.item_data_back_header, null);

        // The combination section of the shared header layout is always hidden here; only the
        // stock list part is used.
        viewStock.findViewById(R.id.view_combination).setVisibility(View.GONE);
        stock_layout = (LinearLayout) viewStock.findViewById(R.id.view_stock_list);
        stock_name_first = (TextView) viewStock.findViewById(R.id.text_stock_name_first);
        stock_name_sec = (TextView) viewStock.findViewById(R.id.text_stock_name_sec);
        stock_name_third = (TextView) viewStock.findViewById(R.id.text_stock_name_third);
        stock_code_first = (TextView) viewStock.findViewById(R.id.text_stock_code_first);
        stock_code_sec = (TextView) viewStock.findViewById(R.id.text_stock_code_sec);
        stock_code_third = (TextView) viewStock.findViewById(R.id.text_stock_code_third);
        stock_rise_first = (TextView) viewStock.findViewById(R.id.text_stock_rise_first);
        stock_rise_sec = (TextView) viewStock.findViewById(R.id.text_stock_rise_sec);
        stock_rise_third = (TextView) viewStock.findViewById(R.id.text_stock_rise_third);
        view_type_first = (LinearLayout) viewStock.findViewById(R.id.view_type_first);
        view_type_sec = (LinearLayout) viewStock.findViewById(R.id.view_type_sec);
        view_type_third = (LinearLayout) viewStock.findViewById(R.id.view_type_third);
        // RecyclerView.LayoutParams with MATCH_PARENT width makes the header fill the list's width
        // and take only the height its content needs.
        viewStock.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.addHeaderView(viewStock);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // SRC_IN with the line colour turns the empty ShapeDrawable into a solid bar in that
        // colour.
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // The divider height is the screen density plus 20, cut to an int, so a density of 3.0
        // gives 23 pixels and 2.75 gives 22.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(shapeDrawable);

        mRecyclerView.addItemDecoration(itemDecoration);

        // 点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                // A guest skips the sign check and asks straight for free access, sending the
                // current user id from UserUtils.
                if (!UserUtils.isLogin()) {
                    // The position is captured when the user taps, but the list is read again when
                    // the response arrives, so it uses whatever item sits at that position by
                    // then.
                    WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(list.get(position).getVideo().getId(), UserUtils.getUserId())
                            .compose(bindToLifecycle())
                            .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<FreeArticleEntity>(mActivity) {

                                @Override
                                public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                    // Any status other than -1 opens the article's H5 page,
                                    // passing its id and product type; status -1 or a null
                                    // response shows the subscription dialog.
                                    if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1) {
                                        ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getH5_url(), "", "", list.get(position).getVideo().getId(), list.get(position).getVideo().getProduct_type(), false, true, false, 2);

                                    } else {
                                        DialogUtils.getInstance().dialogStrategyMain(mActivity, "",
                                                "您的免费查看次数已用完",
                                                "订阅栏目获取更多权益",
                                                getArguments().getString("classid"), false);
                                    }
                                }
                            });
                } else {
                    // 获取订阅信息
                    WebServiceManager.getInstance().getApiPostServiceN().checkSigning(UserUtils.getUserId(), getArguments().getString("classid"))
                            .compose(bindToLifecycle())
                            .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<CheckSigningEntity>(getActivity()) {
                                @Override
                                public void onSuccess(CheckSigningEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                    if (!TextUtils.isEmpty(stockIsShowEntity.getData())) {
                                        // 跳转待签署订单界面
                                        ActivityUtil.goProductDetailActivity(getActivity(),
                                                stockIsShowEntity.getData(), "签署协议");
                                    } else {
                                        // With no pending agreement, an item with no id shows the
                                        // quota dialog straight away, without asking the server.
                                        if (StringUtils.isEmpty(list.get(position).getVideo().getId())) {
                                            DialogUtils.getInstance().dialogStrategyMain(mActivity, "",
                                                    "您的免费查看次数已用完",
                                                    "订阅栏目获取更多权益",
                                                    getArguments().getString("classid"), false);
                                        } else {

                                            WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(list.get(position).getVideo().getId(), UserUtils.getUserId())
                                                    .compose(bindToLifecycle())
                                                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                                    .subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                                        @Override
                                                        public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                                            UiShowUtil.cancelDialog();
                                                            if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1) {
                                                                ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getH5_url(), "", "", list.get(position).getVideo().getId(), list.get(position).getVideo().getProduct_type(), false, true, false, 2);

                                                            } else {
                                                                DialogUtils.getInstance().dialogStrategyMain(mActivity, "",
                                                                        "您的免费查看次数已用完",
                                                                        "订阅栏目获取更多权益",
                                                                        getArguments().getString("classid"), false);
                                                            }
                                                        }
                                                    });


                                        }
                                    }
                                }
                            });

                }
            }
        });
        // Only taps on the commit child view are handled. The flow matches the row click, except
        // that the article opens with a longer argument list with two more booleans; in the
        // logged-in branch there is no empty-id check, so free access is always requested.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.commit:
                        if (!UserUtils.isLogin()) {
                            WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(list.get(position).getVideo().getId(), UserUtils.getUserId())
                                    .compose(bindToLifecycle())
                                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                    .subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                        @Override
                                        public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                            UiShowUtil.cancelDialog();
                                            if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1) {
                                                ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getH5_url(), "", "", list.get(position).getVideo().getId(), list.get(position).getVideo().getProduct_type(), false, true, false, false, true, 2);

                                            } else {
                                                DialogUtils.getInstance().dialogStrategyMain(mActivity, "",
                                                        "您的免费查看次数已用完",
                                                        "订阅栏目获取更多权益",
                                                        getArguments().getString("classid"), false);
                                            }
                                        }
                                    });
                        } else {
                            // 获取订阅信息
                            WebServiceManager.getInstance().getApiPostServiceN().checkSigning(UserUtils.getUserId(), getArguments().getString("classid"))
                                    .compose(bindToLifecycle())
                                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                    .subscribe(new WebObserve<CheckSigningEntity>(getActivity()) {
                                        @Override
                                        public void onSuccess(CheckSigningEntity stockIsShowEntity) {
                                            UiShowUtil.cancelDialog();
                                            // A non-empty sign-check result means an agreement is
                                            // pending, so the agreement screen is shown in place
                                            // of the article.
                                            if (!TextUtils.isEmpty(stockIsShowEntity.getData())) {
                                                // 跳转待签署订单界面
                                                ActivityUtil.goProductDetailActivity(getActivity(),
                                                        stockIsShowEntity.getData(), "签署协议");
                                            } else {
                                                WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(list.get(position).getVideo().getId(), UserUtils.getUserId())
                                                        .compose(bindToLifecycle())
                                                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                                        .subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                                            @Override
                                                            public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                                                UiShowUtil.cancelDialog();
                                                                if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1) {
                                                                    ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getH5_url(), "", "", list.get(position).getVideo().getId(), list.get(position).getVideo().getProduct_type(), false, true, false, false, true, 2);

                                                                } else {
                                                                    DialogUtils.getInstance().dialogStrategyMain(mActivity, "",
                                                                            "您的免费查看次数已用完",
                                                                            "订阅栏目获取更多权益",
                                                                            getArguments().getString("classid"), false);
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Fetches the page number stored by the last response and appends its items; it runs only from
     * the adapter's load-more callback.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN()
                .getLatestStrategy(getArguments().getString("classid"), page)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<LatestStrategyEntity>(mActivity) {
                    @Override
                    public void onSuccess(LatestStrategyEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            page = stockIsShowEntity.getData().getPage();
                            // The buffer is reused, so it is cleared before this page is
                            // converted; the items are wrapped with type 1, the same as in
                            // initData.
                            alist.clear();
                            List<LatestStrategyEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();

                            for (LatestStrategyEntity.DataBean.ListBean dataBean : data) {
                                SectionMultipleLatestStrategyItem item = new SectionMultipleLatestStrategyItem(1, dataBean);
                                alist.add(item);
                            }



                            mSwipeRefreshLayout.setRefreshing(false);
                            // alist is never null here, so size is the number of items in this
                            // response.
                            int size = alist == null ? 0 : data.size();
                            if (size > 0) {
                                // Empty pages add nothing, but the adapter is still refreshed
                                // below.
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Ten items are treated as a full page: 7 items end loading with the
                            // end view still shown (false), while 10 items mark this page complete
                            // so another can be requested.
                            if (size < 10) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // An empty page also turns load-more off, so no further page is
                            // requested until it is turned back on.
                            mAdapter.setEnableLoadMore(data.size() > 0 ? true : false);

                        }
                    }
                });
    }

    /**
     * Refresh replaces the adapter's data through setNewData; otherwise the items are appended
     * only when there are any. A null list counts as size 0.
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
        // The cutoff here is 6: a refresh with 4 items calls loadMoreEnd(true), which hides the
        // end view, while a non-refresh load with 4 calls loadMoreEnd(false), which keeps it; 6 or
        // more marks the page complete.
        if (size < 6) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}

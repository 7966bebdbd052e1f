/*
 * Shows a research report list for one column, identified by the "classid" argument, with a header
 * of up to three featured stocks above it. initAdapter builds the list, adapter and header views.
 * After that, initData loads the first page and then calls initHeader to fill the header.
 * Scrolling to the end calls loadMore, which appends the next page. The list and the page counter
 * mNextRequestPage are shared by all of these methods. A tap on a row, or on its R.id.commit
 * child, runs a chain of requests based on login state, agreement signing and free-view status,
 * and then either opens the report page or shows a subscription dialog.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.ResearchReportAdapter;
import com.sysato.module.CheckSigningEntity;
import com.sysato.module.FreeArticleEntity;
import com.sysato.module.PerformanceHeaderEntity;
import com.sysato.module.ResearchListEntity;
import com.sysato.module.SectionMultipleResearchListItem;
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

public class ResearchReportFragment extends BaseFragmentNew {

    /**
     * Created in initAdapter around the same list object that initData later clears and refills,
     * so every call that touches mAdapter needs initAdapter to have run first.
     */
    private ResearchReportAdapter mAdapter;
    /**
     * Backing rows for the adapter, one SectionMultipleResearchListItem of type 1 per server item;
     * the click handlers index it by the position they receive, so it must stay in step with what
     * the adapter shows.
     */
    List<SectionMultipleResearchListItem> list;
    /**
     * Scratch list for one load-more page; it is cleared at the start of each successful loadMore
     * response, then filled and handed to addData.
     */
    List<SectionMultipleResearchListItem> alist = new ArrayList<>();

    RecyclerView mRecyclerView;

    private BackTopView mTopView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The classid in the arguments is read back through getArguments() by every request in this
     * class, so a fragment not built through this factory has no classid to send.
     */
    public static ResearchReportFragment newInstance(String classid) {
        ResearchReportFragment mFragment = new ResearchReportFragment();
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
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mTopView = (BackTopView) view.findViewById(R.id.btn_to_top);
        // A vertical LinearLayoutManager is set before initAdapter attaches the adapter, so rows
        // are laid out as a single column.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // initAdapter also needs mRecyclerView and mTopView, so it must stay after the three
        // findViewById calls above.
        initAdapter();
    }

    /**
     * The page sent by initData and loadMore starts at 1 and is then replaced by the page value
     * from each successful list response.
     */
    private int mNextRequestPage = 1;
    @Override
    protected void initData() {
        // Requests mNextRequestPage as it stands, which is 1 only before any response has arrived;
        // only onSuccess is overridden here, so failures follow WebObserve's own handling.
        WebServiceManager.getInstance().getApiPostServiceN().getResearchList(getArguments().getString("classid"), mNextRequestPage).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<ResearchListEntity>(mActivity) {
            @Override
            public void onSuccess(ResearchListEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    // Clearing in place relies on list already existing; if initAdapter has not
                    // run, this line throws a NullPointerException.
                    list.clear();
                    // A null response skips this whole block, so the list, the page number and the
                    // refresh spinner all stay as they were.
                    mNextRequestPage = stockIsShowEntity.getData().getPage();
                    List<ResearchListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                    for (ResearchListEntity.DataBean.ListBean dataBean : data) {
                        list.add(new SectionMultipleResearchListItem(1, dataBean));
                    }
                    // The header request starts only after the first list page has arrived, so the
                    // header never fills before the rows do.
                    initHeader();

                    mAdapter.setEnableLoadMore(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private View viewStock;
    private LinearLayout stock_layout;
    private TextView stock_name_first;
    private TextView stock_code_first;
    private TextView stock_rise_first;
    private TextView stock_name_sec;
    private TextView stock_code_sec;
    private TextView stock_rise_sec;
    private TextView stock_name_third;
    private TextView stock_code_third;
    private TextView stock_rise_third;
    private LinearLayout view_type_first;
    private LinearLayout view_type_sec;
    private LinearLayout view_type_third;

    private void initHeader() {
        // Always asks for header page "1" of the same classid, whatever page the list is on.
        WebServiceManager.getInstance().getApiPostServiceN().getPerformanceHeader(getArguments().getString("classid"), "1").compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<PerformanceHeaderEntity>(mActivity) {
            @Override
            public void onSuccess(PerformanceHeaderEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    final List<PerformanceHeaderEntity.DataBean> data = stockIsShowEntity.getData();
                    // The whole stock strip is hidden when the server returns no stocks and shown
                    // otherwise; for example, two stocks make it visible with two slots filled.
                    stock_layout.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);

                    // Each of the three listeners captures the same final data list and checks its
                    // size before indexing, so tapping a slot that has no stock does nothing
                    // instead of throwing IndexOutOfBoundsException.
                    view_type_first.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data.size() >= 1)
                                ActivityUtil.goZXGDetailActivity(getActivity(), 1, data.get(0).getStock_code(), data.get(0).getStock_name());
                        }
                    });
                    view_type_sec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data.size() >= 2)
                                ActivityUtil.goZXGDetailActivity(getActivity(), 1, data.get(1).getStock_code(), data.get(1).getStock_name());
                        }
                    });
                    view_type_third.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data.size() >= 3)
                                ActivityUtil.goZXGDetailActivity(getActivity(), 1, data.get(2).getStock_code(), data.get(2).getStock_name());
                        }
                    });
                    // Only the first three items fill text. An empty list leaves the slot views as
                    // they were.
                    if (data.size() == 1) {
                        stock_name_first.setText(data.get(0).getStock_name());
                        stock_code_first.setText("入选5日最高上涨");
                        stock_rise_first.setText(data.get(0).getHi5() + "%");

                        // Color is chosen by a plain text test: a hi5 value such as "-2.3"
                        // contains a minus sign and gets the first fixed color, while "4.1" gets
                        // the second; the label shows the raw value followed by "%".
                        stock_rise_first.setTextColor((data.get(0).getHi5().contains("-") ? -14303878 : -374970));
                    } else if (data.size() == 2) {
                        stock_name_first.setText(data.get(0).getStock_name());
                        stock_name_sec.setText(data.get(1).getStock_name());
                        stock_code_first.setText("入选5日最高上涨");
                        stock_code_sec.setText("入选5日最高上涨");
                        stock_rise_first.setText(data.get(0).getHi5() + "%");
                        stock_rise_sec.setText(data.get(1).getHi5() + "%");
                        stock_rise_first.setTextColor((data.get(0).getHi5().contains("-") ? -14303878 : -374970));
                        stock_rise_sec.setTextColor((data.get(1).getHi5().contains("-") ? -14303878 : -374970));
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

                        stock_rise_first.setTextColor((data.get(0).getHi5().contains("-") ? -14303878 : -374970));
                        stock_rise_sec.setTextColor((data.get(1).getHi5().contains("-") ? -14303878 : -374970));
                        stock_rise_third.setTextColor((data.get(2).getHi5().contains("-") ? -14303878 : -374970));
                    }
                    // The header is a header view of mAdapter, so notifying the adapter refreshes
                    // it together with the rows.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initAdapter() {

        // A new list is made here and passed to the adapter, and initData and loadMore then work
        // on this same instance.
        list = new ArrayList<>();
        mAdapter = new ResearchReportAdapter(R.layout.item_research_report, list);
        // Load-more is turned on before any data exists; initData turns it on again after the
        // first page and loadMore switches it off once a page comes back empty.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(1);

        // Inflated with no parent, so the view has no layout params of its own; that is why they
        // are set explicitly further down before it is added as a header.
        viewStock = View.inflate(getContext(), R.layout.item_data_back_header, null);
        // This layout is shared with another screen; only the stock list part is used here, so the
        // combination section is hidden.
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

        // MATCH_PARENT width with WRAP_CONTENT height makes the header span the list and size to
        // its content.
        viewStock.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));


        // The header is added before setAdapter so the list's first layout already includes it.
        mAdapter.addHeaderView(viewStock);
        mRecyclerView.setAdapter(mAdapter);
        // BackTopView needs the RecyclerView, which already has its adapter at this point, to
        // drive its scroll-to-top behaviour.
        mTopView.setRecyclerView(mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(
                getContext(), 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height is the screen density plus 20, truncated to int; for example, a density
        // of 3.0 gives a 23-pixel divider drawn in colorMainLine.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20.0F));
        itemDecoration.setDrawable(shapeDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);

        // Row taps follow two paths: a logged-out user is gated only by the first published
        // stock's name, while a logged-in user goes through an agreement check and then a
        // free-article check.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The handler proceeds only when ClickFiter.filter() returns false, so a tap that
                // the filter rejects is ignored entirely.
                if (!ClickFiter.filter()) {
                    if (!UserUtils.isLogin()) {
                        // When the first published stock's name equals the literal "****", the
                        // dialog is shown instead of the report; any other name opens the H5 page
                        // directly without a network call.
                        if ("****".equals(list.get(position).getVideo().getPublishStock().get(0).getStockName())) {
                            DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", getArguments().getString("classid"), false);
                        } else {
                            ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getH5_url(), "", "", list.get(position).getVideo().getId(), list.get(position).getVideo().getProduct_type(), false, true, false, 2);
                        }
                    } else if (!TextUtils.isEmpty(list.get(position).getVideo().getH5_url())) {
                        // For a logged-in user with an empty H5 URL nothing happens; otherwise
                        // signing for this classid is checked first.
                        WebServiceManager.getInstance().getApiPostServiceN()
                                .checkSigning(UserUtils.getUserId(), getArguments().getString("classid"))
                                .compose(bindToLifecycle())
                                .compose(RxFlatMapFunctio.<CheckSigningEntity>handleWebDataLevelOne())
                                .subscribe(new WebObserve<CheckSigningEntity>(getActivity()) {
                                    @Override
                                    public void onSuccess(CheckSigningEntity stockIsShowEntity) {
                                        UiShowUtil.cancelDialog();
                                        // A non-empty value in data is passed on as the target of
                                        // the agreement screen, and the report is not opened on
                                        // this path; the response is dereferenced without a null
                                        // check, unlike the other handlers.
                                        if (!TextUtils.isEmpty(stockIsShowEntity.getData()))
                                            ActivityUtil.goProductDetailActivity(getActivity(), stockIsShowEntity.getData(), "签署协议");
                                        else {
                                            // With an empty article id no free-article request is
                                            // made, so the tap ends silently.
                                            if (!StringUtils.isEmpty(list.get(position).getVideo().getId()))
                                                WebServiceManager.getInstance().getApiPostServiceN()
                                                        .getFreeArticle(list.get(position).getVideo().getId(), UserUtils.getUserId())
                                                        .compose(bindToLifecycle())
                                                        .compose(RxFlatMapFunctio.<FreeArticleEntity>handleWebDataLevelOne())
                                                        .subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                                            @Override
                                                            public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                                                UiShowUtil.cancelDialog();
                                                                // Any status other than -1 opens the report, and -1
                                                                // or a null response shows the subscription dialog;
                                                                // for example, status 0 opens the page.
                                                                if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1)
                                                                    ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getH5_url(), "", "", list.get(position).getVideo().getId(), list.get(position).getVideo().getProduct_type(), false, true, false, 2);
                                                                else
                                                                    DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", getArguments().getString("classid"), false);
                                                            }
                                                        });
                                        }
                                    }
                                });
                    }
                }
            }
        });
        // Only taps on the R.id.commit child are handled; every other child id falls to the
        // default case and does nothing.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.commit:
                        // Unlike a row tap, a logged-out user here goes straight to the
                        // free-article check, sending UserUtils.getUserId() as it is in the
                        // logged-out state.
                        if (!UserUtils.isLogin()) {
                            if (!StringUtils.isEmpty(list.get(position).getVideo().getId()))
                                WebServiceManager.getInstance().getApiPostServiceN()
                                        .getFreeArticle(list.get(position).getVideo().getId(), UserUtils.getUserId())
                                        .compose(bindToLifecycle())
                                        .compose(RxFlatMapFunctio.<FreeArticleEntity>handleWebDataLevelOne())
                                        .subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                            @Override
                                            public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                                UiShowUtil.cancelDialog();
                                                // This goSpecialWebDetail call takes two more
                                                // boolean arguments than the row-tap call, so the
                                                // commit button and a row tap open the page with
                                                // different flags.
                                                if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1)
                                                    ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getH5_url(), "", "", list.get(position).getVideo().getId(), list.get(position).getVideo().getProduct_type(), false, true, false, false, true, 2);
                                                else
                                                    DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", getArguments().getString("classid"), false);
                                            }
                                        });
                        } else {
                            // For a logged-in user, the sequence matches the row tap: check
                            // signing, open the agreement screen if required, otherwise check
                            // free-article status.
                            if (!TextUtils.isEmpty(list.get(position).getVideo().getH5_url())) {
                                WebServiceManager.getInstance().getApiPostServiceN()
                                        .checkSigning(UserUtils.getUserId(), getArguments().getString("classid"))
                                        .compose(bindToLifecycle())
                                        .compose(RxFlatMapFunctio.<CheckSigningEntity>handleWebDataLevelOne())
                                        .subscribe(new WebObserve<CheckSigningEntity>(getActivity()) {
                                            @Override
                                            public void onSuccess(CheckSigningEntity stockIsShowEntity) {
                                                UiShowUtil.cancelDialog();
                                                // As in the row handler, a non-empty data string
                                                // sends the user to the agreement screen instead of
                                                // the report.
                                                if (!TextUtils.isEmpty(stockIsShowEntity.getData()))
                                                    ActivityUtil.goProductDetailActivity(getActivity(), stockIsShowEntity.getData(), "签署协议");
                                                else {
                                                    if (!StringUtils.isEmpty(list.get(position).getVideo().getId()))
                                                        WebServiceManager.getInstance().getApiPostServiceN()
                                                                .getFreeArticle(list.get(position).getVideo().getId(), UserUtils.getUserId())
                                                                .compose(bindToLifecycle())
                                                                .compose(RxFlatMapFunctio.<FreeArticleEntity>handleWebDataLevelOne())
                                                                .subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                                                    @Override
                                                                    public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                                                        UiShowUtil.cancelDialog();
                                                                        // The position captured at tap time is used again
                                                                        // after two network round trips, so it assumes the
                                                                        // list has not changed in the meantime.
                                                                        if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1)
                                                                            ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getH5_url(), "", "", list.get(position).getVideo().getId(), list.get(position).getVideo().getProduct_type(), false, true, false, false, true, 2);
                                                                        else
                                                                            DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", getArguments().getString("classid"), false);
                                                                    }
                                                                });
                                                }
                                            }
                                        });
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void loadMore() {
        // Requests the page stored in mNextRequestPage, the next page that the last response named.
        // On success it is replaced by this response's page, so the next request moves on again.
        WebServiceManager.getInstance().getApiPostServiceN().getResearchList(getArguments().getString("classid"), mNextRequestPage).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<ResearchListEntity>(mActivity) {
            @Override
            public void onSuccess(ResearchListEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    // Cleared before reuse, so each call passes only the new page's rows to
                    // addData.
                    alist.clear();
                    mNextRequestPage = stockIsShowEntity.getData().getPage();
                    List<ResearchListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                    for (ResearchListEntity.DataBean.ListBean dataBean : data) {
                        alist.add(new SectionMultipleResearchListItem(1, dataBean));
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    // alist is created when the field is declared, so size always equals
                    // data.size(), the number of rows in this page.
                    final int size = alist == null ? 0 : data.size();
                    if (size > 0) {
                        mAdapter.addData(alist);
                    }
                    mAdapter.notifyDataSetChanged();
                    // A page with fewer than 10 rows is treated as the last; for example, 7 rows
                    // are appended and loadMoreEnd(false) is called, while 10 or more call
                    // loadMoreComplete so the next scroll can ask again.
                    if (size < 10) {
                        mAdapter.loadMoreEnd(false);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // An empty page turns load-more off entirely, so no further requests are made
                    // until something turns it back on.
                    mAdapter.setEnableLoadMore(data.size() > 0);
                }
            }
        });
    }

    /**
     * Replaces the rows on refresh and appends them otherwise, then ends or completes load-more
     * using a threshold of 6 rows, which is a different limit from the 10 in loadMore.
     */
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();

        if (isRefresh) {
            // setNewData receives the list even when it is null; size is then 0, so the
            // end-of-list branch follows.
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // isRefresh is passed to loadMoreEnd; for example, a refresh with 4 rows calls setNewData
        // followed by loadMoreEnd(true), while appending 8 rows calls loadMoreComplete.
        if (size < 6) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}

/*
 * Shows a paged list of research items for the class id passed in the fragment arguments, plus a
 * header that shows up to three stocks. initViews builds the RecyclerView and calls initAdapter,
 * which creates the shared list, the adapter, the inflated header and the item-click flow.
 * initData loads the first page into list and then fetches the header stocks, while loadMore
 * appends later pages through alist. mNextRequestPage is read by both list requests and
 * overwritten with the page number each list response returns. Item clicks go through login,
 * agreement-signing and free-article checks before a detail page opens.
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
import com.sysato.adapter.ResearchBackAdapter;
import com.sysato.module.CheckSigningEntity;
import com.sysato.module.FreeArticleEntity;
import com.sysato.module.PerformanceHeaderEntity;
import com.sysato.module.ResearchBackEntity;
import com.sysato.module.SectionMultipleResearchBackItem;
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

/**
 * Every request reads the class id from the arguments set in newInstance, so the fragment must be
 * created through that factory, or getArguments() has no "classid" entry.
 */
public class ResearchBackFragment extends BaseFragmentNew {

    RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BackTopView mTopView;
    private View viewStock;
    private LinearLayout stock_layout;
    private ResearchBackAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initAdapter; initData clears and refills it, and item
     * clicks use the click position directly as an index into it.
     */
    List<SectionMultipleResearchBackItem> list;
    /**
     * Scratch list reused for each load-more page; it is cleared before every page is copied in.
     */
    List<SectionMultipleResearchBackItem> alist = new ArrayList<>();
    /**
     * Starts at 1 and is never incremented here; each list response sets it from
     * getData().getPage(), so the server decides which page comes next.
     */
    private int mNextRequestPage = 1;
    /**
     * Text views of the three header slots, looked up in initAdapter from the inflated header and
     * filled by initHeader.
     */
    private TextView stock_name_first, stock_name_sec, stock_name_third,
            stock_code_first, stock_code_sec, stock_code_third, stock_rise_first,
            stock_rise_sec, stock_rise_third;
    /**
     * Clickable containers for the three header slots; initHeader attaches new listeners to them
     * on every header response.
     */
    private LinearLayout view_type_first, view_type_sec, view_type_third;

    /**
     * Stores classid under the key "classid", the key every request in this fragment reads back.
     */
    public static ResearchBackFragment newInstance(String classid) {
        ResearchBackFragment mFragment = new ResearchBackFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("classid", classid);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    protected void initViews(View view) {
        // The views are looked up before initAdapter runs, because initAdapter sets the adapter on
        // mRecyclerView and binds mTopView to it.
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mTopView = view.findViewById(R.id.btn_to_top);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Shows the spinner until the first page arrives and clears it in initData's success
        // callback, while pull-to-refresh stays disabled.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);

        // Creates list and mAdapter, which initData and loadMore dereference in their callbacks.
        initAdapter();
    }

    @Override
    protected void initData() {
        // Requests the page held in mNextRequestPage (1 on first load) and replaces the contents
        // of list with the result.
        WebServiceManager.getInstance().getApiPostServiceN().getResearchBackList(getArguments().getString("classid"), mNextRequestPage).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<ResearchBackEntity>(mActivity) {
                    @Override
                    public void onSuccess(ResearchBackEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            list.clear();
                            // Takes the next page number from the response, so the following
                            // loadMore asks for whatever page the server returned.
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            final List<ResearchBackEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            for (ResearchBackEntity.DataBean.ListBean mBean : data) {
                                list.add(new SectionMultipleResearchBackItem(1, mBean));
                            }
                            // The header is requested only after a successful first-page load, so
                            // a failed list request leaves the header slots empty.
                            initHeader();
                            // Load-more is switched on only after the first page has been placed
                            // in list.
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    private void initHeader(){
        WebServiceManager.getInstance().getApiPostServiceN().getPerformanceHeader(getArguments().getString("classid"), "1").compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<PerformanceHeaderEntity>(mActivity) {
                    @Override
                    public void onSuccess(PerformanceHeaderEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            final List<PerformanceHeaderEntity.DataBean> data = stockIsShowEntity.getData();
                            // An empty header response hides the whole stock area instead of
                            // showing blank slots.
                            stock_layout.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
                            // Each listener captures this response's data; the size guard makes a
                            // tap on an unfilled slot do nothing. For example, with two stocks the
                            // third slot ignores taps.
                            view_type_first.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (data.size() >= (1)) {
                                        ActivityUtil.goZXGDetailActivity(getActivity(), 1, data.get(0).getStock_code(), data.get(0).getStock_name());
                                    }
                                }
                            });
                            view_type_sec.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (data.size() >= (2)) {
                                        ActivityUtil.goZXGDetailActivity(getActivity(), 1, data.get(1).getStock_code(), data.get(1).getStock_name());
                                    }
                                }
                            });
                            view_type_third.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (data.size() >= (3)) {
                                        ActivityUtil.goZXGDetailActivity(getActivity(), 1, data.get(2).getStock_code(), data.get(2).getStock_name());
                                    }
                                }
                            });
                            // Only the first three items fill the slots; unfilled slots keep
                            // whatever text they had.
                            if (data.size() == 1) {
                                stock_name_first.setText(data.get(0).getStock_name());
                                stock_code_first.setText("入选5日最高上涨");
                                stock_rise_first.setText(data.get(0).getHi5()+"%");
                                // The colour depends on whether the hi5 string contains a minus
                                // sign. For example, "-2.3" gets the first colour and "4.1" gets
                                // the second, with the text shown as "4.1%".
                                stock_rise_first.setTextColor(data.get(0).getHi5().contains("-")?0xFF25BD7A:0xFFFA4746);
                            } else if (data.size() == 2) {
                                stock_name_first.setText(data.get(0).getStock_name());
                                stock_name_sec.setText(data.get(1).getStock_name());
                                stock_code_first.setText("入选5日最高上涨");
                                stock_code_sec.setText("入选5日最高上涨");
                                stock_rise_first.setText(data.get(0).getHi5()+"%");
                                stock_rise_sec.setText(data.get(1).getHi5()+"%");
                                stock_rise_first.setTextColor(data.get(0).getHi5().contains("-")?0xFF25BD7A:0xFFFA4746);
                                stock_rise_sec.setTextColor(data.get(1).getHi5().contains("-")?0xFF25BD7A:0xFFFA4746);

                            } else if (data.size() >= 3) {
                                // With three or more stocks only indexes 0 to 2 are used, and any
                                // further entries are ignored.
                                stock_name_first.setText(data.get(0).getStock_name());
                                stock_name_sec.setText(data.get(1).getStock_name());
                                stock_name_third.setText(data.get(2).getStock_name());

                                stock_code_first.setText("入选5日最高上涨");
                                stock_code_sec.setText("入选5日最高上涨");
                                stock_code_third.setText("入选5日最高上涨");

                                stock_rise_first.setText(data.get(0).getHi5()+"%");
                                stock_rise_sec.setText(data.get(1).getHi5()+"%");
                                stock_rise_third.setText(data.get(2).getHi5()+"%");

                                stock_rise_first.setTextColor(data.get(0).getHi5().contains("-")?0xFF25BD7A:0xFFFA4746);
                                stock_rise_sec.setTextColor(data.get(1).getHi5().contains("-")?0xFF25BD7A:0xFFFA4746);
                                stock_rise_third.setTextColor(data.get(2).getHi5().contains("-")?0xFF25BD7A:0xFFFA4746);
                            }

                            // Redraws the list so the updated header views are displayed.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    private void initAdapter() {
        // The adapter is built around this same list object, so changes to list appear after
        // notifyDataSetChanged.
        list = new ArrayList<>();
        mAdapter = new ResearchBackAdapter(R.layout.item_data_back, list);

        viewStock = View.inflate(getContext(), R.layout.item_data_back_header, null);
        // The header layout is reused, and the view_combination part is forced visible in this
        // screen.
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
        // A view inflated with a null parent has no layout params, so it is given full width and
        // wrap-content height here to span the list.
        viewStock.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        mAdapter.addHeaderView(viewStock);

        mRecyclerView.setAdapter(mAdapter);
        // Binds the back-to-top button to this RecyclerView so it can act on the list.
        mTopView.setRecyclerView(mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }

        });

        // 1 = vertical orientation
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), 1);
        final ShapeDrawable shapeDrawable = new ShapeDrawable();
        // SRC_IN tints the shape drawable with colorMainLine, which makes it a solid line of that
        // colour.
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // The divider height is the screen density plus one, truncated. For example, a density of
        // 3.0 gives 4 pixels and 2.625 gives 3.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 1));
        itemDecoration.setDrawable(shapeDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // When ClickFiter.filter() returns true, the click is dropped before any check
                // runs.
                if (ClickFiter.filter()) return;
                // Logged-out users skip all server checks: an item whose video name equals "****"
                // opens the subscription dialog for this class id, and any other item opens its h5
                // page directly.
                if (!UserUtils.isLogin()) {
                    if ("****".equals(list.get(position).getVideo().getName())) {
                        DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", getArguments().getString("classid"), false);
                    } else {
                        ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getH5_url(), "", "", false, false, false);
                    }
                    return;
                }

                //先比较是否已经 签署协议
                if (!TextUtils.isEmpty(list.get(position).getVideo().getH5_url())) {
                    WebServiceManager.getInstance().getApiPostServiceN().checkSigning(UserUtils.getUserId(), getArguments().getString("classid")).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<CheckSigningEntity>(getActivity()) {
                                @Override
                                public void onSuccess(CheckSigningEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                    // Non-empty data from the signing check is passed to the
                                    // product detail page; an empty result moves on to the
                                    // free-article check.
                                    if (!TextUtils.isEmpty(stockIsShowEntity.getData())) {
                                        ActivityUtil.goProductDetailActivity(getActivity(), stockIsShowEntity.getData(), "签署协议");
                                    } else {
                                        //判断是否应该查看 本身的次数
                                        if (!StringUtils.isEmpty(list.get(position).getVideo().getArticle_id())) {
                                            WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(list.get(position).getVideo().getArticle_id(), UserUtils.getUserId()).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                                    .subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                                        @Override
                                                        public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                                            UiShowUtil.cancelDialog();
                                                            // A status of -1 shows the dialog, and any other
                                                            // status opens the item's h5 page.
                                                            if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1) {
                                                                ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getH5_url(), "", "", false, false, false);
                                                            } else {
                                                                DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", getArguments().getString("classid"), false);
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
    }

    private void loadMore() {
        // Requests the page previously returned by the server, which keeps load-more in step with
        // initData.
        WebServiceManager.getInstance().getApiPostServiceN().getResearchBackList(getArguments().getString("classid"), mNextRequestPage).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<ResearchBackEntity>(mActivity) {
                    @Override
                    public void onSuccess(ResearchBackEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            alist.clear();
                            // Overwritten before the items are added, so the next scroll asks for
                            // the page this response names.
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            final List<ResearchBackEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            for (ResearchBackEntity.DataBean.ListBean mBean : data) {
                                alist.add(new SectionMultipleResearchBackItem(1, mBean));
                            }

                            int resultNum = 0;
                            mSwipeRefreshLayout.setRefreshing(false);

                            // resultNum is the number of items in this page.
                            resultNum = alist == null ? 0 : data.size();
                            if (resultNum > 0) {
                                // Appends only when the page has items; an empty page leaves the
                                // adapter data unchanged.
                                mAdapter.addData(alist);
                            }

                            mAdapter.notifyDataSetChanged();
                            // A page with fewer than 10 items ends load-more. For example, 7 items
                            // are appended and then loadMoreEnd(false) is called, while 10 or more
                            // call loadMoreComplete so another page can be requested.
                            if (resultNum < 10) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // An empty page also disables load-more, so scrolling to the bottom no
                            // longer triggers requests.
                            mAdapter.setEnableLoadMore(data.size() > 0 ? true : false);

                        }
                    }
                });
    }

    /**
     * Replaces the adapter data when isRefresh is true, and otherwise appends non-empty data; a
     * null list counts as zero items.
     */
    private void setData(boolean isRefresh, List data) {
        int resultNum = 0;

        resultNum = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (resultNum > 0) {
                mAdapter.addData(data);
            }
        }
        // Uses a threshold of 6 and passes isRefresh through to loadMoreEnd. For example, a
        // refresh returning 4 items calls setNewData and then loadMoreEnd(true), while 6 or more
        // items call loadMoreComplete.
        if (resultNum < 6) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

}

/*
 * Shows a list of stock entries loaded from getGreatStocks in a RecyclerView, and sends taps on
 * rows and their child views to the login, order, agreement-signing or web-detail screens.
 * initViews binds the views and calls initAdapter, which builds SysaToAdapter over the shared list
 * field and registers the click and load-more listeners. initData fills that same list in place,
 * so it relies on list and mAdapter already existing. Most tap paths first call getFreeArticle and
 * open the page only when the returned status is not -1; otherwise they show the subscribe dialog.
 * Load-more requests go through loadMore and setData, which append mBeans and tell the adapter
 * whether more pages may follow.
 */
package com.sysato.fragment;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.SysaToAdapter;
import com.sysato.module.CheckSigningEntity;
import com.sysato.module.FreeArticleEntity;
import com.sysato.module.GreatStocksEntity;
import com.sysato.module.SectionMultipleSysaToItem;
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
import com.sysato.view.CustomLoadMoreViewSec;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseFragmentNew, which supplies mActivity, bindToLifecycle and the getLayoutId,
 * initViews and initData hooks overridden below.
 */
public class SysaToFragment extends BaseFragmentNew {
    private SysaToAdapter mAdapter;
    RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Source for load-more pages. It is created empty in initViews and only read after that, so
     * with the shown code each load-more appends nothing.
     */
    private List<GreatStocksEntity.DataBean> mBeans;
    /**
     * Backing list handed to the adapter in initAdapter. initData clears and refills it in place,
     * and every click handler indexes it by adapter position, so its order must match the
     * displayed rows.
     */
    List<SectionMultipleSysaToItem> list;
    private BackTopView mTopView;


    /**
     * Builds the fragment with an arguments Bundle holding a "DATA" string. Nothing in this class
     * reads that argument back.
     */
    public static SysaToFragment newInstance() {
        SysaToFragment mFragment = new SysaToFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", "");
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initViews(View view) {
        mBeans = new ArrayList<>();
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTopView = view.findViewById(R.id.btn_to_top);
        // Shows the spinner until initData's response arrives. Both onSuccess with a non-null
        // entity and onError turn it off.
        mSwipeRefreshLayout.setRefreshing(true);
        // Disables the pull gesture, so the user cannot start a refresh. The spinner only reflects
        // the first load.
        mSwipeRefreshLayout.setEnabled(false);
        initAdapter();

    }


    @Override
    protected void initData() {
        // Requests the stock list once. bindToLifecycle ties the subscription to the fragment's
        // lifecycle.
        WebServiceManager.getInstance().getApiPostServiceN().getGreatStocks("").compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<GreatStocksEntity>(mActivity) {
            @Override
            public void onSuccess(GreatStocksEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                // A null entity leaves the list, the load-more state and the spinner exactly as
                // they were.
                if (stockIsShowEntity != null) {
                    // Clearing first makes a repeated call replace the rows instead of appending
                    // duplicates.
                    list.clear();
                    final List<GreatStocksEntity.DataBean> data = stockIsShowEntity.getData();
                    for (GreatStocksEntity.DataBean dataBean : data) {
                        // Each bean is wrapped as a SectionMultipleSysaToItem of item type 2 for
                        // the adapter.
                        list.add(new SectionMultipleSysaToItem(2, dataBean));
                    }
                    // Load-more is enabled only after the first successful load.
                    mAdapter.setEnableLoadMore(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A full notifyDataSetChanged is needed because list was changed directly
                    // rather than through adapter methods.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs first, then the spinner is stopped. The list keeps
                // whatever it held before.
                super.onError(e);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Creates the adapter over list, wires up the load-more, row-click and child-click listeners,
     * and styles the RecyclerView with a divider and a back-to-top view.
     */
    private void initAdapter() {
        list = new ArrayList<>();
        mAdapter = new SysaToAdapter(R.layout.item_great_stock_type_two, list);
        // When the adapter reaches the end it calls loadMore, which runs setData 200 ms later.
        mAdapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadMore();
                    }
                });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A tap that ClickFiter.filter reports as filtered is ignored.
                if (ClickFiter.filter()) {
                    return;
                }
                // Logged-out users skip the signing check. A row with an empty H5 url does nothing
                // at all.
                if (!UserUtils.isLogin()) {
                    if (!TextUtils.isEmpty(list.get(position).getVideo()
                            .getStock_info().getH5_url())) {
                        //跳转免费h5
                        WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(list.get(position).getVideo()
                                .getStock_info().getId(), UserUtils.getUserId()).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                            @Override
                            public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                // The page opens only if the entity is non-null, its data status
                                // is not -1 and the row's H5 url is non-empty. For example, status
                                // -1 shows the dialog that says the free views are used up and
                                // points to subscribing to the column.
                                if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1 && StringUtils.isNotEmpty(list.get(position).getVideo().getStock_info().getH5_url())) {
                                    // Opens the row's H5 url, passing the stock id and product
                                    // type.
                                    ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo()
                                            .getStock_info().getH5_url(), "", "",list.get(position).getVideo()
                                            .getStock_info().getId(), list.get(position).getVideo()
                                            .getStock_info().getProduct_type(), false, true, false,2);
                                } else {
                                    DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", list.get(position).getVideo().getClassid(), false);
                                }
                            }
                        });
                    }
                } else {
                    // Logged-in users first get checkSigning for their user id and the row's
                    // classid. This only happens when the row has an H5 url.
                    if (!TextUtils.isEmpty(list.get(position).getVideo()
                            .getStock_info().getH5_url())) {
                        //判断用户是否签署协议
                        WebServiceManager.getInstance().getApiPostServiceN().checkSigning(UserUtils.getUserId(), list.get(position).getVideo().getClassid()).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<CheckSigningEntity>(getActivity()) {
                            @Override
                            public void onSuccess(CheckSigningEntity stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                // A non-empty data string means an agreement must be signed. It is
                                // opened in the product detail screen titled "sign agreement". An
                                // empty string falls through to the free-article check.
                                if (!TextUtils.isEmpty(stockIsShowEntity.getData())) {
                                    ActivityUtil.goProductDetailActivity(getActivity(), stockIsShowEntity.getData(), "签署协议");
                                } else {
                                    //跳转免费h5
                                    if (!StringUtils.isEmpty(list.get(position).getVideo()
                                            .getStock_info().getId())) {
                                        // Only runs when the stock id is non-empty. With an empty
                                        // id, the tap ends here with no dialog.
                                        WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(list.get(position).getVideo()
                                                .getStock_info().getId(), UserUtils.getUserId()).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                            @Override
                                            public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                                UiShowUtil.cancelDialog();
                                                // This uses the same three-part test as the
                                                // logged-out path. A status of -1 or an empty url
                                                // shows the subscribe dialog.
                                                if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1 && StringUtils.isNotEmpty(list.get(position).getVideo().getStock_info().getH5_url())) {
                                                    ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo()
                                                            .getStock_info().getH5_url(), "", "",list.get(position).getVideo()
                                                            .getStock_info().getId(), list.get(position).getVideo()
                                                            .getStock_info().getProduct_type(), false, true, false,2);
                                                } else {
                                                    DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", list.get(position).getVideo().getClassid(), false);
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
        });

        // Child views are dispatched by view id. Ids other than these four cases do nothing.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The read-count view starts an order for the row's classid when logged in, or
                    // sends the user to login otherwise. An empty classid does nothing.
                    case R.id.tv_read_count:
                        if (UserUtils.isLogin()) {
                            //跳转付费操作
                            if (!TextUtils.isEmpty(list.get(position).getVideo().getClassid())) {
                                ActivityUtil.goConfirmOrderActivity(getActivity(), list.get(position).getVideo().getClassid());
                            }
                        } else {
                            ActivityUtil.goLogin(getActivity());
                        }
                        break;
                    case R.id.view_stock_first:
                        // Needs at least one hi5 entry. With an empty hi5 list the tap does
                        // nothing.
                        if (list.get(position).getVideo().getHi5().size() > 0) {
                            // The id check is on the row's stock_info, not on the hi5 entry. An
                            // empty stock_info id shows the subscribe dialog without any request.
                            if (StringUtils.isEmpty(list.get(position).getVideo().getStock_info().getId())) {
                                DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", list.get(position).getVideo().getClassid(), false);
                                return;
                            }
                            //跳转免费h5
                            WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(list.get(position).getVideo().getHi5().get(0).getId(), UserUtils.getUserId()).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                @Override
                                public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                    // The url test reads stock_info's H5 url, while the page that
                                    // opens is the first hi5 entry's url. It is opened with empty
                                    // ids and product type 0.
                                    if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1 && StringUtils.isNotEmpty(list.get(position).getVideo().getStock_info().getH5_url())) {
                                        ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getHi5().get(0).getH5_url(), "", "", "", 0, false, true, false,2);
                                    } else {
                                        DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", list.get(position).getVideo().getClassid(), false);
                                    }
                                }
                            });
                        }
                        break;
                    // Same flow as the first slot, but for hi5 index 1. It requires at least two
                    // entries.
                    case R.id.view_stock_sec:
                        if (list.get(position).getVideo().getHi5().size() > 1) {
                            if (StringUtils.isEmpty(list.get(position).getVideo().getStock_info().getId())) {
                                DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", list.get(position).getVideo().getClassid(), false);
                                return;
                            }
                            //跳转免费h5
                            WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(list.get(position).getVideo().getHi5().get(1).getId(), UserUtils.getUserId()).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                @Override
                                public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                    if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1 && StringUtils.isNotEmpty(list.get(position).getVideo().getStock_info().getH5_url())) {
                                        ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getHi5().get(1).getH5_url(), "", "", "", 0, false, true, false,2);
                                    } else {
                                        DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", list.get(position).getVideo().getClassid(), false);
                                    }
                                }
                            });
                        }
                        break;
                    // Same flow for hi5 index 2. It requires at least three entries.
                    case R.id.view_stock_third:
                        if (list.get(position).getVideo().getHi5().size() > 2) {
                            if (StringUtils.isEmpty(list.get(position).getVideo().getStock_info().getId())) {
                                DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", list.get(position).getVideo().getClassid(), false);
                                return;
                            }
                            //跳转免费h5
                            WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(list.get(position).getVideo().getHi5().get(2).getId(), UserUtils.getUserId()).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<FreeArticleEntity>(mActivity) {
                                @Override
                                public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                    if (stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1 && StringUtils.isNotEmpty(list.get(position).getVideo().getStock_info().getH5_url())) {
                                        ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getHi5().get(2).getH5_url(), "", "", "", 0, false, true, false,2);
                                    } else {
                                        DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", list.get(position).getVideo().getClassid(), false);
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        });

        // Rows fade in as they appear.
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);
        // The back-to-top view is given the RecyclerView it controls.
        mTopView.setRecyclerView(mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreViewSec());
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), OrientationHelper.VERTICAL);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // SRC_IN tints the shape's pixels with colorMainLine, so the divider is drawn as a solid
        // bar of that color.
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // The divider height is screen density plus 20, truncated to pixels. For example, a
        // density of 3.0 gives 23 px and 2.75 gives 22 px.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(shapeDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);
    }


    /**
     * Posting with a 200 ms delay puts setData off the load-more callback and onto the
     * RecyclerView's message queue. It always appends mBeans rather than fetching a page.
     */
    private void loadMore() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setData(false, mBeans);
            }
        }, 200);
    }

    /**
     * Applies one page of data and ends the adapter's load-more cycle. isRefresh=true replaces the
     * adapter's data, and false appends. A null list counts as size 0.
     */
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            // An empty page is not appended, but it still reaches the loadMoreEnd check below.
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Fewer than six items is taken as the last page. For example, 3 items with isRefresh
        // false call loadMoreEnd(false), while 10 items call loadMoreComplete so another page can
        // be requested. With the empty mBeans, size is 0, so loading ends.
        if (size < 6) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}

/*
 * Shows the user's followed-content feed as a paged list: initData loads the first page and the
 * adapter's load-more callback calls loadMore for later ones. Each server entry is wrapped as a
 * section item typed by whether it has a video URL, an album URL, or neither, and the adapter
 * renders from the shared list field. The fields page and bottom carry paging state between the
 * two loaders: page is copied from each response and sent with the next request, and bottom
 * decides whether load-more is ended. Row and child-view taps either open a detail page directly
 * or, for product types 9 and 10, first ask the server about signing and free-article access. The
 * response callbacks use the views and adapter created in initViews and initAdapter, so those must
 * exist before any request answers.
 */
package com.sysato.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.activity.PhotoBrowserActivity;
import com.sysato.adapter.MyFollowAdapter;
import com.sysato.module.CheckSigningEntity;
import com.sysato.module.FreeArticleEntity;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.MyFollowListEntity;
import com.sysato.module.SectionMultipleMyFollowItem;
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

public class MyFollowFragment extends BaseFragmentNew {
    private BackTopView mTopView;
    private LinearLayout emptyView;
    private RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView textGoWhere;
    private TextView emptyContent;
    private ImageView emptyImg;
    private MyFollowAdapter mAdapter;
    /**
     * Written by the collect tap: set to 1 or 2 as the request type when the tap happens, then to
     * 1 or 0 once the server confirms the change.
     */
    private int is_collect;
    List<SectionMultipleMyFollowItem> list;//recyclerView/adapter的数据源
    /**
     * Holds one load-more page before it is appended to the adapter; it is cleared at the start of
     * every loadMore response so pages do not pile up in it.
     */
    List<SectionMultipleMyFollowItem> alist = new ArrayList<>();
    private List<MyFollowListEntity.DataBean.ListBean> data;//本地集合数据源
    /**
     * Copied from each response; 1 makes the adapter show the end-of-list state, and any other
     * value marks the load as complete so another page can be requested.
     */
    private int bottom;//控制是否加载更多
    /**
     * Starts at 1 for the first request and is then replaced by the page number each response
     * reports; loadMore sends whatever value is stored here.
     */
    private int page = 1;

    /**
     * The arguments bundle always carries an empty "classid" string.
     */
    public static MyFollowFragment newInstance() {
        MyFollowFragment mFragment = new MyFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", "");
        mFragment.setArguments(bundle);
        return mFragment;
    }


    @Override
    protected int getLayoutId() {
        // The layout must provide every id looked up in initViews, or findViewById returns null
        // and the later calls on those views fail.
        return R.layout.fragment_main;
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mTopView = view.findViewById(R.id.btn_to_top);
        emptyView = view.findViewById(R.id.emptyView);
        textGoWhere = view.findViewById(R.id.text_go_where);
        emptyContent = view.findViewById(R.id.empty_content);
        emptyImg = view.findViewById(R.id.empty_img);
        // A vertical LinearLayoutManager is set before the adapter so the list can lay out as soon
        // as data arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The refresh spinner starts on and pull-to-refresh is disabled. A successful first-page
        // load or loadMore turns the spinner off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);
        // initAdapter uses mRecyclerView and mTopView, so it has to run after they are found
        // above.
        initAdapter();
    }

    @Override
    protected void initData() {
        // Requests the page held in page (1 on first use); the stream is bound to the fragment
        // lifecycle and passed through the shared response handler before onSuccess sees the
        // entity.
        WebServiceManager.getInstance().getApiPostServiceN().getMyFollowList(page)
                .compose(this.bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyFollowListEntity>(getActivity()) {
                    @Override
                    public void onSuccess(MyFollowListEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (stockIsShowEntity != null) {
                            // The adapter was built on this same list object, so it is emptied
                            // here before being refilled and handed back through setNewData.
                            list.clear();
                            page = stockIsShowEntity.getData().getPage();
                            data = stockIsShowEntity.getData().getList();
                            // The empty view shows only when the returned list has no entries; for
                            // example a response with 0 entries makes it VISIBLE, while 3 entries
                            // hide it.
                            emptyView.setVisibility(stockIsShowEntity.getData().getList().size() > 0||stockIsShowEntity.getData().getList().size() > 0 ? View.GONE : View.VISIBLE);
                            // The empty view is set up as the "no follows" state with its image
                            // and text on every successful load, even when it stays hidden.
                            textGoWhere.setVisibility(View.GONE);
                            emptyImg.setImageResource(R.drawable.no_sub);
                            emptyContent.setText("暂无关注");

                            // Video is checked first, so an entry with both a video URL and an
                            // album URL becomes type 5; an entry with neither becomes type 6.
                            for (MyFollowListEntity.DataBean.ListBean listBean : data) {

                                if (listBean.getVideo() != null && StringUtils.isNotEmpty(listBean.getVideo().getUrl())) {
                                    //视频
                                    list.add(new SectionMultipleMyFollowItem(5, listBean));
                                } else if (listBean.getAlbum() != null && StringUtils.isNotEmpty(listBean.getAlbum().getUrl())) {
                                    //音频
                                    list.add(new SectionMultipleMyFollowItem(4, listBean));
                                } else {
                                    //图文
                                    list.add(new SectionMultipleMyFollowItem(6, listBean));
                                }
                            }
                            mAdapter.setNewData(list);
                            // This call reads bottom from the previous response, before it is
                            // replaced below; on the first load bottom is still 0, so load-more is
                            // enabled.
                            mAdapter.setEnableLoadMore(bottom != 1);
                            // bottom is updated here, and the branch below shows either the end
                            // view (bottom 1) or a completed load.
                            bottom = stockIsShowEntity.getData().getBottom();
                            if (bottom == 1) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // Load-more is switched on after the end or complete state is set,
                            // whatever bottom holds.
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }


    private void initAdapter() {
        list = new ArrayList<>();
        // The anonymous adapter subclass handles image taps by opening PhotoBrowserActivity with
        // the full URL array, the tapped URL and its position as extras.
        mAdapter = new MyFollowAdapter(R.layout.item_dynamic, list) {
            @Override
            protected void onClickImage(int position, String curImgUrl, String[] imgUrl, ImageView iv) {
                Intent intent=new Intent();
                intent.putExtra("imageUrls",imgUrl);
                intent.putExtra("curImageUrl",curImgUrl);
                intent.putExtra("pos",position);
                intent.setClass(mContext, PhotoBrowserActivity.class);
                mContext.startActivity(intent);
            }
        };

        // Links the back-to-top button to this list.
        mTopView.setRecyclerView(mRecyclerView);
        mAdapter.setEnableLoadMore(true);
        // When the user scrolls to the end the adapter asks for more, and loadMore requests the
        // page stored in page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();

            }
        });
        mAdapter.openLoadAnimation(1);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreViewSec());
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // The divider is drawn in colorMainLine; SRC_IN keeps the shape's area but takes the
        // filter colour.
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // The height is the ScreenUtil.getScreenDensity() value plus 20, truncated to int; for
        // example 3.0 gives 23 pixels.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(shapeDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Row taps decide where to go from the tapped item's getVideo() data, which is read again
        // from list inside each async callback.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // When ClickFiter.filter() returns true the tap is dropped.
                if (ClickFiter.filter()) return;
                // Product types 9 and 10 go through a signing check and possibly a free-article
                // check before navigation; every other type falls through to the URL chain below.
                if (list.get(position).getVideo().getProduct_type() == 9 || list.get(position).getVideo().getProduct_type() == 10) {
                    WebServiceManager.getInstance().getApiPostServiceN().checkSigning(UserUtils.getUserId(), String.valueOf(list.get(position).getVideo().getClassid()))
                            .compose(MyFollowFragment.this.bindToLifecycle())
                            .compose(RxFlatMapFunctio.handleWebDataLevelOne()).
                            subscribe(new WebObserve<CheckSigningEntity>(getActivity()) {
                                @Override
                                public void onSuccess(CheckSigningEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                    // Non-empty data from the signing check is passed to the
                                    // product detail screen, so it takes priority over every
                                    // content route below.
                                    if (!TextUtils.isEmpty(stockIsShowEntity.getData())) {
                                        ActivityUtil.goProductDetailActivity(getActivity(), stockIsShowEntity.getData(), "签署协议");
                                    } else {
                                        // When ybdsj has publish stocks, a first stock name of
                                        // "****" shows the subscribe dialog; otherwise the ybdsj
                                        // article H5 page opens.
                                        if (list.get(position).getVideo().getYbdsj().getPublishStock() != null && list.get(position).getVideo().getYbdsj().getPublishStock().size() > 0) {
                                            if ("****".equals(list.get(position).getVideo().getYbdsj().getPublishStock().get(0).getStockName())) {
                                                DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", String.valueOf(list.get(position).getVideo().getClassid()), false);
                                            } else {
                                                ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getYbdsj().getArticle().getH5_url(), "", "", false, false, false);
                                            }
                                        } else if (list.get(position).getVideo().getYbdsj().getArticle() != null && StringUtils.isNotEmpty(list.get(position).getVideo().getYbdsj().getArticle().getH5_url())) {
                                            ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getYbdsj().getArticle().getH5_url(), "", "", false, false, false);
                                        } else if (hasId(list.get(position).getVideo().getStocks().getId())) {
                                            String ids = String.valueOf(list.get(position).getVideo().getStocks().getId());
                                            WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(ids, UserUtils.getUserId())
                                                    .compose(MyFollowFragment.this.bindToLifecycle())
                                                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                                    .subscribe(new WebObserve<FreeArticleEntity>(getActivity()) {
                                                        @Override
                                                        public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                                            UiShowUtil.cancelDialog();
                                                            // A null entity or a status of -1 counts as no
                                                            // access and shows the subscribe dialog; any other
                                                            // status opens the stocks URL, or an empty URL when
                                                            // it has none.
                                                            boolean isJumpOrNo = stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1;
                                                            if (isJumpOrNo) {
                                                                String urlParams = "";
                                                                if (StringUtils.isNotEmpty(list.get(position).getVideo().getStocks().getUrl())) {
                                                                    urlParams = list.get(position).getVideo().getStocks().getUrl();
                                                                }
                                                                ActivityUtil.goSpecialWebDetail(getActivity(), urlParams, "", "", String.valueOf(list.get(position).getVideo().getStocks().getId()), list.get(position).getVideo().getProduct_type(), false, true, true, false, false, list.get(position).getVideo().getArticle().getIs_buy(), 2);
                                                            } else {
                                                                //订阅此栏目
                                                                DialogUtils.getInstance().dialogStrategyMain(getActivity(), "", "您的免费查看次数已用完", "订阅栏目获取更多权益", String.valueOf(list.get(position).getVideo().getClassid()), false);
                                                            }
                                                        }
                                                    });

                                        }
                                    }
                                }
                            });

                    // Returns so the generic URL chain below does not also navigate for these
                    // product types.
                    return;
                }
                // Picks the first non-empty URL in this order: article, album, video, stocks, then
                // the ybdsj article H5 URL; for example an item with only an album URL and a
                // stocks URL opens the album URL.
                String toUrl = "";
                if (StringUtils.isNotEmpty(list.get(position).getVideo().getArticle().getUrl())) {
                    toUrl = list.get(position).getVideo().getArticle().getUrl();
                } else if (StringUtils.isNotEmpty(list.get(position).getVideo().getAlbum().getUrl())) {
                    toUrl = list.get(position).getVideo().getAlbum().getUrl();
                } else if (StringUtils.isNotEmpty(list.get(position).getVideo().getVideo().getUrl())) {
                    toUrl = list.get(position).getVideo().getVideo().getUrl();
                } else if (StringUtils.isNotEmpty(list.get(position).getVideo().getStocks().getUrl())) {
                    toUrl = list.get(position).getVideo().getStocks().getUrl();
                } else {
                    toUrl = list.get(position).getVideo().getYbdsj().getArticle().getH5_url();
                }
                // Nothing opens when every source gives an empty URL.
                if (!StringUtils.isEmpty(toUrl)) {
                    ActivityUtil.goSpecialWebDetail(getActivity(), toUrl, "", String.valueOf(list.get(position).getVideo().getClassid()), String.valueOf(list.get(position).getVideo().getId()), list.get(position).getVideo().getProduct_type(), true, true, true, false, false, list.get(position).getVideo().getArticle().getIs_buy(), list.get(position).getVideo().getArticle().getShow());
                }
            }
        });

        // Child-view taps are told apart by view id; the commit button follows the same routes as
        // a row tap, and the other ids open column, order, login or stock screens.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.commit:
                        // Same gate as the row tap: product types 9 and 10 check signing first,
                        // other types use the URL chain in the else branch.
                        if (list.get(position).getVideo().getProduct_type() == 9 || list.get(position).getVideo().getProduct_type() == 10) {
                            WebServiceManager.getInstance().getApiPostServiceN().checkSigning(UserUtils.getUserId(), String.valueOf(list.get(position).getVideo().getClassid()))
                                    .compose(MyFollowFragment.this.bindToLifecycle())
                                    .compose(RxFlatMapFunctio.handleWebDataLevelOne()).
                                    subscribe(new WebObserve<CheckSigningEntity>(getActivity()) {
                                        @Override
                                        public void onSuccess(CheckSigningEntity stockIsShowEntity) {
                                            UiShowUtil.cancelDialog();
                                            if (!TextUtils.isEmpty(stockIsShowEntity.getData())) {
                                                ActivityUtil.goProductDetailActivity(getActivity(), stockIsShowEntity.getData(), "签署协议");
                                            } else {
                                                // The free-article id is the stocks id when hasId
                                                // accepts it, else the ybdsj article id; when
                                                // neither exists the callback returns and no request
                                                // is made.
                                                String curId = "";
                                                if (hasId(list.get(position).getVideo().getStocks().getId())) {
                                                    curId = String.valueOf(list.get(position).getVideo().getStocks().getId());
                                                } else if (list.get(position).getVideo().getYbdsj() != null && list.get(position).getVideo().getYbdsj().getArticle() != null && hasId(list.get(position).getVideo().getYbdsj().getArticle().getId())) {
                                                    curId = String.valueOf(list.get(position).getVideo().getYbdsj().getArticle().getId());
                                                } else {
                                                    return;
                                                }
                                                WebServiceManager.getInstance().getApiPostServiceN().getFreeArticle(curId, UserUtils.getUserId())
                                                        .compose(MyFollowFragment.this.bindToLifecycle())
                                                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                                        .subscribe(new WebObserve<FreeArticleEntity>(getActivity()) {
                                                            @Override
                                                            public void onSuccess(FreeArticleEntity stockIsShowEntity) {
                                                                UiShowUtil.cancelDialog();
                                                                // A null entity or a status of -1 means no free view
                                                                // is left and the subscribe dialog is shown instead.
                                                                boolean isJumpOrNo = stockIsShowEntity != null && stockIsShowEntity.getData().getStatus() != -1;
                                                                if (isJumpOrNo) {
                                                                    String urlParams = "";
                                                                    if (StringUtils.isNotEmpty(list.get(position).getVideo().getStocks().getUrl())) {
                                                                        // Unlike the row-tap path, this one falls back to
                                                                        // the ybdsj article H5 URL when the stocks URL is
                                                                        // empty.
                                                                        urlParams = list.get(position).getVideo().getStocks().getUrl();
                                                                    } else if (StringUtils.isNotEmpty(list.get(position).getVideo().getYbdsj().getArticle().getH5_url())) {
                                                                        urlParams = list.get(position).getVideo().getYbdsj().getArticle().getH5_url();
                                                                    }
                                                                    // Apart from the URL fallback above, this call
                                                                    // differs from the row-tap version only in its fifth
                                                                    // boolean, which is true here.
                                                                    ActivityUtil.goSpecialWebDetail(getActivity(), urlParams, "", "", String.valueOf(list.get(position).getVideo().getStocks().getId()), list.get(position).getVideo().getProduct_type(), false, true, true, false, true, list.get(position).getVideo().getArticle().getIs_buy(), 2);
                                                                } else {
                                                                    //订阅此栏目
                                                                    DialogUtils.getInstance().dialogStrategyMain(getActivity(), "", "您的免费查看次数已用完", "订阅栏目获取更多权益", String.valueOf(list.get(position).getVideo().getClassid()), false);
                                                                }
                                                            }
                                                        });

                                            }
                                        }
                                    });
                        } else {
                            // The URL order matches the row tap; the only difference is the fifth
                            // boolean passed to goSpecialWebDetail, true here.
                            String toUrl = "";
                            if (StringUtils.isNotEmpty(list.get(position).getVideo().getArticle().getUrl())) {
                                toUrl = list.get(position).getVideo().getArticle().getUrl();
                            } else if (StringUtils.isNotEmpty(list.get(position).getVideo().getAlbum().getUrl())) {
                                toUrl = list.get(position).getVideo().getAlbum().getUrl();
                            } else if (StringUtils.isNotEmpty(list.get(position).getVideo().getVideo().getUrl())) {
                                toUrl = list.get(position).getVideo().getVideo().getUrl();
                            } else if (StringUtils.isNotEmpty(list.get(position).getVideo().getStocks().getUrl())) {
                                toUrl = list.get(position).getVideo().getStocks().getUrl();
                            } else {
                                toUrl = list.get(position).getVideo().getYbdsj().getArticle().getH5_url();
                            }
                            if (!StringUtils.isEmpty(toUrl)) {
                                ActivityUtil.goSpecialWebDetail(getActivity(), toUrl, "", String.valueOf(list.get(position).getVideo().getClassid()), String.valueOf(list.get(position).getVideo().getId()), list.get(position).getVideo().getProduct_type(), true, true, true, false, true, list.get(position).getVideo().getArticle().getIs_buy(), list.get(position).getVideo().getArticle().getShow());
                            } else {
                                // This return leaves the listener, so notifyItemChanged at the end
                                // is skipped when no URL was found.
                                return;
                            }
                        }
                        break;
                    case R.id.item_dynamic:
                        // A classid of 0 opens nothing.
                        if (list.get(position).getVideo().getClassid() != 0) {
                            ActivityUtil.goColumnActivity(getActivity(), String.valueOf(list.get(position).getVideo().getClassid()));
                        }
                        break;
                    case R.id.column_title:
                        // Unlike item_dynamic, the column title opens the column without checking
                        // for a classid of 0.
                        ActivityUtil.goColumnActivity(getActivity(), String.valueOf(list.get(position).getVideo().getClassid()));
                        break;
                    case R.id.view_unlock:
                        // Buying the whole column needs a login; logged-out users are sent to the
                        // login screen instead.
                        if (UserUtils.isLogin()) {
                            ActivityUtil.goConfirmOrderActivity(getActivity(), String.valueOf(list.get(position).getVideo().getClassid()));
                        } else {
                            ActivityUtil.goLogin(getActivity());
                        }
                        break;
                    case R.id.view_unlock_single:
                        //生成单篇订单
                        if (UserUtils.isLogin()) {
                            // The single-item order is keyed by the item id and its product type,
                            // not by the column classid.
                            ActivityUtil.goConfirmOrderPreActivity(getActivity(), String.valueOf(list.get(position).getVideo().getId()), list.get(position).getVideo().getProduct_type());
                        } else {
                            ActivityUtil.goLogin(getActivity());
                        }
                        break;
                    case R.id.text_stock_first:
                        // A first stock whose name contains the full-width asterisk is not opened;
                        // otherwise its code and name go to the stock detail screen.
                        if (!list.get(position).getVideo().getArticle().getStock().get(0).getName().contains("＊"))
                            ActivityUtil.goZXGDetailActivity(getActivity(), 1, list.get(position).getVideo().getArticle().getStock().get(0).getCodeX(), list.get(position).getVideo().getArticle().getStock().get(0).getName());
                        break;
                    case R.id.text_stock_sec:
                        // Same rule as the first stock, applied to the second entry of the stock
                        // list.
                        if (!list.get(position).getVideo().getArticle().getStock().get(1).getName().contains("＊"))
                            ActivityUtil.goZXGDetailActivity(getActivity(), 1, list.get(position).getVideo().getArticle().getStock().get(1).getCodeX(), list.get(position).getVideo().getArticle().getStock().get(1).getName());
                        break;
                    case R.id.collect:
                        //点击收藏
                        if (ClickFiter.filter()) return;
                        if (UserUtils.isLogin()) {
                            // Request type 1 is sent when the item is not collected (is_collect 0)
                            // and 2 otherwise; for example is_collect 0 sends 1, and success then
                            // stores 1 on the item.
                            final int type = is_collect = list.get(position).getVideo().getIs_collect() == 0 ? 1 : 2;
                            WebServiceManager.getInstance().getApiPostServiceN().putCollection(list.get(position).getVideo().getProduct_type(), String.valueOf(list.get(position).getVideo().getId()), type)
                                    .compose(MyFollowFragment.this.bindToLifecycle())
                                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                    .subscribe(new WebObserve<GoFollowEntity>(getActivity()) {
                                        @Override
                                        public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                            UiShowUtil.cancelDialog();
                                            // The local item and row change only when the server
                                            // reports success; a false result leaves the old
                                            // collect state shown.
                                            if (stockIsShowEntity.isData()) {
                                                if (type == 1) {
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
                        break;
                }
                // Runs for every case that reaches break, before any request started above has
                // answered; the collect callback refreshes the row again once its result arrives.
                mAdapter.notifyItemChanged(position);

            }
        });
    }

    /**
     * Accepts an id only if it is non-null and its string form is neither empty nor "0"; for
     * example null and 0 give false, while 42 gives true.
     */
    private static boolean hasId(Object id) {
        String s = String.valueOf(id);
        // The null test is needed because String.valueOf of a null Object gives "null", which
        // would otherwise pass the emptiness check.
        return id != null && StringUtils.isNotEmpty(s) && !"0".equals(s);
    }

    /**
     * Fetches the next page with the stored page value and appends its items after the existing
     * ones instead of replacing them.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().getMyFollowList(page)
                .compose(this.bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyFollowListEntity>(getActivity()) {
                    @Override
                    public void onSuccess(MyFollowListEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            alist.clear();
                            // page and data are overwritten by this response, so the next loadMore
                            // call uses the page number reported here.
                            page = stockIsShowEntity.getData().getPage();
                            data = stockIsShowEntity.getData().getList();

                            // Same type rule as the first load: video URL gives 5, else album URL
                            // gives 4, else 6.
                            for (MyFollowListEntity.DataBean.ListBean listBean : data) {

                                if (listBean.getVideo() != null && StringUtils.isNotEmpty(listBean.getVideo().getUrl())) {
                                    //视频
                                    alist.add(new SectionMultipleMyFollowItem(5, listBean));
                                } else if (listBean.getAlbum() != null && StringUtils.isNotEmpty(listBean.getAlbum().getUrl())) {
                                    //音频
                                    alist.add(new SectionMultipleMyFollowItem(4, listBean));
                                } else {
                                    //图文
                                    alist.add(new SectionMultipleMyFollowItem(6, listBean));
                                }
                            }

                            // The spinner started in initViews is also turned off here.
                            mSwipeRefreshLayout.setRefreshing(false);
                            // The count comes from the returned list; an empty page gives 0, and
                            // nothing is appended.
                            int size = alist == null ? 0 : data.size();
                            if (size > 0) {
                                // The adapter copies alist's entries into its own list, so alist
                                // can be cleared and refilled on the next page.
                                mAdapter.addData(alist);
                            }
                            // Redraws the whole list after the append.
                            mAdapter.notifyDataSetChanged();
                            // As in initData, this reads the bottom value of the previous response
                            // before it is replaced on the next line.
                            mAdapter.setEnableLoadMore(bottom != 1);
                            bottom = stockIsShowEntity.getData().getBottom();
                            // A bottom of 1 shows the end view so no further pages are requested;
                            // any other value completes this load and lets the next scroll trigger
                            // loadMore again.
                            if (bottom == 1) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }

                        }
                    }
                });
    }
}

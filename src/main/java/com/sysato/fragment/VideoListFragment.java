/*
 * Shows a paged list of rows fetched by getMainVideoList for the type passed in the fragment
 * arguments. initData requests the first page, creates the adapter through initAdapter and sets
 * the rows. From then on the adapter's load-more callback runs loadMore to append later pages.
 * Both requests share mNextRequestPage, taken from each response, and compare the row count with
 * PageSize to decide when to stop. Row taps open a detail or column page, toggle a favourite, or
 * share; onPause, onResume, onDestroy and a "flush" event drive GSYVideoManager calls.
 */
package com.sysato.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.VideoChildAdapter;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.SectionMultipleVideoChildItem;
import com.sysato.module.VideoChildEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.ColumnShareUtils;
import com.sysato.utils.StringUtils;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomLoadMoreView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class VideoListFragment extends BaseFragmentNew {
    RecyclerView mRecyclerView;
    private VideoChildAdapter mAdapter;
    private BackTopView mTopView;
    /**
     * Rows the adapter is built over. The click handlers read it by adapter position, so it must
     * match what the adapter displays, in the same order. It is replaced in initData and filled
     * from the first response.
     */
    List<SectionMultipleVideoChildItem> list;
    /**
     * Holds one loadMore page at a time. It is cleared on each success, refilled, and then
     * appended to the adapter.
     */
    List<SectionMultipleVideoChildItem> alist = new ArrayList<SectionMultipleVideoChildItem>();
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page number for every getMainVideoList call. It begins at 1 and is replaced by getPage()
     * after each successful response, so the server decides which page loadMore requests next.
     */
    private int mNextRequestPage = 1;
    /**
     * Rows per full page: fewer than this in a response ends loading, and this many or more keeps
     * it open.
     */
    private int PageSize = 10;
    /**
     * Written by the favourite toggle with the requested state, and again with 1 or 0 after
     * confirmation. The shown code never reads it.
     */
    private int is_collect;
    /**
     * Built lazily in onResume and cleared in onDestroy. The favourite success handler posts
     * through it, so it depends on onResume having already run.
     */
    private RxManager mRxManager;

    /**
     * Stores the list type in the arguments. Every request reads it back with a default of 0.
     */
    public static VideoListFragment newInstance(int type) {
        VideoListFragment mFragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mTopView = (BackTopView) view.findViewById(R.id.btn_to_top);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        this.mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The spinner is only a loading indicator with the pull gesture off. It is stopped in
        // the first page's success and error handlers and in loadMore's success handler.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // First-page request for the type argument, with mNextRequestPage still 1. bindToLifecycle
        // stops the callbacks from being delivered once the fragment's lifecycle ends.
        WebServiceManager.getInstance().getApiPostServiceN().getMainVideoList(getArguments().getInt("type", 0), mNextRequestPage).compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<VideoChildEntity>(mActivity) {
                    @Override
                    public void onSuccess(VideoChildEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (stockIsShowEntity != null) {
                            // Clearing first keeps list limited to this response's rows.
                            list.clear();
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            List<VideoChildEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            for (VideoChildEntity.DataBean.ListBean dataBean : data) {
                                list.add(new SectionMultipleVideoChildItem(1, dataBean));
                            }
                            int size;
                            if (list == null) {
                                size = 0;
                            } else {
                                size = list.size();
                            }
                            // The adapter is created only after the rows are ready. Every
                            // first-page success builds a new adapter with new listeners and sets
                            // it on the RecyclerView before setNewData.
                            initAdapter();
                            mAdapter.setNewData(list);
                            // With PageSize 10, a response of 3 rows calls loadMoreEnd(false) and
                            // no more pages are requested. A response of 10 rows calls
                            // loadMoreComplete, so scrolling to the footer triggers loadMore.
                            if (size < PageSize) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Builds the adapter over list and wires the row interactions. The load-more callback goes to
     * loadMore, row taps open the detail page, and child-view taps are routed by view id. A scroll
     * listener checks the manager's reported position against the visible rows, and the
     * back-to-top view is bound to the same RecyclerView.
     */
    private void initAdapter() {
        mAdapter = new VideoChildAdapter(getActivity(), R.layout.item_video_commen, list);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);
        mTopView.setRecyclerView(mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//视频
                // Opens the detail page with the row's own classid, together with its url, id,
                // product type, purchase flag and show value. The five boolean flags never vary by
                // row.
                ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getUrl(),
                        "视频", list.get(position).getVideo().getClassid(), list.get(position).getVideo().getId(),
                        list.get(position).getVideo().getProduct_type(), true, true, true,
                        false, false, list.get(position).getVideo().getIs_buy(),list.get(position).getVideo().getShow());
            }
        });

        //GSYVideo
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Visible range, refreshed on each scroll callback and read only inside onScrolled.
            int firstVisibleItem, lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Layout-manager positions, comparable with adapter positions. Example: visible
                // rows 0 to 4 and a reported position of 6 lie outside the range, so the block
                // below runs; a position of 2 does not.
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

                //大于等于0说明有播放
                if (GSYVideoManager.a().o() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.a().o();
                    //对应的播放列表TAG
                    if (GSYVideoManager.a().n().equals("RecyclerView2List")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {

                        // A true result from GSYVideoManager.a(getActivity()) ends the handler
                        // before b() and before any adapter refresh.
                        if (GSYVideoManager.a(getActivity())) {
                            return;
                        }

                        //播放项已滑出屏幕，释放播放器并刷新列表
                        GSYVideoManager.b();
                        // Refreshes the whole list after b(), not just the off-screen row.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // tvType and imgColumnCover take the same branch. A child id not listed here
                // matches no case and is ignored.
                switch (view.getId()) {
                    case R.id.tvType:
                    case R.id.imgColumnCover:
                        // The column page opens only for a classid that StringUtils.isNotEmpty
                        // accepts. Otherwise nothing happens.
                        if (StringUtils.isNotEmpty(list.get(position).getVideo().getClassid())) {
                            ActivityUtil.goColumnActivity(getActivity(), list.get(position).getVideo().getClassid());
                        }
                        break;
                    case R.id.img_collect:
                        if (!ClickFiter.filter())
                            if (UserUtils.isLogin()) {
                                // A current flag of 0 requests type 1, and any other value
                                // requests type 2. The row's flag is left alone until the server
                                // answers.
                                final int type;
                                if (list.get(position).getVideo().getIs_collect() == 0) {
                                    is_collect = 1;
                                    type = 1;
                                } else {
                                    type = 2;
                                    is_collect = 2;
                                }
                                // Sends the toggle for the row's product type and id. The tapped
                                // position is captured, so the callback updates whatever row holds
                                // that index on arrival.
                                WebServiceManager.getInstance().getApiPostServiceN().putCollection(list.get(position).getVideo().getProduct_type(),
                                        list.get(position).getVideo().getId(), type).compose(bindToLifecycle())
                                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                        .subscribe(new WebObserve<GoFollowEntity>(getActivity()) {
                                            @Override
                                            public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                                UiShowUtil.cancelDialog();
                                                // Only a true isData updates the row flag,
                                                // is_collect and the broadcast. A false result
                                                // changes none of them.
                                                if (stockIsShowEntity.isData()) {
                                                    if (type == 1) {
                                                        is_collect = 1;
                                                        list.get(position).getVideo().setIs_collect(1);
                                                    } else {
                                                        is_collect = 0;
                                                        list.get(position).getVideo().setIs_collect(0);
                                                    }
                                                    // Publishes the confirmed type under "flush_collect"
                                                    // through mRxManager.
                                                    mRxManager.post("flush_collect", type);
                                                }
                                            }
                                        });
                            } else {
                                // Users who are not logged in are sent to the login screen, and no
                                // request is made.
                                ActivityUtil.goLogin(getActivity());
                            }
                        break;
                    case R.id.img_share:

                        // Casts the host activity to RxFragmentActivity, so the fragment must live
                        // in one. A different host throws ClassCastException when share is tapped.
                        ColumnShareUtils.putShare((RxFragmentActivity) getActivity(), list.get(position).getVideo().
                                        getProduct_type(),
                                String.valueOf(list.get(position).getVideo().getId()));
                        break;
                }
            }
        });
    }

    /**
     * Requests the page held in mNextRequestPage for the same type and appends it. It is called
     * only from the load-more callback set in initAdapter.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().getMainVideoList(getArguments().getInt("type", 0), mNextRequestPage).compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<VideoChildEntity>(mActivity) {
                    @Override
                    public void onSuccess(VideoChildEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            alist.clear();
                            // Replaced before the rows are added, so the following loadMore uses
                            // the page the server just returned.
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            List<VideoChildEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            for (VideoChildEntity.DataBean.ListBean dataBean : data) {
                                alist.add(new SectionMultipleVideoChildItem(1, dataBean));
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                            int size;
                            if (alist == null) {
                                size = 0;
                            } else {
                                // Counts the raw response rows, which equals alist's size because
                                // each row becomes one item.
                                size = data.size();
                            }
                            // An empty page skips addData, but the refresh and the end check still
                            // run.
                            if (size > 0) {
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Same rule as the first page: 6 new rows end loading, and 10 leave it
                            // open.
                            if (size < PageSize) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // Zero rows disable load-more completely. Otherwise it stays enabled,
                            // and loadMoreEnd above has already decided whether the footer
                            // requests again.
                            mAdapter.setEnableLoadMore(data.size() > 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The page number is not advanced on failure, so the next loadMore call
                        // requests the same page.
                        mAdapter.loadMoreFail();
                    }
                });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Runs after the superclass hook and matches the call made in onDestroy and on a
        // "flush_video" event.
        GSYVideoManager.b();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, before the one-time listener setup below, whereas onPause calls
        // b().
        GSYVideoManager.d();

        // The listener is registered only on the first resume. Only the exact string "flush_video"
        // leads to b(), and other values are ignored.
        if (mRxManager == null) {
            mRxManager = new RxManager();
            mRxManager.on("flush", new Consumer<String>() {
                @Override
                public void accept(@NonNull String s) throws Exception {
                    if (TextUtils.equals(s, "flush_video")) {
                        GSYVideoManager.b();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Clearing mRxManager removes the "flush" subscription from onResume. The null check
        // handles a fragment destroyed without ever being resumed.
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
        }
        GSYVideoManager.b();
    }
}

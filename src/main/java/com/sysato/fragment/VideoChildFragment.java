/*
 * Shows a paged list of rows fetched by getVideoChild for the id passed in the fragment arguments.
 * initData loads the first page, builds the adapter through initAdapter and fills it. The
 * adapter's load-more callback then runs loadMore, which appends each further page. Both requests
 * share mNextRequestPage, taken from each response, and compare the row count with PageSize to
 * decide when loading stops. Row taps open a detail page or a column page, toggle a favourite, or
 * share, while the pause, resume and destroy hooks and a "flush" event drive GSYVideoManager
 * calls.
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
 * 视频子列表
 */
public class VideoChildFragment extends BaseFragmentNew {

    RecyclerView mRecyclerView;
    private VideoChildAdapter mAdapter;
    private BackTopView mTopView;
    /**
     * Backing rows for the adapter. The click handlers index this list by adapter position, so it
     * must hold the rows the adapter shows, in the same order. It is recreated in initData and
     * filled from the first page.
     */
    List<SectionMultipleVideoChildItem> list;
    /**
     * Scratch list for a single loadMore page. It is cleared and refilled on each success before
     * being appended to the adapter, so it holds at most the latest page.
     */
    List<SectionMultipleVideoChildItem> alist = new ArrayList<SectionMultipleVideoChildItem>();
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page number sent with every getVideoChild call. It starts at 1, and after each successful
     * response it takes whatever getPage() returns, so the server's value decides which page
     * loadMore asks for next.
     */
    private int mNextRequestPage = 1;
    /**
     * End-of-list threshold: a response with fewer rows than this marks loading as finished, and
     * one with this many or more keeps it open.
     */
    private int PageSize = 10;
    /**
     * Set by the favourite toggle to the requested state, then to 1 or 0 once the server confirms
     * the change. The shown code only writes it.
     */
    private int is_collect;
    /**
     * Created lazily in onResume and cleared in onDestroy. The favourite success handler posts
     * through it, so that handler relies on onResume having run first.
     */
    private RxManager mRxManager;

    /**
     * Packs the classid string and the numeric id into the arguments. Each request reads id back
     * with a default of 0, and classid is forwarded when a row is opened.
     */
    public static VideoChildFragment newInstance(String classid, int id) {
        VideoChildFragment mFragment = new VideoChildFragment();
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
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        mTopView = (BackTopView) view.findViewById(R.id.btn_to_top);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        this.mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The spinner serves only as a loading indicator. The pull gesture is disabled and never
        // turned on in this class, and the spinner is stopped when the first-page request finishes.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // First-page request for the id argument, with mNextRequestPage still at 1.
        // bindToLifecycle ties the subscription to this fragment's lifecycle, so the callbacks
        // stop being delivered once it ends.
        WebServiceManager.getInstance().getApiPostServiceN().getVideoChild(getArguments().getInt("id", 0), mNextRequestPage).compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<VideoChildEntity>(mActivity) {
                    @Override
                    public void onSuccess(VideoChildEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (stockIsShowEntity != null) {
                            // Clearing first makes list reflect only this response, even if the
                            // success path runs more than once.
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
                            // The adapter is built here, after the rows exist, rather than in
                            // initViews. Each first-page success creates a new adapter with fresh
                            // listeners and binds it to the RecyclerView before setNewData.
                            initAdapter();
                            mAdapter.setNewData(list);
                            // Example with PageSize 10: 7 rows call loadMoreEnd(false), so no
                            // further page is requested, while 10 rows call loadMoreComplete and
                            // leave the footer ready to trigger loadMore.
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
     * Creates the adapter over list and wires every row interaction. Load-more calls loadMore,
     * whole-row taps open the detail page, and child-view taps are dispatched by view id. A scroll
     * listener compares the manager's reported position with the visible window, and the
     * back-to-top view is attached to the same RecyclerView.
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
                // Opens the detail page for the tapped row. It passes this fragment's classid
                // argument rather than the row's own, plus the row's url, id, product type,
                // purchase flag and show value. The five boolean flags are the same for every row.
                ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getUrl(),
                        "视频", getArguments().getString("classid"), list.get(position).getVideo().getId(),
                        list.get(position).getVideo().getProduct_type(), true, true, true,
                        false, false, list.get(position).getVideo().getIs_buy(),list.get(position).getVideo().getShow());
            }
        });

        //GSYVideo
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Visible range, recomputed on every scroll event and read only inside onScrolled.
            int firstVisibleItem, lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // These come from the layout manager, so they are adapter positions. Example: with
                // rows 3 to 6 visible, a reported position of 8 lies outside the range and the
                // block below runs; a position of 5 lies inside and nothing happens.
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

                //大于等于0说明有播放
                if (GSYVideoManager.a().o() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.a().o();
                    //对应的播放列表TAG
                    if (GSYVideoManager.a().n().equals("RecyclerView2List")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {

                        // When GSYVideoManager.a(getActivity()) returns true, the handler leaves
                        // without calling b() or touching the adapter.
                        if (GSYVideoManager.a(getActivity())) {
                            return;
                        }

                        //播放项已滑出屏幕，释放播放器并刷新列表
                        GSYVideoManager.b();
                        // Rebinds every row after b() returns. This is a full refresh, not one
                        // limited to the off-screen position.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // tvType and imgColumnCover share one branch. Any child id not listed here matches
                // no case and the tap does nothing.
                switch (view.getId()) {
                    case R.id.tvType:
                    case R.id.imgColumnCover:
                        // Only a classid that StringUtils.isNotEmpty accepts opens the column
                        // page. Otherwise the tap is ignored.
                        if (StringUtils.isNotEmpty(list.get(position).getVideo().getClassid())) {
                            ActivityUtil.goColumnActivity(getActivity(), list.get(position).getVideo().getClassid());
                        }
                        break;
                    case R.id.img_collect:
                        if (!ClickFiter.filter())
                            if (UserUtils.isLogin()) {
                                // The request type follows the row's current flag: 0 asks for type
                                // 1, and any other value asks for type 2. The row's own flag
                                // changes only after the server confirms.
                                final int type;
                                if (list.get(position).getVideo().getIs_collect() == 0) {
                                    is_collect = 1;
                                    type = 1;
                                } else {
                                    type = 2;
                                    is_collect = 2;
                                }
                                // Sends the toggle for the row's product type and id. The callback
                                // captures the tapped position and updates whichever row sits at
                                // that index when the response arrives.
                                WebServiceManager.getInstance().getApiPostServiceN().putCollection(list.get(position).getVideo().getProduct_type(),
                                        list.get(position).getVideo().getId(), type).compose(bindToLifecycle())
                                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                        .subscribe(new WebObserve<GoFollowEntity>(getActivity()) {
                                            @Override
                                            public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                                UiShowUtil.cancelDialog();
                                                // Only a true isData result updates the row flag,
                                                // is_collect and the broadcast. A false result
                                                // leaves all three as they were.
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
                                // A tap on the favourite icon while logged out opens the login
                                // screen instead of sending a request.
                                ActivityUtil.goLogin(getActivity());
                            }
                        break;
                    case R.id.img_share:

                        // The host activity is cast to RxFragmentActivity, so this fragment must
                        // be hosted by one. Any other host throws ClassCastException on a share
                        // tap.
                        ColumnShareUtils.putShare((RxFragmentActivity) getActivity(), list.get(position).getVideo().
                                        getProduct_type(),
                                String.valueOf(list.get(position).getVideo().getId()));
                        break;
                }
            }
        });
    }

    /**
     * Fetches the page named by mNextRequestPage for the same id and appends it. It is triggered
     * only through the load-more callback set in initAdapter.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().getVideoChild(getArguments().getInt("id", 0), mNextRequestPage).compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<VideoChildEntity>(mActivity) {
                    @Override
                    public void onSuccess(VideoChildEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            alist.clear();
                            // Overwritten before the rows are appended, so the next loadMore asks
                            // for the page the server just returned.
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
                                // Counts the raw response rows. This equals alist's size, since
                                // each row maps to exactly one item.
                                size = data.size();
                            }
                            // An empty page skips addData, but the refresh and end check below
                            // still run.
                            if (size > 0) {
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Same threshold as the first page: 4 new rows end loading, and 10
                            // keep it open.
                            if (size < PageSize) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // A page with zero rows turns load-more off entirely. Any rows keep it
                            // on, with loadMoreEnd above having already decided whether the footer
                            // asks again.
                            mAdapter.setEnableLoadMore(data.size() > 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed page leaves mNextRequestPage unchanged, so the next loadMore
                        // call asks for the same page again.
                        mAdapter.loadMoreFail();
                    }
                });
    }


    @Override
    public void onPause() {
        super.onPause();
        // The same call is made in onDestroy and on a "flush_video" event, after the superclass
        // hook has run.
        GSYVideoManager.b();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null check registers the "flush" listener only once across repeated resumes. Only
        // the exact string "flush_video" leads to b(); any other value is ignored.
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
        // Clearing mRxManager drops the "flush" subscription made in onResume. The null check
        // covers a fragment destroyed before it was ever resumed.
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
        }
        GSYVideoManager.b();
    }
}

/*
 * Shows a paged feed for one column, identified by the "classid" argument, in a RecyclerView and
 * drives inline audio and video playback for its rows. initViews builds the adapter and requests
 * page one through initDatas, and the adapter's load-more callback calls loadMore, which appends
 * further pages using the page value the server returned last. Each entry is wrapped as an item of
 * its show_type, and show_type 5 entries also go into musicInfoList, the playlist handed to
 * AudioHelper. Between onActivityCreated and onDestroyView the fragment is registered as an
 * AudioOwner with the application's play state manager, exposing list and receiving play state and
 * progress callbacks that refresh rows and seek bars. Strings posted on the RxManager "flush"
 * channel trigger a reload of page one.
 */
package com.sysato.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.MainApplication;
import com.sysato.R;
import com.sysato.activity.PhotoBrowserActivity;
import com.sysato.adapter.ColumnMainAdapter;
import com.sysato.module.AudioPlayInfo;
import com.sysato.module.ColumnMainEntity;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.SectionMultipeColumnMainItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.receiver.audio.AudioHelper;
import com.sysato.receiver.audio.AudioOwner;
import com.sysato.receiver.audio.AudioPlayStateObserver;
import com.sysato.receiver.audio.AudioSeekBarManager;
import com.sysato.receiver.audio.AudioUtils;
import com.sysato.receiver.audio.widget.AudioSeekBar;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.ColumnShareUtils;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;
import com.music.lake.musiclib.bean.BaseMusicInfo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ColumnMainFragment extends BaseFragmentNew implements SwipeRefreshLayout.OnRefreshListener, AudioOwner, AudioPlayStateObserver {

    /**
     * The item list shared with mAdapter, which receives it in its constructor; initDatas clears
     * and refills this same instance, and the audio positions passed to notifyPlayStateChanged
     * index into it.
     */
    RecyclerView mRecyclerView;
    List<SectionMultipeColumnMainItem> list;
    private ColumnMainAdapter mAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    /**
     * Scratch list reused by loadMore for each fetched page before its items are appended to the
     * adapter.
     */
    List<SectionMultipeColumnMainItem> alist = new ArrayList<>();
    /**
     * Page sent with the next request; initDatas resets it to 1 and every successful response
     * overwrites it with the page value the server returned.
     */
    private int mNextRequestPage = 1;
    private BackTopView mTopView;
    /**
     * Raw entries of the most recently received page, replaced by each response.
     */
    private List<ColumnMainEntity.DataBean.ListBean> data;
    /**
     * Created in the first onResume and cleared in onDestroy; the collect handler also posts
     * "flush_collect" through it.
     */
    private RxManager mRxManager;
    /**
     * Handed to the adapter so rows can register their seek bars; set to null in onDestroyView,
     * after which progress callbacks do nothing.
     */
    private AudioSeekBarManager mAudioSeekBarManager;


    /**
     * The column id is stored under "classid" and read back from the arguments by every request
     * and several navigations, so the fragment needs this argument set.
     */
    public static ColumnMainFragment newInstance(String classid) {
        ColumnMainFragment mFragment = new ColumnMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Left empty; the actual loading is done by initDatas, which initViews calls.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views and adapter are built and page one is requested before this fragment is added as
        // an audio owner; removeOwner in onDestroyView is the matching call.
        super.onActivityCreated(savedInstanceState);
        initViews(getView());
        AudioHelper.setLoopMode(0);
        MainApplication.getAudioPlayStateManager().addOwner(this);
        Log.i("audio-test", "onActivityCreated registerAudioOwner " + this);
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.c();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.d();
        // The null check makes the subscription happen once, although onResume runs on every
        // return to the foreground. "flush_video" only calls GSYVideoManager.b(), "flush" and
        // "flush_data" reload page one, and any other string is ignored.
        if (mRxManager == null) {
            mRxManager = new RxManager();
            mRxManager.on("flush", new Consumer<String>() {
                @Override
                public void accept(@NonNull String s) throws Exception {
                    if (TextUtils.equals(s, "flush_video")) {
                        GSYVideoManager.b();
                    } else if (TextUtils.equals(s, "flush") || TextUtils.equals(s, "flush_data")) {
                        initDatas();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the RxManager ends the "flush" subscription made in onResume.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        GSYVideoManager.b();
    }

    @Override
    protected void initViews(View view) {
        mTopView = (BackTopView) view.findViewById(R.id.btn_to_top);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The spinner shows while page one loads but the pull gesture is disabled; doOnTerminate
        // in initDatas hides it when the request ends.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);
        // initAdapter has to run before initDatas, because the success callback clears list and
        // calls mAdapter, both created there.
        initAdapter();
        initDatas();
    }

    /**
     * Reloads from page 1 and replaces every row.
     */
    private void initDatas() {
        mNextRequestPage = 1;
        WebServiceManager.getInstance()
                .getApiPostServiceN()
                .getColumnMainData(getArguments().getString("classid"), mNextRequestPage)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new WebObserve<ColumnMainEntity>(mActivity) {
                    @Override
                    public void onSuccess(ColumnMainEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            list.clear();
                            // musicInfoList is cleared together with list, so after a reload the
                            // playlist holds only the audio entries of the new data.
                            musicInfoList.clear();
                            // The page value in the response becomes the page that the next
                            // loadMore requests.
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            data = stockIsShowEntity.getData().getList();
                            // Each show_type from 1 to 7 becomes an item of the same type and any
                            // other value is dropped, so list can be shorter than data. Type 5
                            // entries are also converted to BaseMusicInfo, keeping the playlist in
                            // the same order as the audio rows.
                            for (ColumnMainEntity.DataBean.ListBean entity : data) {
                                if (1 == entity.getShow_type()) {
                                    list.add(new SectionMultipeColumnMainItem(1, entity));
                                } else if (2 == entity.getShow_type()) {
                                    list.add(new SectionMultipeColumnMainItem(2, entity));
                                } else if (3 == entity.getShow_type()) {
                                    list.add(new SectionMultipeColumnMainItem(3, entity));
                                } else if (4 == entity.getShow_type()) {
                                    list.add(new SectionMultipeColumnMainItem(4, entity));
                                } else if (5 == entity.getShow_type()) {
                                    list.add(new SectionMultipeColumnMainItem(5, entity));
                                    musicInfoList.add(AudioUtils.toMusicInfo(entity));
                                } else if (6 == entity.getShow_type()) {
                                    list.add(new SectionMultipeColumnMainItem(6, entity));
                                } else if (7 == entity.getShow_type()) {
                                    list.add(new SectionMultipeColumnMainItem(7, entity));
                                }
                            }
                            int size = list == null ? 0 : list.size();
                            mAdapter.setNewData(list);
                            // A first page with no mapped items ends load-more; otherwise the
                            // footer resets to wait for the next scroll to the end.
                            if (size == 0) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);

                            // Play states are recomputed from index 0, since every row is new.
                            MainApplication.getAudioPlayStateManager().updatePlayStateFrom(ColumnMainFragment.this, 0);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
    }

    private void initAdapter() {
        list = new ArrayList<>();
        mAdapter = new ColumnMainAdapter(getContext(), R.layout.item_column_type_one, list) {
            @Override
            protected void onClickImage(int position, String url, String[] urlList, ImageView imageView) {
                Intent intent = new Intent();
                intent.putExtra("imageUrls", urlList);
                intent.putExtra("curImageUrl", url);
                intent.putExtra("pos", position);
                intent.setClass(mContext, PhotoBrowserActivity.class);
                mContext.startActivity(intent);
            }
        };
        //初始化加载更多
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(1);
        mTopView.setRecyclerView(mRecyclerView);

        mAudioSeekBarManager = new AudioSeekBarManager();
        mAdapter.setAudioSeekBarManager(mAudioSeekBarManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The divider is a ShapeDrawable tinted with colorMainLine through SRC_IN; its height is
        // screen density plus 20 pixels, truncated, so density 3.0 gives 23 and 2.75 gives 22.
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine),
                PorterDuff.Mode.SRC_IN));
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(shapeDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Visible range recomputed on each scroll event and compared with the position
            // GSYVideoManager.a().o() reports.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑出屏幕时释放正在播放的视频
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // A reported position below 0 skips the check. Only the "RecyclerView2List" tag is
                // handled: when its position lies outside the visible range, for example 2 while
                // rows 4 to 9 are visible, and GSYVideoManager.a(getActivity()) is false,
                // GSYVideoManager.b() is called and every row is rebound.
                if (GSYVideoManager.a().o() >= 0) {
                    int position = GSYVideoManager.a().o();
                    //对应的播放列表TAG
                    if (GSYVideoManager.a().n().equals("RecyclerView2List")) {
                        if (position < firstVisibleItem || position > lastVisibleItem) {

                            if (!GSYVideoManager.a(getActivity())) {
                                GSYVideoManager.b();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row whose video url is empty ignores the click. product_type must be a decimal
                // integer string, otherwise Integer.parseInt throws.
                if (!TextUtils.isEmpty(list.get(position).getVideo().getUrl())) {
                    ActivityUtil.goSpecialWebDetail(getActivity(),
                            true,
                            list.get(position).getVideo().getUrl(),
                            "",
                            getArguments().getString("classid"),
                            list.get(position).getVideo().getProduct_id(),
                            Integer.parseInt(list.get(position).getVideo().getProduct_type()),
                            true,
                            true, list.get(position).getVideo().getShow_rule());

                    if (!StringUtils.isEmpty(list.get(position).getVideo().getAudio_url())) {
                        // Audio rows are passed to onClickedAudio after the detail opens, except
                        // in state 2, where onClickedAudio would pause playback.
                        if (list.get(position).getVideo().getAudioPlayState() != 2) {
                            onClickedAudio(list.get(position).getVideo());
                        }
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Dispatches on the tapped child view id; every case reads the row at position
                // from list.
                switch (view.getId()) {
                    case R.id.view_add_stock:
                        ActivityUtil.goCombinSingleActivity(getActivity(), list.get(position).getVideo().getClassid(), list.get(position).getVideo().getStock_info().getId());
                        break;
                    case R.id.imgColumnCover:
                        onClickedAudio(list.get(position).getVideo());
                        break;
                    case R.id.img_collect:
                        // Taps are ignored while ClickFiter.filter() returns true, and a
                        // logged-out user is sent to login. is_collect 0 sends type 1 and any
                        // other value sends type 2; on success the row's flag becomes 1 for type 1
                        // and 0 for type 2, without rebinding the row here.
                        if (!ClickFiter.filter()) {
                            if (UserUtils.isLogin()) {
                                final int type;
                                if (list.get(position).getVideo().getIs_collect() == 0) {
                                    type = 1;
                                } else {
                                    type = 2;
                                }
                                WebServiceManager.getInstance()
                                        .getApiPostServiceN()
                                        .putCollection(Integer.parseInt(list.get(position).getVideo().getProduct_type()), list.get(position).getVideo().getProduct_id(), type)
                                        .compose(bindToLifecycle())
                                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                        .subscribe(new WebObserve<GoFollowEntity>(mActivity) {
                                            @Override
                                            public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                                UiShowUtil.cancelDialog();
                                                if (stockIsShowEntity != null) {
                                                    if (type == 1) {
                                                        list.get(position).getVideo().setIs_collect(1);
                                                    } else {
                                                        list.get(position).getVideo().setIs_collect(0);
                                                    }
                                                    // mRxManager was created in onResume, so it exists
                                                    // by the time a tap is handled.
                                                    mRxManager.post("flush_collect", type);
                                                }
                                            }
                                        });
                            } else {
                                ActivityUtil.goLogin(getActivity());
                            }
                        }
                        break;
                    case R.id.view_unlock:
                        // Logged-in users open the order screen for the row's classid; others are
                        // sent to login.
                        if (UserUtils.isLogin()) {
                            ActivityUtil.goConfirmOrderActivity(getActivity(), list.get(position).getVideo().getClassid());
                        } else {
                            ActivityUtil.goLogin(getActivity());
                        }
                        break;
                    case R.id.img_share:
                        // The activity is cast to RxFragmentActivity, and product_type must parse
                        // as an integer.
                        ColumnShareUtils.putShare((RxFragmentActivity) getActivity(),
                                Integer.parseInt(list.get(position).getVideo().getProduct_type()),
                                String.valueOf(list.get(position).getVideo().getProduct_id()));
                        break;
                    case R.id.text_stock_first:
                        // Opens the first stock unless its name contains the full-width asterisk
                        // "＊"; getStock() must hold at least one entry here and at least two in
                        // the next case.
                        if (!list.get(position).getVideo().getStock().get(0).getName().contains("＊")) {
                            ActivityUtil.goZXGDetailActivity(getActivity(), 1, list.get(position).getVideo().getStock().get(0).getCode(), list.get(position).getVideo().getStock().get(0).getName());
                        }
                        break;
                    case R.id.text_stock_sec:
                        if (!list.get(position).getVideo().getStock().get(1).getName().contains("＊")) {
                            ActivityUtil.goZXGDetailActivity(getActivity(), 1, list.get(position).getVideo().getStock().get(1).getCode(), list.get(position).getVideo().getStock().get(1).getName());
                        }
                        break;
                    case R.id.tvlink:
                        // An empty related url does nothing. product_type 0 opens the product
                        // detail; otherwise the three flags are true only when product_id is not
                        // "0".
                        if (!TextUtils.isEmpty(list.get(position).getVideo().getRelate_info().getUrl())) {
                            if (list.get(position).getVideo().getRelate_info().getProduct_type() == 0) {
                                ActivityUtil.goProductDetailActivity(getActivity(), list.get(position).getVideo().getRelate_info().getUrl(), "");
                            } else {
                                ActivityUtil.goSpecialWebDetail(getActivity(),
                                        list.get(position).getVideo().getRelate_info().getUrl(),
                                        "",
                                        list.get(position).getVideo().getRelate_info().getClassid(),
                                        list.get(position).getVideo().getRelate_info().getProduct_id(),
                                        list.get(position).getVideo().getRelate_info().getProduct_type(),
                                        !TextUtils.equals("0", list.get(position).getVideo().getRelate_info().getProduct_id()),
                                        !TextUtils.equals("0", list.get(position).getVideo().getRelate_info().getProduct_id()),
                                        !TextUtils.equals("0", list.get(position).getVideo().getRelate_info().getProduct_id()),
                                        false, false, 1, list.get(position).getVideo().getRelate_info().getShow_rule());
                            }
                        }
                        break;
                }
            }
        });

    }

    /**
     * Requests page mNextRequestPage and appends the result; the spinner is hidden only on success
     * here, unlike the doOnTerminate used by initDatas.
     */
    private void loadMore() {
        WebServiceManager.getInstance()
                .getApiPostServiceN()
                .getColumnMainData(getArguments().getString("classid"), mNextRequestPage)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<ColumnMainEntity>(mActivity) {
                    @Override
                    public void onSuccess(ColumnMainEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {

                            // Index where the appended rows will start; with 10 rows already shown
                            // and 5 added, play states are recomputed from index 10.
                            int newDataStartIndex = list.size();
                            alist.clear();
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            data = stockIsShowEntity.getData().getList();
                            for (ColumnMainEntity.DataBean.ListBean entity : data) {
                                if (1 == entity.getShow_type()) {
                                    alist.add(new SectionMultipeColumnMainItem(1, entity));
                                } else if (2 == entity.getShow_type()) {
                                    alist.add(new SectionMultipeColumnMainItem(2, entity));
                                } else if (3 == entity.getShow_type()) {
                                    alist.add(new SectionMultipeColumnMainItem(3, entity));
                                } else if (4 == entity.getShow_type()) {
                                    alist.add(new SectionMultipeColumnMainItem(4, entity));
                                } else if (5 == entity.getShow_type()) {
                                    alist.add(new SectionMultipeColumnMainItem(5, entity));
                                    // Appending rather than clearing keeps the playlist aligned
                                    // with the audio rows of all loaded pages.
                                    musicInfoList.add(AudioUtils.toMusicInfo(entity));
                                } else if (6 == entity.getShow_type()) {
                                    alist.add(new SectionMultipeColumnMainItem(6, entity));
                                } else if (7 == entity.getShow_type()) {
                                    alist.add(new SectionMultipeColumnMainItem(7, entity));
                                }
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                            // size counts the page's raw entries, including those of unmapped
                            // show_type values; a page with no entries ends load-more.
                            int size = alist == null ? 0 : data.size();
                            if (size > 0) {
                                mAdapter.addData(alist);
                            }
                            // All rows are rebound after the append, not only the new range.
                            mAdapter.notifyDataSetChanged();

                            if (size == 0) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);

                            MainApplication.getAudioPlayStateManager().updatePlayStateFrom(ColumnMainFragment.this, newDataStartIndex);
                        }
                    }
                });
    }

    /**
     * Playlist handed to AudioHelper.play; initDatas rebuilds it and loadMore extends it.
     */
    private List<BaseMusicInfo> musicInfoList = new ArrayList<>();

    private void onClickedAudio(AudioPlayInfo info) {
        // State 0 marks info in the play state manager and plays from musicInfoList starting at
        // info; 2 pauses and 3 resumes. Any other state does nothing.
        switch (info.getAudioPlayState()) {
            case 0:
                MainApplication.getAudioPlayStateManager().updatePlayStateForInfo(info);
                AudioHelper.play(getContext(), musicInfoList, info);
                break;
            case 2:
                AudioHelper.pause();
                break;
            case 3:
                AudioHelper.resume();
                break;
        }
    }

    private void getPlayNum(RxFragmentActivity mActivity, String id) {
        WebServiceManager.getInstance().getApiPostServiceN()
                .getAudioPlayNum(id)
                .compose(mActivity.bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<GoFollowEntity>(mActivity) {
                    @Override
                    public void onSuccess(GoFollowEntity obj) {

                    }
                });
    }

    @Override
    public List getDataList() {
        // Returns the live list the adapter shows, so positions are list indexes without the
        // header offset.
        return list;
    }

    @Override
    public boolean isAudioData(Object data) {
        // Only items of type 5 count as audio, matching the entries added to musicInfoList.
        return (data instanceof SectionMultipeColumnMainItem) && ((SectionMultipeColumnMainItem) data).getItemType() == 5;
    }

    @Override
    public AudioPlayInfo getAudioPlayInfoFromData(Object data) {
        // Casts without checking, so an argument that is not a SectionMultipeColumnMainItem throws
        // ClassCastException.
        return ((SectionMultipeColumnMainItem) data).getVideo();
    }

    @Override
    public AudioPlayStateObserver getAudioPlayStateObserver() {
        return this;
    }

    @Override
    public void notifyPlayStateChanged(int audioDataPosition) {
        if (mAdapter != null) {
            // Adds the header count to map a list index to an adapter position: with one header,
            // audio index 3 refreshes adapter position 4. The null check skips callbacks that
            // arrive before initAdapter.
            mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + audioDataPosition);

        }
    }

    @Override
    public void notifyAudioProgressChanged(long curPosition, long duration, int bufferPercent) {
        if (mAudioSeekBarManager != null) {
            List<AudioSeekBar> container = mAudioSeekBarManager.getSeekBars();
            if (container != null) {
                for (AudioSeekBar seekBar : container) {
                    // The same position and duration go to every registered seek bar;
                    // bufferPercent is not forwarded.
                    seekBar.updateProgress(curPosition, duration);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Seek bars are cleared and the manager nulled before the owner is removed, and super runs
        // last so the view is still attached during cleanup.
        if (mAudioSeekBarManager != null) {
            mAudioSeekBarManager.clear();
            mAudioSeekBarManager = null;
        }
        Log.i("audio-test", "onDestroyView unregisterAudioOwner " + this);
        MainApplication.getAudioPlayStateManager().removeOwner(this);
        super.onDestroyView();
    }
}

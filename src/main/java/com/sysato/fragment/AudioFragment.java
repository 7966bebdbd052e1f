/*
 * Shows a paged list of audio items for one column and lets the user play, pause or resume them,
 * collect them, share them and open their detail page. The fragment arguments carry the id sent
 * with every list request and the classid passed on when an item opens. initData loads the first
 * page and builds the adapter. The adapter's load-more callback calls loadMore, which appends
 * later pages, while musicInfoList grows in step as the playlist handed to AudioHelper. The
 * fragment registers with the application's play-state manager as owner and observer, so the
 * manager reads list through getDataList and pushes state and progress back; onActivityCreated
 * registers it and onDestroyView removes it.
 */
package com.sysato.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.MainApplication;
import com.sysato.R;
import com.sysato.adapter.AudioAdapter;
import com.sysato.module.AudioListEntity;
import com.sysato.module.AudioPlayInfo;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.SectionMultipleVideoChildItem;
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
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.CustomLoadMoreView;
import com.music.lake.musiclib.bean.BaseMusicInfo;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AudioFragment extends BaseFragmentNew implements SwipeRefreshLayout.OnRefreshListener, AudioOwner, AudioPlayStateObserver {
    /**
     * Rows shown by the adapter, recreated in initData. The play-state manager reads it through
     * getDataList, so its indexes must match adapter positions minus any header rows.
     */
    private List<SectionMultipleVideoChildItem> list;
    /**
     * Scratch holder for one loadMore page, cleared before each fill.
     */
    private List<SectionMultipleVideoChildItem> alist = new ArrayList<>();
    /**
     * Page number sent with the next request. Each response's getData().getPage() replaces it, so
     * the server, not this class, decides which page comes next.
     */
    private int mNextRequestPage = 1;
    /**
     * A first page shorter than this ends load-more at once: 7 rows gives 7 < 10, so loadMoreEnd
     * is called.
     */
    private int PageSize = 10;
    private AudioAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RxManager mRxManager;
    /**
     * Holds the last collect action: the requested type at tap time, then 1 or 0 once the server
     * confirms.
     */
    private int is_collect;
    /**
     * Shared with every adapter built in initAdapter, so progress updates reach the seek bars it
     * holds. It is nulled in onDestroyView.
     */
    private AudioSeekBarManager mAudioSeekBarManager;
    /**
     * Playlist handed to AudioHelper.play, with one entry per row in list, in the same order.
     */
    private List<BaseMusicInfo> musicInfoList = new ArrayList<>();

    /**
     * The id is read later with default 0 for list requests; classid is passed unchanged to the
     * detail page.
     */
    public static AudioFragment getInstance(String classid, int id) {
        AudioFragment mFragment = new AudioFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        bundle.putInt("id", id);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(getView());
        // Created before initData because initAdapter, which runs in the response callback, hands
        // it to each new adapter.
        mAudioSeekBarManager = new AudioSeekBarManager();
        AudioHelper.setLoopMode(0);
        // Registers before any data loads, so the updatePlayStateFrom calls in the response
        // callbacks find this owner.
        MainApplication.getAudioPlayStateManager().addOwner(this);
        Log.i("audio-test", "onActivityCreated registerAudioOwner " + this);
        initData();
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setRefreshing(true);
        // The spinner shows while the first page loads, but pull-to-refresh stays disabled and
        // onRefresh only logs. The spinner is switched off once initData's request ends, and in
        // loadMore's success.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // A reload (the pager gives the page its view again) restarts at page 1, whatever page
        // loadMore had reached.
        mNextRequestPage = 1;
        // bindToLifecycle disposes the subscription at the matching lifecycle end event, so a late
        // response does not touch a destroyed view.
        WebServiceManager.getInstance().getApiPostServiceN().getAudioList(getArguments().getInt("id", 0), mNextRequestPage).
                compose(bindToLifecycle()).compose(RxFlatMapFunctio.<AudioListEntity>handleWebDataLevelOne()).subscribe(new WebObserve<AudioListEntity>(mActivity) {
            @Override
            public void onSuccess(AudioListEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                // A null response only stops the spinner; the current rows stay.
                if (stockIsShowEntity != null) {
                    list.clear();
                    musicInfoList.clear();
                    // Rows and playlist entries are rebuilt together so that row i and
                    // musicInfoList entry i describe the same track.
                    mNextRequestPage = stockIsShowEntity.getData().getPage();
                    List<AudioListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                    for (AudioListEntity.DataBean.ListBean dataBean : data) {
                        list.add(new SectionMultipleVideoChildItem(2, dataBean));
                        musicInfoList.add(AudioUtils.toMusicInfo(dataBean));
                    }
                    int size = list == null ? 0 : list.size();
                    // A new adapter is built and attached on every successful first-page load,
                    // replacing the previous one together with its listeners.
                    initAdapter();
                    mAdapter.setNewData(list);
                    if (size < PageSize) {
                        mAdapter.loadMoreEnd(false);//数据全部加载完毕
                    } else {
                        mAdapter.loadMoreComplete();//本次数据加载成功
                    }
                    mAdapter.setEnableLoadMore(true);//打开加载更多功能
                    // Recomputes play state from index 0, so a track already playing elsewhere
                    // shows as playing in the new rows.
                    MainApplication.getAudioPlayStateManager().updatePlayStateFrom(AudioFragment.this, 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    private void initAdapter() {
        mAdapter = new AudioAdapter(R.layout.item_column_audio, list);
        mAdapter.setAudioSeekBarManager(mAudioSeekBarManager);
        mAdapter.setEnableLoadMore(true);//打开加载更多功能
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        //设置加载动画
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the detail page only when the item has a URL, and separately
                // starts or resumes audio as the next check decides.
                if (!TextUtils.isEmpty(((SectionMultipleVideoChildItem) list.get(position)).getAudio().getUrl()))
                    ActivityUtil.goSpecialWebDetail(getActivity(), true, ((SectionMultipleVideoChildItem) list.get(position)).getAudio().getUrl(), "", getArguments().getString("classid"),
                            ((SectionMultipleVideoChildItem) list.get(position)).getAudio().getId(), ((SectionMultipleVideoChildItem) list.get(position)).getAudio().getProduct_type(),true, true, ((SectionMultipleVideoChildItem) list.get(position)).getAudio().getShow_rule());
                // tapping the row does not pause audio that is already playing (state 2)
                if (((SectionMultipleVideoChildItem) list.get(position)).getAudio().getAudioPlayState() != 2){
                    onClickedAudio(((SectionMultipleVideoChildItem) list.get(position)).getAudio());}


            }
        });


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.img_collect: {
                        int type;
                        // When ClickFiter.filter() returns true, the tap is dropped with no
                        // request.
                        if (!ClickFiter.filter()) {
                            if (UserUtils.isLogin()) {
                                // Type 1 is sent for an item that is not collected and 2 for one
                                // that is; for example is_collect 0 gives type 1.
                                type = ((SectionMultipleVideoChildItem) AudioFragment.this.list.get(position)).getAudio().getIs_collect() == 0 ? 1 : 2;
                                AudioFragment.this.is_collect = type;
                                WebServiceManager.getInstance().getApiPostServiceN().putCollection(((SectionMultipleVideoChildItem) AudioFragment.this.list.get(position)).getAudio().getProduct_type(), ((SectionMultipleVideoChildItem) AudioFragment.this.list.get(position)).getAudio().getId(), type).compose(AudioFragment.this.bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<GoFollowEntity>(getActivity()) {
                                    @Override
                                    public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                        UiShowUtil.cancelDialog();
                                        // Local state changes only when the server's isData is
                                        // true. Type 1 stores 1 and type 2 stores 0, and the type
                                        // is then posted under "flush_collect".
                                        if (stockIsShowEntity.isData()) {
                                            if (type == 1) {
                                                AudioFragment.this.is_collect = 1;
                                                ((SectionMultipleVideoChildItem) AudioFragment.this.list.get(position)).getAudio().setIs_collect(1);
                                            } else {
                                                AudioFragment.this.is_collect = 0;
                                                ((SectionMultipleVideoChildItem) AudioFragment.this.list.get(position)).getAudio().setIs_collect(0);
                                            }
                                            // mRxManager is created in onResume, so it exists by
                                            // the time the user can tap.
                                            mRxManager.post("flush_collect", type);
                                        }

                                    }
                                });
                                return;
                            } else {
                                // Without a login the user is sent to the login screen and no
                                // request is made.
                                ActivityUtil.goLogin(getActivity());
                            }
                            return;
                        } else return;
                    }
                    case R.id.img_share:
                        // The host must be an RxFragmentActivity, or this cast throws; the id is
                        // sent as a string.
                        ColumnShareUtils.putShare((RxFragmentActivity) (AudioFragment.this.getActivity()), ((SectionMultipleVideoChildItem) AudioFragment.this.list.get(position)).getAudio().getProduct_type(), String.valueOf(((SectionMultipleVideoChildItem) AudioFragment.this.list.get(position)).getAudio().getId()));
                        return;
                    case R.id.imgColumnCover:
                         // Unlike a row tap, a cover tap also pauses when the track is playing
                         // (state 2).
                         onClickedAudio(((SectionMultipleVideoChildItem) (list.get(position))).getAudio());
                        break;

                    default:
                        break;
                }
            }
        });


    }


    /**
     * Requests the page in mNextRequestPage and appends it; there is no onError override here, so
     * WebObserve's own handling applies.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().getAudioList(getArguments().getInt("id", 0), mNextRequestPage).
                compose(bindToLifecycle()).compose(RxFlatMapFunctio.<AudioListEntity>handleWebDataLevelOne()).subscribe(new WebObserve<AudioListEntity>(mActivity) {
            @Override
            public void onSuccess(AudioListEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    // Size before appending, so the manager updates only the new rows: with 10
                    // rows shown, new rows start at index 10.
                    int newDataStartIndex = list.size();
                    alist.clear();
                    mNextRequestPage = stockIsShowEntity.getData().getPage();
                    List<AudioListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                    for (AudioListEntity.DataBean.ListBean dataBean : data) {
                        alist.add(new SectionMultipleVideoChildItem(2, dataBean));
                        musicInfoList.add(AudioUtils.toMusicInfo(dataBean));
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    int size = alist == null ? 0 : data.size();
                    if (size > 0) {
                        // After setNewData the adapter's data is list itself, so addData makes
                        // list grow too.
                        mAdapter.addData(alist);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Unlike initData, only an empty page ends loading: a page of 4 rows still
                    // calls loadMoreComplete and allows another request.
                    if (size == 0)
                        mAdapter.loadMoreEnd(false);//数据全部加载完毕
                    else mAdapter.loadMoreComplete();//本次数据加载成功

                    mAdapter.setEnableLoadMore(true);//打开加载更多功能
                    MainApplication.getAudioPlayStateManager().updatePlayStateFrom(AudioFragment.this, newDataStartIndex);
                }
            }


        });
    }

    @Override
    public void onRefresh() {
        Log.i("audio-test", "onRefresh");

    }

    // play state 0: start playing, 2: pause, 3: resume
    private void onClickedAudio(AudioPlayInfo info) {
        // Any other state value does nothing.
        switch (info.getAudioPlayState()) {
            case 0:
                // The manager records the chosen item before playback starts, so rows can be
                // redrawn with the new state.
                MainApplication.getAudioPlayStateManager().updatePlayStateForInfo(info);
                AudioHelper.play(getContext(), musicInfoList, info);
                // Reports the play to the server; the response is not used.
                getPlayNum((RxFragmentActivity) getActivity(),info.getAudioId());
                break;
            case 2:
                AudioHelper.pause();
                break;
            case 3:
                AudioHelper.resume();
                break;
            default:
                break;
        }
    }

  /**
   * Bound to the activity's lifecycle rather than the fragment's, so the report can still complete
   * after this fragment's view is gone.
   */
  private void getPlayNum(RxFragmentActivity mActivity, String id) {
        WebServiceManager.getInstance().getApiPostServiceN().getAudioPlayNum(id).compose(mActivity.bindToLifecycle()).
                compose(RxFlatMapFunctio.<GoFollowEntity>handleWebDataLevelOne()).subscribe(new WebObserve<GoFollowEntity>(mActivity) {
            @Override
            public void onSuccess(GoFollowEntity obj) {
            }
        });
  }

    @Override
    public List getDataList() {
        return list;
    }

    @Override
    public boolean isAudioData(Object data) {
        // Every row is built with item type 2, so any row of list matches.
        return data instanceof SectionMultipleVideoChildItem && ((SectionMultipleVideoChildItem) data).getItemType() == 2;
    }

    @Override
    public AudioPlayInfo getAudioPlayInfoFromData(Object data) {
        // Casts without checking; callers should pass data that isAudioData accepted.
        return ((SectionMultipleVideoChildItem) data).getAudio();
    }

    @Override
    public AudioPlayStateObserver getAudioPlayStateObserver() {
        return this;
    }

    @Override
    public void notifyPlayStateChanged(int index) {
        // Index is a list index; adding the header count turns it into an adapter position. Before
        // the first load mAdapter is null and the call is ignored.
        if (mAdapter != null)
            mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + index);
    }

    @Override
    public void notifyAudioProgressChanged(long curPosition, long duration, int bufferPercent) {
        // Each held seek bar gets the same position and duration; bufferPercent is not passed on.
        if (mAudioSeekBarManager != null) {
            List<AudioSeekBar> container = mAudioSeekBarManager.getSeekBars();
            if (container != null) {
                for (AudioSeekBar seekBar : container) {
                    seekBar.updateProgress(curPosition, duration);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created once and kept across later resumes.
        if (mRxManager == null)
            mRxManager = new RxManager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Scrolls 5 px down and back after 300 ms, so the net offset is zero; the posted run does
     * nothing when mRecyclerView was null at call time.
     */
    public void refreshUi() {
        if (mRecyclerView != null)
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollBy(0, 5);
                    mRecyclerView.scrollBy(0, -5);
                }
            }, 300);
    }

    @Override
    public void onDestroyView() {
        // Nulling the manager makes notifyAudioProgressChanged skip once the view is gone; the
        // owner is then removed before the base class tears down.
        if (mAudioSeekBarManager != null) {
            mAudioSeekBarManager.clear();
            mAudioSeekBarManager = null;
        }
        Log.i("audio-test", "onDestroyView unregisterAudioOwner " + this);
        MainApplication.getAudioPlayStateManager().removeOwner(this);
        super.onDestroyView();
    }
}

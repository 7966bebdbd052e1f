/*
 * Shows a pull-free, paged list of live entries for the column id passed in the arguments, with an
 * optional strip of tag tabs that filters the list. loadMagicIndicatorTitle fetches the tabs
 * first; its response builds the tab header when there are tabs, picks the starting tag, requests
 * the first page through loadData and only then attaches the adapter. loadData replaces the rows,
 * loadMore appends the next page, and a tab click or a "flush"/"flush_data" event restarts from
 * page 1 of the current tag. Each response turns entries into typed FlashMultipleItem rows and
 * keeps musicInfoList in step with the audio rows, which serves as the playback queue. The
 * fragment registers with the application's audio play-state manager in onActivityCreated and
 * unregisters in onDestroyView, answering its row and progress callbacks in between.
 */
package com.sysato.fragment;

import android.content.Context;
import android.graphics.Color;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.MainApplication;
import com.sysato.R;
import com.sysato.adapter.LiveAdapter;
import com.sysato.module.AudioPlayInfo;
import com.sysato.module.ColumnShareEntity;
import com.sysato.module.FlashEntity;
import com.sysato.module.FlashMultipleItem;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.LiveEntity;
import com.sysato.module.LiveListTitlesEntity;
import com.sysato.module.ShareEntity;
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
import com.sysato.utils.DialogUtils;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemCommenDecoration;
import com.sysato.view.CustomLoadMoreView;
import com.music.lake.musiclib.bean.BaseMusicInfo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class LiveListFragment extends BaseFragmentNew implements AudioOwner, AudioPlayStateObserver {
    RecyclerView mRecyclerView;
    private LiveAdapter mAdapter;
    /**
     * Rows handed to the adapter. initAdapter replaces this list, loadData clears and refills it,
     * and the click handlers and getDataList read it by position.
     */
    private List<FlashMultipleItem> list = new ArrayList<>();
    /**
     * Scratch list for one load-more page; it is cleared at the start of each loadMore response
     * and then passed to the adapter's addData.
     */
    private List<FlashMultipleItem> alist = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BackTopView mTopView;
    /**
     * Page number sent with every list request. It starts at 1, is reset to 1 on a tab click or a
     * flush event, and is otherwise overwritten with the page value found in each list response.
     */
    private int mNextRequestPage = 1;
    private LinearLayoutManager mLayoutManager;
    private List<FlashEntity.DataBean.ListBean> data;
    private RxManager mRxManager;
    /**
     * Index of the tab whose tag is used for the first page. Nothing in this class changes it, so
     * the first tab is always the starting one.
     */
    private int pos = 0;
    private MagicIndicator magicIndicator;
    /**
     * Tab entries from the titles response. The navigator adapter reads its count and names from
     * here, and the tab click handler reads the tag of the clicked index.
     */
    private List<LiveListTitlesEntity.DataBean> mDataList = new ArrayList<>();
    /**
     * Tag of the currently selected tab. loadMore and the flush handler reuse it, so they keep
     * paging within the same filter until another tab is clicked.
     */
    private String tag_id;
    private View headerLiveList;
    private int is_collect;
    private AudioSeekBarManager mAudioSeekBarManager;
    /**
     * Audio entries from the loaded rows in list order, passed to AudioHelper.play as the queue.
     * loadData empties it and loadMore appends to it, mirroring what happens to the rows.
     */
    private List<BaseMusicInfo> musicInfoList = new ArrayList<>();

    /**
     * Stores the four values in the argument bundle. "id" is the column id sent with both
     * requests, while "cover" and "catalog" are passed on when a row opens its detail page.
     */
    public static LiveListFragment newInstance(int classid, int id, String catalog, String cover) {
        LiveListFragment mFragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classid", classid);
        bundle.putInt("id", id);
        bundle.putString("catalog", catalog);
        bundle.putString("cover", cover);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loop mode 0 is set before this fragment registers as an audio owner, so it applies to
        // whatever playback the list starts.
        AudioHelper.setLoopMode(0);
        // Registration with the shared play-state manager is undone in onDestroyView with
        // removeOwner, so the manager only calls back into this fragment while its views exist.
        MainApplication.getAudioPlayStateManager().addOwner(this);
        Log.i("audio-test", "onActivityCreated registerAudioOwner " + this);

        initData();
    }

    @Override
    protected void initViews(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeLayout);
        mTopView = (BackTopView) v.findViewById(R.id.btn_to_top);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The spinner is shown from the start while the pull gesture stays disabled. Each list
        // response calls setRefreshing(false).
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);
        initAdapter();
        //实例化magicIndicator适配器
        loadMagicIndicatorTitle();
    }

    /**
     * First network step. The list request depends on the tag chosen here, so loadData is only
     * called from this response, never directly from initViews.
     */
    private void loadMagicIndicatorTitle() {
        WebServiceManager.getInstance().getApiPostServiceN()
                .getLiveListTitle(getArguments().getInt("id", 0))
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<LiveListTitlesEntity>(mActivity) {
                    @Override
                    public void onSuccess(LiveListTitlesEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            mDataList.clear();
                            List<LiveListTitlesEntity.DataBean> data = stockIsShowEntity.getData();
                            mDataList.addAll(data);
                            if (mDataList.size() > 0) {
                                initMagicIndicator();
                            }
                            // The first page uses the tag of tab pos (0 here), or "" when the
                            // server returns no tabs. The tag_id field keeps it until a tab is
                            // clicked.
                            tag_id = mDataList.size() > 0 ? mDataList.get(pos).getTag_id() : "";
                            loadData(tag_id);
                            // The adapter reaches the RecyclerView only here, after the tab header
                            // has been added. Until this response arrives the screen shows just
                            // the refresh spinner.
                            mRecyclerView.setAdapter(mAdapter);
                        }
                    }
                });
    }

    /**
     * Builds the tab strip as an adapter header view. Tabs are not tied to a ViewPager, so
     * selection is driven by hand from each title's click listener.
     */
    private void initMagicIndicator() {
        headerLiveList = View.inflate(getContext(), R.layout.header_livelist, null);
        headerLiveList.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        magicIndicator = (MagicIndicator) headerLiveList.findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        // Adding the header shifts every data row down by one adapter position, which
        // notifyPlayStateChanged compensates for with getHeaderLayoutCount.
        mAdapter.addHeaderView(headerLiveList);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // More than six tabs makes the strip scrollable with titles at their natural width; six or
        // fewer are spread to fill the width. For example, 7 tabs scroll while 5 tabs share the
        // screen evenly.
        if (mDataList.size() > 6) {
            commonNavigator.setAdjustMode(false);

        } else {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                titleText.setText(mDataList.get(index).getName());
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(0xffd93d33);
                        titleText.setBackgroundResource(R.drawable.tab_selected);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(0xff313131);
                        titleText.setBackgroundResource(R.drawable.tab_default);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a ViewPager the indicator learns about the selection only
                        // through these two calls, which fire onSelected and onDeselected to
                        // recolour the titles.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0f, 0);
                        tag_id = mDataList.get(index).getTag_id();
                        mNextRequestPage = 1;
                        loadData(tag_id);

                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; the selected tab is shown only by its text colour
                // and background set in onSelected.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    protected void initData() {

    }

    /**
     * Requests the page in mNextRequestPage for the given tag and replaces all rows with the
     * response. It is used for the first load, tab changes and flush events, each of which sets
     * the page to 1 beforehand except the first load, which relies on the field's initial value.
     */
    private void loadData(String tag_id) {
        WebServiceManager.getInstance().getApiPostServiceN()
                .getLiveList(String.valueOf(getArguments().getInt("id", 0)), tag_id, mNextRequestPage)
                .compose(this.<LiveEntity>bindToLifecycle())
                .compose(RxFlatMapFunctio.<LiveEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<LiveEntity>(mActivity) {
                    @Override
                    public void onSuccess(LiveEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // Rows and the audio queue are cleared together so that musicInfoList
                            // never holds entries from a previous tag or page.
                            list.clear();
                            musicInfoList.clear();
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            List<LiveEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            for (LiveEntity.DataBean.ListBean dataBean : data) {
                                // Row type follows the first non-empty field in the order video,
                                // audio, time. An entry with both a video and an audio url becomes
                                // type 3 and is not queued for audio; an entry with none of the
                                // three is type 1.
                                if (StringUtils.isNotEmpty(dataBean.getVideo_url())) {
                                    list.add(new FlashMultipleItem(3, dataBean));
                                } else if (StringUtils.isNotEmpty(dataBean.getAudio_url())) {
                                    list.add(new FlashMultipleItem(4, dataBean));
                                    musicInfoList.add(AudioUtils.toMusicInfo(dataBean));
                                } else if (StringUtils.isNotEmpty(dataBean.getTime())) {
                                    list.add(new FlashMultipleItem(2, dataBean));
                                } else {
                                    list.add(new FlashMultipleItem(1, dataBean));
                                }
                            }

                            mSwipeRefreshLayout.setRefreshing(false);
                            int size = list == null ? 0 : list.size();
                            // An empty response ends paging at once, so the load-more footer does
                            // not ask for another page of an empty tag.
                            mAdapter.setNewData(list);
                            if (size == 0) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);
                            // Offset 0 asks the play-state manager to bring every row of the fresh
                            // list into line with the current playback.
                            MainApplication.getAudioPlayStateManager().updatePlayStateFrom(LiveListFragment.this, 0);
                        }
                    }
                });
    }

    private void initAdapter() {
        // list is replaced by the list handed to the adapter. This runs from initViews before any
        // response, so later clear and refill calls act on the rows the adapter was built with.
        list = new ArrayList<>();
        mAdapter = new LiveAdapter(getActivity(), R.layout.item_live, list);
        // Keeps the header and footer visible even when the empty view is shown, so the tab strip
        // stays usable on a tag with no entries.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setHeaderFooterEmpty(true, true);
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_content, null, false);
        empty.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
        mAdapter.setEmptyView(empty);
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

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        CustomDividerItemCommenDecoration itemDecoration = new
                CustomDividerItemCommenDecoration(getContext(), LinearLayoutManager.VERTICAL);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height in pixels is the screen density plus 20, truncated; at density 3.0 that
        // gives 23 pixels.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(shapeDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // A negative play position means no list video is active. Only players tagged
                // "RecyclerView2List" are checked, and release happens when the playing row lies
                // before the first or after the last visible row.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    // release the playing video once it scrolls out of view
                    int position = GSYVideoManager.instance().getPlayPosition();
                    if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")) {
                        if ((position < firstVisibleItem || position > lastVisibleItem)) {
                            // When this call reports that it left a full-screen window, the video
                            // is kept rather than released. Otherwise all videos are stopped and
                            // the list is rebound so the players return to their idle state.
                            if (!GSYVideoManager.backFromWindowFull(getActivity())) {
                                GSYVideoManager.releaseAllVideos();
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
                // Only rows carrying an audio or a video url react to a tap. They open the detail
                // page with the bundle's cover and catalog, and the first boolean is true unless
                // the entry id is "0".
                if (!TextUtils.isEmpty(list.get(position).getLive().getAudio_url()) ||
                        !TextUtils.isEmpty(list.get(position).getLive().getVideo_url())) {
                    ActivityUtil.goSpecialWebDetail(getActivity(), !"0".equals(list.get(position).getLive().getId()),
                            getArguments().getString("cover"), getArguments().getString("catalog"),
                            list.get(position).getLive().getUrl(), "",
                            list.get(position).getLive().getClassid(), list.get(position).getLive().getId(), list.get(position).getLive().getProduct_type()
                            , true, true, list.get(position).getLive().getShow_rule());
                    // For audio rows the tap also goes through onClickedAudio unless the state is
                    // 2. Since state 2 is the one onClickedAudio pauses, tapping the row of the
                    // playing item opens its details without stopping it.
                    if (!StringUtils.isEmpty(list.get(position).getLive().getAudio_url()) && list.get(position).getLive().getAudioPlayState() != 2) {
                        onClickedAudio(list.get(position).getLive());
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // data comes from the adapter while the other branches read list at the same
                // position; both describe the same row as long as the adapter shows that list.
                FlashMultipleItem data = (FlashMultipleItem) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.imgColumnCover:
                        onClickedAudio(list.get(position).getLive());
                        break;
                    case R.id.message_content_news:
                        // Toggles expansion and marks the entry read locally, then posts
                        // "flush_collect" with 0 on mRxManager, which is only created in onResume.
                        data.getLive().setExpanded(!data.getLive().isExpanded());
                        data.getLive().setHasRead(true);

                        mRxManager.post("flush_collect", 0);
                        break;
                    case R.id.img_collect:
                        // The admire request is skipped when ClickFiter.filter() returns true or
                        // the entry already has is_admire 1. On a true result the count and flag
                        // are updated locally rather than reloaded, so an admired entry shows one
                        // more than before.
                        if (!ClickFiter.filter() && list.get(position).getLive().getIs_admire() != 1) {

                            WebServiceManager.getInstance().getApiPostServiceN().putAdmir(list.get(position).getLive().getProduct_type(),
                                    list.get(position).getLive().getId())
                                    .compose(bindToLifecycle())
                                    .compose(RxFlatMapFunctio.<GoFollowEntity>handleWebDataLevelOne())
                                    .subscribe(new WebObserve<GoFollowEntity>(getActivity()) {
                                        @Override
                                        public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                            UiShowUtil.cancelDialog();
                                            if (stockIsShowEntity.isData()) {
                                                list.get(position).getLive().setIs_admire(1);
                                                list.get(position).getLive().setAdmire_num(list.get(position).getLive().getAdmire_num() + 1);
                                                mRxManager.post("flush_collect", 1);
                                            }
                                        }
                                    });
                        }

                        break;
                    case R.id.img_share:
                        WebServiceManager.getInstance().getApiPostServiceN().getColumnShare(list.get(position).getLive().getId(),
                                list.get(position).getLive().getProduct_type())
                                .compose(bindToLifecycle())
                                .compose(RxFlatMapFunctio.<ColumnShareEntity>handleWebDataLevelOne())
                                .subscribe(new WebObserve<ColumnShareEntity>(getActivity()) {
                                    @Override
                                    public void onSuccess(ColumnShareEntity stockIsShowEntity) {
                                        UiShowUtil.cancelDialog();
                                        if (stockIsShowEntity != null) {
                                            DialogUtils.getInstance().showShareDialog(new ShareEntity(stockIsShowEntity.getData()
                                                    .getBrief(), stockIsShowEntity.getData().getTitle(),
                                                    stockIsShowEntity.getData().getUrl(), stockIsShowEntity.getData().getImg()),
                                                    getActivity(), list.get(position).getLive().getProduct_type(), list.get(position).getLive().getId());
                                        }
                                    }
                                });

                        break;
                    case R.id.ads_src:
                        if (!TextUtils.isEmpty(data.getLive().getAd().getUrl())) {
                            // The ad opens only when it has a url. Its show_rule string goes
                            // through Integer.parseInt, which throws NumberFormatException unless
                            // it holds a decimal integer.
                            ActivityUtil.goSpecialWebDetail(getActivity(), !TextUtils.equals("0", list.get(position).getLive().getAd().getId()),
                                    list.get(position).getLive().getAd().getUrl(), "",
                                    list.get(position).getLive().getAd().getClassid(), list.get(position).getLive().getAd().getId(),
                                    list.get(position).getLive().getAd().getProduct_type(),
                                    true, true, Integer.parseInt(list.get(position).getLive().getAd().getShow_rule()));
                        }
                        break;
                    case R.id.click_show_all:
                        // A related item with a url but an empty id opens the product page from
                        // the url alone. With an id, the detail page is opened and both trailing
                        // flags are true unless the id is "0"; its show_rule is parsed like the
                        // ad's.
                        if (!TextUtils.isEmpty(list.get(position).getLive().getRelation_info().getUrl())) {
                            //跳转商品详情
                            if (StringUtils.isEmpty(list.get(position).getLive().getRelation_info().getId())) {
                                ActivityUtil.goProductDetailActivity(getActivity(), list.get(position).getLive().getRelation_info().getUrl());
                            } else {
                                ActivityUtil.goSpecialWebDetail(getActivity(), !TextUtils.equals("0", list.get(position).getLive().getRelation_info().getId()),
                                        list.get(position).getLive().getRelation_info().getUrl(), "",
                                        list.get(position).getLive().getRelation_info().getClassid(), list.get(position).getLive().getRelation_info().getId(),
                                        list.get(position).getLive().getRelation_info().getProduct_type(),
                                        !TextUtils.equals("0", list.get(position).getLive().getRelation_info().getId()),
                                        !TextUtils.equals("0", list.get(position).getLive().getRelation_info().getId()),
                                        Integer.parseInt(list.get(position).getLive().getRelation_info().getShow_rule()));
                            }
                        }
                        break;
                    case R.id.view_unlock:
                        // Opens order confirmation for the entry's classid.
                        ActivityUtil.goConfirmOrderActivity(getActivity(), list.get(position).getLive().getClassid());
                        break;
                }
            }
        });
    }

    /**
     * Requests the next page with the current tag and appends its rows instead of replacing them.
     * Audio rows keep being appended to musicInfoList, so the play queue grows in the same order
     * as the list.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN()
                .getLiveList(String.valueOf(getArguments().getInt("id", 0)), tag_id, mNextRequestPage)
                .compose(this.<LiveEntity>bindToLifecycle())
                .compose(RxFlatMapFunctio.<LiveEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<LiveEntity>(mActivity) {
                    @Override
                    public void onSuccess(LiveEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // Row count before appending, captured before addData. It is passed
                            // below as the offset, where loadData passes 0.
                            int newDataStartIndex = list.size();
                            alist.clear();
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            List<LiveEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            for (LiveEntity.DataBean.ListBean dataBean : data) {
                                if (StringUtils.isNotEmpty(dataBean.getVideo_url())) {
                                    alist.add(new FlashMultipleItem(3, dataBean));
                                } else if (StringUtils.isNotEmpty(dataBean.getAudio_url())) {
                                    alist.add(new FlashMultipleItem(4, dataBean));
                                    musicInfoList.add(AudioUtils.toMusicInfo(dataBean));
                                } else if (StringUtils.isNotEmpty(dataBean.getTime())) {
                                    alist.add(new FlashMultipleItem(2, dataBean));
                                } else {
                                    alist.add(new FlashMultipleItem(1, dataBean));
                                }
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                            // size counts the entries in the response, so a page with no entries
                            // ends paging; for example, a page of 10 entries adds 10 rows and
                            // completes normally.
                            int size = alist == null ? 0 : data.size();

                            if (size > 0) {
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();
                            if (size == 0) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);
                            // Play state is synchronised starting at the first appended row rather
                            // than at 0.
                            MainApplication.getAudioPlayStateManager().updatePlayStateFrom(LiveListFragment.this, newDataStartIndex);
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video playback follows the fragment's pause and resume.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();

        // The null check keeps the subscription to a single one for the fragment's life, even
        // though onResume runs each time the fragment returns to the front. It is cleared in
        // onDestroy.
        if (mRxManager == null) {
            mRxManager = new RxManager();
            mRxManager.on("flush", new Consumer<String>() {
                @Override
                public void accept(@NonNull String s) throws Exception {
                    // "flush_video" stops every video, while "flush" and "flush_data" reload page
                    // 1 of the current tag; any other string is ignored.
                    if (TextUtils.equals(s, "flush_video")) {
                        GSYVideoManager.releaseAllVideos();
                    } else if (TextUtils.equals(s, "flush") || TextUtils.equals(s, "flush_data")) {
                        mNextRequestPage = 1;
                        loadData(tag_id);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            // mRxManager may still be null here if onResume never ran.
            mRxManager.clear();
        }
        GSYVideoManager.releaseAllVideos();
    }

    private void onClickedAudio(AudioPlayInfo info) {
        // State 0 marks this entry in the play-state manager and starts playback of it within
        // musicInfoList; state 2 pauses and state 3 resumes. Any other state does nothing.
        switch (info.getAudioPlayState()) {
            case 0: {
                MainApplication.getAudioPlayStateManager().updatePlayStateForInfo(info);
                // The whole queue is passed, not just the tapped entry, so playback can continue
                // through the other audio rows of the loaded pages.
                AudioHelper.play(getContext(), musicInfoList, info);
                break;
            }
            case 2: {
                AudioHelper.pause();
                break;
            }
            case 3: {
                AudioHelper.resume();
                break;
            }
        }
    }

    @Override
    public List getDataList() {
        // Returns the rows themselves; indices the play-state manager reports back to
        // notifyPlayStateChanged are treated as positions in this list.
        return list;
    }

    @Override
    public boolean isAudioData(Object data) {
        // Only type 4 rows, the ones built from an audio url, count as audio, matching the rows
        // that were added to musicInfoList.
        return data instanceof FlashMultipleItem && ((FlashMultipleItem) data).getItemType() == 4;
    }

    @Override
    public AudioPlayInfo getAudioPlayInfoFromData(Object data) {
        return ((FlashMultipleItem) data).getLive();
    }

    @Override
    public AudioPlayStateObserver getAudioPlayStateObserver() {
        return this;
    }

    @Override
    public void notifyPlayStateChanged(int audioDataPosition) {
        if (mAdapter != null) {
            // audioDataPosition is a data index, so the header count is added to reach the adapter
            // position; with the tab header present, data index 2 refreshes adapter position 3.
            mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + audioDataPosition);
        }
    }

    @Override
    public void notifyAudioProgressChanged(long curPosition, long duration, int bufferPercent) {
        // The same position and duration are pushed to every seek bar registered with the manager.
        // After onDestroyView sets the manager to null these updates are dropped.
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
    public void onDestroyView() {
        // Seek bars belong to the views being destroyed, so the manager is cleared and dropped
        // before the owner is unregistered and the base class tears the views down.
        if (mAudioSeekBarManager != null) {
            mAudioSeekBarManager.clear();
            mAudioSeekBarManager = null;
        }

        Log.i("audio-test", "onDestroyView unregisterAudioOwner " + this);
        MainApplication.getAudioPlayStateManager().removeOwner(this);

        super.onDestroyView();
    }
}

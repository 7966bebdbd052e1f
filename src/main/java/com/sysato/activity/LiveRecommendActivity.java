/*
 * Runs the live-hall screen: a vertical feed of text, video and audio posts beneath a header that
 * holds a banner pager and a horizontal strip of columns. After view injection, initViews builds
 * the feed adapter and its header, which assigns viewPager, del and recyclerView. It then
 * configures the strip and the pager, and only after that fetches page 1, so that order must hold.
 * initData replaces banners, columns and feed and resets paging, while loadMore appends further
 * pages using the page number the server last returned. The activity also registers with the
 * application as an audio owner, exposing list so play state and progress flow back into the rows.
 */
package com.sysato.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.MainApplication;
import com.sysato.R;
import com.sysato.activity.zixuangu.MyDisplayMetrics;
import com.sysato.adapter.LiveRecommendAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.base.adapter.helper.DividerItemDecorationV2;
import com.sysato.module.AudioPlayInfo;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.LiveRecommendEntity;
import com.sysato.module.SectionMultipleMyFollowItem;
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
import com.sysato.utils.ActivityStackControlUtil;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ColumnShareUtils;
import com.sysato.utils.GlideImageLoader;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.utils.recyclerview.ViewHolder;
import com.sysato.utils.recyclerview.adapter.ARecyclerViewAdapter;
import com.sysato.utils.recyclerview.listener.ASimpleOnItemClickListener;
import com.sysato.utils.recyclerview.listener.ASimpleOnItemTouchListener;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;
import com.sysato.view.banner.BannerAdapter;
import com.sysato.view.banner.ViewSwitcherHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.music.lake.musiclib.bean.BaseMusicInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/*
直播大厅
 */
@EActivity(R.layout.activity_my_follow)
public class LiveRecommendActivity extends BaseActivity implements AudioOwner, AudioPlayStateObserver {
    @ViewById
    BackTopView btn_to_top;
    @ViewById
    LinearLayout emptyView;
    @ViewById
    ImageView iv_back;
    @ViewById
    ImageView iv_calender;
    @ViewById
    TextView toolbar_username;
    @ViewById
    Toolbar toolbar1;
    @ViewById
    RecyclerView recyclerViewList;
    @ViewById
    View status_bar_view;

    /**
     * Feed rows shown by mAdapter and returned by getDataList. They are created in initAdapter and
     * rebuilt in place by initData, so the adapter and the audio side keep reading the same list
     * object.
     */
    List<SectionMultipleMyFollowItem> list;
    /**
     * Scratch buffer for one loadMore page; it is cleared before each response is sorted into
     * rows, then handed to the adapter.
     */
    List<SectionMultipleMyFollowItem> alist = new ArrayList<>();
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    ClassicsHeader mClassicsHeader;
    /**
     * Page number sent with the next request. initData sends 1, both callbacks overwrite it with
     * the page value from the response, and loadMore sends that value as is.
     */
    private int page = 1;//第几页

    private LiveRecommendAdapter mAdapter;
    /**
     * Column strip inside the feed header, distinct from recyclerViewList, which is the main feed.
     */
    RecyclerView recyclerView;
    /**
     * Last response received by initData; it is only read again when deciding the empty view.
     */
    LiveRecommendEntity stockEntity;
    /**
     * Banner pages built by setBannerview, one per entry of mList, in the same order as the pager
     * indicator.
     */
    private List<View> mViewlist = new ArrayList<>();
    /**
     * viewPager and del live in the feed header inflated by initAdapter, so they stay null until
     * that method runs.
     */
    ViewPager viewPager;
    LinearLayout del;
    /**
     * Banners from the last initData response that have a non-empty image; entries without one are
     * dropped.
     */
    private List<LiveRecommendEntity.DataBean.BannerBean> mList = new ArrayList<>();
    private ViewSwitcherHelper mViewSwitchHelper;
    private RxManager mRxManager;
    /**
     * Touch listener of the column strip, kept so the previous one can be removed before each
     * response adds a new one; otherwise a tap would fire once per earlier load.
     */
    private ASimpleOnItemTouchListener mColumnTouchListener;

    @AfterViews
    void initView() {
        initViews();
    }

    /**
     * Layout manager of the main feed, assigned in initRecyclerView and read by the feed's scroll
     * listener to find the visible range.
     */
    private LinearLayoutManager mLayoutManager;


    /**
     * initAdapter must come first because it creates the header views that initRecyclerView and
     * initviewpager configure, and initData comes last so its results have an adapter to land in.
     */
    private void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("直播大厅");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        // The calendar icon stays hidden until initData receives a non-empty feed.
        iv_calender.setVisibility(View.GONE);
        //随机取过去一周内的时间作为上次更新时间
        int date = new Random().nextInt(7 * 24 * 3600000);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        // date is a millisecond offset in 0..604,800,000 (7 × 24 × 3,600,000), which fits in an
        // int, so the header shows a time up to one week back.
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - date));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        initAdapter();
        initRecyclerView();
        initviewpager();
        initData();
    }

    private void initviewpager() {
        // The indicator helper draws into del, with one drawable per page state; setBannerview
        // later tells it how many pages exist.
        mViewSwitchHelper = new ViewSwitcherHelper(this, del, getResources().getDrawable(R.drawable.indicator), getResources().getDrawable(R.drawable.indicator2));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewSwitchHelper.setCurrent(position);
                //当切换viewpager时时，停止视频播放
                JZVideoPlayerStandard.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rebuilds every banner page and creates a fresh adapter on each call. With an empty list the
     * pager is hidden, but the helper is still told there are zero pages. Nothing happens while
     * viewPager is still null.
     */
    protected void setBannerview(List<LiveRecommendEntity.DataBean.BannerBean> lunbos) {
        if (viewPager != null) {
            viewPager.setVisibility(lunbos.size() == 0 ? View.GONE : View.VISIBLE);
            // 将要分页显示的View装入数组中
            mViewlist.clear();
            for (final LiveRecommendEntity.DataBean.BannerBean banner : lunbos) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_guide_two, null);
                ImageView imageview = (ImageView) view.findViewById(R.id.iv_center);
                TextView bannerTitle = (TextView) view.findViewById(R.id.bannerTitle);
                // The title row is shown only when the banner has a title.
                bannerTitle.setVisibility(StringUtils.isNotEmpty(banner.getTitle()) ? View.VISIBLE : View.GONE);
                bannerTitle.setText(banner.getTitle());
                GlideImageLoader.getInstance().onNetUrl2(this, imageview, banner.getImg());
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A link URL wins over a column id. A class id that is empty or "0" counts
                        // as no target, so such a banner does nothing when tapped.
                        if (StringUtils.isNotEmpty(banner.getUrl())) {
                            ActivityUtil.goProductDetailActivity(LiveRecommendActivity.this, banner.getUrl());
                        } else if (StringUtils.isNotEmpty(banner.getClass_id()) && !"0".equals(banner.getClass_id())) {
                            ActivityUtil.goColumnActivity(LiveRecommendActivity.this, String.valueOf(banner.getClass_id()));
                        }
                    }
                });
                mViewlist.add(view);

            }
            BannerAdapter adapter = new BannerAdapter(mViewlist);
            viewPager.setAdapter(adapter);
            // The indicator is reset to the page count with page 0 selected, matching the new
            // adapter's starting page.
            mViewSwitchHelper.setViewSwitcherTip(mViewlist.size(), 0);
        }
    }

    /**
     * Raw post list of the most recent response, from either initData or loadMore.
     */
    private List<LiveRecommendEntity.DataBean.ListBean> data;


    /**
     * Reloads from page 1 and replaces banners, column strip and feed. It runs on first load, on
     * pull-to-refresh and on "flush"/"flush_data" events, and each call sets the refresh listener
     * again, replacing the earlier one.
     */
    private void initData() {
        page = 1;
        WebServiceManager.getInstance().getApiPostServiceN().getLiveRecommend(page).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<LiveRecommendEntity>(this) {
            @Override
            public void onSuccess(LiveRecommendEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (null != stockIsShowEntity) {
                    stockEntity = stockIsShowEntity;
                    //轮播图
                    mList.clear();
                    if (!(stockIsShowEntity.getData().getBanner() == null || stockIsShowEntity.getData().getBanner().size() == 0)) {
                        for (LiveRecommendEntity.DataBean.BannerBean banner : stockIsShowEntity.getData().getBanner()) {
                            if (!TextUtils.isEmpty(banner.getImg())) {
                                // Only banners with an image are copied, so a banner list of 5
                                // with 2 blank images yields 3 pages.
                                mList.add(new LiveRecommendEntity.DataBean.BannerBean(banner.getTitle(), banner.getUrl(), banner.getImg(), banner.getClass_id()));
                            }
                        }
                    }
                    setBannerview(mList);
                    if (stockIsShowEntity.getData() != null) {
                        // A new column adapter is built on every response, over the column list of
                        // that response.
                        ARecyclerViewAdapter<LiveRecommendEntity.DataBean.ColumnListBean> adapter = new

                                ARecyclerViewAdapter<LiveRecommendEntity.DataBean.ColumnListBean>(LiveRecommendActivity.this, stockIsShowEntity.getData().getColumn_list()) {
                                    @Override
                                    protected View createItemView(ViewGroup parent, int viewType) {
                                        return _createItemView(parent, R.layout.item_my_follow);
                                    }

                                    @Override
                                    protected void onBindView(ViewHolder holder, int position) {
                                        CircleImageView videoIv = (CircleImageView) holder.getView(R.id.video_iv);
                                        Glide.with(LiveRecommendActivity.this).load(mList.get(position).getCover()).into(videoIv);
                                        TextView videoName = (TextView) holder.getView(R.id.video_name);
                                        videoName.setText(mList.get(position).getClassname());
                                    }
                                };
                        recyclerView.setAdapter(adapter);
                        // Removing the old listener first keeps exactly one tap handler on the
                        // strip across repeated loads.
                        if (mColumnTouchListener != null) {
                            recyclerView.removeOnItemTouchListener(mColumnTouchListener);
                        }
                        mColumnTouchListener = new ASimpleOnItemTouchListener(LiveRecommendActivity.this, new ASimpleOnItemClickListener() {
                            @Override

                            public void onItemClick(View view, int position) {
                                super.onItemClick(view, position);
                                MobclickAgent.onEvent(LiveRecommendActivity.this, "institute_item");
                                // position indexes the column list of the response captured by
                                // this callback, not the list of a later load.
                                if (!TextUtils.isEmpty(stockIsShowEntity.getData().getColumn_list().get(position).getClassid())) {
                                    ActivityUtil.goColumnActivity(LiveRecommendActivity.this, stockIsShowEntity.getData().getColumn_list().get(position).getClassid());
                                }

                            }
                        });
                        recyclerView.addOnItemTouchListener(mColumnTouchListener);
                        int size = 0;
                        if (stockIsShowEntity.getData().getList() != null) {
                            // Feed and play queue are cleared together, so queue entries match
                            // only the audio rows of the new data.
                            list.clear();
                            musicInfoList.clear();
                            data = stockIsShowEntity.getData().getList();
                            page = stockIsShowEntity.getData().getPage();
                            iv_calender.setVisibility(stockIsShowEntity.getData().getList().size() > 0 ? View.VISIBLE : View.GONE);
                            // The empty view shows only when the feed list is empty; stockEntity
                            // was set to this same response above, so both operands test the same
                            // list.
                            emptyView.setVisibility(stockIsShowEntity.getData().getList().size() > 0 || stockEntity.getData().getList().size() > 0 ? View.GONE : View.VISIBLE);
                            // Each post becomes one row. A video URL gives type 2 even when an
                            // audio URL is also present; otherwise an audio URL gives type 3 plus
                            // a queue entry; otherwise the row is type 1. isAudioData relies on
                            // type 3.
                            for (LiveRecommendEntity.DataBean.ListBean listBean : data) {
                                //视频
                                if (StringUtils.isNotEmpty(listBean.getVideo_url())) {
                                    list.add(new SectionMultipleMyFollowItem(2, listBean));
                                } else if (StringUtils.isNotEmpty(listBean.getAudio_url())) {
                                    //音频
                                    list.add(new SectionMultipleMyFollowItem(3, listBean));
                                    musicInfoList.add(AudioUtils.toMusicInfo(listBean));
                                } else {
                                    //文本
                                    list.add(new SectionMultipleMyFollowItem(1, listBean));
                                }
                            }
                            size = data == null ? 0 : data.size();
                            mAdapter.setNewData(list);
                            // An empty first page marks loading as finished; otherwise the footer
                            // returns to idle so scrolling can request the next page.
                            if (size == 0) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);

                            // Start index 0 is passed because every row was rebuilt, while
                            // loadMore passes the index where its new rows begin.
                            MainApplication.getInstance().notifyAudioDataChanged(LiveRecommendActivity.this, 0);
                        }
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.h(500);
                // A pull reloads from page 1 through the same path as the first load.
                initData();
            }
        });
    }

    /**
     * Play queue handed to AudioHelper.play. It holds one entry per type-3 row in feed order, is
     * appended to by loadMore and is cleared by initData.
     */
    private List<BaseMusicInfo> musicInfoList = new ArrayList<>();

    /**
     * Builds the feed adapter and its header, assigning viewPager, del and recyclerView from that
     * header, so the other init methods depend on it running first. It also installs the feed's
     * click, child-click, load-more and scroll handlers.
     */
    private void initAdapter() {
        list = new ArrayList<>();
        mAdapter = new LiveRecommendAdapter(this, R.layout.item_main_bottom_type_six, list) {
            @Override
            protected void onClickImage(int i, String curImageUrl, String[] mUrlList, ImageView iv) {
                // Image taps open PhotoBrowserActivity with every image URL of the post, the
                // tapped URL and its index i.
                Intent intent = new Intent();
                intent.putExtra("imageUrls", mUrlList);
                intent.putExtra("curImageUrl", curImageUrl);
                intent.putExtra("pos", i);
                intent.setClass(mContext, PhotoBrowserActivity.class);
                mContext.startActivity(intent);
            }
        };
        //播放的seekbar管理
        mAudioSeekBarManager = new AudioSeekBarManager();
        // notifyAudioProgressChanged reads this same manager, which lets progress updates reach
        // the seek bars it holds.
        mAdapter.setAudioSeekBarManager(mAudioSeekBarManager);

        View viewStock = View.inflate(this, R.layout.item_header_my_follow, null);
        viewPager = viewStock.findViewById(R.id.viewPager);
        del = viewStock.findViewById(R.id.del);
        recyclerView = (RecyclerView) viewStock.findViewById(R.id.recyclerView);
        TextView tvitle = (TextView) viewStock.findViewById(R.id.tvitle);
        tvitle.setText("直播大厅");
        viewStock.findViewById(R.id.go_my_sub).setVisibility(View.GONE);
        btn_to_top.setRecyclerView(recyclerViewList);
        (viewStock.findViewById(R.id.go_my_sub)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goMySubActivity(LiveRecommendActivity.this);
            }
        });
        mAdapter.setEnableLoadMore(true);
        // The header occupies adapter position 0, which is why notifyPlayStateChanged adds
        // getHeaderLayoutCount to data positions.
        mAdapter.addHeaderView(viewStock);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(1);
        recyclerViewList.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        CustomDividerItemDecoration decoration = new CustomDividerItemDecoration(this, 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height is 20 plus the screen density, truncated; at density 3.0 it is (int)(20 +
        // 3.0) = 23 px.
        shapeDrawable.setIntrinsicHeight((int) (10 * 2 + ScreenUtil.getScreenDensity()));
        decoration.setDrawable(shapeDrawable);
        recyclerViewList.addItemDecoration(decoration);
        // Watches the feed's visible range while it scrolls. mLayoutManager is assigned only in
        // initRecyclerView, which runs before any scroll can happen.
        recyclerViewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Visible range in adapter positions. A position outside [firstVisibleItem,
                // lastVisibleItem], such as 2 while rows 5 to 9 show, counts as off screen.
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                //大于0说明有播放
                if (GSYVideoManager.a().o() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.a().o();
                    //对应的播放列表TAG
                    if (GSYVideoManager.a().n().equals("RecyclerView2List") && (position < firstVisibleItem || position > lastVisibleItem)) {
                        //滑出屏幕上方或下方时释放播放
                        if (!GSYVideoManager.a(LiveRecommendActivity.this)) {
                            GSYVideoManager.b();
                            // Rebinds all rows so the row that was playing is redrawn.
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });
        // Row taps open the item's web detail when it has a URL, and may also start or resume its
        // audio. A tap never pauses, because state 2 is skipped here, which leaves pausing to the
        // play_state button.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!TextUtils.isEmpty(list.get(position).getLiveBean().getUrl())) {
                    ActivityUtil.goSpecialWebDetail(LiveRecommendActivity.this, !"0".equals(list.get(position).getLiveBean().getId()), list.get(position).getLiveBean().getClasscover(), list.get(position).getLiveBean().getCatalog(), list.get(position).getLiveBean().getUrl(), "", list.get(position).getLiveBean().getClassid(), list.get(position).getLiveBean().getId(), list.get(position).getLiveBean().getProduct_type(), true, true, list.get(position).getLiveBean().getShow_rule());

                }
                //音频处理
                if (!StringUtils.isEmpty(list.get(position).getLiveBean().getAudio_url()) && list.get(position).getLiveBean().getAudioPlayState() != 2) {
                    onClickedAudio(list.get(position).getLiveBean());
                }

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the id of the tapped child view; every branch reads the post at
                // the same position in list.
                switch (view.getId()) {
                    case R.id.column_title:
                        if (StringUtils.isNotEmpty(list.get(position).getLiveBean().getClassid())) {
                            ActivityUtil.goColumnActivity(LiveRecommendActivity.this, String.valueOf(list.get(position).getLiveBean().getClassid()));
                        }
                        break;
                    case R.id.img_share:
                        ColumnShareUtils.putShare(LiveRecommendActivity.this, list.get(position).getLiveBean().getProduct_type(), String.valueOf(list.get(position).getLiveBean().getId()));
                        break;
                    case R.id.img_collect:
                        final int type = 1;
                        // Liking only goes one way: an item already marked 1 sends no request.
                        if (list.get(position).getLiveBean().getIs_admire() != 1) {
                            WebServiceManager.getInstance().getApiPostServiceN().putAdmir(list.get(position).getLiveBean().getProduct_type(), list.get(position).getLiveBean().getId()).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<GoFollowEntity>(LiveRecommendActivity.this) {
                                @Override
                                public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                    // Local state changes only when the server reports success.
                                    // The count then grows by one, e.g. 12 becomes 13, and a
                                    // "flush_collect" event carrying type 1 is posted on
                                    // mRxManager, which onResume has created by then.
                                    if (stockIsShowEntity.isData()) {
                                        list.get(position).getLiveBean().setIs_admire(1);
                                        list.get(position).getLiveBean().setAdmire_num(list.get(position).getLiveBean().getAdmire_num() + 1);
                                        mRxManager.post("flush_collect", type);
                                    }
                                }
                            });
                        }
                        break;

                    case R.id.tvlink:
                        // For the related-content link, product type 0 opens a product page and
                        // any other type opens the special web detail. Three of its flags are true
                        // only when the related product id is not "0".
                        if (!TextUtils.isEmpty(list.get(position).getLiveBean().getRelation_info().getUrl())) {
                            if (list.get(position).getLiveBean().getRelation_info().getProduct_type() == 0) {
                                ActivityUtil.goProductDetailActivity(LiveRecommendActivity.this, list.get(position).getLiveBean().getRelation_info().getUrl(), "");
                            } else {
                                ActivityUtil.goSpecialWebDetail(LiveRecommendActivity.this, list.get(position).getLiveBean().getRelation_info().getUrl(), "",
                                        list.get(position).getLiveBean().getRelation_info().getClassid(),
                                        list.get(position).getLiveBean().getRelation_info().getProduct_id(),
                                        list.get(position).getLiveBean().getRelation_info().getProduct_type(),
                                        !TextUtils.equals("0", list.get(position).getLiveBean().getRelation_info().getProduct_id()),
                                        !TextUtils.equals("0", list.get(position).getLiveBean().getRelation_info().getProduct_id()),
                                        !TextUtils.equals("0", list.get(position).getLiveBean().getRelation_info().getProduct_id()),
                                        false, false, 1, list.get(position).getLiveBean().getRelation_info().getShow_rule()
                                );
                            }
                        }
                        break;
                    //购买整个专栏
                    case R.id.view_unlock:
                        ActivityUtil.goConfirmOrderActivity(LiveRecommendActivity.this, String.valueOf(list.get(position).getLiveBean().getClassid()));
                        break;
                    // default sits between cases but only matches unlisted ids, so its position
                    // does not change dispatch.
                    default:
                        break;
                    case R.id.view_unlock_single:
                        // Buying a single item requires login; without it, the login screen opens
                        // instead.
                        if (UserUtils.isLogin()) {
                            ActivityUtil.goConfirmOrderPreActivity(LiveRecommendActivity.this, String.valueOf(list.get(position).getLiveBean().getId()), list.get(position).getLiveBean().getProduct_type());
                        } else {
                            ActivityUtil.goLogin(LiveRecommendActivity.this);
                        }
                        break;
                    case R.id.play_state:
                        onClickedAudio(list.get(position).getLiveBean());
                        break;

                }
            }
        });
    }

    /**
     * Requests the current page value and appends its rows. Unlike initData it leaves banners and
     * columns alone and extends musicInfoList instead of clearing it, so the play queue spans
     * every loaded page.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().getLiveRecommend(page).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<LiveRecommendEntity>(this) {
            @Override
            public void onSuccess(LiveRecommendEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (null != stockIsShowEntity) {
                    // first is the feed size before this page is added, which is the data index of
                    // the first new row; with 20 rows loaded it is 20.
                    int first = list.size();
                    alist.clear();
                    page = stockIsShowEntity.getData().getPage();
                    data = stockIsShowEntity.getData().getList();
                    for (LiveRecommendEntity.DataBean.ListBean listBean : data) {
                        //视频
                        if (StringUtils.isNotEmpty(listBean.getVideo_url())) {
                            alist.add(new SectionMultipleMyFollowItem(2, listBean));
                        } else if (StringUtils.isNotEmpty(listBean.getAudio_url())) {
                            //音频
                            alist.add(new SectionMultipleMyFollowItem(3, listBean));
                            musicInfoList.add(AudioUtils.toMusicInfo(listBean));
                        } else {
                            //文本
                            alist.add(new SectionMultipleMyFollowItem(1, listBean));
                        }
                    }
                    // size is the number of posts in the response; zero ends paging.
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

                    // The application is told at which data index the new rows start.
                    MainApplication.getInstance().notifyAudioDataChanged(LiveRecommendActivity.this, first);
                }
            }
        });

    }

    /**
     * The column strip in the header scrolls horizontally with 15-unit white dividers, and the
     * main feed gets a vertical manager kept in mLayoutManager for the scroll listener.
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        DividerItemDecorationV2 dividerItemDecorationV2 = new DividerItemDecorationV2(this, LinearLayout.HORIZONTAL);
        dividerItemDecorationV2.setDividerWidth(15).setPaddingLR(0, 15).setDividerColor(Color.WHITE).setDividerMode(0);
        recyclerView.addItemDecoration(dividerItemDecorationV2);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewList.setLayoutManager(mLayoutManager);
    }

    @Click({R.id.view_back, R.id.text_go_where, R.id.iv_calender})
    void onClick(View mView) {
        // The calendar icon opens the follow search, and the other two ids leave this screen, both
        // ending with finish().
        switch (mView.getId()) {
            case R.id.iv_calender:
                ActivityUtil.goFollowSearchActivity(this, true);
                break;
            case R.id.text_go_where:
                ActivityUtil.goMain(this);
                finish();
                break;
            case R.id.view_back:
                // The main screen is opened only when the activity stack has none, so leaving here
                // lands on it instead of on nothing.
                if (!ActivityStackControlUtil.hasMainActivity()) {
                    ActivityUtil.goMain(this);
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent mEvent) {
        // The back key follows the same rule as view_back, and every key is then passed on to the
        // superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!ActivityStackControlUtil.hasMainActivity()) {
                    ActivityUtil.goMain(this);
                }
                finish();
                break;
        }
        return super.onKeyDown(keyCode, mEvent);
    }

    private void fitsLayoutOverlap() {
        // status_bar_view is used when the layout provides it; toolbar1 is the fallback.
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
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
        // mRxManager is created on the first resume only, so the "flush" subscription is
        // registered once however often the screen resumes. The like handler posts through this
        // same manager.
        if (null == mRxManager) {
            mRxManager = new RxManager();
            mRxManager.on("flush", new Consumer<String>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
                    // "flush_video" touches only the video player, "flush" and "flush_data" reload
                    // everything from page 1, and other strings are ignored.
                    if (TextUtils.equals(s, "flush_video")) {
                        GSYVideoManager.b();
                    } else if (TextUtils.equals(s, "flush") || TextUtils.equals(s, "flush_data")) {
                        initData();
                    }

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the event subscriptions from onResume, the seek bar manager and the audio
        // owner registration made in onCreate.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        if (null != mAudioSeekBarManager) {
            mAudioSeekBarManager.clear();
            // Nulling the manager turns later progress callbacks into no-ops in
            // notifyAudioProgressChanged.
            mAudioSeekBarManager = null;
        }
        Log.i("audio-test", "onDestroyView unregisterAudioOwner " + this);
        MainApplication.getInstance().unregisterAudioOwner(LiveRecommendActivity.this);
        GSYVideoManager.b();

    }

    //分辨率适配
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The audio owner registration below pairs with unregisterAudioOwner in onDestroy, so the
        // application can reach this screen's audio rows for its whole lifetime.
        MyDisplayMetrics.setCustomDensity(this, getApplication());

        AudioHelper.setLoopMode(0);
        //注册Audio 播放项的宿主，负责管理此Audio播放项列表,通过此可找到对应Activity或Fragment
        MainApplication.getInstance().registerAudioOwner(LiveRecommendActivity.this);
        Log.i("audio-test", "onActivityCreated registerAudioOwner " + this);
    }

    /**
     * Shared with mAdapter from initAdapter onward, and null after onDestroy.
     */
    private AudioSeekBarManager mAudioSeekBarManager;


    /**
     * 处理音频点击播放
     *
     * @param itemData
     */
    private void onClickedAudio(AudioPlayInfo itemData) {
        // Only state 0 starts a new play: the item becomes the application's current audio, the
        // full musicInfoList goes in as the queue starting at it, and one play is reported. States
        // other than 0, 2 and 3 do nothing.
        switch (itemData.getAudioPlayState()) {
            case 0:
                MainApplication.getInstance().setCurrentAudioInfo(itemData);
                AudioHelper.play(this, musicInfoList, itemData);
                getPlayNum(this, itemData.getAudioId());
                break;
            //播放中
            case 2:
                AudioHelper.pause();
                break;
            //已暂停
            case 3:
                AudioHelper.resume();
                break;
        }

    }

    /**
     * Reports one play of the given audio id. The response is ignored, and the request is bound to
     * the given activity's lifecycle.
     */
    private void getPlayNum(RxFragmentActivity mActivity, final String id) {
        WebServiceManager.getInstance().getApiPostServiceN().getAudioPlayNum(id).compose(mActivity.bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<GoFollowEntity>(mActivity) {
            @Override
            public void onSuccess(GoFollowEntity stockIsShowEntity) {

            }
        });
    }


    /**
     * Exposes the feed rows to the audio side. Indices here are data positions without the header,
     * the same positions that notifyPlayStateChanged receives.
     */
    @Override
    public List getDataList() {
        return list;
    }

    /**
     * A row counts as audio only when its item type is 3, which initData and loadMore give to
     * posts that have an audio URL and no video URL.
     */
    @Override
    public boolean isAudioData(Object item) {
        return item instanceof SectionMultipleMyFollowItem && ((SectionMultipleMyFollowItem) item).getItemType() == 3;
    }

    /**
     * Casts without checking, so it suits rows of list or items accepted by isAudioData; any other
     * object throws ClassCastException.
     */
    @Override
    public AudioPlayInfo getAudioPlayInfoFromData(Object item) {
        return ((SectionMultipleMyFollowItem) item).getLiveBean();
    }

    /**
     * The activity itself receives the play state and progress callbacks.
     */
    @Override
    public AudioPlayStateObserver getAudioPlayStateObserver() {
        return this;
    }

    /**
     * Converts a data position to an adapter position by adding the header rows; with one header,
     * audio at data index 2 refreshes adapter item 3.
     */
    @Override
    public void notifyPlayStateChanged(int audioDataPosition) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + audioDataPosition);
        }
    }

    /**
     * Pushes the same progress and duration to every seek bar the manager holds; nothing happens
     * once onDestroy has nulled the manager.
     */
    @Override
    public void notifyAudioProgressChanged(long progress, long duration, int secondaryProgress) {
        if (mAudioSeekBarManager != null) {
            List<AudioSeekBar> container = mAudioSeekBarManager.getSeekBars();
            if (container != null) {
                for (AudioSeekBar sb : container) {
                    sb.updateProgress(progress, duration);
                }
            }
        }
    }
}

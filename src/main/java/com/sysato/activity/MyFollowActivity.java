/*
 * Shows the signed-in user's followed columns as a horizontal strip in a list header, above a
 * paged vertical feed of followed items. initViews builds the adapters in a fixed order and then
 * calls initData, which loads page 1 and replaces the feed. loadMore appends later pages using the
 * page number the server returned last. Each item's show_type 1–7 becomes its row type, and type-5
 * rows also go into an audio playlist. The activity registers itself with the shared audio
 * play-state manager, which reads the feed through getDataList and calls back when an item's play
 * state or the playback progress changes.
 */
package com.sysato.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.MainApplication;
import com.sysato.R;
import com.sysato.activity.zixuangu.MyDisplayMetrics;
import com.sysato.adapter.MyFollowAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.base.adapter.helper.DividerItemDecorationV2;
import com.sysato.module.AudioPlayInfo;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.MyFollowEntity;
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
import com.sysato.utils.recyclerview.ViewHolder;
import com.sysato.utils.recyclerview.adapter.ARecyclerViewAdapter;
import com.sysato.utils.recyclerview.listener.ASimpleOnItemClickListener;
import com.sysato.utils.recyclerview.listener.ASimpleOnItemTouchListener;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;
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

@EActivity(R.layout.activity_my_follow)
public class MyFollowActivity extends BaseActivity implements AudioOwner, AudioPlayStateObserver {
    /**
     * Pull-to-refresh container; its listener is attached in initData and calls initData again.
     */
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerViewList;
    /**
     * Replaced in initViews by the header that refreshLayout actually holds.
     */
    @ViewById
    ClassicsHeader mClassicsHeader; //刷新的头
    @ViewById
    BackTopView btn_to_top;
    @ViewById
    View status_bar_view;
    @ViewById
    Toolbar toolbar1;
    @ViewById
    TextView toolbar_username;
    @ViewById
    LinearLayout emptyView;
    @ViewById
    ImageView iv_calender;
    @ViewById
    ImageView iv_menu;
    @ViewById
    ImageView iv_back;

    /**
     * Horizontal column strip, found inside the header view inflated in initAdapter rather than
     * injected, so it is null until initAdapter has run.
     */
    RecyclerView recyclerView;

    /**
     * Feed data shared by reference with mAdapter and returned from getDataList; indexes here are
     * data positions, without the adapter's header offset.
     */
    List<SectionMultipeColumnMainItem> list;
    /**
     * Scratch buffer for one load-more page, cleared at the start of each loadMore success.
     */
    List<SectionMultipeColumnMainItem> alist = new ArrayList<>();
    /**
     * Holds the most recent first-page response.
     */
    MyFollowEntity stockEntity;

    /**
     * Page number sent with the next list request: initData resets it to 1, then each response
     * overwrites it with getPage(), so the server decides which page comes next.
     */
    private int mNextRequestPage = 1;
    private LinearLayoutManager mLayoutManager;
    private MyFollowAdapter mAdapter;
    private int bottom;

    /**
     * Raw items of the latest response, from either a first-page or a load-more request.
     */
    private List<MyFollowEntity.DataBean.ListBean>  data;
    /**
     * Seek-bar registry shared with mAdapter; progress callbacks update its bars, and it is nulled
     * in onDestroy so that later callbacks do nothing.
     */
    private AudioSeekBarManager mAudioSeekBarManager;
    /**
     * Created lazily on the first onResume, so it is null before then.
     */
    private RxManager mRxManager;
    private int is_collect;
    /**
     * Playlist passed to AudioHelper.play, holding only type-5 items in feed order; initData
     * clears it and loadMore appends to it.
     */
    private List<BaseMusicInfo> musicInfoList = new ArrayList<>();
    /**
     * Kept so that each refresh can remove the previous strip listener before adding a new one;
     * otherwise listeners would stack and one tap would open the column once per refresh.
     */
    private RecyclerView.OnItemTouchListener mColumnTouchListener;

    @AfterViews
    void initView() {
        initViews();
    }
    /**
     * Order matters: initAdapter inflates the header that supplies recyclerView, initRecyclerView
     * then configures it, and initData fills both lists.
     */
    private void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("我的关注");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        iv_calender.setVisibility(View.VISIBLE);
        iv_calender.setBackgroundResource(R.drawable.search_white);
        // The header's "last updated" time is the current time minus a random offset in [0,
        // 604800000) ms; for example, an offset of 3600000 shows one hour ago.
        Random rnd = new Random();
        int ran = rnd.nextInt(604800000);
        // Assumes the refresh header configured for refreshLayout is a ClassicsHeader; any other
        // header type throws ClassCastException.
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - ran));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        initAdapter();
        initRecyclerView();
        initData();
    }
    /**
     * Fetches page 1, rebuilds the column strip adapter, refills list and musicInfoList from
     * scratch, resets the load-more footer and resyncs audio state from index 0.
     */
    private void initData() {
        mNextRequestPage = 1;
        // Tied to the activity lifecycle through bindToLifecycle, so a response that arrives after
        // the activity is destroyed is not delivered to onSuccess.
        WebServiceManager.getInstance().getApiPostServiceN().getMyFollowList(mNextRequestPage)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyFollowEntity>(this) {
                    @Override
                    public void onSuccess(MyFollowEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            stockEntity = stockIsShowEntity;
                            if(stockIsShowEntity.getData() != null) {
                                // A new strip adapter is built on every first-page load over
                                // getColumn_list(); each cell loads the cover into a
                                // CircleImageView with Glide and shows the class name.
                                ARecyclerViewAdapter adapter = new ARecyclerViewAdapter<MyFollowEntity.DataBean.ColumnListBean>(MyFollowActivity.this,
                                        stockIsShowEntity.getData().getColumn_list()) {
                                    @Override
                                    protected View createItemView(ViewGroup parent, int viewType) {
                                        return _createItemView(parent, R.layout.item_my_follow);
                                    }

                                    @Override
                                    protected void onBindView(ViewHolder holder, final int position) {
                                        Glide.with(MyFollowActivity.this).load(mList.get(position).getCover()).into((CircleImageView) holder.getView(R.id.video_iv));
                                        TextView videoName = (TextView) holder.getView(R.id.video_name);
                                        videoName.setText(mList.get(position).getClassname());
                                    }
                                };
                                recyclerView.setAdapter(adapter);
                                if (mColumnTouchListener != null) {
                                    recyclerView.removeOnItemTouchListener(mColumnTouchListener);
                                }
                                // The click listener reads the column list captured from this
                                // response, so its positions match the adapter set just above.
                                recyclerView.addOnItemTouchListener(mColumnTouchListener = new ASimpleOnItemTouchListener(MyFollowActivity.this,
                                        new ASimpleOnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                super.onItemClick(view, position);
                                                MobclickAgent.onEvent(MyFollowActivity.this, "institute_item");
                                                // Logs the Umeng event on every tap, but navigates
                                                // only when the column has a non-empty classid.
                                                if(!TextUtils.isEmpty(stockIsShowEntity.getData().getColumn_list().get(position).getClassid())){
                                                    ActivityUtil.goColumnActivity(MyFollowActivity.this, stockIsShowEntity.getData().getColumn_list().get(position).getClassid());
                                                }
                                            }
                                        }));
                                // Both lists are cleared before the refill so that playlist order
                                // keeps matching the type-5 rows of the new feed.
                                list.clear();
                                musicInfoList.clear();
                                mNextRequestPage = stockIsShowEntity.getData().getPage();
                                data =  stockIsShowEntity.getData().getList();
                                // Each show_type from 1 to 7 becomes a row of the same type; any
                                // other value is dropped. For example, types [1,5,9,5] give 3 rows
                                // and 2 playlist entries.
                                for (MyFollowEntity.DataBean.ListBean entity: data) {
                                    if(1 == entity.getShow_type()){
                                        list.add(new SectionMultipeColumnMainItem(1,entity));
                                    }else if(2 == entity.getShow_type()){
                                       list.add(new SectionMultipeColumnMainItem(2,entity));
                                    }else if(3 == entity.getShow_type()){
                                        list.add(new SectionMultipeColumnMainItem(3,entity));
                                    }else if(4 == entity.getShow_type()){
                                        list.add(new SectionMultipeColumnMainItem(4,entity));
                                    }else if(5 == entity.getShow_type()){
                                        list.add(new SectionMultipeColumnMainItem(5,entity));
                                        musicInfoList.add(AudioUtils.toMusicInfo(entity));
                                    }else if(6 == entity.getShow_type()){
                                        list.add(new SectionMultipeColumnMainItem(6,entity));
                                    }else if(7 == entity.getShow_type()){
                                        list.add(new SectionMultipeColumnMainItem(7,entity));
                                    }
                                }
                                // An empty first page ends load-more at once (loadMoreEnd with
                                // false), while a non-empty page leaves the footer ready to
                                // request the next page.
                                int size = list == null ? 0 :list.size();
                                mAdapter.setNewData(list);
                                if (size == 0) {
                                    mAdapter.loadMoreEnd(false);
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                mAdapter.setEnableLoadMore(true);
                                // Start index 0 asks the audio manager to resync the whole
                                // refreshed list; loadMore passes the first appended index
                                // instead.
                                MainApplication.getAudioPlayStateManager().updatePlayStateFrom(MyFollowActivity.this, 0);
                            }
                        }
                    }
                });
        // Attached on every initData call, including the calls made from this listener itself.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {   //设置刷新监听
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Hides the refresh header after 500 ms, whether or not the request has finished.
                refreshLayout.finishRefresh(500);//延迟500毫秒之后再弹回
                initData();
            }
        });

    }
    /**
     * Builds the main feed adapter over list, with a header holding the column strip, a load-more
     * footer, tinted dividers, a video-release scroll listener and row and child click handling.
     */
    private void initAdapter() {
        list = new ArrayList<>();
        mAdapter = new MyFollowAdapter(this,R.layout.item_column_type_one,list) {
            // A tapped image opens PhotoBrowserActivity with every URL of the row, the tapped URL
            // and its index.
            @Override
            protected void onClickImage(int position, String url, String[] urlList, ImageView imageView) {
                Intent intent = new Intent();
                intent.putExtra("imageUrls",urlList);  //所有图片
                intent.putExtra("curImageUrl",url);    //当前图片
                intent.putExtra("pos",position);     //当前图片位置
                intent.setClass(mContext,PhotoBrowserActivity.class);

                mContext.startActivity(intent);

            }
        };
        // Inflated without a parent; it becomes the adapter's header, so adapter positions are
        // shifted by the header count.
        View viewStock = View.inflate(this, R.layout.item_header_my_follow, null);
        recyclerView = viewStock.findViewById(R.id.recyclerView);
        viewStock.findViewById(R.id.header).setVisibility(View.VISIBLE);
        ((TextView) viewStock.findViewById(R.id.tvitle)).setText("我的关注");
        viewStock.findViewById(R.id.go_my_sub).setVisibility(View.VISIBLE);
        // The back-to-top button scrolls the main feed, not the column strip.
        btn_to_top.setRecyclerView(recyclerViewList);
        viewStock.findViewById(R.id.go_my_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goMySubActivity(MyFollowActivity.this);
            }
        });
        mAdapter.setEnableLoadMore(true);
        mAdapter.addHeaderView(viewStock);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });

        mAdapter.openLoadAnimation(1);

        // The same manager instance is used by the adapter to register seek bars and by
        // notifyAudioProgressChanged to update them.
        mAudioSeekBarManager = new AudioSeekBarManager();
        mAdapter.setAudioSeekBarManager(mAudioSeekBarManager);

        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewList.setLayoutManager(mLayoutManager);
        recyclerViewList.setAdapter(mAdapter);
        //设置自定义的加载更多
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Divider height is the screen density plus 20 px, so a density of 3.0 gives 23 px; SRC_IN
        // tints the shape with colorMainLine.
        CustomDividerItemDecoration divider = new CustomDividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        drawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        divider.setDrawable(drawable);
        recyclerViewList.addItemDecoration(divider);

        // Tracks the visible range so that a list video scrolled out of view can be released.
        recyclerViewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;
            @Override    //滚动状态改变回调
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }
            @Override      //滚动回调
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                 firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                 lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // Acts only when the player reports a play position of 0 or more and the tag
                // "RecyclerView2List". For example, with rows 3–6 visible, a video at position 2
                // counts as off screen.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //获取当前正在播放的位置
                    int playPosition = GSYVideoManager.instance().getPlayPosition();
                    if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")//判断当前播放的标识
                            && (playPosition < firstVisibleItem || playPosition > lastVisibleItem)) {
                        if (!GSYVideoManager.a(MyFollowActivity.this)) {
                            //滑出可见范围就释放视频
                            GSYVideoManager.releaseAllVideos();
                            // Rebinds all rows so that the released video's row redraws in its
                            // stopped state.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });

        // Opens a row only when it has a non-empty URL; product_type must be a numeric string,
        // because Integer.parseInt throws on anything else.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!TextUtils.isEmpty(list.get(position).getFollow().getUrl())) {
                    ActivityUtil.goSpecialWebDetail(MyFollowActivity.this, true, list.get(position).getFollow().getUrl(), "",
                            list.get(position).getFollow().getClassid(), list.get(position).getFollow().getProduct_id(),
                            Integer.parseInt(list.get(position).getFollow().getProduct_type()), true, true, list.get(position).getFollow().getShow_rule());
                    // Also starts the row's audio when it has an audio URL, unless its state is 2;
                    // in that state onClickedAudio would pause playback.
                    if(!StringUtils.isEmpty(list.get(position).getFollow().getAudio_url()) && list.get(position).getFollow().getAudioPlayState() != 2){
                        onClickedAudio(list.get(position).getFollow());
                    }
                }
            }
        });

        // Dispatches by the clicked child's id; each case reads the row's follow item at the given
        // position.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.text_stock_first://股票
                        // Stock names containing "＊" are not opened; the first and second buttons
                        // use stock entries 0 and 1, so each button needs that many entries.
                        if(!list.get(position).getFollow().getStock().get(0).getName().contains("＊"))
                            ActivityUtil.goZXGDetailActivity(MyFollowActivity.this,1,
                                    list.get(position).getFollow().getStock().get(0).getCode(), list.get(position).getFollow().getStock().get(0).getName());
                        break;
                    case R.id.text_stock_sec://股票
                        if(!list.get(position).getFollow().getStock().get(1).getName().contains("＊"))
                            ActivityUtil.goZXGDetailActivity(MyFollowActivity.this,1,
                                    list.get(position).getFollow().getStock().get(1).getCode(), list.get(position).getFollow().getStock().get(1).getName());
                        break;
                    case R.id.img_share:
                        // Shares by numeric product type and by product id as a string.
                        ColumnShareUtils.putShare(MyFollowActivity.this,Integer.parseInt(list.get(position).getFollow().getProduct_type()),String.valueOf(list.get(position).getFollow().getProduct_id()));
                        break;
                    case R.id.view_add_stock://直接纳入自选股组合
                        ActivityUtil.goCombinSingleActivity(MyFollowActivity.this,list.get(position).getFollow().getClassid(),list.get(position).getFollow().getStock_info().getId());
                        break;
                    case R.id.view_unlock:
                        ActivityUtil.goConfirmOrderActivity(MyFollowActivity.this,list.get(position).getFollow().getClassid());
                        break;
                    case R.id.play_state:
                        onClickedAudio(list.get(position).getFollow());
                        break;
                    case R.id.img_collect:
                        // Taps that ClickFiter.filter() rejects are dropped before any login check
                        // or request.
                        if (ClickFiter.filter()) return;
                        if (UserUtils.isLogin()) {
                            // is_collect 0 sends type 1 (collect); any other value sends type 2
                            // (remove). On success the local flag is set to match and type is
                            // posted as "flush_collect".
                            int type = (list.get(position).getFollow().getIs_collect() == 0) ? 1 : 2;
                            WebServiceManager.getInstance().getApiPostServiceN().putCollection(Integer.parseInt(list.get(position).getFollow().getProduct_type()), list.get(position).getFollow().getProduct_id(), type)
                                    .compose(bindToLifecycle())
                                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                    .subscribe(new WebObserve<GoFollowEntity>(MyFollowActivity.this) {
                                        @Override
                                        public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                            UiShowUtil.cancelDialog();
                                            if (stockIsShowEntity != null) {
                                                if (type == 1) {//收藏
                                                    list.get(position).getFollow().setIs_collect(1);
                                                } else {//取消收藏
                                                    list.get(position).getFollow().setIs_collect(0);
                                                }
                                                mRxManager.post("flush_collect",type);
                                            }
                                        }
                                    });
                        } else {
                            ActivityUtil.goLogin(MyFollowActivity.this);
                        }
                        break;
                    // Does nothing without a URL. A relate_info product_type of 0 opens product
                    // detail; any other type opens the web detail, with three flags that are true
                    // only when product_id is not "0".
                    case R.id.tvlink:
                        if(!TextUtils.isEmpty(list.get(position).getFollow().getRelate_info().getUrl())){
                            if(list.get(position).getFollow().getRelate_info().getProduct_type()==0){
                                ActivityUtil.goProductDetailActivity(MyFollowActivity.this,list.get(position).getFollow().getRelate_info().getUrl(),"");
                            }else {
                                ActivityUtil.goSpecialWebDetail(MyFollowActivity.this,list.get(position).getFollow().getRelate_info().getUrl(),"",
                                        list.get(position).getFollow().getRelate_info().getClassid(), list.get(position).getFollow().getRelate_info().getProduct_id(),
                                        list.get(position).getFollow().getRelate_info().getProduct_type(),
                                        !TextUtils.equals("0",list.get(position).getFollow().getRelate_info().getProduct_id()),
                                        !TextUtils.equals("0",list.get(position).getFollow().getRelate_info().getProduct_id()),
                                        !TextUtils.equals("0",list.get(position).getFollow().getRelate_info().getProduct_id()),
                                        false,false,1,list.get(position).getFollow().getRelate_info().getShow_rule());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * Requests mNextRequestPage and appends the mapped rows, using the same show_type mapping as
     * initData.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().getMyFollowList(mNextRequestPage)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyFollowEntity>(this) {
                    @Override
                    public void onSuccess(MyFollowEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // Recorded before appending, so it is the index of the first new row;
                            // for example, with 10 rows already loaded it is 10.
                            int newDataStartIndex = list.size();  //新数据的起始下标
                            alist.clear();
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            data =  stockIsShowEntity.getData().getList();
                            for (MyFollowEntity.DataBean.ListBean entity: data) {
                                if(1 == entity.getShow_type()){
                                    alist.add(new SectionMultipeColumnMainItem(1,entity));
                                }else if(2 == entity.getShow_type()){
                                    alist.add(new SectionMultipeColumnMainItem(2,entity));
                                }else if(3 == entity.getShow_type()){
                                    alist.add(new SectionMultipeColumnMainItem(3,entity));
                                }else if(4 == entity.getShow_type()){
                                    alist.add(new SectionMultipeColumnMainItem(4,entity));
                                }else if(5 == entity.getShow_type()){
                                    alist.add(new SectionMultipeColumnMainItem(5,entity));
                                    // The playlist is extended rather than cleared, so playback
                                    // can continue into rows loaded earlier.
                                    musicInfoList.add(AudioUtils.toMusicInfo(entity));
                                }else if(6 == entity.getShow_type()){
                                    alist.add(new SectionMultipeColumnMainItem(6,entity));
                                }else if(7 == entity.getShow_type()){
                                    alist.add(new SectionMultipeColumnMainItem(7,entity));
                                }
                            }
                            // size counts the raw response items, not the mapped rows: a page of 3
                            // items whose show_type values are outside 1–7 appends nothing but
                            // still leaves load-more open.
                            int size = alist == null ? 0 : data.size();
                            if(size > 0) {
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();
                            if (size == 0) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);
                            // Resyncs audio state only from the first appended row onward.
                            MainApplication.getAudioPlayStateManager().updatePlayStateFrom(MyFollowActivity.this, newDataStartIndex);
                        }
                    }
                });
    }
    /**
     * Pauses the shared video player while the activity is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }
    /**
     * Resumes video; the "flush" subscription is made once, on the first resume, and lasts until
     * onDestroy clears it.
     */
    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        if (mRxManager == null) {
            mRxManager = new RxManager();
            mRxManager.on("flush", new Consumer<String>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
                    // "flush_video" releases all videos; "flush" and "flush_data" reload page 1;
                    // other messages are ignored.
                    if(TextUtils.equals(s,"flush_video")){
                        GSYVideoManager.releaseAllVideos();
                    }else if(TextUtils.equals(s,"flush") || TextUtils.equals(s,"flush_data")) {
                        initData();
                    }
                }
            });
        }
    }

    /**
     * Undoes the setup: clears Rx subscriptions and seek bars, unregisters from the audio manager
     * registered in onCreate, and releases videos.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
        }

        if (mAudioSeekBarManager != null) {
            mAudioSeekBarManager.clear();
            mAudioSeekBarManager = null;
        }
        Log.i("audio-test", "onDestroyView unregisterAudioOwner " + this);
        MainApplication.getAudioPlayStateManager().removeOwner(this);
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Applies MyDisplayMetrics density, sets AudioHelper loop mode 0 and registers as an audio
     * owner before the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDisplayMetrics.setCustomDensity(this,this.getApplication());
        AudioHelper.setLoopMode(0);
        MainApplication.getAudioPlayStateManager().addOwner(this);
        Log.i("audio-test", "onActivityCreated registerAudioOwner " + this);
    }

    /**
     * State 0 updates the manager, plays musicInfoList starting at info and reports a play; state
     * 2 pauses; state 3 resumes; any other state does nothing.
     */
    private void onClickedAudio(AudioPlayInfo info) {
        switch (info.getAudioPlayState()) {
            case 0:
                MainApplication.getAudioPlayStateManager().updatePlayStateForInfo(info);
                AudioHelper.play(this, musicInfoList, info);
                getPlayNum(this,info.getAudioId());
                break;
            case 2:
                AudioHelper.pause();
                break;
            case 3:
                AudioHelper.resume();
                break;
        }

    }

    /**
     * Reports one play of the audio id; the response is ignored, and the request is bound to the
     * given activity's lifecycle.
     */
    private void getPlayNum(RxFragmentActivity mActivity,String id) {
        WebServiceManager.getInstance().getApiPostServiceN().getAudioPlayNum(id)
                .compose(mActivity.bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<GoFollowEntity>(mActivity) {
                    @Override
                    public void onSuccess(GoFollowEntity obj) {
                    }
                });
    }

    /**
     * Returns the live list, so positions the manager reports are data positions within it.
     */
    @Override
    public List getDataList() {
        return list;
    }

    /**
     * Only type-5 rows count as audio, the same rows added to musicInfoList.
     */
    @Override
    public boolean isAudioData(Object data) {
        return data instanceof SectionMultipeColumnMainItem &&
                ((SectionMultipeColumnMainItem) data).getItemType() == 5;
    }

    @Override
    public AudioPlayInfo getAudioPlayInfoFromData(Object data) {
        return ((SectionMultipeColumnMainItem) data).getFollow();
    }

    @Override
    public AudioPlayStateObserver getAudioPlayStateObserver() {
        return this;
    }

    /**
     * Adds the header count to turn a data position into an adapter position; for example,
     * position 2 with one header refreshes adapter row 3.
     */
    @Override
    public void notifyPlayStateChanged(int audioDataPosition) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + audioDataPosition);
        }
    }

    /**
     * Pushes the same position and duration to every registered seek bar; after onDestroy the
     * manager is null and nothing happens.
     */
    @Override
    public void notifyAudioProgressChanged(long curPosition, long duration, int bufferPercent) {
        if (mAudioSeekBarManager != null) {
            List<AudioSeekBar> container = mAudioSeekBarManager.getSeekBars();
            if (container != null) {
                for (AudioSeekBar seekBar : container) {
                    seekBar.updateProgress(curPosition, duration);
                }
            }
        }
    }

    /**
     * Makes the column strip a fixed-size horizontal list with 15-unit white dividers, mode 0 and
     * LR padding (0, 15).
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));

        DividerItemDecorationV2 decoration = new DividerItemDecorationV2(this,0);
        decoration.setDividerWidth(15).setPaddingLR(0,15).setDividerColor(0xFFFFFFFF).setDividerMode(0);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
    }
    @Click({R.id.iv_calender,R.id.view_back,R.id.text_go_where})
    void onClick(View v){
        switch (v.getId()){
            case R.id.text_go_where:
                ActivityUtil.goMain(MyFollowActivity.this);
                finish();
                break;
            case R.id.view_back:
                finish();
                break;
            case R.id.iv_calender:
                ActivityUtil.goFollowSearchActivity(this,true);
                break;
        }
    }

    /**
     * Uses status_bar_view for ImmersionBar when the layout has it; otherwise it falls back to a
     * call with toolbar1.
     */
    private void fitsLayoutOverlap() {
        if (status_bar_view != null) {
            ImmersionBar.setStatusBarView(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }
}

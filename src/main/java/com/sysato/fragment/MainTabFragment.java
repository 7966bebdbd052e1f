/*
 * Builds the home tab: a banner pager, a scrolling marquee of review entries, a horizontal strip
 * of columns, two rows of four market-index tiles, and a paged feed list with sticky section
 * headers. After the views are injected, initView builds the widgets and then calls initData,
 * which sets page to 1 and sends three requests: the header (banner, marquee, columns), the
 * message flag for the service icon, and the first feed page. loadMore then appends further pages,
 * using the page number the server last returned. onResume starts index polling every 6 s and
 * message polling every 10 s, and onPause stops both by removing the posted runnables. Click
 * handlers and network callbacks index the shared feed list by adapter position.
 */
package com.sysato.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gongwen.marqueen.MarqueeView;
import com.sysato.R;
import com.sysato.activity.MainActivity;
import com.sysato.activity.PhotoBrowserActivity;
import com.sysato.adapter.MainTabAdapter;
import com.sysato.base.adapter.helper.DividerItemDecorationV2;
import com.sysato.base.control.SingleControl;
import com.sysato.fragment.v3.MarketFragment;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.MainHeaderEntity;
import com.sysato.module.MainNewRedEntity;
import com.sysato.module.MainTabEntity;
import com.sysato.module.SectionMultipleMainTabItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.AnimUtils;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.ColumnShareUtils;
import com.sysato.utils.GlideImageLoader;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StockInfoPollingUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.utils.recyclerview.ViewHolder;
import com.sysato.utils.recyclerview.adapter.ARecyclerViewAdapter;
import com.sysato.utils.recyclerview.listener.ASimpleOnItemClickListener;
import com.sysato.utils.recyclerview.listener.ASimpleOnItemTouchListener;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreViewSec;
import com.sysato.view.HuShenShareIndexMainView;
import com.sysato.view.HuShenShareIndexMainView_;
import com.sysato.view.HuShenShareIndexTitleView;
import com.sysato.view.HuShenShareIndexTitleView_;
import com.sysato.view.MainTabMF;
import com.sysato.view.banner.Banner;
import com.sysato.view.banner.BannerAdapter;
import com.sysato.view.banner.ViewSwitcherHelper;
import com.sysato.view.scroll.CustomStickyLinearLayoutManager;
import com.sysato.view.scroll.TitleScrollHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main_tab)
public class MainTabFragment extends BaseFragment<SingleControl> implements MainActivity.IMainRefresh, MarketFragment.IRefresh {

    /**
     * The main feed list, driven by mAdapter and a sticky-header layout manager. It is a different
     * list from recyclerView below, which shows the column strip.
     */
    @ViewById
    RecyclerView recycle;

    @ViewById
    Banner carouselView;

    @ViewById
    CoordinatorLayout coordinator;

    @ViewById
    AppBarLayout appbar_layout;
    /**
     * Holds the banner pages that setBannerview builds. Its page changes move the dot indicator
     * and stop any playing video.
     */
    @ViewById
    ViewPager viewPager;

    /**
     * Container that ViewSwitcherHelper fills with one indicator drawable per banner page.
     */
    @ViewById
    LinearLayout del;
    /**
     * Horizontal strip of columns from the header response, rebuilt with a new adapter on every
     * header load.
     */
    @ViewById
    RecyclerView recyclerView;

    /**
     * Scrolls the header's review entries. Its factory and click listener are replaced on every
     * header load.
     */
    @ViewById
    MarqueeView hotStockMarqueeView;

    /**
     * Wrapper around the marquee. It is set to GONE when the review list is null or empty,
     * otherwise VISIBLE.
     */
    @ViewById
    LinearLayout view_hotStockMarqueeView;

    /**
     * First row of four index tiles. Child i carries tag i and receives element i of each polling
     * result.
     */
    @ViewById
    LinearLayout shareIndexContent;

    /**
     * Second row of four title-style tiles, built and updated in step with shareIndexContent:
     * child i here shows the same element as child i there.
     */
    @ViewById
    LinearLayout shareTitleContent;


    @ViewById
    Toolbar toolbar1;

    @ViewById
    ImageView icon_search;


    @ViewById
    ImageView icon_service;


    /**
     * Pull-to-refresh container whose listener releases videos and reruns initData.
     */
    @ViewById
    SmartRefreshLayout refreshLayout;
    /**
     * Banner entries from the last header response, keeping only those with a non-empty cover. The
     * list is cleared and refilled in place before each setBannerview call.
     */
    private List<MainHeaderEntity.DataBean.BannerBean> mList = new ArrayList<>();
    /**
     * Posts the detectiveReShow retries and the delayed dialog dismissal in gotoRefresh. The
     * separate handler field further down carries message polling and the icon shake, so each set
     * of callbacks can be removed on its own.
     */
    private Handler mHandler = new Handler();

    /**
     * Draws the banner dot indicator. It is created in initviewpager, which runs before any header
     * response can call setBannerview.
     */
    private ViewSwitcherHelper mViewSwitchHelper;
    /**
     * Feed adapter. It must exist before the first feed response arrives, because the callbacks
     * call setNewData, addData and the load-more methods on it.
     */
    private MainTabAdapter mAdapter;
    /**
     * Backing list for mAdapter. It is handed to setNewData, and the click handlers read
     * list.get(position) with the adapter position, so it must stay aligned with the rows the
     * adapter shows.
     */
    List<SectionMultipleMainTabItem> list;
    /**
     * Scratch list for one loadMore page. It is cleared at the start of each load-more response
     * and then passed to addData.
     */
    List<SectionMultipleMainTabItem> alist = new ArrayList<>();
    /**
     * Page number sent with each feed request. initData resets it to 1, and each response replaces
     * it with the page value returned by the server rather than incrementing it locally.
     */
    private int page = 1;
    /**
     * One inflated view per banner, rebuilt by setBannerview and wrapped in a new BannerAdapter
     * each time.
     */
    private List<View> mViewlist = new ArrayList<>();
    private MainHeaderEntity stockEntity;
    /**
     * Column items from the last header response. The column touch listener reads it by position
     * when a column is tapped.
     */
    private List<MainHeaderEntity.DataBean.ListBean> columnList = new ArrayList<>();//子栏目
    /**
     * Kept so the previous column touch listener can be removed before a new one is added.
     * Otherwise every header reload would add another listener and a single tap would open the
     * column several times.
     */
    private RecyclerView.OnItemTouchListener columnTouchListener;
    /**
     * Created lazily in the first onResume. It receives the "flush" event and posts
     * "flush_collect" and "snack" after successful admire and collect requests.
     */
    private RxManager mRxManager;
    /**
     * Polls the index quotes. It is created once and started and stopped by lifecycle callbacks
     * and by the visibility checks in the polling listener.
     */
    private StockInfoPollingUtil refreshIndexTask;
    /**
     * Comma-separated codes passed unchanged to every startTask call.
     */
    private static final String INDEXS = "000001.SHI,399001.SZI,399006.SZ,399006.SZ";
    /**
     * Screen density cached by initHuShenStocks and used to turn dp margins into pixels.
     */
    private float density;

    /**
     * The order matters. initViews creates mAdapter and the indicator helper, and initRecyclerView
     * gives the column strip its layout manager, before initData sends requests whose callbacks
     * use both.
     */
    @AfterViews
    void initView() {
        initViews();
        initRecyclerView();
        initData();
    }

    /**
     * Sets up pull-to-refresh, the index tiles, the feed adapter, the scroll-driven title and the
     * banner pager. It reads getView() indirectly, so it only works once the view is created.
     */
    protected void initViews() {
        refreshLayout.b(false);
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.h(500);
                // Releasing every video player before reloading stops playback in banner views
                // that setBannerview is about to replace.
                JZVideoPlayerStandard.releaseAllVideos();
                initData();
            }
        });

        //沪深
        initHuShenStocks();
        // Must run before initData. The refresh callbacks write into list and call mAdapter, both
        // of which are created here.
        initAdapter();

        //List滚动时动画
        onPrepareTitleScroll(appbar_layout, recycle);
        // Creates mViewSwitchHelper, which setBannerview dereferences when the header response
        // arrives.
        initviewpager();

    }


    /**
     * Jumps the feed to its first item and, when the app bar has been pushed off screen, also
     * resets the app bar's offset and expands it with animation. Otherwise the list would be at
     * the top while the header stayed collapsed.
     */
    public void scrollToTop() {
        recycle.scrollToPosition(0);
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) appbar_layout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            // A non-zero offset means the app bar is partly or fully collapsed. When it is already
            // fully expanded, nothing is changed.
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
                appbar_layout.setExpanded(true, true);
            }
        }

    }

    /**
     * Builds four tile pairs and wires polling. Each index tile is (screenWidth − 2.5·p)/3 + p
     * wide, where p = 14 dp in pixels. At density 3 on a 1080 px screen, p = 42, so the width is
     * (1080 − 105)/3 + 42 = 367 px, and each title tile is 325 − 12.6 ≈ 312 px. Only the outer
     * tiles get 16 dp end margins, while the title row also gives tiles 1 and 3 inner 7 dp
     * margins.
     */
    private void initHuShenStocks() {
        density = getDensity();
        for (int i = 0; i < 4; i++) {
            HuShenShareIndexMainView shareIndexView = HuShenShareIndexMainView_.build(getContext());
            HuShenShareIndexTitleView shareTitleView = HuShenShareIndexTitleView_.build(getContext());

            LinearLayout.LayoutParams lp;
            LinearLayout.LayoutParams lpTitle;
            int pix1 = (int) (14 * density);
            int width = (int) (1.0f * (ScreenUtil.getScreenWidth() - 2.5f * pix1) / 3 + 1.0f * pix1);
            lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            if (i == 0) {
                lp.setMargins((int) (16 * density), 0, 0, 0);
            } else if (i == 3) {
                lp.setMargins(0, 0, (int) (16 * density), 0);
            }
            int pix = (int) (14 * density);
            int width3 = (int) (1.0f * (ScreenUtil.getScreenWidth() - 2.5f * pix) / 3 - 0.30f * pix);
            lpTitle = new LinearLayout.LayoutParams(width3, ViewGroup.LayoutParams.MATCH_PARENT);
            if (i == 0) {
                lpTitle.setMargins((int) (16 * density), 0, 0, 0);
            } else if (i == 1) {
                lpTitle.setMargins((int) (7 * density), 0, (int) (7 * density), 0);
            } else if (i == 3) {
                lpTitle.setMargins((int) (7 * density), 0, (int) (16 * density), 0);
            }
            shareIndexView.setLayoutParams(lp);
            shareIndexContent.addView(shareIndexView);
            shareIndexView.setTag(i);

            shareTitleView.setLayoutParams(lpTitle);
            shareTitleContent.addView(shareTitleView);
            shareTitleView.setTag(i);
        }

        // The polling helper is created only once, so calling this method again would reuse the
        // same task and replace its listener.
        if (refreshIndexTask == null) {
            refreshIndexTask = new StockInfoPollingUtil((RxFragmentActivity) getActivity(), 1);
        }

        // Runs for each polling result, but only while the fragment is attached and its activity
        // is alive. It expects at least four entries, one per tile. If either tile row is not on
        // screen, it stops polling and posts detectiveReShow 6 s later, so no quotes are fetched
        // for hidden rows.
        refreshIndexTask.setMainStockMarketListener(value -> {
            if (!isDetached() && !isRemoving() && getActivity() != null && !getActivity().isFinishing()) {
                for (int i = 0; i < 4; i++) {
                    HuShenShareIndexMainView shareIndexView = (HuShenShareIndexMainView) shareIndexContent.getChildAt(i);
                    shareIndexView.setData(value.get(i));

                    HuShenShareIndexTitleView shareTitleView = (HuShenShareIndexTitleView) shareTitleContent.getChildAt(i);
                    shareTitleView.setData(value.get(i));
                }
                if (!shareIndexContent.isShown()) {
                    refreshIndexTask.stopTask();
                    mHandler.postDelayed(detectiveReShow, 6000);
                }
                if (!shareTitleContent.isShown()) {
                    refreshIndexTask.stopTask();
                    mHandler.postDelayed(detectiveReShow, 6000);
                }
            }
        });


    }

    /**
     * Restarts polling with a 6 s period once either tile row is visible again and the task is not
     * already running. While both rows stay hidden, it reposts itself every 6 s. onPause and
     * onHiddenChanged(true) remove it from mHandler.
     */
    public Runnable detectiveReShow = new Runnable() {
        @Override
        public void run() {
            if (shareIndexContent.isShown()) {

                if (refreshIndexTask != null && !refreshIndexTask.isRun()) {
                    refreshIndexTask.startTask(INDEXS, 0, 6000);
                }
            } else if (shareTitleContent.isShown()) {

                if (refreshIndexTask != null && !refreshIndexTask.isRun()) {
                    refreshIndexTask.startTask(INDEXS, 0, 6000L);
                }
            } else {

                mHandler.postDelayed(this, 6000L);
            }
        }
    };

    private void initAdapter() {

        list = new ArrayList<>();
        // Subclasses the feed adapter so that tapping an image opens the photo browser with every
        // image URL of the item, the tapped URL and its index.
        mAdapter = new MainTabAdapter(R.layout.item_main_type_one, list) {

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
        // Routes a row tap by the item's skip_type. Type 1 opens the web detail page and type 2
        // the product page, but only when the URL is non-empty. Type 3 opens the column by
        // classid, 5 the top-news page with title and tag, and 6 the live-recommend page. Any
        // other value does nothing. For type 1, the second argument is true unless product_id is
        // 0.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (1 == list.get(position).getVideo().getSkip_type() && !TextUtils.isEmpty(list.get(position).getVideo().getUrl())) {
                    ActivityUtil.goSpecialWebDetail(getActivity(),
                            !"0".equals(String.valueOf(list.get(position).getVideo().getProduct_id())),
                            list.get(position).getVideo().getClasscover(),
                            list.get(position).getVideo().getCatalog(),
                            list.get(position).getVideo().getUrl(),
                            "",
                            list.get(position).getVideo().getClassid(),
                            String.valueOf(list.get(position).getVideo().getProduct_id()),
                            list.get(position).getVideo().getProduct_type(),
                            true,
                            true,
                            list.get(position).getVideo().getShow_rule());
                } else if (2 == list.get(position).getVideo().getSkip_type() && !TextUtils.isEmpty(list.get(position).getVideo().getUrl())) {
                    ActivityUtil.goProductDetailActivity(getActivity(), list.get(position).getVideo().getUrl(),
                            false);
                } else if (3 == list.get(position).getVideo().getSkip_type()) {
                    ActivityUtil.goColumnActivity(getActivity(), list.get(position).getVideo().getClassid());
                } else if (5 == list.get(position).getVideo().getSkip_type()) {
                    ActivityUtil.goMainTopNewsActivity(getActivity(), list.get(position).getVideo().getTitle(), list.get(position).getVideo().getTag_id());
                } else if (6 == list.get(position).getVideo().getSkip_type()) {
                    ActivityUtil.goLiveRecommendActivity(getActivity());
                }
            }
        });

        // Handles taps on views inside a row. When ClickFiter.filter() returns true, the tap is
        // dropped before any branch runs. Cases that return early skip the notifyItemChanged call
        // after the switch.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SectionMultipleMainTabItem item = (SectionMultipleMainTabItem) adapter.getData().get(position);
                if (ClickFiter.filter()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.column_title:
                    case R.id.tvType:
                        if (StringUtils.isNotEmpty(list.get(position).getVideo().getClassid())) {
                            ActivityUtil.goColumnActivity(getActivity(), list.get(position).getVideo().getClassid());
                        }
                        break;
                    // The prefix view only navigates when is_more is 1. Otherwise the handler
                    // returns, and the row is not notified.
                    case R.id.viewPrefix:
                        if (1 == list.get(position).getVideo().getIs_more()) {
                            if (3 == list.get(position).getVideo().getSkip_type() && StringUtils.isNotEmpty(list.get(position).getVideo().getClassid())) {
                                ActivityUtil.goColumnActivity(getActivity(), list.get(position).getVideo().getClassid());
                            } else if (5 == list.get(position).getVideo().getSkip_type()) {
                                ActivityUtil.goMainTopNewsActivity(getActivity(), list.get(position).getVideo().getTitle(), list.get(position).getVideo().getTag_id());
                            } else if (6 == list.get(position).getVideo().getSkip_type()) {
                                ActivityUtil.goLiveRecommendActivity(getActivity());
                            }
                        } else {
                            return;
                        }
                        break;
                    case R.id.view_unlock:
                        ActivityUtil.goConfirmOrderActivity(getActivity(), list.get(position).getVideo().getClassid());
                        break;
                    case R.id.img_collect:
                        putCollect(position);
                        break;

                    case R.id.img_share:
                        ColumnShareUtils.putShare((RxFragmentActivity) getActivity(), list.get(position).getVideo().getProduct_type(), String.valueOf(list.get(position).getVideo().getProduct_id()));
                        break;
                    // An item that is already admired (is_admire == 1) is ignored. Otherwise the
                    // admire request is sent, and only when the server reports success is the item
                    // marked admired, its count raised by one and "flush_collect" posted with
                    // value 1.
                    case R.id.img_admir:
                        if (list.get(position).getVideo().getIs_admire() == 1) {
                            return;
                        }
                        int type = 1;
                        WebServiceManager.getInstance().getApiPostServiceN().putAdmir(list.get(position).getVideo().getProduct_type(), String.valueOf(list.get(position).getVideo().getProduct_id()))
                                .compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<GoFollowEntity>(getActivity()) {
                            @Override
                            public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                if (stockIsShowEntity.isData()) {
                                    list.get(position).getVideo().setIs_admire(1);
                                    list.get(position).getVideo().setAdmire_num(list.get(position).getVideo().getAdmire_num() + 1);
                                    mRxManager.post("flush_collect", type);
                                }
                            }
                        });
                        break;
                    // Uses the same skip_type routing as a row tap, but types 1 and 2 go through
                    // different navigation overloads. As before, those two types need a non-empty
                    // URL.
                    case R.id.ivAdPicture:
                        if (1 == list.get(position).getVideo().getSkip_type() && !TextUtils.isEmpty(list.get(position).getVideo().getUrl())) {
                            ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getUrl(),
                                    "", list.get(position).getVideo().getClassid(), String.valueOf(list.get(position).getVideo().getProduct_id()),
                                    list.get(position).getVideo().getProduct_type(),
                                    true, true,
                                    true, false,
                                    false, 1, list.get(position).getVideo().getShow_rule());
                        } else if (2 == list.get(position).getVideo().getSkip_type() && !TextUtils.isEmpty(list.get(position).getVideo().getUrl())) {
                            ActivityUtil.goProductDetailActivity(getActivity(), list.get(position).getVideo().getUrl(),
                                    false);
                        } else if (3 == list.get(position).getVideo().getSkip_type()) {
                            ActivityUtil.goColumnActivity(getActivity(), list.get(position).getVideo().getClassid());
                        } else if (5 == list.get(position).getVideo().getSkip_type()) {
                            ActivityUtil.goMainTopNewsActivity(getActivity(), list.get(position).getVideo().getTitle(), list.get(position).getVideo().getTag_id());
                        } else if (6 == list.get(position).getVideo().getSkip_type()) {
                            ActivityUtil.goLiveRecommendActivity(getActivity());
                        }
                        break;
                    // Follows the item's related info, and only when its URL is non-empty. A
                    // related product_type of 0 opens the product page. Any other type opens the
                    // web detail page, with three flags set to true unless the related product_id
                    // is the string "0".
                    case R.id.tvlink:
                        if (!TextUtils.isEmpty(list.get(position).getVideo().getRelate_info().getUrl())) {
                            if (list.get(position).getVideo().getRelate_info().getProduct_type() == 0) {
                                ActivityUtil.goProductDetailActivity(getActivity(), list.get(position).getVideo().getRelate_info().getUrl(),
                                        "");
                            } else {
                                ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getRelate_info().getUrl(),
                                        "", list.get(position).getVideo().getRelate_info().getClassid(),
                                        list.get(position).getVideo().getRelate_info().getProduct_id()
                                        , list.get(position).getVideo().getRelate_info().getProduct_type(),
                                        !TextUtils.equals("0", list.get(position).getVideo().getRelate_info().getProduct_id()),
                                        !TextUtils.equals("0", list.get(position).getVideo().getRelate_info().getProduct_id()),
                                        !TextUtils.equals("0", list.get(position).getVideo().getRelate_info().getProduct_id()),
                                        false, false, 1, list.get(position).getVideo().getRelate_info().getShow_rule());
                            }


                        }
                        break;
                }
                // Passes R.id.img_collect as a change payload, so the adapter can rebind just part
                // of the row instead of inflating it again.
                mAdapter.notifyItemChanged(position, R.id.img_collect);

            }
        });


        // Load-more is turned on here and turned on again after every page response, because
        // loadMoreEnd and loadMoreComplete change the adapter's load-more state.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With no item animator, notifyItemChanged rebinds a row in place without the default
        // cross-fade.
        recycle.setItemAnimator(null);
        recycle.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreViewSec());
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(shapeDrawable);
        // Items whose item type is 1 count as headers and stick to the top while their section
        // scrolls. Every other type scrolls normally.
        recycle.setLayoutManager(new CustomStickyLinearLayoutManager(getActivity(), mAdapter) {
            //可以通过此方法指定头布局的类型
            @Override
            protected boolean isHeader(Object data) {
                if (data instanceof SectionMultipleMainTabItem) {
                    if (((SectionMultipleMainTabItem) data).getItemType() == 1) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Sets the adapter's scrolling flag while the list moves. When scrolling stops, it clears
        // the flag and rebinds every row, so rows bound while the flag was set are bound again
        // with it cleared.
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.setScrolling(false);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.setScrolling(true);

                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Called from initViews and again on every onResume, each time creating a new
     * TitleScrollHelper bound to both the app bar and the feed. It needs getView() to be non-null,
     * so it must run after view creation.
     */
    private void onPrepareTitleScroll(AppBarLayout appBarLayout, RecyclerView recyclerView) {

        final View view = this.getView();


        final View llTitle = view.findViewById(R.id.ll_title);
        // An empty click listener makes the title bar clickable, so it consumes touches instead of
        // passing them to the content scrolling underneath.
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        TitleScrollHelper helper = new TitleScrollHelper();

        // The title can move between its own height upward and its resting position at 0.
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.title_height);
        helper.setTitleTranslationRange(-titleHeight, 0);

        // Converts −303 dp to pixels, giving −909 px at density 3. The range from
        // Integer.MIN_VALUE up to this value is passed as the title's scrollable range.
        int contentOffsetMax = -ScreenUtil.dip2px(view.getContext(), 303);


        helper.setTitleScrollableRange(Integer.MIN_VALUE, contentOffsetMax);
        helper.setScrollTarget(llTitle);
        helper.bind(appBarLayout);
        helper.bind(recyclerView);
    }

    /**
     * Needs a logged-in user and otherwise opens login. The request type is 1 when the item is not
     * collected and 2 when it is. On success, type 1 marks it collected and posts "snack", type 2
     * marks it not collected, and then the row is rebound. A failed or false response leaves the
     * item unchanged.
     */
    private void putCollect(int position) {

        if (UserUtils.isLogin()) {
            int type = list.get(position).getVideo().getIs_collect() == 0 ? 1 : 2;
            is_collect = type;
            WebServiceManager.getInstance().getApiPostServiceN().putCollection(list.get(position).getVideo().getProduct_type(), String.valueOf(list.get(position).getVideo().getProduct_id()), type)
                    .compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<GoFollowEntity>(getActivity()) {
                @Override
                public void onSuccess(GoFollowEntity stockIsShowEntity) {
                    UiShowUtil.cancelDialog();
                    if (stockIsShowEntity.isData()) {
                        if (type == 1) {
                            is_collect = 1;
                            list.get(position).getVideo().setIs_collect(1);
                            mRxManager.post("snack", "snack");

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

    }


    private int is_collect;//是否收藏 1：已收藏  2：确定取消收藏


    /**
     * Fetches the page number stored from the previous response and appends it. Each entry's
     * show_type string "1" to "13" becomes an item of the same numeric type, so "7" becomes type
     * 7. Entries with any other show_type are dropped. A null response leaves the list and the
     * load-more state as they were.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().getMainTabData(page).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<MainTabEntity>(mActivity) {
            @Override
            public void onSuccess(MainTabEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    // The next request uses the page the server reports, so paging follows the
                    // server rather than a local counter.
                    page = stockIsShowEntity.getData().getPage();
                    alist.clear();
                    data = stockIsShowEntity.getData().getList();
                    for (MainTabEntity.DataBean.ListBeanXX entity : data) {
                        if ("1".equals(entity.getShow_type())) {
                            alist.add(new SectionMultipleMainTabItem(1, entity));
                        } else if ("2".equals(entity.getShow_type())) {
                            alist.add(new SectionMultipleMainTabItem(2, entity));

                        } else if ("3".equals(entity.getShow_type())) {
                            alist.add(new SectionMultipleMainTabItem(3, entity));

                        } else if ("4".equals(entity.getShow_type())) {

                            alist.add(new SectionMultipleMainTabItem(4, entity));
                        } else if ("5".equals(entity.getShow_type())) {

                            alist.add(new SectionMultipleMainTabItem(5, entity));
                        } else if ("6".equals(entity.getShow_type())) {

                            alist.add(new SectionMultipleMainTabItem(6, entity));
                        } else if ("7".equals(entity.getShow_type())) {

                            alist.add(new SectionMultipleMainTabItem(7, entity));
                        } else if ("8".equals(entity.getShow_type())) {

                            alist.add(new SectionMultipleMainTabItem(8, entity));
                        } else if ("9".equals(entity.getShow_type())) {

                            alist.add(new SectionMultipleMainTabItem(9, entity));
                        } else if ("10".equals(entity.getShow_type())) {

                            alist.add(new SectionMultipleMainTabItem(10, entity));
                        } else if ("11".equals(entity.getShow_type())) {

                            alist.add(new SectionMultipleMainTabItem(11, entity));
                        } else if ("12".equals(entity.getShow_type())) {

                            alist.add(new SectionMultipleMainTabItem(12, entity));
                        } else if ("13".equals(entity.getShow_type())) {

                            alist.add(new SectionMultipleMainTabItem(13, entity));
                        }
                    }
                    int size = alist == null ? 0 : data.size();
                    if (size > 0) {
                        mAdapter.addData(alist);
                    }
                    mAdapter.notifyDataSetChanged();
                    // An empty page calls loadMoreEnd(false), which keeps the end-of-list footer
                    // visible instead of hiding the load-more view. Any other page completes the
                    // current load so the next one can start.
                    if (size == 0) {
                        mAdapter.loadMoreEnd(false);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    mAdapter.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * Sets up the column strip as a fixed-size horizontal list with a white divider between items
     * and side padding of 16.
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecorationV2 itemDecoration = new DividerItemDecorationV2(getContext(), OrientationHelper.HORIZONTAL);
        itemDecoration.setDividerWidth(4).setDividerColor(Color.WHITE).setPaddingLR(16, 16).setDividerMode(1);
        recyclerView.addItemDecoration(itemDecoration);

    }


    /**
     * Raw entries of the most recent feed response, written by both initData and loadMore.
     */
    private List<MainTabEntity.DataBean.ListBeanXX> data;

    //获取数据
    private void initData() {
        page = 1;
        getMainHeader();
        loadNewData();
        WebServiceManager.getInstance().getApiPostServiceN().getMainTabData(page).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<MainTabEntity>(mActivity) {
            @Override
            public void onSuccess(MainTabEntity stockIsShowEntity) {

                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    // The list is cleared only once the response arrives, so the old rows stay
                    // visible and clickable until the new data replaces them.
                    list.clear();
                    page = stockIsShowEntity.getData().getPage();
                    data = stockIsShowEntity.getData().getList();
                    for (MainTabEntity.DataBean.ListBeanXX entity : data) {
                        if ("1".equals(entity.getShow_type())) {
                            list.add(new SectionMultipleMainTabItem(1, entity));
                        } else if ("2".equals(entity.getShow_type())) {
                            list.add(new SectionMultipleMainTabItem(2, entity));
                        } else if ("3".equals(entity.getShow_type())) {
                            list.add(new SectionMultipleMainTabItem(3, entity));

                        } else if ("4".equals(entity.getShow_type())) {

                            list.add(new SectionMultipleMainTabItem(4, entity));
                        } else if ("5".equals(entity.getShow_type())) {

                            list.add(new SectionMultipleMainTabItem(5, entity));
                        } else if ("6".equals(entity.getShow_type())) {

                            list.add(new SectionMultipleMainTabItem(6, entity));
                        } else if ("7".equals(entity.getShow_type())) {

                            list.add(new SectionMultipleMainTabItem(7, entity));
                        } else if ("8".equals(entity.getShow_type())) {

                            list.add(new SectionMultipleMainTabItem(8, entity));
                        } else if ("9".equals(entity.getShow_type())) {

                            list.add(new SectionMultipleMainTabItem(9, entity));
                        } else if ("10".equals(entity.getShow_type())) {

                            list.add(new SectionMultipleMainTabItem(10, entity));
                        } else if ("11".equals(entity.getShow_type())) {

                            list.add(new SectionMultipleMainTabItem(11, entity));
                        } else if ("12".equals(entity.getShow_type())) {

                            list.add(new SectionMultipleMainTabItem(12, entity));
                        } else if ("13".equals(entity.getShow_type())) {

                            list.add(new SectionMultipleMainTabItem(13, entity));
                        }
                    }

                    // Uses the same show_type mapping as loadMore. If no entry maps, the size is 0
                    // and the adapter is told the list has ended.
                    int size = list == null ? 0 : list.size();
                    mAdapter.setNewData(list);

                    if (size == 0) {
                        mAdapter.loadMoreEnd(false);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    mAdapter.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * Carries the message-poll runnable and the icon shake. onPause removes both, and the
     * icon_service click removes the shake.
     */
    Handler handler = new Handler();

    /**
     * Runs loadNewData. Its success callback calls getNewMessage again, so together they poll the
     * message flag every 10 s until onPause removes the pending runnable.
     */
    Runnable getMsg = () -> {
        loadNewData();
    };

    private void getNewMessage() {

        handler.postDelayed(getMsg, 10000);
    }

    /**
     * Sends status 1 for a logged-in user and 2 otherwise. On a non-null response, it shows the
     * icon_service drawable when message_flag is 1 and icon_services otherwise, then schedules the
     * next poll. The first flag of 1 starts the shake loop, and isFirst keeps later polls from
     * starting a second loop.
     */
    private void loadNewData() {
        int status = UserUtils.isLogin() ? 1 : 2;
        WebServiceManager.getInstance().getApiGetServiceCMS().getConsumeNewData(status)
                .compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<MainNewRedEntity>(getActivity()) {

            @Override
            public void onSuccess(MainNewRedEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null && icon_service != null) {
                    icon_service.setImageResource(stockIsShowEntity.getData().getMessage_flag() == 1 ? R.drawable.icon_service : R.drawable.icon_services);
                    getNewMessage();
                    if (stockIsShowEntity.getData().getMessage_flag() == 1) {
                        if (!isFirst) {
                            startAnimation();
                            isFirst = true;
                        }

                    }

                }
            }
        });
    }

    /**
     * True while the shake loop has been started. onPause and the icon_service click reset it, so
     * a later flag of 1 can start the loop again.
     */
    private boolean isFirst = false;

    /**
     * Shakes the service icon every 1.5 s until the icon_service click or onPause removes this runnable.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AnimUtils.getInstance().startShakeByPropertyAnim(icon_service, 0.8f, 1.0f, 10, 1000);
            handler.postDelayed(this, 1500);
        }
    };

    private void startAnimation() {
        // A delay of 0 still queues the runnable, so the first shake runs on a later pass of the
        // main thread's message loop, not inside this call.
        handler.postDelayed(runnable, 0);
    }


    /**
     * Loads the header data: the review marquee, the banner pager and the column strip. The banner
     * and column code reads getData() without a separate null check, and a null getData() skips
     * everything.
     */
    private void getMainHeader() {
        WebServiceManager.getInstance().getApiPostServiceN().getMainHeaderBanner("").compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<MainHeaderEntity>(mActivity) {
            @Override
            public void onSuccess(MainHeaderEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity.getData() != null) {
                    if (view_hotStockMarqueeView != null && hotStockMarqueeView != null) {
                        view_hotStockMarqueeView.setVisibility(stockIsShowEntity.getData().getReview_list() == null || stockIsShowEntity.getData().getReview_list().size() == 0 ? View.GONE :
                                View.VISIBLE);
                        MainTabMF factory = new MainTabMF(getContext());
                        factory.setData(
                                stockIsShowEntity.getData().getReview_list()
                        );

                        hotStockMarqueeView.setMarqueeFactory(factory);
                        hotStockMarqueeView.startFlipping();
                        // Opens a tapped review entry. With a non-empty URL, it opens the web
                        // detail page, passing product_type parsed as an int and the entry's
                        // is_buy. Without a URL, a combin_id of "0" opens the column by classid,
                        // and any other combin_id opens the combination page for that classid and
                        // id.
                        hotStockMarqueeView.setOnItemClickListener(new com.gongwen.marqueen.util.OnItemClickListener() {
                            @Override
                            public void onItemClickListener(View mView, Object mData, int mPosition) {
                                if (StringUtils.isNotEmpty(stockIsShowEntity.getData().getReview_list().get(mPosition).getUrl())) {
                                    ActivityUtil.goSpecialWebDetail(getActivity(),
                                            stockIsShowEntity.getData().getReview_list().get(mPosition).getUrl(), "",
                                            stockIsShowEntity.getData().getReview_list().get(mPosition).getClassid(),
                                            stockIsShowEntity.getData().getReview_list().get(mPosition).getProduct_id(), Integer.parseInt(stockIsShowEntity.getData().getReview_list().get(mPosition).getProduct_type()),
                                            false, true,
                                            true,false,false,
                                            stockIsShowEntity.getData().getReview_list().get(mPosition).getIs_buy(),stockIsShowEntity.getData().getReview_list().get(mPosition).getShow_rule());
                                } else if ("0".equals(stockIsShowEntity.getData().getReview_list().get(mPosition).getCombin_id())) {

                                    ActivityUtil.goColumnActivity(getActivity(), stockIsShowEntity.getData().getReview_list().get(mPosition).getClassid(), true);
                                } else {
                                    ActivityUtil.goCombinSingleActivity(getActivity(), stockIsShowEntity.getData().getReview_list().get(mPosition).getClassid(), stockIsShowEntity.getData().getReview_list().get(mPosition).getCombin_id());
                                }
                            }
                        });
                    }


                    //banner
                    if (stockIsShowEntity.getData().getBanner().size() != 0) {
                        mList.clear();
                        for (MainHeaderEntity.DataBean.BannerBean bannerBean : stockIsShowEntity.getData().getBanner()) {
                            if (!TextUtils.isEmpty(bannerBean.getCover())) {
                                mList.add(
                                        new MainHeaderEntity.DataBean.BannerBean(bannerBean.getTitle(), bannerBean.getUrl(), bannerBean.getProduct_id(), bannerBean.getProduct_type(),
                                                bannerBean.getCover(), bannerBean.getShow_rule(), bannerBean.getClass_id()));
                            }

                        }

                        setBannerview(mList);
                    }

                    stockEntity = stockIsShowEntity;
                    //子栏目
                    columnList.clear();
                    // The field is replaced by the response's list after the old list is cleared.
                    // The adapter built next reads the same response list, so the touch listener's
                    // positions match the displayed names.
                    columnList = stockIsShowEntity.getData().getList();
                    if (stockIsShowEntity.getData() != null) {
                        ARecyclerViewAdapter<MainHeaderEntity.DataBean.ListBean> adapter = new ARecyclerViewAdapter<MainHeaderEntity.DataBean.ListBean>(getContext(), stockIsShowEntity.getData().getList()) {
                            protected View createItemView(ViewGroup parent, int viewType) {
                                return _createItemView(parent, R.layout.item_column_main);
                            }

                            @Override
                            protected void onBindView(final ViewHolder holder, int position) {
                                TextView videoName = (TextView) holder.getView(R.id.tvName);
                                videoName.setText(stockIsShowEntity.getData().getList().get(position).getName());
                            }
                        };

                        if (recyclerView != null) {
                            recyclerView.setAdapter(adapter);
                            // Removes the listener from the previous load so each tap triggers a
                            // single navigation.
                            if (columnTouchListener != null) {
                                recyclerView.removeOnItemTouchListener(columnTouchListener);
                            }
                            columnTouchListener = new ASimpleOnItemTouchListener(getContext(), new ASimpleOnItemClickListener() {
                                public void onItemClick(final View view, int position) {
                                    super.onItemClick(view, position);
                                    MobclickAgent.onEvent(getContext(), "column_item");

                                    // Column skip_type 2 opens the live-recommend page. Otherwise
                                    // a non-empty classid opens that column, and an item without
                                    // one does nothing.
                                    if (2 == columnList.get(position).getSkip_type()) {
                                        ActivityUtil.goLiveRecommendActivity(getActivity());
                                    } else if (StringUtils.isNotEmpty(columnList.get(position).getClassid())) {
                                        ActivityUtil.goColumnActivity(getActivity(), String.valueOf(columnList.get(position).getClassid()));
                                    }
                                }
                            });
                            recyclerView.addOnItemTouchListener(columnTouchListener);
                        }
                    }
                }

            }
        });
    }

    /**
     * Called when the containing activity hides or shows this fragment. Hiding stops video, index
     * polling and any pending detectiveReShow retry. Showing restarts polling with the same codes
     * and 6 s period.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            JZVideoPlayerStandard.releaseAllVideos();
            refreshIndexTask.stopTask();
            mHandler.removeCallbacks(detectiveReShow);
        } else {
            refreshIndexTask.startTask(INDEXS, 0, 6000);
        }
    }

    @Click
    void icon_search() {
        // Opens the stock-search web page with a fixed title and all flags set to false.
        ActivityUtil.goSpecialWebDetail(getActivity(), "https://app.example/searchStock", "智能诊股", "", false, false, false, false);
    }

    /**
     * Stops the shake loop and clears isFirst, shows the icon_services drawable, and opens the
     * service page. The next poll that reports a flag of 1 starts the shake again.
     */
    @Click
    void icon_service() {
        handler.removeCallbacks(runnable);
        isFirst = false;
        icon_service.setImageResource(R.drawable.icon_services);
        ActivityUtil.goServiceActivity(getActivity(), true, "400-000-0000", "", "");
    }

    @Click
    void icon_me() {
        ActivityUtil.goMeInfo(getActivity());

    }

    /**
     * When ClickFiter.filter() returns true, the same result that makes child clicks ignored, the
     * logo scrolls the feed and app bar to the top. Otherwise it opens the about page.
     */
    @Click
    void icon_logo() {
        if (ClickFiter.filter()) {
            scrollToTop();
        } else {
            ActivityUtil.goSpecialWebDetail(getActivity(), "https://app.example/aboutUs", "关于我们", "", false,false,false);
        }
    }


    /**
     * Creates the dot indicator with two drawables, then listens for page changes. Each new page
     * updates the indicator and releases all videos, so a video playing on the page just left
     * stops.
     */
    private void initviewpager() {
        mViewSwitchHelper = new ViewSwitcherHelper(getActivity(), del, getResources().getDrawable(R.drawable.indicator), getResources().getDrawable(R.drawable.indicator2));
        //    添加切换监听 当当前页面切换的时候切换点显示

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mViewSwitchHelper.setCurrent(position);
                JZVideoPlayerStandard.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //设置轮播图
    protected void setBannerview(final List<MainHeaderEntity.DataBean.BannerBean> lunbos) {
        // Does nothing until the view is injected. The pager is hidden when there are no banners.
        // A banner whose product_type is 7 and whose URL is non-empty becomes an inline video page
        // with its cover loaded by Glide. Every other banner becomes an image page with a title
        // and its own click routing.
        if (viewPager != null) {

            viewPager.setVisibility(lunbos.size() != 0 ? View.VISIBLE : View.GONE);
            mViewlist.clear();//清除view
            for (MainHeaderEntity.DataBean.BannerBean banner : lunbos) {

                if (banner.getProduct_type() == 7 && StringUtils.isNotEmpty(banner.getUrl())
                        ) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_guide_video, null);
                    JZVideoPlayerStandard videoplayer = view.findViewById(R.id.videoplayer);
                    videoplayer.setUp(banner.getUrl(), 0, banner.getTitle());
                    Glide.with(getActivity()).load(banner.getCover()).into(videoplayer.thumbImageView);
                    mViewlist.add(view);


                } else {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_guide_two, null);
                    ImageView imageview = view.findViewById(R.id.iv_center);
                    TextView bannerTitle = view.findViewById(R.id.bannerTitle);
                    bannerTitle.setText(banner.getTitle());
                    GlideImageLoader.getInstance().onNetUrl2(getActivity(), imageview, banner.getCover());
                    imageview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On an image banner, product_type 1 opens the column by product_id, 6
                            // opens the product page, and 8 opens the live-recommend page. Types 6
                            // and any other type need a non-empty URL, and the other types open
                            // the web detail page with the class and product ids.
                            if (1 == banner.getProduct_type()) {
                                ActivityUtil.goColumnActivity(getActivity(), String.valueOf(banner.getProduct_id()));
                            } else if (6 == banner.getProduct_type()) {
                                //产品
                                if (StringUtils.isNotEmpty(banner.getUrl())) {
                                    ActivityUtil.goProductDetailActivity(getActivity(), banner.getUrl());
                                }
                            } else if (8 == banner.getProduct_type()) {
                                ActivityUtil.goLiveRecommendActivity(getActivity());
                            } else {
                                if (StringUtils.isNotEmpty(banner.getUrl())) {
                                    ActivityUtil.goSpecialWebDetail(getActivity(), banner.getUrl(), "视频", String.valueOf(banner.getClass_id())
                                            , String.valueOf(banner.getProduct_id())
                                            , banner.getProduct_type(),
                                            true, true,
                                            true, false,
                                            false, 1, banner.getShow_rule());
                                }
                            }
                        }
                    });

                    mViewlist.add(view);
                }

            }
            // A new adapter is set on every call because mViewlist was rebuilt. The indicator is
            // then reset to one dot per page with the first page selected, so three banners give
            // three dots with dot 0 current.
            viewPager.setAdapter(new BannerAdapter(mViewlist));
            mViewSwitchHelper.setViewSwitcherTip(mViewlist.size(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        onPrepareTitleScroll(appbar_layout, recycle);

        if (!refreshIndexTask.isRun()) {
            refreshIndexTask.startTask(INDEXS, 0, 6000);
        }
        getNewMessage();
        if (mRxManager == null) {
            mRxManager = new RxManager();
            mRxManager.on("flush", new Consumer<String>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
                    // Every "flush" event reloads the whole tab except the "flush_serve" and
                    // "flush_video" values.
                    if (!TextUtils.equals(s, "flush_serve") && !TextUtils.equals(s, "flush_video")) {
                        initData();
                    }
                }
            });
        }
    }

    /**
     * Stops video, index polling and all posted runnables. Clearing isFirst means the shake can
     * start again on the first flag of 1 after the fragment resumes.
     */
    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayerStandard.releaseAllVideos();
        refreshIndexTask.stopTask();

        mHandler.removeCallbacks(detectiveReShow);
        handler.removeCallbacks(getMsg);
        handler.removeCallbacks(runnable);
        isFirst = false;
    }

    @Override
    public void onDestroy() {
        // Clearing mRxManager ends the "flush" subscription, so no reload runs after the fragment
        // is destroyed.
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
        }
        JZVideoPlayerStandard.backPress();
    }

    /**
     * Shows a loading dialog and dismisses it after 500 ms. It does not reload any data itself.
     */
    @Override
    public void gotoRefresh() {
        UiShowUtil.showDialog(getActivity(), true);
        mHandler.postDelayed(() -> UiShowUtil.cancelDialog(), 500);
    }

    @Override
    public void goRefresh() {

    }
}

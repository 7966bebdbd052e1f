/*
 * Builds the video home screen: a banner carousel with its own row of dots, a horizontal list of
 * video columns, and a tab strip over a ViewPager holding one VideoListFragment per tag, plus an
 * unread system-message badge. After the views are bound, initViews, initRecyclerView and initData
 * run in that order. initData requests the message count and the video list, and its success
 * callback rebuilds every list, adapter and fragment from the response. An RxManager created in
 * onResume listens on the "flush" channel and reloads on "flush" or "flush_data"; this class
 * itself only posts "flush_video", so its own posts never trigger a reload. The success callback
 * and the pager listener call mRxManager, so they rely on onResume having already run.
 */
package com.sysato.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.activity.MainActivity;
import com.sysato.adapter.ViewPagerAdapter;
import com.sysato.base.adapter.helper.DividerItemDecorationV2;
import com.sysato.base.control.SingleControl;
import com.sysato.module.SystemMessageEntity;
import com.sysato.module.VideoListEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.recyclerview.ViewHolder;
import com.sysato.utils.recyclerview.adapter.ARecyclerViewAdapter;
import com.sysato.utils.recyclerview.listener.ASimpleOnItemClickListener;
import com.sysato.utils.recyclerview.listener.ASimpleOnItemTouchListener;
import com.sysato.view.ColorFlipPagerTitleView;
import com.sysato.view.MessageView;
import com.sysato.view.RoundImageView;
import com.sysato.view.banner.Banner;
import com.sysato.view.banner.CustomViewHolder3;
import com.sysato.view.banner.listener.OnBannerClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_me_v2)
public class MainMeFragment extends BaseFragment<SingleControl> implements MainActivity.IMainRefresh {
    @ViewById
    TextView toolbar_username;
    @ViewById
    LinearLayout ll_search_bg;
    @ViewById
    Banner carouselView;
    @ViewById
    LinearLayout indicator;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    MagicIndicator magic_indicator;
    @ViewById
    ViewPager viewPager;
    @ViewById
    AppBarLayout appbar_layout;
    @ViewById
    LinearLayout view_magic_indicator;
    @ViewById
    Toolbar toolbar1;
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    ImageView iv_main;
    @ViewById
    ImageView iv_menu;
    @ViewById
    ImageView iv_message;
    @ViewById
    ImageView search;
    @ViewById
    ImageView iv_back;
    @ViewById
    ConstraintLayout view_message;
    @ViewById
    TextView search_text;
    @ViewById
    MessageView message;
    @ViewById
    LinearLayout view_back;
    @ViewById
    ImageView tipRight;
    @ViewById
    ImageView tipLeft;
    /**
     * Rebuilt on every successful load by initFragment, with one fragment per tag in the same
     * order as mTitleList.
     */
    private List<Fragment> mFragment;
    /**
     * Tab titles, cleared at the start of every successful load and refilled from the response
     * tags.
     */
    private List<String> mTitleList = new ArrayList<>();
    /**
     * mBannerTitles, mBannerUrl and mList are parallel: index i in each refers to the same banner,
     * and that index is the carousel page position.
     */
    private List<String> mBannerTitles = new ArrayList<>();
    private List<String> mBannerUrl = new ArrayList<>();
    /**
     * One dot per banner, rebuilt by initIndicator; its size matches mList and mBannerUrl, which
     * the modulo in onPageSelected depends on.
     */
    private List<ImageView> indicatorImages = new ArrayList<>();
    private int mIndicatorSelectedResId = R.drawable.indicator;
    private int mIndicatorUnselectedResId = R.drawable.indicator2;
    private ViewPagerAdapter mViewPagerAdapter;
    private CommonNavigator mCommonNavigator;
    /**
     * Last selected tab, restored after each reload replaces the pager adapter so the user stays
     * on the same tab.
     */
    private int pos;
    /**
     * Previous banner page, kept so its dot can be switched back to unselected.
     */
    private int lastPosition = 0;
    /**
     * Created lazily in onResume and cleared in onDestroy.
     */
    private RxManager mRxManager;
    /**
     * Kept so a reload can remove the old column listener before adding a new one; otherwise
     * listeners would stack and one tap would open the column several times.
     */
    private ASimpleOnItemTouchListener mColumnTouchListener;
    private List<VideoListEntity.DataBean.BannerBean> mList = new ArrayList<>();
    /**
     * Latest successful response; the column click handler and initFragment read tags and columns
     * from it.
     */
    VideoListEntity stockEntity;
    /**
     * The layout manager must be set before initData's callback attaches an adapter, which is why
     * initRecyclerView runs before initData.
     */
    @AfterViews
    void initView() {
        initViews();
        initRecyclerView();
        initData();
    }
    private void initRecyclerView() {
        //各种初始化
        recyclerView.setHasFixedSize(true);
        // Columns scroll sideways, in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecorationV2 itemDecoration = new DividerItemDecorationV2(getContext(), 0);
        itemDecoration.setDividerWidth(15).setPaddingLR(15,15)
                .setDividerColor(Color.WHITE).setDividerMode(0);
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Resets lastPosition to 0 to match initIndicator, which marks dot 0 as selected, then
     * restarts the carousel with the current lists.
     */
    private void initBanner() {
        lastPosition = 0;
        initIndicator();
        carouselView.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // position indexes mBannerUrl and mList together, which works because both were
                // filled in the same loop. parseInt needs show_rule to be a decimal integer
                // string; otherwise it throws NumberFormatException.
                if (StringUtils.isNotEmpty(mBannerUrl.get(position))) {
                    ActivityUtil.goSpecialWebDetail(getActivity(), mList.get(position).getUrl(), "视频", mList.get(position).getClassid(),
                            mList.get(position).getId(), mList.get(position).getProduct_type(), true, true, true
                            , false, false, mList.get(position).getIs_buy(), Integer.parseInt(mList.get(position).getShow_rule()));
                }
            }
        });
        carouselView
                .setAutoPlay(true)
                .setPages(mBannerUrl, new CustomViewHolder3())
                .setBannerStyle(4)
                .setBannerTitles(mBannerTitles)
                .setDelayTime(2000)
                .start();
        carouselView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Wraps the page position into the dot range. With 3 banners, position 4 gives
                // (4+3)%3 = 1, and position -1 gives (-1+3)%3 = 2; adding the size first keeps the
                // result non-negative.
                indicatorImages.get((lastPosition + mBannerUrl.size()) % mBannerUrl.size()).setImageResource(mIndicatorUnselectedResId);
                indicatorImages.get((position + mBannerUrl.size()) % mBannerUrl.size()).setImageResource(mIndicatorSelectedResId);
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Clears the old dots first, so repeated loads do not add duplicates. It then adds one dot per
     * banner with only the first one selected.
     */
    private void initIndicator() {
        indicatorImages.clear();
        indicator.removeAllViews();
        // 循环加入指示点图片
        for (int i = 0; i < mList.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams custom_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins in LayoutParams are raw pixels, not dp.
            custom_params.leftMargin = 2;
            custom_params.rightMargin = 2;
            if (i == 0) {
                imageView.setImageResource(mIndicatorSelectedResId);
            } else {
                imageView.setImageResource(mIndicatorUnselectedResId);
            }
            indicatorImages.add(imageView);
            indicator.addView(imageView, custom_params);
        }
    }


    /**
     * Runs on first view setup, on pull-to-refresh and on "flush"/"flush_data" events. Each call
     * re-requests both the message count and the video list.
     */
    private void initData() {
        setSystemMessage();
        WebServiceManager.getInstance().getApiPostServiceN().getVideoList("1")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<VideoListEntity>(getActivity()) {
                    @Override
                    public void onSuccess(VideoListEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            stockEntity=stockIsShowEntity;
                            // Posts "flush_video", which this fragment's own subscriber ignores,
                            // so this cannot start a reload loop.
                            mRxManager.post("flush","flush_video");
                            mTitleList.clear();
                            // Banner lists are replaced only when the response has banners; an
                            // empty banner list leaves the previous carousel as it was.
                            if (stockIsShowEntity.getData().getBanner().size()!=0) {
                                mBannerUrl.clear();
                                mList.clear();
                                mBannerTitles.clear();
                                for (VideoListEntity.DataBean.BannerBean entity : stockIsShowEntity.getData().getBanner()) {
                                    // A banner without an image is skipped in all three lists at
                                    // once, which keeps their indices aligned.
                                    if (!TextUtils.isEmpty(entity.getImg())) {
                                        mBannerTitles.add(entity.getTitle());
                                        mBannerUrl.add(entity.getImg());
                                        // Only the fields the click handler needs are copied into
                                        // mList.
                                        mList.add(new VideoListEntity.DataBean.BannerBean(entity.getId(), entity.getUrl(), entity.getClassid(), entity.getShow_rule(),
                                                entity.getProduct_type(), entity.getIs_buy()));
                                    }
                                }
                                initBanner();
                            }
                            // A new adapter is built on each load, bound to the columns of this
                            // response; each row shows cover, name and a free badge.
                            if (stockIsShowEntity.getData().getColumn() != null) {
                                //设置适配器
                                ARecyclerViewAdapter<VideoListEntity.DataBean.ColumnBean> adapter = new ARecyclerViewAdapter<VideoListEntity.DataBean.ColumnBean>(getContext(), stockIsShowEntity.getData().getColumn()) {
                                    @Override
                                    protected View createItemView(ViewGroup parent, int viewType) {
                                        return _createItemView(parent, R.layout.item_video_vp);
                                    }

                                    @Override
                                    protected void onBindView(ViewHolder holder, int position) {

                                        Glide.with(getActivity())
                                                .load(stockIsShowEntity.getData().getColumn().get(position).getCover())
                                                .placeholder(R.drawable.video_sml)
                                                .into((RoundImageView) holder.getView(R.id.video_iv));
                                        TextView video_name = (TextView) holder.getView(R.id.video_name);
                                        video_name.setText(stockIsShowEntity.getData().getColumn().get(position).getClassname());
                                        // The free badge is hidden when is_free is 0 and shown for
                                        // any other value.
                                        holder.getView(R.id.tv_free_icon).setVisibility(stockIsShowEntity.getData().getColumn().get(position).getIs_free() == 0 ? View.GONE : View.VISIBLE);

                                    }
                                };
                                recyclerView.setAdapter(adapter);
                                // Detaches the listener from the previous load before the new one
                                // is attached.
                                if (mColumnTouchListener != null) {
                                    recyclerView.removeOnItemTouchListener(mColumnTouchListener);
                                }
                                mColumnTouchListener = new ASimpleOnItemTouchListener(getContext(), new ASimpleOnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        super.onItemClick(view, position);
                                        MobclickAgent.onEvent(getContext(), "video_ads");
                                        // Reads stockEntity, which holds the same response the
                                        // adapter was built from until the next load replaces
                                        // both.
                                        ActivityUtil.goColumnActivity(getActivity(),stockEntity.getData().getColumn().get(position).getClassid());
                                    }
                                });
                                recyclerView.addOnItemTouchListener(mColumnTouchListener);
                            }

                            //设置显示与隐藏指示器
                            view_magic_indicator.setVisibility((stockIsShowEntity.getData().getTags().size()<=1)?View.GONE:View.VISIBLE);
                            // The tab strip above is hidden for 0 or 1 tags, but the pager is
                            // still built with whatever tags exist.
                            for (VideoListEntity.DataBean.TagsBean entity : stockIsShowEntity.getData().getTags()) {
                                mTitleList.add(entity.getName());
                            }
                            // Must run after mTitleList is filled: initFragment creates one
                            // fragment per title, and the navigator's getCount reads mTitleList.
                            initFragment();
                            initMagicIndicator(stockIsShowEntity);
                            mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragment, mTitleList);
                            viewPager.setAdapter(mViewPagerAdapter);
                            // Restores the saved tab without animation; pos starts at 0 and is
                            // updated by the page listener in initViews.
                            viewPager.setCurrentItem(pos, false);
                        }
                    }
                });
    }

    @Click
    void iv_main() {
        ActivityUtil.goMeInfo(getActivity());
    }

    @Click
    void iv_message() {
        ActivityUtil.goSystermMessageActivity(getActivity());
    }

    /**
     * The null check registers the "flush" subscriber only once across repeated resumes. "flush"
     * or "flush_data" triggers a full reload, while any other value, such as "flush_video", is
     * ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mRxManager == null) {
        mRxManager = new RxManager();
        mRxManager.on("flush", new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if(TextUtils.equals(s,"flush")||TextUtils.equals(s,"flush_data"))
                    initData();
            }
        });
        }
        iv_main.setImageResource(R.drawable.icon_me);
    }

    /**
     * Shows the unread count badge. A total above 99 becomes "99+", so "150" shows "99+" and "42"
     * shows "42". "0" hides the number while the container stays visible. parseInt throws if total
     * is not numeric.
     */
    public void setSystemMessage() {
        WebServiceManager.getInstance().getApiPostServiceN().getSystemMessage("")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<SystemMessageEntity>(mActivity) {
                    @Override
                    public void onSuccess(SystemMessageEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            String total;
                            if (Integer.parseInt(stockIsShowEntity.getData().getTotal()) > 99) {
                                total = "99+";
                            } else {
                                total = stockIsShowEntity.getData().getTotal();
                            }
                            message.setText(total);
                            view_message.setVisibility(View.VISIBLE);
                            if (total.equals("0")) {
                                message.setVisibility(View.GONE);
                            } else {
                                message.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Intentionally empty; this screen refreshes through initData instead.
     */
    @Override
    public void goRefresh() {

    }


    /**
     * Sets up the toolbar for this tab: the back button is hidden and the title is fixed. It also
     * wires pull-to-refresh and the pager listener.
     */
    private void initViews() {
        toolbar1.setBackgroundColor(-4707542);
        // 设置返回按钮的左右padding
        view_back.setPadding(10, 0, 0, 0);
        // 默认不显示返回按钮
        iv_back.setVisibility(View.GONE);
        iv_main.setVisibility(View.VISIBLE);
        if (iv_main != null && iv_menu != null && iv_message != null) {
            iv_message.setImageResource(R.drawable.message);
            ll_search_bg.setVisibility(View.GONE);
            toolbar_username.setTextColor(getContext().getResources().getColor(R.color.white));
            toolbar_username.setText("视频");
        }

        refreshLayout.b(false);//是否启用上拉加载功能
        // A pull-to-refresh gesture reloads everything through initData.
        refreshLayout.a(new OnRefreshListener() {

            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshlayout) {
                refreshlayout.h(500);
                initData();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Notifies subscribers on the "flush" channel of the tab change and records the
                // tab so reloads can restore it. This needs mRxManager, which exists only after
                // onResume.
                mRxManager.post("flush","flush_video");
                pos=position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Assumes mTitleList and the tags of stockEntity have the same length and order, which holds
     * because mTitleList was just filled from those tags.
     */
    private void initFragment() {
        mFragment = new ArrayList<>();
        for (int i = 0; i < mTitleList.size(); i++) {
            VideoListFragment fragment = VideoListFragment.newInstance(stockEntity.getData().getTags().get(i).getType());
            mFragment.add(fragment);
        }

    }

    /**
     * Posts "flush_video" when the fragment is hidden, the same event a tab change sends.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            mRxManager.post("flush","flush_video");
        }
    }
    /**
     * Builds the tab strip from mTitleList and links it to viewPager, so tab taps and page swipes
     * stay in step.
     */
    private void initMagicIndicator(VideoListEntity videoListEntity) {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mCommonNavigator = new CommonNavigator(getContext());
        // For example, 3 tags turn adjust mode on and 4 tags turn it off; the cut-off is more than
        // 3 tags.
        if (videoListEntity.getData().getTags().size() > 3) {
            mCommonNavigator.setAdjustMode(false);
        } else {
            mCommonNavigator.setAdjustMode(true);
        }
        mCommonNavigator.setFollowTouch(false);
        mCommonNavigator.setEnablePivotScroll(true);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color9C9C9C));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black333333));

                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color9C9C9C));
                // Tapping a title moves the pager to that title's index; index is final so the
                // listener captures it.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.a(context, 2));
                indicator.setLineWidth(UIUtil.a(context, 20));
                indicator.setRoundRadius(UIUtil.a(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(getResources().getColor(R.color.titlebar_color));
                return indicator;
            }
        };
        mCommonNavigator.setAdapter(adapter);

        magic_indicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.a(magic_indicator, viewPager);

    }

    public void onNetWorkError() {

    }

    /**
     * Clears the subscriptions registered in onResume; the null check covers a fragment destroyed
     * before it was ever resumed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    /**
     * The carousel plays only between onStart and onStop, so it does not advance while the
     * fragment is not visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        carouselView.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        carouselView.stopAutoPlay();
    }
}

/*
 * Builds a news screen with an image carousel on top and a tabbed pager of FlashFragment pages
 * below. initData fetches banner items and, on success, fills the carousel and its dot row, then
 * initFragment fetches tags and builds one page and one tab title per tag. Each reload, whether
 * from pull-to-refresh, the calendar dialog's confirm button or a "flush" message received in
 * onResume, repeats that whole chain. The selected tab index (pos) and the chosen day (date) are
 * kept across reloads and sent to the pages in "data_flush" events. The calendar is a bottom-sheet
 * dialog holding a seven-column grid of the last six months.
 */
package com.sysato.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.activity.MainActivity;
import com.sysato.adapter.CalendarRangeAdapter;
import com.sysato.adapter.ViewPagerAdapter;
import com.sysato.base.control.SingleControl;
import com.sysato.module.DateBean;
import com.sysato.module.FlashBannerEntity;
import com.sysato.module.FlashTagsEntity;
import com.sysato.module.MessageBannerEntity;
import com.sysato.module.MessageEvent;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.DisplayUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.TimeUtils;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.ColorFlipPagerTitleView;
import com.sysato.view.SmoothScrollLayoutManager;
import com.sysato.view.banner.Banner;
import com.sysato.view.banner.CustomViewHolder2;
import com.sysato.view.banner.Transformer;
import com.sysato.view.banner.listener.OnBannerClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_service)
public class ServiceFragment extends BaseFragment<SingleControl> implements AppBarLayout.OnOffsetChangedListener, MainActivity.IMainRefresh, OnRefreshListener {

    @ViewById
    Toolbar toolbar1;

    @ViewById
    Banner carouselView;

    @ViewById
    TextView toolbar_username;

    @ViewById
    ImageView iv_back;

    @ViewById
    ImageView iv_menu;

    @ViewById
    ImageView iv_header;

    @ViewById
    AppBarLayout appbar_layout;

    @ViewById
    TextView tv_name;

    @ViewById
    ImageView iv_calender;

    @ViewById
    ImageView search;

    @ViewById
    View search_view;

    @ViewById
    TextView search_text;

    @ViewById
    LinearLayout llt_1;

    @ViewById
    LinearLayout ll_search_bg;

    @ViewById
    MagicIndicator magic_indicator;

    @ViewById
    ViewPager viewPager;

    @ViewById
    LinearLayout indicator;

    @ViewById
    SmartRefreshLayout refreshLayout;

    @ViewById
    LinearLayout view_indicator;

    /**
     * Created once in onResume and cleared in onDestroy; it receives "flush" messages and posts
     * "data_flush" events to the pages.
     */
    private RxManager mRxManager;
    private int page = 1;

    private int pos;     //要跳转到的tab的下标值

    /**
     * Measured in initView before initViews runs, because the header stretch listener uses it as
     * the base width.
     */
    private int mScreenWidth = 0;

    /**
     * Holds one dot view per banner item, in the same order as mList and tList; it is cleared in
     * initData's success callback before the dots are rebuilt.
     */
    private List<ImageView> indicatorImages = new ArrayList<>();
    private int mIndicatorSelectedResId = R.drawable.indicator;
    private int mIndicatorUnselectedResId = R.drawable.indicator2;
    /**
     * Index of the last carousel page reported as selected, so its dot can be switched back to the
     * unselected image.
     */
    private int lastPosition = 0;
    /**
     * mList and tList are parallel: index i of both describes the same banner item, mList holding
     * the click-through data and tList the title and image shown.
     */
    private List<MessageBannerEntity.DataBean> mList = new ArrayList<>();
    private List<FlashBannerEntity> tList = new ArrayList<>();

    /**
     * Latest tag response; tag ids are looked up in it by pager position, so its data list lines
     * up with mTitleList and mFragment.
     */
    private FlashTagsEntity tagsEntity;

    /**
     * Day filter sent in every "data_flush" event; it is set from the calendar dialog and cleared
     * on "flush_serve" or when the dialog is confirmed with no day tapped.
     */
    private String date = "";

    /**
     * Date of the last tapped calendar cell; it is reset each time the grid is built and copied
     * into date on confirm.
     */
    private String time;

    private List<Fragment> mFragment;

    private ViewPagerAdapter mViewPagerAdapter;

    private CommonNavigator mCommonNavigator;
    /**
     * Tag names shown as tab titles, in the same order as tagsEntity's data.
     */
    private List<String> mTitleList = new ArrayList<>();

    //底部弹框view
    private View view;

    /**
     * The bottom-sheet views are looked up from view in initDataWeek and replaced each time the
     * dialog opens.
     */
    private LinearLayout view_close;
    private TextView sure;

    private RecyclerView recy;

    private ImageView imgQrCode;
    private TextView titleFlash;
    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvUserDate;
    private TextView tvUserName;

    private CalendarRangeAdapter calendarRangeAdapter;

    /**
     * Number of months shown in the calendar, ending with the current month.
     */
    private int maxMonth = 6;
    /**
     * Scratch list for one month; it is cleared at the start of each month and then appended to
     * allDateList.
     */
    private List<DateBean> dateList = new ArrayList<>();
    /**
     * Flattened grid data: for each month, a header cell, blank padding cells, then one cell per
     * day.
     */
    private List<DateBean> allDateList = new ArrayList<>();


    @AfterViews
    void initView() {
        refreshLayout.b(false);
        refreshLayout.a(this);
        appbar_layout.addOnOffsetChangedListener(this);

        // Must be read before initViews sets up the header listener that uses it.
        mScreenWidth = ScreenUtil.getScreenWidth(getContext());

        initViews();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object myEvent) {

    }

    /**
     * The RxManager and its subscription are created only on the first resume, so repeated resumes
     * do not register the "flush" listener twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mRxManager == null) {
            mRxManager = new RxManager();
            mRxManager.on("flush", new Consumer<String>() {
                @Override
                public void accept(@NonNull String s) throws Exception {
                    // "flush_serve" resets the day filter and selects the first tab before
                    // reloading; "flush_data" reloads but keeps both the current date and the
                    // current tab.
                    if (TextUtils.equals(s, "flush_serve")) {
                        date = "";
                        pos = 0;
                        initData();
                    } else if (TextUtils.equals(s, "flush_data")) {
                        initData();
                    }
                }
            });
        }
    }

    private void initBanner() {
        // The dots must exist before the page listener below indexes into indicatorImages;
        // lastPosition goes back to 0 to match dot 0, which initIndicator draws as selected.
        initIndicator();
        lastPosition = 0;

        carouselView.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // A tap opens detail only for items with a non-empty url. show_rule must hold a
                // decimal integer for parseInt, and a product_type of 0 passes false for that flag
                // while any other value passes true.
                if (StringUtils.isNotEmpty(mList.get(position).getUrl())) {
                    ActivityUtil.goSpecialWebDetail(getActivity(), mList.get(position).getUrl(), "", mList.get(position).getClassid(), mList.get(position).getId(),
                            mList.get(position).getProduct_type(), false, true, mList.get(position).getProduct_type() == 0 ? false : true, false, false,
                            mList.get(position).getIs_buy(), Integer.parseInt(mList.get(position).getShow_rule()));
                }
            }
        });

        // Starts auto-play with a page change every 2000 ms, using the ScaleRight transition and
        // drawing tList items through CustomViewHolder2.
        carouselView.setAutoPlay(true)
                .setBannerStyle(0)
                .setBannerAnimation(Transformer.ScaleRight)
                .setPages(tList, new CustomViewHolder2())
                .setDelayTime(2000)
                .start();

        carouselView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the page index within the dot range. With 3 items, position 4
                // gives (4+3)%3 = 1, and position -1 gives (-1+3)%3 = 2, so adding the size keeps
                // the result non-negative.
                indicatorImages.get((lastPosition + tList.size()) % tList.size()).setImageResource(mIndicatorUnselectedResId);
                indicatorImages.get((position + tList.size()) % tList.size()).setImageResource(mIndicatorSelectedResId);
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Appends one dot per mList entry to both the layout and indicatorImages, with dot 0 selected.
     * The layout is emptied here, while the list is emptied by the caller.
     */
    private void initIndicator() {
        if (indicator != null) {
            indicator.removeAllViews();

            for (int i = 0; i < mList.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                LinearLayout.LayoutParams custom_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
    }


    /**
     * Requests the banner with argument "4". Every refresh path goes through here, so a successful
     * response also triggers the tag request and the rebuild of all pages.
     */
    private void initData() {
        WebServiceManager.getInstance()
                .getApiPostServiceN()
                .getMessageBanner("4")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())//对数据进行处理
                .subscribe(new WebObserve<MessageBannerEntity>(mActivity) {
                    @Override
                    public void onSuccess(MessageBannerEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        // A null response leaves the carousel, the pages and all three lists
                        // exactly as they were.
                        if (stockIsShowEntity != null) {
                            mList.clear();
                            tList.clear();
                            indicatorImages.clear();
                            for (MessageBannerEntity.DataBean d : stockIsShowEntity.getData()) {
                                // Items without an image are dropped from both lists together, so
                                // the carousel pages, click targets and dots keep the same count
                                // and order.
                                if (!TextUtils.isEmpty(d.getImg())) {
                                    mList.add(new MessageBannerEntity.DataBean(d.getId(), d.getUrl(), d.getClassid(), d.getShow_rule(), d.getProduct_type(), d.getIs_buy()));
                                    tList.add(new FlashBannerEntity(d.getTitle(), d.getImg()));
                                }
                            }

                            initBanner();
                            initFragment();
                        }
                    }
                });
    }


    private void initViews() {

        toolbar1.setBackgroundColor(0xffB82B2A);
        toolbar_username.setTextColor(getContext().getResources().getColor(R.color.white));
        toolbar_username.setText("要闻");

        iv_calender.setVisibility(View.VISIBLE);
        iv_calender.setImageResource(R.drawable.calender);
        // Opens the calendar bottom sheet; showDateDialog rebuilds its views and date grid each
        // time.
        iv_calender.setOnClickListener((view) -> {
            showDateDialog(getActivity());
        });

        refreshLayout.a(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                if (null != iv_header) {
                    // The toolbar fades as the header is pulled. At percent 0.5 the alpha is 0.5,
                    // and any percent of 1 or more gives alpha 0.
                    toolbar1.setAlpha(1 - Math.min(percent, 1));
                    // Up to an offset of 100 the header image widens by the offset and shifts left
                    // by half the extra width to stay centred. For example, offset 80 gives a
                    // width of screen + 80 and a left margin of -40. Past 100 it keeps the last
                    // size set.
                    if (offset <= 100) {
                        ViewGroup.LayoutParams layoutParams = iv_header.getLayoutParams();
                        layoutParams.width = mScreenWidth + offset;
                        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(-(layoutParams.width - mScreenWidth) / 2, -DisplayUtil.dip2px(getActivity(),200), 0, 0);
                        iv_header.requestLayout();
                    }
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing pos lets a later reload reopen this tab. The event carries the selected
                // tab's tag id, the current date and the index, and it relies on tagsEntity from
                // an earlier tag load.
                pos = position;
                mRxManager.post("data_flush", new MessageEvent(tagsEntity.getData().get(pos).getTag_id(), date, pos));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        // The child fragments from the previous load are removed before new pages are created, so
        // reloads do not stack copies of the same pages.
        removeAddedFragments(getChildFragmentManager());

        mFragment = new ArrayList<>();

        WebServiceManager.getInstance()
                .getApiPostServiceN()
                .getFlashTags("")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())//对数据进行处理
                .subscribe(new WebObserve<FlashTagsEntity>(mActivity) {
                    @Override
                    public void onSuccess(FlashTagsEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();

                        if (stockIsShowEntity != null) {
                            tagsEntity = stockIsShowEntity;
                            mTitleList.clear();
                            mFragment.clear();
                            for (FlashTagsEntity.DataBean d : stockIsShowEntity.getData()) {
                                mTitleList.add(d.getName());
                            }

                            // With no tags, one untitled page at position 0 is still built so the
                            // pager always has content; initMagicIndicator then hides the tab
                            // strip.
                            if (mTitleList.size() > 0) {
                                for (int j = 0; j < mTitleList.size(); j++) {
                                    FlashFragment fragment = FlashFragment_.builder().build();
                                    fragment.setPosition(j);
                                    mFragment.add(fragment);
                                }
                            } else {
                                FlashFragment fragment = FlashFragment_.builder().build();
                                fragment.setPosition(0);
                                mFragment.add(fragment);
                            }

                            initMagicIndicator();
                            // A new adapter is created on every load, because the fragment list
                            // and title list were both rebuilt above.
                            mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragment, mTitleList);
                            viewPager.setAdapter(mViewPagerAdapter);
                            // This is read before setCurrentItem because that call changes
                            // getCurrentItem. The two branches differ in the tag and position
                            // carried by the event: pos and the current item when the pager was
                            // already on pos, otherwise the first tag and 0.
                            boolean flag = viewPager.getCurrentItem() == pos ? true : false;
                            // Jumps to the stored tab without animation so a reload reopens the
                            // tab the user was on.
                            viewPager.setCurrentItem(pos, false);
                            if (flag) {
                                // When there are no tags, the event carries an empty tag id in
                                // place of a lookup into the empty list.
                                mRxManager.post("data_flush", new MessageEvent(tagsEntity.getData().size() > 0 ? tagsEntity.getData().get(pos).getTag_id() : "", date, viewPager.getCurrentItem()));
                            } else {
                                mRxManager.post("data_flush", new MessageEvent(tagsEntity.getData().size() > 0 ? tagsEntity.getData().get(0).getTag_id() : "", date, 0));
                            }

                        }
                    }
                });
    }

    /**
     * 防止生成重复的Fragment，先移除之前的Fragment
     */
    public static void removeAddedFragments(FragmentManager fragmentManager) {
        // Every non-detached child is removed in a single transaction. commitAllowingStateLoss
        // lets this run even after the state has been saved, but the removal is then not part of
        // that saved state.
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                for (Fragment fragment : fragments) {
                    if (!fragment.isDetached()) {
                        ft.remove(fragment);
                    }
                }
                ft.commitAllowingStateLoss();
            }
        }
    }

    private void initMagicIndicator() {
        // The tab strip is shown only when at least one tag title exists.
        view_indicator.setVisibility(mTitleList.size() > 0 ? View.VISIBLE : View.GONE);

        magic_indicator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mCommonNavigator = new CommonNavigator(getContext());
        // With more than 4 tags, adjust mode is turned off so the titles keep their own widths and
        // the strip can scroll. With 4 or fewer, adjust mode spreads them across the width.
        if (tagsEntity.getData().size() > 4) {
            mCommonNavigator.setAdjustMode(false);
        } else {
            mCommonNavigator.setAdjustMode(true);
        }
        mCommonNavigator.setFollowTouch(false);
        mCommonNavigator.setEnablePivotScroll(true);   //开启两边也可以平移
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // mTitleList is read each time, so the count follows the list that initFragment
                // refilled.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles are 14 sp, grey when idle and dark when selected. Tapping a title moves
                // the pager to that index, which in turn fires onPageSelected and its "data_flush"
                // event.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color9C9C9C));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black333333));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color9C9C9C));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a fixed-length underline in titlebar_color that accelerates at its start
                // and decelerates at its end while moving between tabs.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.a(context, 2));
                indicator.setLineWidth(UIUtil.a(context, 20));
                indicator.setRoundRadius(UIUtil.a(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.titlebar_color));
                return indicator;
            }
        });
        magic_indicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.a(magic_indicator, this.viewPager);
    }

    @Override
    public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the banner and then the tags and pages through initData.
        refreshLayout.h(1000);
        initData();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The carousel auto-plays only between onStart and onStop, so it pauses while the fragment
        // is not visible.
        carouselView.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        carouselView.stopAutoPlay();
    }

    public void onNetWorkError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onResume never ran, so no RxManager was created.
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    @Override
    public void goRefresh() {

    }


    public void showDateDialog(Context context) {
        // The grid is emptied before initDataWeek refills it; otherwise reopening the dialog would
        // add another six months.
        allDateList.clear();
        // This must run before the listeners are attached below, because it assigns sure and
        // view_close from a freshly inflated layout.
        initDataWeek();

        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.show();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_close:
                        dialog.dismiss();
                        break;
                    // Confirm copies the tapped day into date, or clears date if no day was
                    // tapped, then reloads. The new date reaches the pages through the
                    // "data_flush" events that the reload posts.
                    case R.id.sure:
                        page = 1;
                        if (StringUtils.isNotEmpty(time)) {
                            date = time;
                            initData();
                        } else {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                            date = "";
                            initData();
                        }
                        dialog.dismiss();
                        break;
                }

            }
        };

        sure.setOnClickListener(listener);
        view_close.setOnClickListener(listener);

        Window window = dialog.getWindow();
        // The quarter-screen top padding keeps the sheet in the lower part of the window.
        window.getDecorView().setPadding(0, ScreenUtil.getScreeHeight() / 4, 0, 0);
        window.setWindowAnimations(R.style.Animation);
        // 将布局设置给Dialog
        ViewGroup parentViewGroup = (ViewGroup) view.getParent();
        // A view that still has a parent cannot be added to another window, so it is first
        // detached from any earlier one.
        if (parentViewGroup != null) {
            parentViewGroup.removeAllViews();
        }
        window.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width with bottom gravity makes the dialog sit as a bottom sheet.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }


    @SuppressLint("SimpleDateFormat")
    private void initViewWeek() {

        // Seven columns, one for each weekday.
        final SmoothScrollLayoutManager manager = new SmoothScrollLayoutManager(getContext(), 7);
        manager.setSpeedRatio(0.82);

        //  设置 LayoutManager span 的实现，月份标题行占满一整行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize;
                // Month header cells (type 0) span all 7 columns, so each month starts on a new
                // row; day and padding cells take one column.
                if (allDateList.get(position).getType() == 0) {
                    spanSize = 7;
                } else {
                    spanSize = 1;
                }
                return spanSize;
            }
        });

        recy.setLayoutManager(manager);
        calendarRangeAdapter = new CalendarRangeAdapter(getContext(), allDateList);
        recy.setAdapter(calendarRangeAdapter);
        // Scrolls toward the end of the list, where the current month sits.
        recy.smoothScrollToPosition(allDateList.size());
        // Clearing time means confirming without tapping a day clears the date filter.
        time = "";
        calendarRangeAdapter.setOnItemSelect(new CalendarRangeAdapter.OnItemSelect() {
            @Override
            public void onItemClick(int position) {
                time = allDateList.get(position).getDate();
            }

            @Override
            public void onItemRangeSelect(String min, String max) {
                System.out.println(min + "~" + max);
            }
        });

    }


    /**
     * 获取日历数据
     */
    @SuppressLint("SimpleDateFormat")
    private void initDataWeek() {
        // Inflated anew on each call, so every dialog gets its own views, and the fields below are
        // repointed to them.
        view = LayoutInflater.from(getContext()).inflate(R.layout.activity_calendar, null);
        view_close = view.findViewById(R.id.view_close);
        sure = view.findViewById(R.id.sure);
        recy = view.findViewById(R.id.recycler_view);

        // i runs from 6 down to 1, so the month offsets run from -5 to 0. Months are added oldest
        // first, and the current month comes last.
        for (int i = maxMonth; i > 0; i--) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.add(Calendar.MONTH, -i + 1);
            int year = calendar1.get(Calendar.YEAR);
            int month = calendar1.get(Calendar.MONTH) + 1;
            // Number of days in that month, for example 28 or 29 for February.
            int day = calendar1.getActualMaximum(Calendar.DATE);

            //月份标题行数据
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String dtime = simpleDateFormat.format(calendar1.getTime());
            DateBean monthBean = new DateBean();
            // The first 7 characters of the yyyy-MM-dd string, which is the year and month, form
            // the header text.
            monthBean.setDate(dtime.substring(0, 7));
            monthBean.setCanSelect(false);
            monthBean.setType(0);
            dateList.clear();
            dateList.add(monthBean);

            calendar1.set(Calendar.DAY_OF_MONTH, 1);
            // Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so whatDayOfWeek -
            // 1 blank cells are added. A month starting on a Wednesday (4) gets 3 blanks, putting
            // day 1 in the fourth column.
            int whatDayOfWeek = calendar1.get(Calendar.DAY_OF_WEEK);

            int firstDay = 1;
            while (firstDay < whatDayOfWeek) {
                DateBean dateBean = new DateBean();
                dateBean.setCanSelect(false);
                dateBean.setType(1);
                dateBean.setDate("");
                dateList.add(dateBean);
                firstDay++;
            }
            for (int j = 0; j < day; j++) {
                DateBean dateBean = new DateBean();
                dateBean.setType(1);
                dateBean.setCenterString(String.valueOf((j + 1)));
                // Month and day are zero-padded; month 3, day 7 gives "-03-07" after the year.
                dateBean.setDate(year + "-" + addZero(month) + "-" + addZero((j + 1)));
                // The span is measured against now in units of 86400000 ms, which is one day. A
                // negative span makes the day selectable. Zero labels the cell 今天 and also
                // preselects it. Any other value leaves the day unselectable.
                if (TimeUtils.getTimeSpanByNow(dateBean.getDate(), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA), 86400000) < 0) {
                    dateBean.setCenterString(String.valueOf((j + 1)));
                    dateBean.setCanSelect(true);

                } else if (TimeUtils.getTimeSpanByNow(dateBean.getDate(), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA), 86400000) == 0) {
                    dateBean.setCenterString("今天");
                    dateBean.setCanSelect(true);
                    dateBean.setSelect(true);
                } else {
                    dateBean.setCenterString(String.valueOf((j + 1)));
                    dateBean.setCanSelect(false);
                }

                dateList.add(dateBean);
            }
            // The month's header, padding and day cells are appended in order, so the grid reads
            // month by month.
            allDateList.addAll(dateList);

        }

        // The RecyclerView is set up in a later main-thread message rather than inline, so it runs
        // after the rest of showDateDialog has finished.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessage(msg);
    }


    /**
     * Bound to the main looper so initViewWeek always runs on the UI thread; message codes other
     * than 1 are ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initViewWeek();
                    break;
            }
        }
    };

    /**
     * 数字改变为2为数字（4为变为04）
     */
    private String addZero(int data) {
        // Pads single-digit values with a leading zero: 4 becomes "04", and 12 stays "12".
        return data < 10 ? "0" + data : data + "";
    }


}

/*
 * Builds the home screen: a collapsing app bar whose toolbar fades from transparent to white as
 * the content scrolls up, a header image that widens while the refresh header is dragged, and
 * three network loads that fill the screen. After the views are injected, initView sizes the
 * screen and calls initViews and initData. onResume reloads the message count and avatar, and it
 * subscribes once to a "flush" event that reruns initData. The setHomeIcon response rebuilds the
 * ad grid, the statistics, two marquees and the tabbed ViewPager, and setHomeColumn fills the
 * dot-pager menu. The field pos keeps the selected tab across rebuilds, and user_pic picks the
 * avatar in both onResume and onOffsetChanged.
 */
package com.sysato.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gongwen.marqueen.MarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.sysato.R;
import com.sysato.activity.MessageCenterActivity_;
import com.sysato.activity.MainActivity;
import com.sysato.activity.MainSearchActivity_;
import com.sysato.adapter.RVAdapter;
import com.sysato.adapter.ViewPagerAdapter;
import com.sysato.base.control.SingleControl;
import com.sysato.module.DiagnosticStocksEntity;
import com.sysato.module.HomeColumnEntity;
import com.sysato.module.SystemMessageEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.DisplayUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.SpUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.utils.recyclerview.ViewHolder;
import com.sysato.utils.recyclerview.adapter.ARecyclerViewAdapter;
import com.sysato.utils.recyclerview.decoration.ASimpleItemDecoration;
import com.sysato.view.ColorFlipPagerTitleView;
import com.sysato.view.DiagnosticStockMF;
import com.sysato.view.DotViewPager;
import com.sysato.view.MainRecommendItemView;
import com.sysato.view.MainRecommendItemView_;
import com.sysato.view.MessageView;
import com.sysato.view.ProductHotStockMF;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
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

/**
 * 首页
 */
@EFragment(R.layout.fragment_main_new)
public class MainNewFragmentV3 extends BaseFragment<SingleControl> implements
    AppBarLayout.OnOffsetChangedListener, MainActivity.IMainRefresh {

  @ViewById
  Toolbar toolbar1;
  @ViewById
  View search_view;
  @ViewById
  LinearLayout ll_title;
  @ViewById
  LinearLayout llt_1;
  @ViewById
  AppBarLayout appbar_layout;
  @ViewById
  ImageView iv_header;
  @ViewById
  ImageView iv_menu;
  @ViewById
  ImageView iv_message;
  @ViewById
  ImageView iv_main;
  @ViewById
  ImageView search;
  @ViewById
  LinearLayout ll_search_bg;
  @ViewById
  TextView toolbar_username;
  @ViewById
  TextView search_text;
  @ViewById
  ImageView iv_back;
  @ViewById
  DotViewPager mDotViewPager;

  @ViewById
  MagicIndicator magic_indicator;
  @ViewById
  ViewPager viewPager;
  @ViewById
  SmartRefreshLayout refreshLayout;
  @ViewById
  RecyclerView recyclerView;
  @ViewById
  ConstraintLayout view_message;
  @ViewById
  RelativeLayout viewTotalDiagnosticStocks;
  @ViewById
  TextView todayDiagnosticStocks;
  @ViewById
  MessageView message;
  @ViewById
  LinearLayout go_disgose_stocks;
  @ViewById
  TextView tv_name;
  @ViewById
  TextView tv_rise;
  @ViewById
  MarqueeView checkStockMarqueeView;
  @ViewById
  @SuppressLint("SetTextI18n")
  TextView totalDiagnosticStocks;
  @ViewById
  MarqueeView hotStockMarqueeView;
  @ViewById
  LinearLayout view_hotStockMarqueeView;
  @ViewById
  LinearLayout shareIndexContent;

  /**
   * Replaced by a new navigator each time initMagicIndicator runs.
   */
  private CommonNavigator mCommonNavigator;
  /**
   * Created lazily by initFragment, then cleared and refilled on every setHomeIcon success. It is
   * index-aligned with mTitleList, and both lists are handed to each new ViewPagerAdapter.
   */
  private List<Fragment> mFragments;
  private List<String> mTitleList;

  private String[] mTitles = new String[]{"精选", "好股", "问答", "关注"};
  private ViewPagerAdapter mViewPagerAdapter;
  /**
   * Index of the last selected page, written by onPageSelected and restored after each rebuild of
   * the pager.
   */
  private int pos;
  private String icon;
  /**
   * Avatar URL read from preferences in onResume. An empty value means a fallback drawable is
   * shown instead.
   */
  private String user_pic;

  /**
   * Set in initView before initViews, because the refresh-header callback widens the header
   * relative to this width.
   */
  private int mScreenWidth = 0;
  /**
   * Used for dp-to-pixel rounding: with density 2, 9 * 2 + 0.5 = 18.5 truncates to 18 px.
   */
  private float density;
  /**
   * Created lazily in onResume so that only one "flush" subscription exists, and cleared in
   * onDestroy.
   */
  private RxManager mRxManager;
  /**
   * Kept so that the previous listener can be removed before a new one is added, which stops
   * listeners from stacking across pager rebuilds.
   */
  private ViewPager.OnPageChangeListener mPageChangeListener;

  /**
   * One adapter instance is reused by every setHomeIcon response; only its data is replaced
   * through fillData.
   */
  private ARecyclerViewAdapter<DiagnosticStocksEntity.DataBean.AdListBean> recommendAdapter = new ARecyclerViewAdapter<DiagnosticStocksEntity.DataBean.AdListBean>(
      getActivity()) {
    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
      // Each ad cell is a generated MainRecommendItemView built with the parent's context.
      return MainRecommendItemView_.build(parent.getContext());
    }

    // Binding only passes the holder's ad bean to the item view, which draws itself.
    @Override
    protected void onBindView(ViewHolder<DiagnosticStocksEntity.DataBean.AdListBean> holder,
        int position) {
      ((MainRecommendItemView) holder.getItemView()).setData(holder.getData());
    }
  };

  /**
   * Runs once the injected views are bound. Width and density must be set before initViews,
   * because the item decoration and the header callback both read them.
   */
  @SuppressLint("ResourceType")
  @AfterViews
  void initView() {
    // Registers this fragment so that onOffsetChanged drives the toolbar fade and the icon swap.
    appbar_layout.addOnOffsetChangedListener(this);
    iv_back.setVisibility(View.GONE);
    iv_main.setVisibility(View.VISIBLE);
    mScreenWidth = ScreenUtil.getScreenWidth(getContext());
    density = getResources().getDisplayMetrics().density;
    initViews();
    initData();
  }


  @Override
  public void onResume() {
    // Runs on every return to the screen, so the unread count is fetched again each time.
    super.onResume();
    setSystemMessage();
    // The null check keeps the event subscription to one per fragment instance; later resumes skip
    // it.
    if (mRxManager == null) {
      mRxManager = new RxManager();
      mRxManager.on("flush", new Consumer<String>() {
        @Override
        public void accept(@NonNull String s) throws Exception {
          // Only the payloads "flush" and "flush_data" reload data; any other string is ignored.
          if (TextUtils.equals(s, "flush") || TextUtils.equals(s, "flush_data")) {
            initData();
          }
        }
      });
    }
    icon = SpUtil.getString(getActivity(), "icon", "");
    user_pic = SpUtil.getString(getActivity(), "user_pic", "");
    // A missing preference reads as "", which selects the icon_press drawable.
    if (!TextUtils.isEmpty(user_pic)) {
      Glide.with(getActivity()).load(user_pic).into(iv_main);
    } else {
      iv_main.setImageResource(R.drawable.icon_press);
    }
  }

  /**
   * 初始化顶部布局
   */
  private void initViews() {
    ll_search_bg.setVisibility(View.VISIBLE);
    iv_menu.setVisibility(View.VISIBLE);
    toolbar1.setBackgroundColor(getResources().getColor(R.color.transparent));
    setHomeColumn();
    // This linear manager is only temporary; every successful setHomeIcon swaps in a
    // GridLayoutManager.
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Spacing is converted from dp with +0.5 rounding: at density 3, 9 dp becomes 27 px and 20 dp
    // becomes 60 px.
    recyclerView.addItemDecoration(
        new ASimpleItemDecoration((int) (9 * density + 0.5f), (int) (20 * density + 0.5f),
            true, true));

    refreshLayout.a(new SimpleMultiPurposeListener() {
      @Override
      public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent,
          int offset, int headerHeight, int maxDragHeight) {
        // Skips all work when the injected header view is null.
        if (iv_header == null) {
          return;
        }
        // The toolbar fades as the drag grows: percent 0 gives alpha 1, percent 0.5 gives 0.5, and
        // any percent of 1 or more is clamped so the alpha is 0.
        toolbar1.setAlpha(1 - Math.min(percent, 1));
        // The header only widens while offset is at most 100 px; past that it keeps its last size.
        if (offset <= 100) {
          ViewGroup.LayoutParams layoutParams = iv_header.getLayoutParams();
          // Example: with a 1080 px screen and an offset of 60, the width becomes 1140 and the
          // left margin -(1140 - 1080) / 2 = -30, so the image grows evenly on both sides. The top
          // margin stays at -200 dp.
          layoutParams.width = mScreenWidth + offset;
          ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(
              -(layoutParams.width - mScreenWidth) / 2,
              -DisplayUtil.dip2px(getActivity(), 200), 0, 0);
          // The edited layout params take effect only after a new layout pass.
          iv_header.requestLayout();
        }
      }
    });
    refreshLayout.b(false);
    refreshLayout.a(new OnRefreshListener() {
      @Override
      public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
        refreshLayout.h(500);
        // A pull reloads both the diagnostic block and the column menu.
        initData();
        setHomeColumn();
      }
    });

  }


  /**
   * 初始化属性
   */
  private void initData() {
    // The request is asynchronous; the screen is only rebuilt when its onSuccess runs.
    setHomeIcon();
    recyclerView.setHasFixedSize(true);
  }

  @Click
  void iv_main() {
    ActivityUtil.goMeInfo(getActivity());
  }

  @Click
  void ll_search_bg() {
    // Search opens with pid 0 and type 1, and its result is tagged with request code 23.
    startActivityForResult(new Intent(getActivity(), MainSearchActivity_.class)
        .putExtra("pid", 0L)
        .putExtra("type", 1), 23);
  }

  @SuppressLint("ResourceAsColor")
  @Click
  void iv_menu() {
    // The iv_menu view, not iv_message, is the one that opens the message center.
    getActivity().startActivity(new Intent(getContext(), MessageCenterActivity_.class));
  }

  @Click
  void view_message() {
    ActivityUtil.goSystermMessageActivity(getActivity());
  }

  /**
   * Lazily creates both lists so that the clear calls in setHomeIcon never see null. Existing
   * lists are kept and reused.
   */
  private void initFragment() {
    if (mFragments == null) {
      mFragments = new ArrayList<>();
    }
    if (mTitleList == null) {
      mTitleList = new ArrayList<>();
    }
  }

  /**
   * Builds a fresh navigator on each call. The tab count is read live from mTitleList, so this
   * must run after the titles are filled.
   */
  private void initMagicIndicator() {
    magic_indicator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    mCommonNavigator = new CommonNavigator(getContext());
    mCommonNavigator.setAdjustMode(true);
    mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        // A null title list yields zero tabs.
        return mTitleList == null ? 0 : mTitleList.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
        simplePagerTitleView.setText(mTitleList.get(index));
        simplePagerTitleView.setTextSize(14);
        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color9C9C9C));
        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black_333333));
        // Normal and selected colours are set on each title so that the active tab stands out.
        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color9C9C9C));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Each title captures its own final index, so tapping it jumps straight to that page.
            viewPager.setCurrentItem(index);
          }
        });
        return simplePagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line use the fixed width set below rather than the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.a(context, 2));
        indicator.setLineWidth(UIUtil.a(context, 20));
        indicator.setRoundRadius(UIUtil.a(context, 3));
        // The start edge accelerates and the end edge decelerates, so the line stretches during a
        // swipe.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(getResources().getColor(R.color.black));
        return indicator;
      }
    });
    magic_indicator.setNavigator(mCommonNavigator);
    ViewPagerHelper.a(magic_indicator, viewPager);

    // Detaches the listener from the previous build so that only one listener updates pos.
    viewPager.removeOnPageChangeListener(mPageChangeListener);
    viewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // The value stored here is reapplied by setCurrentItem(pos, false) when the pager is
        // rebuilt.
        pos = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }


  /**
   * alpha 0~255
   * 滑动标题透明渐变
   */
  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    appBarLayout.getTotalScrollRange();
    if (iv_header != null) {
      // verticalOffset is 0 when the bar is expanded and negative while it collapses, so the
      // header moves up together with the bar.
      iv_header.setTranslationY(verticalOffset);
    }
    if (iv_main == null || iv_menu == null || iv_message == null) {
      return;
    }
    // Refresh is enabled only at offset 0, when the bar is fully expanded, so a pull there
    // refreshes rather than collapsing the bar.
    if (verticalOffset >= 0) {
      refreshLayout.setEnabled(true);
    } else {
      refreshLayout.setEnabled(false);
    }

    // Once the content is scrolled more than 10 px, the dark "press" icons and grey search styling
    // suit the whitening toolbar. Otherwise white icons sit on the transparent bar. The avatar
    // fallbacks also differ: icon_press when collapsed, user_icon when expanded.
    if (verticalOffset < -10) {
      if (!TextUtils.isEmpty(user_pic)) {
        Glide.with(getActivity()).load(user_pic).into(iv_main);
      } else {
        iv_main.setImageResource(R.drawable.icon_press);
      }
      iv_menu.setImageResource(R.drawable.chat_press);
      iv_message.setImageResource(R.drawable.message_press);
      search.setImageResource(R.drawable.search_press);
      search_text.setTextColor(getContext().getResources().getColor(R.color.BDBDBD));
      search_view.setBackgroundColor(getContext().getResources().getColor(R.color.BABABA));
      ll_search_bg.setBackground(
          getContext().getResources().getDrawable(R.drawable.main_search_bg));
    } else {
      if (!TextUtils.isEmpty(user_pic)) {
        Glide.with(getActivity()).load(user_pic).into(iv_main);
      } else {
        iv_main.setImageResource(R.drawable.user_icon);
      }
      iv_menu.setImageResource(R.drawable.chat);
      iv_message.setImageResource(R.drawable.message);
      search.setImageResource(R.drawable.search_white);
      search_text.setTextColor(getContext().getResources().getColor(R.color.white));
      search_view.setBackgroundColor(getContext().getResources().getColor(R.color.color_white));
      ll_search_bg.setBackground(
          getContext().getResources().getDrawable(R.drawable.main_search_bg_press));
    }

    int mAlpha;
    // Alpha grows in proportion to the scroll over one title height. Example: with a title 200 px
    // high and an offset of -50, 255 / 200 = 1.275, then 1.275 * -50 = -63.75, which gives an
    // alpha of 63. Any scroll past 200 px gives 255.
    if (Math.abs(verticalOffset) <= ll_title.getHeight()) {
      float mAlphaPercent = 255.0f / ll_title.getHeight();
      mAlpha = (int) Math.abs(mAlphaPercent * verticalOffset);
    } else {
      mAlpha = 255;
    }
    // The white background and the black username share one alpha, so the name appears as the bar
    // turns opaque.
    toolbar1.setBackgroundColor(Color.argb(mAlpha, 255, 255, 255));
    toolbar_username.setTextColor(Color.argb(mAlpha, 0, 0, 0));
  }


  @Override
  public void onNetWorkError() {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mRxManager != null) {
      // Clears the subscriptions registered through mRxManager in onResume.
      mRxManager.clear();
    }
  }

  @Override
  public void goRefresh() {
  }

  /**
   * Fetches the unread system-message count and shows it as a badge on view_message.
   */
  public void setSystemMessage() {
    WebServiceManager.getInstance().getApiPostServiceN().getSystemMessage("")
        .compose(bindToLifecycle())
        .compose(RxFlatMapFunctio.<SystemMessageEntity>handleWebDataLevelOne())
        .subscribe(new WebObserve<SystemMessageEntity>(mActivity) {
          @Override
          public void onSuccess(SystemMessageEntity stockIsShowEntity) {
            UiShowUtil.cancelDialog();
            if (stockIsShowEntity != null) {
              String total;
              // total must be a decimal integer string, because parseInt throws otherwise. "150"
              // shows as "99+", while "7" shows unchanged.
              if (Integer.parseInt(stockIsShowEntity.getData().getTotal()) > 99) {
                total = "99+";
              } else {
                total = stockIsShowEntity.getData().getTotal();
              }
              message.setText(total);
              // The badge is hidden only when the text is exactly "0", but the message entry
              // itself becomes visible whenever a response arrives.
              message.setVisibility("0".equals(total) ? View.GONE : View.VISIBLE);
              view_message.setVisibility(View.VISIBLE);
            }
          }
        });

  }

  /**
   * 首页导航菜单
   */
  public void setHomeColumn() {
    // Loads the column menu into mDotViewPager; the numbers 8 and 4 are passed to setData as they
    // stand.
    WebServiceManager.getInstance().getApiPostServiceN().getHomeColumn("")
        .compose(bindToLifecycle())
        .compose(RxFlatMapFunctio.<HomeColumnEntity>handleWebDataLevelOne())
        .subscribe(new WebObserve<HomeColumnEntity>(mActivity) {
          @Override
          public void onSuccess(HomeColumnEntity stockIsShowEntity) {
            UiShowUtil.cancelDialog();
            if (stockIsShowEntity != null) {
              mDotViewPager.setData(stockIsShowEntity.getData(), 8, 4);
              // The click listener is attached after setData, so it applies to the adapter as it
              // stands after this response.
              mDotViewPager.getAdapter().setOnItemClickListener(
                  new RVAdapter.OnItemClickListener<HomeColumnEntity.DataBean>() {
                    @Override
                    public void onItemClick(ViewHolder holder, HomeColumnEntity.DataBean data) {
                      // Logs an analytics event, then opens the tapped column by its classid
                      // converted to a string.
                      MobclickAgent.onEvent(getContext(), "mainTab");
                      ActivityUtil
                          .goColumnActivity(getActivity(), String.valueOf(data.getClassid()));
                    }
                  });
            }
          }
        });
  }

  /**
   * 首页智能诊股
   */
  public void setHomeIcon() {

    // Fetches the diagnostic summary and rebuilds everything below the app bar from it. Every
    // click handler set inside captures this response, and the next response replaces those
    // handlers.
    WebServiceManager.getInstance().getApiPostServiceN().getDiagnosticStocks("")
        .compose(bindToLifecycle())
        .compose(RxFlatMapFunctio.<DiagnosticStocksEntity>handleWebDataLevelOne())
        .subscribe(new WebObserve<DiagnosticStocksEntity>(mActivity) {
          @Override
          public void onSuccess(DiagnosticStocksEntity stockIsShowEntity) {
            UiShowUtil.cancelDialog();
            if (stockIsShowEntity != null) {
              // initFragment guarantees both lists exist before they are cleared and refilled.
              initFragment();
              mFragments.clear();
              mTitleList.clear();
              // String concatenation turns each value into text, so a null value is shown as
              // "null".
              tv_rise.setText("" + stockIsShowEntity.getData().getPraise_rate());
              totalDiagnosticStocks.setText("" + stockIsShowEntity.getData().getTotal());
              todayDiagnosticStocks
                  .setText("今日诊股" + stockIsShowEntity.getData().getToday() + "次");
              // The span count equals the number of ads, so all ads share one row.
              // GridLayoutManager rejects a span count below 1, so an empty ad_list uses one span.
              recyclerView.setLayoutManager(
                  new GridLayoutManager(getActivity(), Math.max(1, stockIsShowEntity.getData()
                      .getAd_list().size())));
              recyclerView.setAdapter(recommendAdapter);
              recommendAdapter.fillData(stockIsShowEntity.getData().getAd_list());
              // Only sort values 2 and 3 add a page, and each of them adds its title with it, so
              // the title and page counts always match.
              for (DiagnosticStocksEntity.DataBean.MenuBean menuBean : stockIsShowEntity.getData()
                  .getMenu()) {
                if (menuBean.getSort() == 1) {
                } else if (menuBean.getSort() == 2) {
                  mTitleList.add(menuBean.getName());
                  mFragments.add(SysaToFragment.newInstance());
                } else if (menuBean.getSort() == 3) {
                  mTitleList.add(menuBean.getName());
                  mFragments.add(ReplyFragment.newInstance());
                } else if (menuBean.getSort() == 4) {
                }
              }
              // The navigator and a new ViewPagerAdapter are built only after the title and page
              // lists are complete.
              initMagicIndicator();
              mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragments,
                  mTitleList);
              viewPager.setAdapter(mViewPagerAdapter);
              // Reselects the tab chosen before the refresh, with no animation.
              viewPager.setCurrentItem(pos, false);
              go_disgose_stocks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  if (TextUtils.isEmpty(stockIsShowEntity.getData().getSearch_url()) ||
                      TextUtils.isEmpty(stockIsShowEntity.getData().getSearch_url())) {
                    return;
                  }
                  ActivityUtil.goSpecialWebDetail(getActivity(),
                      stockIsShowEntity.getData().getSearch_url(), "智能诊股", "",
                      false,
                      false,
                      false,
                      true);
                }
              });
              viewTotalDiagnosticStocks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // Both search_url and analyze_url must be non-empty, yet only analyze_url is
                  // opened.
                  if (TextUtils.isEmpty(stockIsShowEntity.getData().getSearch_url()) ||
                      TextUtils.isEmpty(stockIsShowEntity.getData().getAnalyze_url())) {
                    return;
                  }
                  ActivityUtil.goSpecialWebDetail(getActivity(),
                      stockIsShowEntity.getData().getAnalyze_url(), "智能诊股", "",
                      false,
                      false,
                      false,
                      true);
                }
              });
              // The hot-stock row is hidden when stock_record is empty, but its marquee is still
              // given that list.
              view_hotStockMarqueeView.setVisibility(
                  stockIsShowEntity.getData().getStock_record().size() <= 0 ? View.GONE
                      : View.VISIBLE);
              DiagnosticStockMF factory = new DiagnosticStockMF(getContext());
              // The check-stock marquee shows the entries of getList, and clicks index into that
              // same list by position.
              factory.setData(stockIsShowEntity.getData().getList());
              checkStockMarqueeView.setMarqueeFactory(factory);
              checkStockMarqueeView.startFlipping();
              checkStockMarqueeView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View mView, Object mData, int mPosition) {
                  // A user who is not logged in, or a response with an empty analyze_url, is sent
                  // to the login screen.
                  if (UserUtils.isLogin()
                      && !TextUtils.isEmpty(stockIsShowEntity.getData().getAnalyze_url())) {
                    String url = stockIsShowEntity.getData().getAnalyze_url();
                    if (!TextUtils
                        .isEmpty(stockIsShowEntity.getData().getList().get(mPosition).getCodeX())) {
                      // The stock code is appended with the right separator: an analyze_url of
                      // p?x=1 becomes p?x=1&stockCode=CODE, and a URL without "?" gets
                      // ?stockCode=CODE.
                      url = url
                          + (url.contains("?") ? "&" : "?")
                          + "stockCode="
                          + stockIsShowEntity.getData().getList().get(mPosition).getCodeX();
                    }
                    ActivityUtil.goSpecialWebDetail(getActivity(), url, "智能诊股", "", false,
                        false, false, true);
                  } else {
                    ActivityUtil.goLogin(getActivity());
                  }
                }
              });
              ProductHotStockMF factory_hot = new ProductHotStockMF(getContext());
              factory_hot.setData(stockIsShowEntity.getData().getStock_record());
              hotStockMarqueeView.setMarqueeFactory(factory_hot);
              hotStockMarqueeView.startFlipping();
              hotStockMarqueeView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View mView, Object mData, int mPosition) {
                  // Only records with a non-empty url open a page. Their show_rule must be a
                  // decimal integer string for parseInt to succeed.
                  if (StringUtils.isNotEmpty(stockIsShowEntity.getData().getStock_record().get(mPosition).getUrl())) {
                    ActivityUtil.goSpecialWebDetail(getActivity(),
                        stockIsShowEntity.getData().getStock_record().get(mPosition).getUrl(), "战绩榜",
                        stockIsShowEntity.getData().getStock_record().get(mPosition).getClassid(),
                        stockIsShowEntity.getData().getStock_record().get(mPosition).getId(),
                        stockIsShowEntity.getData().getStock_record().get(mPosition)
                            .getProduct_type(), true,
                        true, true, false, false,
                        stockIsShowEntity.getData().getStock_record().get(mPosition).getIs_buy(),
                        Integer.parseInt(stockIsShowEntity.getData().getStock_record().get(mPosition).getShow_rule()));
                  }
                }
              });
            }
          }
        });
  }
}

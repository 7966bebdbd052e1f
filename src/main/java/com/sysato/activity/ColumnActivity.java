/*
 * Shows one column, chosen by the classid extra. The screen has a collapsing header with cover,
 * price, follow and subscribe controls, a ticker of stock records, and a tab pager whose fragments
 * are built from the column's tag list. Combination columns also get a paged line chart and four
 * summary figures. initView wires the views; preferredTapData then fetches the column details and
 * rebuilds all of it, and pull-to-refresh, the column dropdown and RxManager "flush" events call
 * it again. The combin_type it stores (17, 18 or 0) picks the chart endpoints or hides the chart.
 * One Handler drives both the 10-second message poll and the service-icon shake.
 */
package com.sysato.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.gongwen.marqueen.MarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.sysato.R;
import com.sysato.activity.zixuangu.MyDisplayMetrics;
import com.sysato.adapter.ViewPagerAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.base.adapter.BaseListViewAdapter;
import com.sysato.fragment.AlbumFragment;
import com.sysato.fragment.AudioFragment;
import com.sysato.fragment.ColumnListFragment;
import com.sysato.fragment.ColumnMainFragment;
import com.sysato.fragment.CombinationFragment;
import com.sysato.fragment.CombinationsFragment;
import com.sysato.fragment.DataBackFragment;
import com.sysato.fragment.LatestStrategyFragment;
import com.sysato.fragment.LiveListFragment;
import com.sysato.fragment.NewestFragment;
import com.sysato.fragment.PerformanceReviewFragment;
import com.sysato.fragment.ReplyColumnFragment;
import com.sysato.fragment.ResearchBackFragment;
import com.sysato.fragment.ResearchReportFragment;
import com.sysato.fragment.VideoChildFragment;
import com.sysato.module.ArticleGainsEntity;
import com.sysato.module.CombinGainslistEntity;
import com.sysato.module.CombineIndexEntity;
import com.sysato.module.CombineStockEntity;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.HomeColumnDetailsEntity;
import com.sysato.module.MainHeaderEntity;
import com.sysato.module.MainNewRedEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.AnimUtils;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.DisplayUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.ColorFlipPagerTitleView;
import com.sysato.view.ColumnHotStockMF;
import com.sysato.view.mpandroidchart.common.OnEdgeObserveListener;
import com.sysato.view.mpandroidchart.portfolio.FakeDataUtils;
import com.sysato.view.mpandroidchart.portfolio.PortfolioLineChart;
import com.sysato.view.mpandroidchart.portfolio.PortfolioLineChartHelper;
import com.sysato.view.mpandroidchart.portfolio.PortfolioResponse;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.umeng.socialize.utils.ContextUtil;

import de.hdodenhof.circleimageview.CircleImageView;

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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_column)
public class ColumnActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, OnEdgeObserveListener {
    @ViewById
    ImageView iv_menu, iv_message, iv_back;
    @ViewById
    ImageView iv_header;
    @ViewById
    CircleImageView columnIcon;
    /**
     * The tag classids are recorded while the tabs are built. position is the dropdown row last
     * tapped. follow is 1 for a follow request and 0 for an unfollow. combin_type holds the
     * column's combination type from the last details load.
     */
    private int a_id, c_id, d_id, m_id, v_id, p_id, n_id, l_id, cl_id, position = 0, e_id, combin_type, follow, dp_id;
    /**
     * Cover URL from the last details load. When it is empty, the column icon falls back to
     * column_def. It is also handed to the live list fragment and to the service screen.
     */
    private String cover;
    /**
     * Catalog from the last details load. It is the flag sent by loadNewData, and icon_service
     * opens nothing while it is empty.
     */
    private String catalog = "";
    private String group_id;
    @ViewById
    TextView toolbar_username, text_read, text_sub, textSubcribe, noticeName, numConcerned, column_desc, tvTitleOne, tvTitleTwo, tvTitleThree, tvTitleFour, tvValueOne, tvValueTwo, tvValueThree, tvValueFour;
    @ViewById
    ViewPager viewPager;
    /**
     * Adapter for the dropdown of all columns. It is filled by initData and shown through
     * showTitleList.
     */
    private BaseListViewAdapter<MainHeaderEntity.DataBean.ListBean> titleAdapter;
    @ViewById
    RelativeLayout industryList;
    @ViewById
    ListView mListView;
    @ViewById
    AppBarLayout appbar_layout;
    @ViewById
    Toolbar toolbar, toolbar1;
    @ViewById
    LinearLayout ll_search_bg, view_column_background, bottom, header, view_hotStockMarqueeView, view_magic_indicator, view_read, view_back, ll_title, llt_1;
    /**
     * Screen width captured in initView. The pull-down handler stretches the header image relative
     * to it.
     */
    private int mScreenWidth = 0;
    @ViewById
    MagicIndicator magic_indicator;
    private CommonNavigator mCommonNavigator;
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    ImageView icon_service;
    @ViewById
    SegmentTabLayout tl_4;
    /**
     * pos is the pager page to reopen after a reload. combineIndex is the period parameter for
     * type-18 charts and starts at 1, matching the first segment tab.
     */
    private int pos = 0, type = 1, combineIndex = 1;
    /**
     * Created once in the first onResume. Item clicks, page changes, refresh and onPause all post
     * "flush_video" through it, so they expect onResume to have run first.
     */
    private RxManager mRxManager;
    @ViewById
    MarqueeView hotStockMarqueeView;

    @ViewById
    NestedScrollView nested;
    /**
     * Column list for the dropdown. Entries are only appended, and initData runs once from
     * initView.
     */
    private final List<MainHeaderEntity.DataBean.ListBean> tList = new ArrayList<>();
    private ViewPagerAdapter mViewPagerAdapter;
    private String columnName;

    /**
     * Column id as a string. The follow request and the live fragment pass values through
     * Integer.parseInt, so they need a numeric id. A dropdown pick overwrites it.
     */
    @Extra
    String classid;
    private boolean isExpand = false;

    /**
     * When true, each details load opens the pager on the first tag of type 17 instead of on pos.
     */
    @Extra
    boolean isCombin;
    /**
     * Last column details response. It stays null until the first load succeeds, which is why
     * iv_message checks it.
     */
    HomeColumnDetailsEntity stockEntity;


    /**
     * The order matters. initViews sets listeners, initData starts the network loads, initTitles
     * creates titleAdapter, and initLineChart creates mLineChartHelper, which the details callback
     * later uses.
     */
    @AfterViews
    void initView() {
        ImmersionBar.a(this).a(toolbar1, true).a();
        ImmersionBar.a(this).a(toolbar, true).a();
        ImmersionBar.a(this).f(false).a();
        refreshLayout.b(false);
        refreshLayout.c(true);
        // With this registered, onOffsetChanged moves the header image and fades the toolbar as
        // the app bar collapses.
        appbar_layout.addOnOffsetChangedListener(this);
        mScreenWidth = ScreenUtil.getScreenWidth(ContextUtil.getContext());
        initViews();
        initData();
        initTitles();
        initLineChart();
        // The segment tabs appear only for combin_type 18 (set in preferredTapData). Each pick
        // reloads the chart for one period.
        tl_4.setTabData(mTitles);
        tl_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                chart.clear();
                // Maps the tab index to the period sent to the server: 0 gives 1, 1 gives 2, and
                // any other index (here 2) gives 15.
                combineIndex = position == 0 ? 1 : position == 1 ? 2 : 15;
                // Resetting to page 1 makes the request start over. The request itself sends
                // mStartPage, and the page argument only ends up in mCurrentPage on success.
                mStartPage = 1;
                fakeGetDataFromServer(mCurrentPage + 1, combin_type, combineIndex);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }

    /**
     * The RxManager and its subscription are created only when mRxManager is null, so returning to
     * the screen does not add a second "flush" listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mRxManager == null) {
            mRxManager = new RxManager();

            mRxManager.on("flush", new Consumer<String>() {
                @Override
                public void accept(@NonNull String s) throws Exception {
                    // "flush" and "flush_data" reload the column details. Other values, such as
                    // the "flush_video" this activity posts itself, match neither branch and are
                    // ignored here.
                    if (TextUtils.equals(s, "flush") || TextUtils.equals(s, "flush_data")) {
                        preferredTapData(classid);
                    } else if (TextUtils.equals(s, "reset")) {
                        // "reset" restarts the screen with the same Intent, so classid and
                        // isCombin stay the same.
                        Intent intent = getIntent();
                        // Zero transitions around finish plus FLAG_ACTIVITY_NO_ANIMATION let the
                        // restart happen without a visible slide.
                        overridePendingTransition(0, 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(intent);
                    }
                }
            });
        }
    }


    /**
     * Builds the dropdown adapter and its click handling. The row whose name equals the toolbar
     * title is drawn in the theme colour.
     */
    private void initTitles() {
        int themeColor = ContextCompat.getColor(this, R.color.titlebar_color);
        titleAdapter = new BaseListViewAdapter<MainHeaderEntity.DataBean.ListBean>(this) {
            @Override
            public View bindView(final int mPosition, View convertView, ViewGroup parent) {
                AViewHolder holder;
                if (convertView == null) {
                    // Rows are fixed at 43 times the screen density, so on a density of 3 each row
                    // is 129 px high. Recycled rows reuse the holder kept in the view tag.
                    convertView = inflater.inflate(R.layout.pop_industry_list, null);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (43 * ScreenUtil.getScreenDensity())));
                    holder = new AViewHolder();
                    holder.tv = (TextView) convertView.findViewById(R.id.tv);
                    convertView.setTag(holder);
                } else {
                    holder = (AViewHolder) convertView.getTag();
                }
                holder.tv.setText(mList.get(mPosition).getName());
                // The highlight compares text with the toolbar title, which onOffsetChanged
                // empties while the header is expanded. In that state no row matches and every row
                // is black.
                if (toolbar_username.getText().equals(mList.get(mPosition).getName())) {
                    holder.tv.setTextColor(themeColor);
                } else {
                    holder.tv.setTextColor(Color.BLACK);
                }
                return convertView;
            }
        };
        mListView.setDivider(new ColorDrawable(0xffebebeb));
        mListView.setDividerHeight(1);
        mListView.setAdapter(titleAdapter);
        // Picking a column switches the whole screen to it: the title, classid and a full reload
        // through preferredTapData.
        mListView.setOnItemClickListener((parent, view, mPosition, id) -> {
            position = mPosition;
            columnName = titleAdapter.getData(position).getName();
            toolbar_username.setText(columnName);
            // pos is reset so the new column opens on its first tab.
            pos = 0;
            classid = String.valueOf(titleAdapter.getData(position).getClassid());
            preferredTapData(classid);
            showTitleList(false);
            // Tells listening fragments to react to the switch with the same "flush_video" event
            // used for page changes.
            mRxManager.post("flush", "flush_video");
        });
    }


    private PortfolioLineChartHelper mLineChartHelper;

    /**
     * hideLoading runs first so isLoadingData reports false until a chart request starts. The
     * helper reports chart edge scrolls back to this activity through onLeftEdgeObserved.
     */
    private void initLineChart() {
        hideLoading();
        mLineChartHelper = new PortfolioLineChartHelper(chart);
        mLineChartHelper.setOnEdgeListener(this);
    }

    /**
     * For combination types 17 and 18, fetches the first chart page and then a summary that fills
     * the four title/value pairs. Any other type does nothing here.
     */
    private void loadChartsData(String classid, int combineType, int type) {
        if (combineType == 17) {
            // Restarts paging at page 1 before the chart request, so a reload never continues from
            // an older page.
            mStartPage = 1;
            fakeGetDataFromServer(mCurrentPage + 1, combineType, type);
            WebServiceManager.getInstance().getApiPostServiceN().getCombineStock(classid)
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<CombineStockEntity>(this) {

                        @Override
                        public void onSuccess(CombineStockEntity futureChanceList) {
                            UiShowUtil.cancelDialog();
                            if (futureChanceList != null) {
                                tvTitleOne.setText("平均年化收益:");
                                tvTitleTwo.setText("平均持有周期:");
                                tvTitleThree.setText("持仓股票数量:");
                                tvTitleFour.setText("适宜资金量:");

                                // Year gains gets a percent sign. The other three figures are
                                // shown as returned.
                                tvValueOne.setText(futureChanceList.getData().getYear_gains() + "%");
                                tvValueTwo.setText("" + futureChanceList.getData().getTrade_day());
                                tvValueThree.setText("" + futureChanceList.getData().getPosition_num());
                                tvValueFour.setText("" + futureChanceList.getData().getSuit_amount());

                                // Only the first value is coloured by sign through getColor. The
                                // other three use the fixed colour 0xffFF0200.
                                tvValueOne.setTextColor(getColor(futureChanceList.getData().getYear_gains()));
                                tvValueTwo.setTextColor(0xffFF0200);
                                tvValueThree.setTextColor(0xffFF0200);
                                tvValueFour.setTextColor(0xffFF0200);


                            }
                        }
                    });
        } else if (combineType == 18) {
            // Same first-page restart as type 17, but the chart request also carries the period in
            // type.
            mStartPage = 1;
            fakeGetDataFromServer(mCurrentPage + 1, combineType, type);
            WebServiceManager.getInstance().getApiPostServiceN().getCombineIndex(classid)
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<CombineIndexEntity>(this) {

                        @Override
                        public void onSuccess(CombineIndexEntity futureChanceList) {
                            UiShowUtil.cancelDialog();
                            if (futureChanceList != null) {
                                tvTitleOne.setText("3日成功率:");
                                tvTitleTwo.setText("5日成功率:");
                                tvTitleThree.setText("15日成功率:");
                                tvTitleFour.setText("适宜资金量:");

                                // The three period success rates are shown with a percent sign,
                                // and each is coloured by its own sign.
                                tvValueOne.setText(futureChanceList.getData().getPeriod1() + "%");
                                tvValueTwo.setText(futureChanceList.getData().getPeriod2() + "%");
                                tvValueThree.setText(futureChanceList.getData().getPeriod3() + "%");
                                tvValueFour.setText("" + futureChanceList.getData().getSuit_amount());

                                tvValueOne.setTextColor(getColor(futureChanceList.getData().getPeriod1()));
                                tvValueTwo.setTextColor(getColor(futureChanceList.getData().getPeriod2()));
                                tvValueThree.setTextColor(getColor(futureChanceList.getData().getPeriod3()));


                            }
                        }
                    });
        }
    }

    /**
     * mFragment, mTitleList and mTypeList are rebuilt together from the tag list on each details
     * load.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private List<Integer> mTypeList = new ArrayList<>();
    private int mStartPage = 1;
    /**
     * Starts at 0, so the first chart call passes mCurrentPage + 1 = 1. After each successful page
     * it holds the page argument of that call.
     */
    private int mCurrentPage = mStartPage - 1;//当前页数
    /**
     * Latest type-17 page. onLeftEdgeObserved and isLoadingPause read its combin list size.
     */
    private CombinGainslistEntity.DataBean data;
    /**
     * Labels of the three segment tabs; onTabSelect maps their indexes to 1, 2 and 15.
     */
    private String[] mTitles = {"3日", "5日", "15日"};
    /**
     * Latest type-18 page list, read by onLeftEdgeObserved and isLoadingPauses.
     */
    private List<ArticleGainsEntity.DataBean.ListBean> data1;

    /**
     * Fetches one chart page for combination type 17 or 18 and pushes it to the chart helper. The
     * shown progress bar is the busy flag that onLeftEdgeObserved checks.
     */
    private void fakeGetDataFromServer(int page, int combineType, int type) { //通过网络获取数据
        // The progress bar is hidden again only in a success callback below.
        showLoading();
        if (combineType == 17) {
            WebServiceManager.getInstance().getApiPostServiceN().getCombinGainslist(classid, mStartPage)
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<CombinGainslistEntity>(this) {

                        @Override
                        public void onSuccess(CombinGainslistEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                // The server's page number replaces mStartPage, so the next
                                // request uses whatever page the response reports.
                                mStartPage = stockIsShowEntity.getData().getPage();
                                if (null != chart) {
                                    hideLoading();
                                    chart.resetTracking();
                                    data = stockIsShowEntity.getData();
                                    // An empty first page hides the whole chart area. An empty
                                    // later page keeps it visible and leaves the chart unchanged.
                                    if (mStartPage == 1 && data.getCombin().size() == 0) {
                                        nested.setVisibility(View.GONE);
                                    } else {
                                        nested.setVisibility(View.VISIBLE);
                                    }
                                    // FakeDataUtils turns the raw page into the PortfolioResponse
                                    // form that the chart helper takes.
                                    PortfolioResponse portfolioResponse = FakeDataUtils.fakeResponse(data);

                                    if (data.getCombin().size() != 0) {

                                        mLineChartHelper.updateData(portfolioResponse.stocks);
                                    }
                                    mCurrentPage = page;
                                }
                            }
                        }
                    });
        } else if (combineType == 18) {
            // The type-18 request also sends the period (combineIndex from the segment tabs).
            WebServiceManager.getInstance().getApiPostServiceN().getArticleGainslist(classid, type, mStartPage)
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<ArticleGainsEntity>(this) {

                        @Override
                        public void onSuccess(ArticleGainsEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                mStartPage = stockIsShowEntity.getData().getPage();
                                if (null != chart) {
                                    hideLoading();
                                    chart.resetTracking();
                                    data1 = stockIsShowEntity.getData().getList();
                                    // Same visibility rule as type 17, applied to the article
                                    // gains list.
                                    if (mStartPage == 1 && data1.size() == 0) {
                                        nested.setVisibility(View.GONE);
                                    } else {
                                        nested.setVisibility(View.VISIBLE);
                                    }
                                    PortfolioResponse portfolioResponse = FakeDataUtils.fakeResponse(data1);

                                    if (data1.size() != 0) {

                                        mLineChartHelper.updateData(portfolioResponse.stocks);
                                    }
                                    mCurrentPage = page;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Loads the column details and rebuilds the screen from them: header, follow button, subscribe
     * bar, ticker, tabs and fragments, pager, message polling and chart. It is called on first
     * load, on refresh, on a dropdown pick and on "flush" events.
     */
    private void preferredTapData(String classid) { //获取传入的数据
        WebServiceManager.getInstance().getApiPostServiceN().getHomeColumnDetails(classid)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<HomeColumnDetailsEntity>(this) {

                    @Override
                    public void onSuccess(HomeColumnDetailsEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            stockEntity = stockIsShowEntity;
                            cover = stockIsShowEntity.getData().getCover();
                            // An empty cover shows the bundled column_def image instead of loading
                            // a URL.
                            if (TextUtils.isEmpty(cover)) {
                                Glide.with(ColumnActivity.this).load(R.drawable.column_def).into(columnIcon);
                            } else {
                                Glide.with(ColumnActivity.this).load(cover).into(columnIcon);
                            }
                            text_read.setText(stockIsShowEntity.getData().getPrice().getText());
                            text_sub.setText("立即订阅：" + stockIsShowEntity.getData().getPrice().getPrice() + "元起");

                            //专栏是否关注
                            textSubcribe.setText(stockIsShowEntity.getData().getIs_follow() == 0 ? " +关注" : "已关注");
                            // A new listener is set on each load and replaces the empty @Click
                            // handler bound to textSubcribe. It captures the current classid.
                            textSubcribe.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // When ClickFiter.filter() returns true, the tap is dropped.
                                    if (ClickFiter.filter()) {
                                        return;
                                    }
                                    if (!UserUtils.isLogin()) {
                                        ActivityUtil.goLogin(ColumnActivity.this);
                                    } else {
                                        // The button text is the follow state: "已关注" sends 0
                                        // (unfollow), and any other text sends 1 (follow).
                                        follow = textSubcribe.getText().toString().equals("已关注") ? 0 : 1;
                                        WebServiceManager.getInstance().getApiPostServiceN().getFollow(Integer.parseInt(classid), follow)
                                                .compose(bindToLifecycle())
                                                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                                .subscribe(new WebObserve<GoFollowEntity>(ColumnActivity.this) {

                                                    @Override
                                                    public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                                        UiShowUtil.cancelDialog();
                                                        // The label flips only when the response data is
                                                        // true. A false result keeps the old text, so the
                                                        // next tap repeats the same request.
                                                        if (follow == 1) {
                                                            if (stockIsShowEntity.isData() == true) {
                                                                textSubcribe.setText("已关注");
                                                                ToastUtil.showToast("关注成功");
                                                            }
                                                        } else {
                                                            if (stockIsShowEntity.isData() == true) {
                                                                textSubcribe.setText(" +关注");
                                                                ToastUtil.showToast("取消关注");
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });

                            //专栏是否订阅
                            if (!stockIsShowEntity.getData().getShow_rule().equals("2")) {
                                // Any show_rule other than "2" hides the subscribe bar.
                                bottom.setVisibility(View.GONE);
                            } else {
                                // With show_rule "2", a non-zero is_buy shows the renew text, and
                                // 0 keeps the subscribe wording set above.
                                bottom.setVisibility(View.VISIBLE);
                                if (stockIsShowEntity.getData().getIs_buy() != 0) {
                                    text_sub.setText("立即续费：" + stockIsShowEntity.getData().getPrice().getPrice() + "元起");

                                } else {
                                    text_sub.setText("立即订阅：" + stockIsShowEntity.getData().getPrice().getPrice() + "元起");

                                }
                            }

                            columnName = stockIsShowEntity.getData().getName();
                            noticeName.setText(columnName);
                            // show_rule "2" counts subscribers (buy_num); any other value counts
                            // followers (follow_num).
                            numConcerned.setText(stockIsShowEntity.getData().getShow_rule().equals("2") ? stockIsShowEntity.getData().getBuy_num() + "人已订阅" : stockIsShowEntity.getData().getFollow_num() + "人已关注");
                            column_desc.setText("专栏简介：" + stockIsShowEntity.getData().getIntro());
                            // An empty stock record list hides the ticker row. The factory and
                            // flipping are still set up.
                            view_hotStockMarqueeView.setVisibility(stockIsShowEntity.getData().getStock_record().size() == 0 ? View.GONE : View.VISIBLE);
                            ColumnHotStockMF factory = new ColumnHotStockMF(ContextUtil.getContext());
                            factory.setData(stockIsShowEntity.getData().getStock_record());
                            hotStockMarqueeView.setMarqueeFactory(factory);
                            hotStockMarqueeView.startFlipping();
                            hotStockMarqueeView.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClickListener(View mView, Object mData, int mPosition) {
                                    // A record opens the web detail only when its URL is
                                    // non-empty. Its show_rule string goes through
                                    // Integer.parseInt.
                                    if (StringUtils.isNotEmpty(stockIsShowEntity.getData().getStock_record().get(mPosition).getUrl())) {

                                        ActivityUtil.goSpecialWebDetail(ColumnActivity.this, stockIsShowEntity.getData().getStock_record().get(mPosition).getUrl(), "战绩榜",
                                                stockIsShowEntity.getData().getStock_record().get(mPosition).getClassid(),
                                                stockIsShowEntity.getData().getStock_record().get(mPosition).getId(),
                                                stockIsShowEntity.getData().getStock_record().get(mPosition).getProduct_type(),
                                                false, true, true, false, false, stockIsShowEntity.getData().getStock_record().get(mPosition).getIs_buy(), Integer.parseInt(stockIsShowEntity.getData().getStock_record().get(mPosition).getShow_rule()));
                                    }
                                }
                            });
                            // group_id and catalog are kept for later use. catalog drives the
                            // message poll and the service screen.
                            group_id = stockIsShowEntity.getData().getGroup_id();
                            catalog = stockIsShowEntity.getData().getCatalog();
                            // Clears the three parallel lists before rebuilding. mTitleList and
                            // mTypeList get one entry per tag, and mFragment gets one only for
                            // types 1 to 18, so pager positions line up while every tag has such a
                            // type.
                            mTitleList.clear();
                            mTypeList.clear();
                            mFragment.clear();

                            // A column with a single tag hides the tab strip.
                            view_magic_indicator.setVisibility(stockIsShowEntity.getData().getTags().size() == 1 ? View.GONE : View.VISIBLE);
                            icon_service.setVisibility(View.GONE);
                            // The period segment tabs appear only for combination type 18.
                            tl_4.setVisibility(stockIsShowEntity.getData().getCombin_type() == 18 ? View.VISIBLE : View.GONE);
                            // Each tag type picks its fragment. Types 1 to 3 share NewestFragment
                            // with the tag type passed in, and type 6 also reveals the service
                            // icon hidden just above.
                            for (HomeColumnDetailsEntity.DataBean.TagsBean entity : stockIsShowEntity.getData().getTags()) {
                                mTitleList.add(entity.getName());
                                mTypeList.add(entity.getType());
                                if (entity.getType() == 1) {
                                    n_id = entity.getClassid();
                                    type = entity.getType();
                                    mFragment.add(NewestFragment.newInstance(n_id, stockEntity.getData().getClassid(), type));
                                } else if (entity.getType() == 2) {
                                    e_id = entity.getClassid();
                                    type = entity.getType();
                                    mFragment.add(NewestFragment.newInstance(e_id, stockEntity.getData().getClassid(), type));
                                } else if (entity.getType() == 3) {
                                    dp_id = entity.getClassid();
                                    type = entity.getType();
                                    mFragment.add(NewestFragment.newInstance(dp_id, stockEntity.getData().getClassid(), type));
                                } else if (entity.getType() == 4) {
                                    v_id = entity.getClassid();
                                    mFragment.add(VideoChildFragment.newInstance(stockEntity.getData().getClassid(), v_id));
                                } else if (entity.getType() == 5) {
                                    a_id = entity.getClassid();
                                    mFragment.add(AlbumFragment.newInstance(stockEntity.getData().getClassid(), a_id));
                                } else if (entity.getType() == 6) {
                                    icon_service.setVisibility(View.VISIBLE);
                                    m_id = entity.getClassid();
                                    // The column classid is parsed to int for the live list
                                    // fragment.
                                    mFragment.add(LiveListFragment.newInstance(Integer.parseInt(stockEntity.getData().getClassid()), m_id, catalog, cover));
                                } else if (entity.getType() == 7) {
                                    c_id = entity.getClassid();
                                    mFragment.add(CombinationFragment.newInstance(stockEntity.getData().getClassid(), c_id, stockEntity.getData().getShow_rule()));
                                } else if (entity.getType() == 8) {
                                    p_id = entity.getClassid();
                                    mFragment.add(PerformanceReviewFragment.newInstance(stockEntity.getData().getClassid(), p_id));
                                } else if (entity.getType() == 9) {
                                    cl_id = entity.getClassid();
                                    mFragment.add(ColumnListFragment.newInstance(stockEntity.getData().getClassid(), cl_id));
                                } else if (entity.getType() == 10) {
                                    l_id = entity.getClassid();
                                    mFragment.add(LatestStrategyFragment.newInstance(stockEntity.getData().getClassid()));
                                } else if (entity.getType() == 11) {
                                    mFragment.add(DataBackFragment.newInstance(stockEntity.getData().getClassid()));
                                } else if (entity.getType() == 12) {
                                    mFragment.add(ResearchReportFragment.newInstance(stockEntity.getData().getClassid()));
                                } else if (entity.getType() == 13) {
                                    mFragment.add(ResearchBackFragment.newInstance(stockEntity.getData().getClassid()));
                                } else if (entity.getType() == 14) {
                                    mFragment.add(ReplyColumnFragment.newInstance(stockEntity.getData().getClassid(), stockEntity.getData().getCatalog()));
                                } else if (entity.getType() == 15) {
                                    mFragment.add(AudioFragment.getInstance(stockEntity.getData().getClassid(), entity.getClassid()));
                                } else if (entity.getType() == 16) {
                                    // Type 16 also overwrites n_id and type, the same fields types
                                    // 1 to 3 set.
                                    n_id = entity.getClassid();
                                    type = entity.getType();
                                    mFragment.add(ColumnMainFragment.newInstance(stockEntity.getData().getClassid()));
                                } else if (entity.getType() == 17) {
                                    c_id = entity.getClassid();
                                    // Types 17 and 18 both get CombinationsFragment and pass the
                                    // column's combin_type, not the tag's own type.
                                    mFragment.add(CombinationsFragment.newInstance(stockEntity.getData().getClassid(), stockEntity.getData().getCombin_type()));
                                } else if (entity.getType() == 18) {
                                    c_id = entity.getClassid();
                                    mFragment.add(CombinationsFragment.newInstance(stockEntity.getData().getClassid(), stockEntity.getData().getCombin_type()));
                                }
                            }
                            // The indicator adapter reads mTitleList live, so it must be built
                            // after the loop fills the list.
                            initMagicIndicator(stockIsShowEntity);
                            // Position of the first type-17 tag, or -1 when there is none. It is
                            // used only when isCombin is set.
                            int indexOf = mTypeList.indexOf(17);
                            mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragment, mTitleList);
                            viewPager.setAdapter(mViewPagerAdapter);
                            viewPager.setCurrentItem(isCombin ? indexOf : pos, false);
                            // Each load also starts the message poll, which then repeats itself
                            // every 10 seconds through getMsg.
                            loadNewData(catalog);
                            chart.clear();
                            // combin_type 0 hides the chart area and leaves combin_type at its
                            // previous value. Any other type stores it, sets up the chart helper
                            // (with false only for 18) and loads chart data for the current
                            // period.
                            if (stockIsShowEntity.getData().getCombin_type() == 0) {
                                nested.setVisibility(View.GONE);
                            } else {
                                combin_type = stockIsShowEntity.getData().getCombin_type();
                                mLineChartHelper.initLineChart(combin_type != 18);
                                loadChartsData(classid, stockIsShowEntity.getData().getCombin_type(), combineIndex);
                            }
                        }
                    }
                });
    }

    /**
     * Fills the dropdown with the column list, then loads the details of the column passed in. The
     * two requests are started independently.
     */
    private void initData() {
        WebServiceManager.getInstance().getApiPostServiceN().getMainHeaderBanner("")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MainHeaderEntity>(this) {

                    @Override
                    public void onSuccess(MainHeaderEntity futureChanceList) {
                        UiShowUtil.cancelDialog();
                        if (futureChanceList != null) {
                            // The list is filled only when the response holds at least one column.
                            if (futureChanceList.getData().getList().size() > 0) {
                                for (MainHeaderEntity.DataBean.ListBean bean : futureChanceList.getData().getList()) {
                                    tList.add(new MainHeaderEntity.DataBean.ListBean(bean.getClassid(), bean.getName()));
                                }
                                titleAdapter.setData(tList);
                            }
                        }
                    }
                });
        preferredTapData(classid);
    }

    /**
     * Sets up toolbar icons, the pull-to-refresh behaviour and the pager listener.
     * showTitleList(false) does not touch titleAdapter, so it can run before initTitles creates
     * it.
     */
    private void initViews() {

        final ViewGroup.LayoutParams layoutParams = view_column_background.getLayoutParams();

        iv_message.setVisibility(View.VISIBLE);
        showTitleList(false);

        iv_message.setImageResource(R.drawable.column_search);
        iv_back.setImageResource(R.drawable.back_icon_wihte);
        refreshLayout.a(new SimpleMultiPurposeListener() {


            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                if (null != iv_header) {
                    // The toolbar fades as the header is pulled. A percent of 0.5 gives alpha 0.5,
                    // and any percent of 1 or more gives 0.
                    toolbar1.setAlpha(1 - Math.min(percent, 1f));
                    if (offset <= 100) {
                        ViewGroup.LayoutParams layoutParams = iv_header.getLayoutParams();
                        // Stretches the header image by the pull offset and shifts it left by half
                        // the extra. With a width of 1080 and an offset of 40, the width becomes
                        // 1120 and the left margin -20. The top margin stays at -200 dp. Offsets
                        // above 100 leave the last size in place.
                        layoutParams.width = mScreenWidth + offset;
                        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(-(layoutParams.width - mScreenWidth) / 2, -DisplayUtil.dip2px(ColumnActivity.this, 200), 0, 0);
                        iv_header.requestLayout();
                    }

                }
            }

        });
        refreshLayout.d(false);
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                // Refresh sends "flush_video" to the fragments and reloads the details. The
                // argument 500 is passed to RefreshLayout.h on each refresh.
                refreshLayout.h(500);
                mRxManager.post("flush", "flush_video");
                preferredTapData(classid);
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the page so the next details load reopens it. Fragments also get
                // "flush_video" on each page change.
                mRxManager.post("flush", "flush_video");
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * One poll step. loadNewData reposts this runnable after each successful response, which forms
     * the loop.
     */
    Runnable getMsg = () -> {
        loadNewData(catalog);
    };

    /**
     * Created on the thread that builds the activity and shared by the poll and shake runnables.
     * Removing one runnable's callbacks leaves the other running.
     */
    Handler handler = new Handler();

    private void getNewMessage() {
        // The next poll runs 10 seconds after the last successful response.
        handler.postDelayed(getMsg, 10 * 1000);
    }

    /**
     * Fetches the new-message flag for a catalog. It swaps the service icon image, schedules the
     * next poll and starts the shake the first time the flag is 1.
     */
    private void loadNewData(String classFlag) {
        // Login state is sent as 1 for logged in and 2 otherwise.
        int login = UserUtils.isLogin() ? 1 : 2;
        WebServiceManager.getInstance().getApiGetServiceCMS().getColumnNewData(classFlag, 1, login)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MainNewRedEntity>(this) {
                    @Override
                    public void onSuccess(MainNewRedEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // Flag 1 shows icon_qa_mess, and any other value shows icon_qa_normal.
                            icon_service.setImageResource(stockIsShowEntity.getData().getMessage_flag() == 1 ? R.drawable.icon_qa_mess : R.drawable.icon_qa_normal);
                            getNewMessage();
                            // isFirs lets the shake start only once per activity instance, even if
                            // later polls report new messages again.
                            if (stockIsShowEntity.getData().getMessage_flag() == 1 && !isFirs) {
                                startAnimation();
                                isFirs = true;
                            }

                        }
                    }

                });
    }

    /**
     * Set to true once the shake has started; nothing resets it.
     */
    private boolean isFirs = false;

    /**
     * Reposts itself every 1500 ms, so a 1000 ms shake is followed by a 500 ms pause. A tap on
     * icon_service or destroying the activity stops it.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            AnimUtils.getInstance().startShakeByPropertyAnim(icon_service, 10f, 1000L);
            handler.postDelayed(this, 1500);
        }
    };

    private void startAnimation() {
        // A delay of 0 runs the first shake on the next pass of the handler's loop.
        handler.postDelayed(runnable, 0);
    }

    @Click
    void icon_service() {
        // A tap stops the shake and resets the icon. Because isFirs stays true, later polls do not
        // restart the shake.
        handler.removeCallbacks(runnable);
        icon_service.setImageResource(R.drawable.icon_qa_normal);
        // Opens the service screen only after a details load has set a non-empty catalog. An empty
        // cover is passed as an empty string.
        if (!StringUtils.isEmpty(catalog)) {
            ActivityUtil.goServiceActivity(this, false, "", StringUtils.isNotEmpty(cover) ? cover : "", catalog);

        }

    }

    @Click
    void view_back() {
        finish();
    }

    @Click
    void text_sub() {
        if (ClickFiter.filter()) {
            return;
        }
        // Stops the message poll before leaving for the order screen. onResume does not restart
        // it.
        handler.removeCallbacks(getMsg);
        ActivityUtil.goConfirmOrderActivity(this, stockEntity.getData().getClassid());
    }

    /**
     * Row holder for the dropdown adapter, stored in each recycled row's tag.
     */
    public static class AViewHolder {
        public TextView tv;
    }

    /**
     * Shows or hides the column dropdown and swaps the arrow drawable on the title to match.
     */
    public void showTitleList(boolean isShow) {
        industryList.setVisibility(isShow ? View.VISIBLE : View.GONE);
        toolbar_username.setCompoundDrawablesWithIntrinsicBounds(0, 0, isShow ? R.drawable.industry_hold : R.drawable.industry_unhold, 0);
        if (isShow) {
            // Redraws the rows on opening, so the highlight follows the current title.
            titleAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * While the dropdown is open, finishing (from the back arrow or elsewhere) only closes the
     * dropdown; the next call really finishes.
     */
    @Override
    public void finish() {
        if (industryList.getVisibility() == View.VISIBLE) {
            showTitleList(false);
        } else {
            super.finish();
        }
    }

    @Click
    void toolbar_username() {
        // Toggles the dropdown.
        showTitleList(!(industryList.getVisibility() == View.VISIBLE));
    }

    @Click
    void textSubcribe() {
    }

    @Click
    void column_desc() {
        // Toggles the intro between 3 lines and no limit. isExpand is read before it flips, so the
        // first tap expands.
        column_desc.setMaxLines(isExpand ? 3 : Integer.MAX_VALUE);
        isExpand = !isExpand;
    }

    @Click
    void iv_message() {
        // Search needs the column id from a finished details load and does nothing before it.
        if (stockEntity == null) {
            return;
        }
        ActivityUtil.goSearchActivity(this, stockEntity.getData().getClassid());
    }


    /**
     * Rebuilds the tab strip for the current tag list and links it to viewPager, so it must run
     * after the pager's titles are collected.
     */
    private void initMagicIndicator(HomeColumnDetailsEntity stockIsShowEntity) {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mCommonNavigator = new CommonNavigator(ContextUtil.getContext());

        // Four or fewer tags use adjust mode in MagicIndicator, so the titles share the strip
        // width. Five or more scroll instead.
        if (stockIsShowEntity.getData().getTags().size() > 4) {
            mCommonNavigator.setAdjustMode(false);
        } else {
            mCommonNavigator.setAdjustMode(true);
        }
        mCommonNavigator.setFollowTouch(false);
        mCommonNavigator.setEnablePivotScroll(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads mTitleList when asked, so the count follows the list the last details load
                // built.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a ColorFlipPagerTitleView at 15 sp, grey when unselected and dark
                // when selected. Tapping it selects the matching pager page.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color9C9C9C));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black_333333));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color9C9C9C));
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
                // The selected tab is underlined by a line of fixed width (MODE_EXACTLY) in the
                // title bar colour. It accelerates at the start of a move and decelerates at the
                // end.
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
        ViewPagerHelper.a(magic_indicator, viewPager);
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and negative as it collapses. The
     * header image moves with it, and the toolbar fades in over the height of ll_title.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        if (null != iv_header) {
            iv_header.setTranslationY(verticalOffset);
        }
        if (null != iv_back && null != iv_message) {
            int mAlpha;
            // While less than ll_title's height has scrolled away, the toolbar title and the
            // subscribe bar stay hidden.
            if (Math.abs(verticalOffset) < ll_title.getHeight()) {
                bottom.setVisibility(View.GONE);
                // Alpha grows linearly with the scroll. With ll_title 200 px high and an offset of
                // -100, it is |255 / 200 × -100| = 127.5, stored as 127.
                mAlpha = (int) Math.abs((255 / (float) ll_title.getHeight()) * verticalOffset);
                toolbar_username.setText("");
                toolbar_username.setVisibility(View.GONE);
            } else {
                toolbar_username.setText(columnName);
                toolbar_username.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mAlpha = 255;
                toolbar_username.setVisibility(View.VISIBLE);
                // Once collapsed, the subscribe bar follows show_rule "2" as in preferredTapData.
                // This reads stockEntity from the last details load.
                bottom.setVisibility("2".equals(stockEntity.getData().getShow_rule()) ? View.VISIBLE : View.GONE);
            }
            // Only the alpha changes. The toolbar keeps the fixed RGB 184, 43, 42 and becomes
            // fully opaque at alpha 255.
            toolbar1.setBackgroundColor(Color.argb(mAlpha, 184, 43, 42));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repeating shake; the message poll is removed in onPause. The RxManager is then
        // cleared.
        handler.removeCallbacks(runnable);
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the message poll while the screen is paused and tells fragments to react through
        // "flush_video".
        handler.removeCallbacks(getMsg);
        mRxManager.post("flush", "flush_video");
    }

    @Override
    public void onLeftEdgeObserved(BarLineChartBase chart) {
        // Loads more only while no request is running (progress bar hidden) and the last page had
        // at least 18 entries. Type 17 checks the combin list, and other types check data1. A
        // shorter page counts as the end.
        if (!isLoadingData() && (combin_type != 17 ? !isLoadingPauses() : !isLoadingPause())) {
            // Requests the next chart page with the current period and combination type.
            if (combin_type == 17 ? data.getCombin().size() != 0 : data1.size() != 0) {
                fakeGetDataFromServer(mCurrentPage + 1, combin_type, combineIndex);
            } else {
                Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRightEdgeObserved(BarLineChartBase chart) {

    }

    @ViewById
    PortfolioLineChart chart;
    @ViewById
    ProgressBar pb_loading;


    /**
     * The progress bar's visibility is the only loading flag. showLoading sets it when a request
     * starts, and the success paths clear it.
     */
    private boolean isLoadingData() {
        return pb_loading.getVisibility() == View.VISIBLE;
    }

    /**
     * True when the last type-17 page holds fewer than 18 combin entries.
     */
    private boolean isLoadingPause() {
        return data.getCombin().size() < 18;
    }

    /**
     * True when the last type-18 page holds fewer than 18 entries.
     */
    private boolean isLoadingPauses() {
        return data1.size() < 18;
    }


    private void hideLoading() {
        pb_loading.setVisibility(View.GONE);
    }

    private void showLoading() {
        pb_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Picks a text colour from a formatted number. Any "-" gives #21803F, exactly "0.00" gives
     * #4D4D4D, and everything else gives #FF0200. So "-1.25" gets #21803F, while "0.0" is not
     * "0.00" and gets #FF0200.
     */
    private int getColor(String str) {
        int color;

        if (str.contains("-")) {
            color = Color.parseColor("#21803F");
        } else if ("0.00".equals(str)) {
            color = Color.parseColor("#4D4D4D");
        } else {
            color = Color.parseColor("#FF0200");
        }
        return color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDisplayMetrics.setCustomDensity(this, getApplication());

    }

}

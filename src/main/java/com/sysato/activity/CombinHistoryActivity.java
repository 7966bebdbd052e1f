/*
 * Shows the history of a combination: a line chart of its gains above two tabs (current stocks and
 * trends), each tab a fragment built from the classid and group_id extras. The chart is set up
 * once after view injection and makes the first getCombinGainslist request. Every onResume, and
 * every pull-to-refresh, rebuilds the fragments, the tab strip and the pager adapter, restoring
 * the last selected tab from pos. The visibility of the progress bar doubles as the loading flag.
 * Scrolling the chart to its left edge requests more data unless a load is running or the last
 * response was empty.
 */
package com.sysato.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.sysato.R;
import com.sysato.adapter.ViewPagerAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.fragment.CombinationHisStocksFragment;
import com.sysato.fragment.CombinationHisTrendsFragment;
import com.sysato.module.CombinGainslistEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.ColorFlipPagerTitleView;
import com.sysato.view.mpandroidchart.common.OnEdgeObserveListener;
import com.sysato.view.mpandroidchart.portfolio.FakeDataUtils;
import com.sysato.view.mpandroidchart.portfolio.PortfolioLineChart;
import com.sysato.view.mpandroidchart.portfolio.PortfolioLineChartHelper;
import com.sysato.view.mpandroidchart.portfolio.PortfolioResponse;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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

/**
 * 组合的历史详情
 */
@EActivity(R.layout.activity_combin_history)
public class CombinHistoryActivity extends BaseActivity implements OnEdgeObserveListener {

    /**
     * Optional in the layout. fitsLayoutOverlap checks it for null and falls back to toolbar1.
     */
    @ViewById
    View status_bar_view;      //状态栏顶部
    @ViewById
    Toolbar toolbar1;//toolbar
    @ViewById
    TextView toolbar_username;//标题
    @ViewById
    ImageView iv_back;//返回按钮
    @ViewById
    MagicIndicator magic_indicator;
    @ViewById
    LinearLayout view_magic_indicator;
    @ViewById
    ViewPager viewPager;
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    LinearLayout header;//内容头
    @ViewById
    PortfolioLineChart chart;//图表
    @ViewById
    ProgressBar pb_loading;//progress
    @ViewById
    NestedScrollView nested;

    /**
     * Both values are passed to the two tab fragments; classid is also the key of the gains
     * request.
     */
    @Extra
    String classid, group_id;

    /**
     * Replaced with a new list by each initFragment call. The order must match mTitleList: index 0
     * is the stocks fragment ("当前组合"), index 1 the trends fragment ("组合动态").
     */
    private List<Fragment> mFragment = new ArrayList<>();
    private ViewPagerAdapter mViewPagerAdapter;
    private List<String> mTitleList = Arrays.asList("当前组合", "组合动态");
    /**
     * Last selected tab, set in onPageSelected and reapplied when initData rebuilds the adapter,
     * so a resume or refresh stays on the same tab.
     */
    private int pos;

    private CommonNavigator mCommonNavigator;
    private RxManager mRxManager;
    private PortfolioLineChartHelper mLineChartHelper;
    /**
     * Data from the last successful response. It stays null until the first success, and
     * onLeftEdgeObserved reads its combin list.
     */
    private CombinGainslistEntity.DataBean data;

    @AfterViews
    void initViews() {
        initView();
    }

    private void initView() {
        fitsLayoutOverlap();
        toolbar_username.setText("历史组合");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        initChart();
    }

    private void initChart() {
        // The progress bar is hidden first and then shown again by the request that follows, so
        // isLoadingData reports true only while that request is pending.
        hideLoading();
        mLineChartHelper = new PortfolioLineChartHelper(chart);
        // Registering this activity routes the chart's edge callbacks to onLeftEdgeObserved and
        // onRightEdgeObserved.
        mLineChartHelper.setOnEdgeListener(this);
        mLineChartHelper.initLineChart(true);
        // On first entry mCurrentPage is 0, so page 1 is requested.
        fakeGetDataFromServer(mCurrentPage + 1);
    }

    private void hideLoading() {
        pb_loading.setVisibility(View.GONE);
    }

    private void showLoading() {
        pb_loading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the tab strip and pager on every return to the screen, not only the first time.
        initData();
    }

    //页数
    private int mStartPage = 1;
    /**
     * Field initializers run in textual order, so this reads mStartPage as 1 and starts at 0.
     */
    private int mCurrentPage = mStartPage - 1;

    private void initData() {
        initFragment();
        initMagicIndicator();
        //添加tab的adapter
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragment, mTitleList);
        // The adapter always gets the freshly built list from initFragment, which is why
        // initFragment must run first.
        viewPager.setAdapter(mViewPagerAdapter);
        // Restores the tab without a page animation.
        viewPager.setCurrentItem(pos, false);
        refreshLayout.b(false);
        //刷新
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.h(500);
                // The refresh handler calls initData again, which rebuilds the tabs and fragments;
                // the chart data is not reloaded here.
                initData();
            }
        });
    }

    private void initFragment() {
        // A new list is made each time, so the adapter created next never holds fragments from an
        // earlier call.
        mFragment = new ArrayList<>();
        CombinationHisStocksFragment combinationHisStocksFragment = CombinationHisStocksFragment
                .newInstance(classid, group_id);
        CombinationHisTrendsFragment combinationHisTrendsFragment = CombinationHisTrendsFragment
                .newInstance(classid, group_id);
        mFragment.add(combinationHisStocksFragment);
        mFragment.add(combinationHisTrendsFragment);
    }

    private ExecutorService threadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    //设置tab
    private void initMagicIndicator() {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mCommonNavigator = new CommonNavigator(ContextUtil.getContext());
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setFollowTouch(false);
        mCommonNavigator.setEnablePivotScroll(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports zero tabs if the title list is null.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color9C9C9C));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black333333));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color9C9C9C));
                // A tab click switches the page without animation and posts a "load" event through
                // a new RxManager. Only the most recent manager stays referenced for onDestroy to
                // clear.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index, false);
                        mRxManager = new RxManager();
                        mRxManager.post("load", "load");
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In exact mode the indicator line keeps the width set below instead of following
                // each title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.a(context, 2.0));
                indicator.setLineWidth(UIUtil.a(context, 31.0));
                indicator.setRoundRadius(UIUtil.a(context, 3.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.titlebar_color));
                return indicator;
            }
        });
        magic_indicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.a(magic_indicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the final selected position is kept; scroll progress is ignored.
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Click({R.id.view_back, R.id.text_go_where})//返回
    void onClick(View mView) {
        // Both the back view and the text_go_where view just close the screen.
        switch (mView.getId()) {
            case R.id.view_back:
            case R.id.text_go_where:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRxManager stays null until a tab is clicked, hence the check.
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    @Override
    public void onLeftEdgeObserved(BarLineChartBase chart) {
        //当滑动到左边的时候
        if (!isLoadingData()) {
            if (data.getCombin().size() == 0) {
                Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
            } else {
                fakeGetDataFromServer(mCurrentPage + 1);
            }
        }
    }

    private void fakeGetDataFromServer(final int page) {
        showLoading();
        // The request sends classid and mStartPage. bindToLifecycle ties the subscription to this
        // activity's lifecycle before the result reaches the observer.
        WebServiceManager.getInstance().getApiPostServiceN()
                .getCombinGainslist(classid, mStartPage)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<CombinGainslistEntity>(this) {
                    @Override
                    public void onSuccess(CombinGainslistEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // mStartPage takes the page number the server reports, and later
                            // requests send it.
                            mStartPage = stockIsShowEntity.getData().getPage();
                            if (chart != null) {
                                hideLoading();
                                chart.resetTracking();//重置图表
                                data = stockIsShowEntity.getData();
                                // The scroll content is hidden only when page 1 comes back with no
                                // entries. For example, page 1 with 0 entries gives GONE, while
                                // page 2 with 0 entries stays VISIBLE.
                                nested.setVisibility(mStartPage == 1 && data.getCombin().size() == 0 ? View.GONE : View.VISIBLE);
                                PortfolioResponse portfolioResponse = FakeDataUtils.fakeResponse(data);
                                // An empty page leaves the lines already drawn in place instead of
                                // clearing them.
                                if (data.getCombin().size() != 0) {
                                    mLineChartHelper.updateData(portfolioResponse.stocks);
                                }
                                /**
                                 * 更新当前页
                                 */
                                mCurrentPage = page;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Hiding the bar clears the loading flag, so a later edge scroll can
                        // retry.
                        hideLoading();
                    }
                });
    }

    private boolean isLoadingData() {
        // No separate flag exists: "loading" means the progress bar is visible, so anything that
        // hides the bar also ends the loading state.
        return pb_loading.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onRightEdgeObserved(BarLineChartBase chart) {


    }

    private boolean hasMoreData() {
        return mCurrentPage <= 20;
    }

    private void fitsLayoutOverlap() {
        // Passes status_bar_view to ImmersionBar when the layout has one, and toolbar1 otherwise.
        if (status_bar_view!=null) {
            ImmersionBar.c(this, status_bar_view);
        }else {
            ImmersionBar.a(this,toolbar1);
        }
    }
}

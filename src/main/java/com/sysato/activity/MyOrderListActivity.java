/*
 * Shows the user's orders split into category tabs, with one MyOrderListFragment per category.
 * Every onResume refetches the category list. It then rebuilds the titles, fragments, tab
 * navigator and pager adapter in that order and reopens the tab stored in pos. A page-change
 * listener keeps pos current, so the last viewed tab is still selected after leaving the screen
 * and coming back. Tapping a tab switches pages and posts a load event through a new RxManager,
 * and onDestroy clears the most recent one.
 */
package com.sysato.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.adapter.ViewPagerAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.fragment.MyOrderListFragment;
import com.sysato.module.MyOrderTitleListEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.ColorFlipPagerTitleView;
import com.sysato.view.NoScrollViewPager;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.utils.ContextUtil;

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
import org.androidannotations.annotations.ViewById;

/**
 * 我的订单列表
 */
@EActivity(R.layout.activity_consume_records)
public class MyOrderListActivity extends BaseActivity<SingleControl> {

    @ViewById
    Toolbar toolbar1;
    @ViewById
    ImageView iv_back; //返回
    @ViewById
    TextView toolbar_username;
    @ViewById
    LinearLayout emptyView, header;
    @ViewById
    TextView consume_record;
    @ViewById
    SmartRefreshLayout refreshLayout;

    @ViewById
    NoScrollViewPager viewPager;

    @ViewById
    MagicIndicator magic_indicator;

    @ViewById
    View status_bar_view;
    private CommonNavigator mCommonNavigator;
    private ViewPagerAdapter mViewPagerAdapter;
    private List<Fragment> mFragment = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    /**
     * Holds the latest category response. initFragment reads each category's status from it by the
     * same index as mTitleList.
     */
    private MyOrderTitleListEntity showEntity;
    private RxManager mRxManager;
    //记录当前所在viewPager的当前位置
    private int pos;
    private int mScreenWidth = 0;

    @AfterViews
    void initViews() {
        initView();
    }

    private void initView() {
        fitsLayoutOverlap();
        toolbar_username.setText("我的订单");
        // 设置返回按钮背景
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        mScreenWidth = ScreenUtil.getScreenWidth(ContextUtil.getContext());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rebuilds all tabs and fragments each time the screen returns to
        // the front.
        initData();
    }

    /**
     * Each call issues one request tied to the activity lifecycle, and nothing is rebuilt if the
     * response is null.
     */
    private void initData() {
        //获取订单分类标题列表
        WebServiceManager.getInstance().getApiPostServiceN()
                .getOrderTitleList("")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyOrderTitleListEntity>(this) {
                    @Override
                    public void onSuccess(MyOrderTitleListEntity stockIsShowEntity) {
                        // The loading dialog is dismissed before the null check, so it closes even
                        // when nothing is rebuilt.
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            showEntity = stockIsShowEntity;
                            mFragment.clear();
                            mTitleList.clear();
                            for (MyOrderTitleListEntity.DataBean entity : stockIsShowEntity.getData()) {
                                mTitleList.add(entity.getName());
                            }
                            // The tab header appears only with two or more categories, and the
                            // empty view only with none. With one category, its list shows without
                            // tabs.
                            header.setVisibility(stockIsShowEntity.getData().size() > 1 ? View.VISIBLE : View.GONE);
                            consume_record.setVisibility(View.GONE);
                            emptyView.setVisibility(stockIsShowEntity.getData().size() > 0 ? View.GONE : View.VISIBLE);
                            // initFragment must follow the title loop and the showEntity
                            // assignment, because it sizes by mTitleList and reads statuses from
                            // showEntity.
                            initFragment();
                            initMagicIndicator(stockIsShowEntity);
                            // A new adapter is built around the new fragment list each time, since
                            // initFragment replaced the list object.
                            mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragment, mTitleList);
                            viewPager.setAdapter(mViewPagerAdapter);

                            // Restores the last selected tab without animation. ViewPager clamps
                            // an index beyond the new page count to the last page.
                            viewPager.setCurrentItem(pos, false);
                        }
                    }
                });
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Fragments are created in the same order as the titles, one per category, each given that
        // category's status.
        mFragment = new ArrayList<>();
        for (int i = 0; i < mTitleList.size(); i++) {
            MyOrderListFragment fragment = MyOrderListFragment.newInstance(showEntity.getData().get(i).getStatus());
            mFragment.add(fragment);
        }

    }

    private void initMagicIndicator(MyOrderTitleListEntity videoListEntity) {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mCommonNavigator = new CommonNavigator(ContextUtil.getContext());
        // Adjust mode is turned off only above six categories: seven titles get false, six get
        // true.
        if (videoListEntity.getData().size() > 6) {
            mCommonNavigator.setAdjustMode(false);
        } else {
            mCommonNavigator.setAdjustMode(true);
        }
        mCommonNavigator.setFollowTouch(false);
        mCommonNavigator.setEnablePivotScroll(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list gives zero tabs instead of throwing.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title uses ColorFlipPagerTitleView with size-16 text, color9C9C9C when
                // unselected and black333333 when selected.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color9C9C9C));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black333333));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color9C9C9C));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click jumps without animation and posts a load event, and each
                        // click replaces mRxManager with a new instance.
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
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.a(context, 2));
                indicator.setLineWidth(UIUtil.a(context, 31));
                indicator.setRoundRadius(UIUtil.a(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.FF5522));
                return indicator;
            }
        });
        magic_indicator.setNavigator(mCommonNavigator);
        viewPager.clearOnPageChangeListeners();
        ViewPagerHelper.a(magic_indicator, viewPager);
        // Each rebuild replaces the previous listeners, so only one writes the position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // pos is the only record of the selection, and initData reads it on the next
                // resume.
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Click({R.id.view_back, R.id.text_go_where, R.id.consume_record})
    void onClick(View mView) {
        // Back and text_go_where both just close the screen. consume_record opens the
        // consume-records screen, though initData hides that view after each load.
        switch (mView.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.consume_record:
                ActivityUtil.goConsumeRecordsActivity(this);
                break;
            case R.id.text_go_where:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRxManager stays null until a tab is clicked, hence the check.
        if (mRxManager != null) mRxManager.clear();
    }

    /**
     * Uses status_bar_view when the layout provides it, otherwise passes toolbar1.
     */
    private void fitsLayoutOverlap() {
        // 处理状态栏与布局的重叠
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }

}

/*
 * Builds a tabbed pager for one combination. The tabs and pages come from a server menu, not a
 * fixed list. initViews chooses the menu request by the `combin_type` argument: 18 loads the index
 * menu, any other value loads the stock menu. Each menu entry adds a tab title to `mTabEntities`
 * and, by its type, a child fragment to `mFragments`. MyPagerAdapter reads those two lists by
 * position. Two listeners keep the tab strip and the ViewPager pointing at the same index in both
 * directions.
 */
package com.sysato.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sysato.R;
import com.sysato.module.CombineIndexEntity;
import com.sysato.module.CombineStockEntity;
import com.sysato.module.TabEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.UiShowUtil;

import java.util.ArrayList;

public class CombinationsFragment extends BaseFragmentNew {

    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Holds the type of the menu entry being processed; the index branch passes it to
     * CombinationArticleFragment, so pages for types 1 and 2 get their own type.
     */
    private int type;

    private String[] mTitles = {"当前持仓", "历史持仓", "相关文章", "精彩问答"};
    /**
     * Pages in tab order. MyPagerAdapter serves them by position, so entry i here belongs to the
     * tab at index i in mTabEntities.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    public static CombinationsFragment newInstance(String classid, int combin_type) {
        CombinationsFragment mFragment = new CombinationsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        bundle.putInt("combin_type", combin_type);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_combine;
    }

    @Override
    protected void initViews(View view) {
        mTabLayout = (CommonTabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.vp);
        // Missing arguments default to 0, which takes the stock-menu path.
        if (getArguments().getInt("combin_type", 0) == 18) {
            combineIndexData(getArguments().getString("classid"));
        } else {
            combineStockData(getArguments().getString("classid"));
        }
        // Tab taps move the pager; the page listener below moves the tab strip back on swipes, so
        // either control keeps the other in step.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Index menu: types 1 and 2 both become CombinationArticleFragment pages, told apart by the
     * type value, and type 3 becomes a ColumnMainFragment page.
     */
    private void combineIndexData(String classid) {
        WebServiceManager.getInstance().getApiPostServiceN().getCombineIndex(classid)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<CombineIndexEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<CombineIndexEntity>(getActivity()) {
                    @Override
                    public void onSuccess(CombineIndexEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // Both lists are cleared before rebuilding, so a repeated response
                            // replaces the tabs instead of appending to them.
                            mFragments.clear();
                            mTabEntities.clear();
                            for (CombineIndexEntity.DataBean.MenuBean entity : stockIsShowEntity.getData().getMenu()) {
                                mTabEntities.add(new TabEntity(entity.getName()));
                                // Tab data and the pager adapter are set again on every entry, so
                                // after the loop both reflect the full menu.
                                mTabLayout.setTabData(mTabEntities);
                                type = entity.getType();
                                if (entity.getType() == 1) {
                                    mFragments.add(CombinationArticleFragment.newInstance(classid, type));
                                } else if (entity.getType() == 2) {
                                    mFragments.add(CombinationArticleFragment.newInstance(classid, type));
                                } else if (entity.getType() == 3) {
                                    mFragments.add(ColumnMainFragment.newInstance(classid));
                                }
                                // A new FragmentPagerAdapter on the child fragment manager makes
                                // the pages nested children of this fragment.
                                mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
                            }
                        }
                    }
                });
    }

    /**
     * Stock menu: types 1 and 2 get the group id from the same response, turned into a string, for
     * the current and history holdings pages. Type 3 is the column page and type 4 the reply page
     * with the "mrjg" key.
     */
    private void combineStockData(String classid) {
        WebServiceManager.getInstance().getApiPostServiceN().getCombineStock(classid)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<CombineStockEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<CombineStockEntity>(getActivity()) {
                    @Override
                    public void onSuccess(CombineStockEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            mFragments.clear();
                            mTabEntities.clear();
                            for (CombineStockEntity.DataBean.MenuBean entity : stockIsShowEntity.getData().getMenu()) {
                                mTabEntities.add(new TabEntity(entity.getName()));
                                mTabLayout.setTabData(mTabEntities);
                                type = entity.getType();
                                if (entity.getType() == 1) {
                                    mFragments.add(CombinationNewFragment.newInstance(classid, String.valueOf(stockIsShowEntity.getData().getGroup_id())));
                                } else if (entity.getType() == 2) {
                                    mFragments.add(CombinationHisStocksFragment.newInstance(classid, String.valueOf(stockIsShowEntity.getData().getGroup_id())));
                                } else if (entity.getType() == 3) {
                                    mFragments.add(ColumnMainFragment.newInstance(classid));
                                } else if (entity.getType() == 4) {
                                    mFragments.add(ReplyColumnFragment.newInstance(classid, "mrjg"));
                                }
                                mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
                                // Each rebuild returns the pager to the first tab.
                                mViewPager.setCurrentItem(0);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Serves pages and titles by position from mFragments and mTabEntities, which the response
     * handlers fill.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count is the number of fragments built, so it changes with the menu the
            // server returned.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabEntities.get(position).getTabTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }
}

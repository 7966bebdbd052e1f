/*
 * A FragmentStatePagerAdapter over a caller-owned list of fragments, one page per entry; titles
 * pass through getPageTitleData, which subclasses override.
 */
package com.sysato.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * State pager over a fixed fragment list; titles come from getPageTitleData.
 */
public class BaseStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public BaseStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Routed through getPageTitleData so that subclasses supply titles there.
        return getPageTitleData(position);
    }

    /**
     * No title unless a subclass gives one.
     */
    public CharSequence getPageTitleData(int position) {
        return null;
    }
}

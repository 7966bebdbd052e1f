package com.sysato.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Fragment pager whose tab titles come from a parallel title list. Each fragment has its own item
 * id, so a new adapter over new fragments shows them, not the old pages left under the same
 * positions.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private static final Map<Fragment, Long> ITEM_IDS = new WeakHashMap<>();
    private static long nextItemId;

    private final List<Fragment> fragments;
    private final List<String> titles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        Fragment fragment = fragments.get(position);
        Long id = ITEM_IDS.get(fragment);
        if (id == null) {
            id = nextItemId++;
            ITEM_IDS.put(fragment, id);
        }
        return id;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}

/*
 * Extends ServiceFragment with view binding and a builder. onCreate registers this fragment as a
 * listener on its own notifier. onCreateView keeps the root view, inflating fragment_service when
 * the parent returns none. onViewCreated then fires the notifier, so onViewChanged fills every
 * view field from that root and calls initView. onDestroyView clears the root and all those
 * fields, so they are usable only between view creation and destruction. builder() collects
 * arguments, and build() returns an instance of this subclass carrying them.
 */
package com.sysato.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.view.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServiceFragment_ extends ServiceFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view kept from onCreateView until onDestroyView; internalFindViewById searches only
     * inside it.
     */
    private View contentView_;
    /**
     * Notifier owned by this fragment; onCreate makes it the current one so that init_ registers
     * this fragment on it and not on another instance's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this one is installed
        // first and the previous one is restored after super.onCreate, limiting the swap to this
        // call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so a lookup at those times
        // yields null fields; the cast to the caller's type is unchecked.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A view supplied by the parent wins; otherwise the layout is inflated with attachToRoot
        // false, leaving attachment to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_service, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so a destroyed hierarchy is not held by the surviving
        // fragment instance; onViewChanged rebinds them when a new view is created.
        contentView_ = null;
        appbar_layout = null;
        refreshLayout = null;
        iv_header = null;
        toolbar_username = null;
        search_text = null;
        iv_back = null;
        search = null;
        iv_menu = null;
        iv_calender = null;
        tv_name = null;
        llt_1 = null;
        ll_search_bg = null;
        indicator = null;
        carouselView = null;
        toolbar1 = null;
        search_view = null;
        magic_indicator = null;
        viewPager = null;
        view_indicator = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated and after contentView_ is set, so the lookups in
        // onViewChanged find the new hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by the id of the same name; an id absent from the layout leaves
        // its field null.
        appbar_layout = hasViews.internalFindViewById(R.id.appbar_layout);
        refreshLayout = hasViews.internalFindViewById(R.id.refreshLayout);
        iv_header = hasViews.internalFindViewById(R.id.iv_header);
        toolbar_username = hasViews.internalFindViewById(R.id.toolbar_username);
        search_text = hasViews.internalFindViewById(R.id.search_text);
        iv_back = hasViews.internalFindViewById(R.id.iv_back);
        search = hasViews.internalFindViewById(R.id.search);
        iv_menu = hasViews.internalFindViewById(R.id.iv_menu);
        iv_calender = hasViews.internalFindViewById(R.id.iv_calender);
        tv_name = hasViews.internalFindViewById(R.id.tv_name);
        llt_1 = hasViews.internalFindViewById(R.id.llt_1);
        ll_search_bg = hasViews.internalFindViewById(R.id.ll_search_bg);
        indicator = hasViews.internalFindViewById(R.id.indicator);
        carouselView = hasViews.internalFindViewById(R.id.carouselView);
        toolbar1 = hasViews.internalFindViewById(R.id.toolbar1);
        search_view = hasViews.internalFindViewById(R.id.search_view);
        magic_indicator = hasViews.internalFindViewById(R.id.magic_indicator);
        viewPager = hasViews.internalFindViewById(R.id.viewPager);
        view_indicator = hasViews.internalFindViewById(R.id.view_indicator);
        // Called only after all fields are assigned, so initView can use any of them.
        initView();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ServiceFragment> {


        @Override
        public ServiceFragment build() {
            // Builds this subclass so that binding happens, handing it the argument bundle
            // collected by the builder.
            ServiceFragment_ fragment_ = new ServiceFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}

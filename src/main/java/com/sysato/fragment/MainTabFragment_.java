/*
 * MainTabFragment_ extends MainTabFragment to inflate fragment_main_tab when the superclass gives
 * no view and to bind its widgets by id. onCreate registers the fragment on its own notifier by
 * swapping that notifier in temporarily, and onViewCreated later fires it so onViewChanged runs.
 * onViewChanged fills the fields and attaches four click handlers, two of them to views kept only
 * as locals, then calls initView. onDestroyView clears the stored fields, and FragmentBuilder_
 * builds instances with arguments.
 */
package com.sysato.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gongwen.marqueen.MarqueeView;
import com.sysato.R;
import com.sysato.view.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainTabFragment_
    extends MainTabFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Private notifier that delivers onViewChanged to this fragment once its view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so the registration in init_ targets it. The returned
        // previous notifier is reinstated once super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView this gives null. The unchecked cast defers
        // any type mismatch to the caller's assignment.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only when the superclass returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only stored fields are cleared here. The icon_me and icon_logo views exist only as
        // locals in onViewChanged, so nothing holds them.
        contentView_ = null;
        recyclerView = null;
        recycle = null;
        appbar_layout = null;
        refreshLayout = null;
        toolbar1 = null;
        carouselView = null;
        coordinator = null;
        icon_search = null;
        icon_service = null;
        shareIndexContent = null;
        shareTitleContent = null;
        del = null;
        view_hotStockMarqueeView = null;
        viewPager = null;
        hotStockMarqueeView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registration depends on onCreate having installed onViewChangedNotifier_ beforehand.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged after the superclass has seen the new view, when lookups in
        // contentView_ can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainTabFragment_.FragmentBuilder_ builder() {
        return new MainTabFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the inflated layout makes the lookup, and so the field, null.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        recycle = ((RecyclerView) hasViews.internalFindViewById(R.id.recycle));
        appbar_layout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar_layout));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout));
        toolbar1 = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar1));
        carouselView = ((Banner) hasViews.internalFindViewById(R.id.carouselView));
        coordinator = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.coordinator));
        icon_search = ((ImageView) hasViews.internalFindViewById(R.id.icon_search));
        icon_service = ((ImageView) hasViews.internalFindViewById(R.id.icon_service));
        shareIndexContent = ((LinearLayout) hasViews.internalFindViewById(R.id.shareIndexContent));
        shareTitleContent = ((LinearLayout) hasViews.internalFindViewById(R.id.shareTitleContent));
        del = ((LinearLayout) hasViews.internalFindViewById(R.id.del));
        view_hotStockMarqueeView = ((LinearLayout) hasViews.internalFindViewById(R.id.view_hotStockMarqueeView));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        hotStockMarqueeView = ((MarqueeView) hasViews.internalFindViewById(R.id.hotStockMarqueeView));
        // These two views are found only to attach click handlers and are not kept in fields.
        View view_icon_me = hasViews.internalFindViewById(R.id.icon_me);
        View view_icon_logo = hasViews.internalFindViewById(R.id.icon_logo);
        // Guards skip handlers for views not found, and each handler calls the like-named method
        // on this fragment.
        if (icon_search!= null) {
            icon_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainTabFragment_.this.icon_search();
                }

            });
        }
        if (icon_service!= null) {
            icon_service.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainTabFragment_.this.icon_service();
                }

            });
        }
        if (view_icon_me!= null) {
            view_icon_me.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainTabFragment_.this.icon_me();
                }

            });
        }
        if (view_icon_logo!= null) {
            view_icon_logo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainTabFragment_.this.icon_logo();
                }

            });
        }
        // Runs after every field and listener is assigned.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MainTabFragment_.FragmentBuilder_, MainTabFragment>
    {


        @Override
        public MainTabFragment build() {
            // Building the subclass keeps the lifecycle overrides active. It receives the args
            // bundle gathered by FragmentBuilder.
            MainTabFragment_ fragment_ = new MainTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}

/*
 * MainMeFragment_ extends MainMeFragment to supply its view hierarchy and bind its view fields.
 * onCreate installs the fragment's own OnViewChangedNotifier just long enough to register the
 * fragment as a listener. onCreateView takes the superclass view or inflates fragment_me_v2.
 * onViewCreated then fires the notifier, which calls onViewChanged to look up each field by id,
 * wire two click handlers and run initView. onDestroyView drops the root and every bound field,
 * and FragmentBuilder_ creates instances that carry an arguments bundle.
 */
package com.sysato.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.view.MessageView;
import com.sysato.view.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainMeFragment_
    extends MainMeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Only listeners registered while it is the installed static notifier
     * receive the onViewChanged call made from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view used for every id lookup. It is null before onCreateView and again after
     * onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static notifier and returns the one it replaced, so init_
        // registers this fragment on onViewChangedNotifier_ rather than on whatever was active.
        // The previous notifier is restored after super.onCreate so later registrations go back to
        // it.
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
        // Returns null instead of throwing when no view exists yet. The cast is unchecked, so a
        // wrong type surfaces as a ClassCastException where the caller assigns the result.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass wins, and inflation is only the fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment host attaches the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_me_v2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and each field releases the destroyed hierarchy. A later onCreateView
        // and onViewCreated rebind all of them.
        contentView_ = null;
        iv_back = null;
        iv_main = null;
        search = null;
        iv_menu = null;
        iv_message = null;
        recyclerView = null;
        tipLeft = null;
        tipRight = null;
        appbar_layout = null;
        magic_indicator = null;
        viewPager = null;
        refreshLayout = null;
        toolbar_username = null;
        search_text = null;
        toolbar1 = null;
        ll_search_bg = null;
        indicator = null;
        view_back = null;
        view_magic_indicator = null;
        carouselView = null;
        message = null;
        view_message = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the currently installed notifier, which is onViewChangedNotifier_ only
        // because onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, when contentView_ is already set, so the lookups in
        // onViewChanged can find views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainMeFragment_.FragmentBuilder_ builder() {
        return new MainMeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the inflated layout, so any field may
        // stay null.
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        iv_main = ((ImageView) hasViews.internalFindViewById(R.id.iv_main));
        search = ((ImageView) hasViews.internalFindViewById(R.id.search));
        iv_menu = ((ImageView) hasViews.internalFindViewById(R.id.iv_menu));
        iv_message = ((ImageView) hasViews.internalFindViewById(R.id.iv_message));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        tipLeft = ((ImageView) hasViews.internalFindViewById(R.id.tipLeft));
        tipRight = ((ImageView) hasViews.internalFindViewById(R.id.tipRight));
        appbar_layout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar_layout));
        magic_indicator = ((MagicIndicator) hasViews.internalFindViewById(R.id.magic_indicator));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout));
        toolbar_username = ((TextView) hasViews.internalFindViewById(R.id.toolbar_username));
        search_text = ((TextView) hasViews.internalFindViewById(R.id.search_text));
        toolbar1 = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar1));
        ll_search_bg = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_search_bg));
        indicator = ((LinearLayout) hasViews.internalFindViewById(R.id.indicator));
        view_back = ((LinearLayout) hasViews.internalFindViewById(R.id.view_back));
        view_magic_indicator = ((LinearLayout) hasViews.internalFindViewById(R.id.view_magic_indicator));
        carouselView = ((Banner) hasViews.internalFindViewById(R.id.carouselView));
        message = ((MessageView) hasViews.internalFindViewById(R.id.message));
        view_message = ((ConstraintLayout) hasViews.internalFindViewById(R.id.view_message));
        // Listeners are attached only to views that were found, so a missing id skips the handler
        // instead of throwing.
        if (iv_main != null) {
            iv_main.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainMeFragment_.this.iv_main();
                }

            });
        }
        if (iv_message!= null) {
            iv_message.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainMeFragment_.this.iv_message();
                }

            });
        }
        // initView runs last, so it sees all fields and click handlers already bound.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MainMeFragment_.FragmentBuilder_, MainMeFragment>
    {


        @Override
        public MainMeFragment build() {
            // The instance is the subclass even though the return type is MainMeFragment, so the
            // lifecycle overrides above still run. args is the bundle collected by
            // FragmentBuilder.
            MainMeFragment_ fragment_ = new MainMeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}

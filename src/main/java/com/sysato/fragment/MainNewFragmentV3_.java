/*
 * MainNewFragmentV3_ extends MainNewFragmentV3 with view inflation, id-based field binding and
 * click wiring. The steps follow the fragment lifecycle. onCreate registers the fragment with its
 * private notifier while that notifier is installed statically. onCreateView keeps the superclass
 * view or inflates fragment_main_new. onViewCreated fires the notifier, whose onViewChanged
 * callback fills about thirty view fields, hooks four click handlers to same-named methods and
 * finally calls initView. onDestroyView clears those fields, and the nested builder produces
 * configured instances.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeView;
import com.sysato.R;
import com.sysato.view.DotViewPager;
import com.sysato.view.MessageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainNewFragmentV3_
    extends MainNewFragmentV3
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment. It reaches onViewChanged only because init_ registered this
     * fragment on it during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the inflated hierarchy. It is the only source for internalFindViewById, so lookups
     * return null whenever it is unset.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because registration goes to whichever notifier is
        // installed statically. Restoring previousNotifier after super.onCreate keeps this
        // fragment's notifier from collecting unrelated listeners.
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
        // With no root view, every id lookup yields null. Otherwise the generic return is cast
        // without a check to whatever type the caller's assignment expects.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may already supply a view. The layout below is inflated only when it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching, since the container attachment is done by the fragment
            // host.
            contentView_ = inflater.inflate(R.layout.fragment_main_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every field assigned in onViewChanged is cleared here, so after the view is destroyed no
        // handle to it remains. The next view creation repeats the binding.
        contentView_ = null;
        magic_indicator = null;
        appbar_layout = null;
        viewPager = null;
        refreshLayout = null;
        iv_header = null;
        toolbar_username = null;
        search_text = null;
        iv_back = null;
        iv_main = null;
        search = null;
        iv_menu = null;
        iv_message = null;
        tv_name = null;
        llt_1 = null;
        ll_search_bg = null;
        todayDiagnosticStocks = null;
        totalDiagnosticStocks = null;
        tv_rise = null;
        toolbar1 = null;
        mDotViewPager = null;
        hotStockMarqueeView = null;
        checkStockMarqueeView = null;
        ll_title = null;
        view_hotStockMarqueeView = null;
        go_disgose_stocks = null;
        shareIndexContent = null;
        search_view = null;
        viewTotalDiagnosticStocks = null;
        message = null;
        view_message = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs from onCreate while onViewChangedNotifier_ is the installed notifier, so this
        // listener lands on that notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the superclass has handled the new view, which triggers onViewChanged with
        // this fragment as the HasViews source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainNewFragmentV3_.FragmentBuilder_ builder() {
        return new MainNewFragmentV3_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in contentView_ and cast to its widget type. An id missing
        // from the layout leaves that field null.
        magic_indicator = ((MagicIndicator) hasViews.internalFindViewById(R.id.magic_indicator));
        appbar_layout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar_layout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout));
        iv_header = ((ImageView) hasViews.internalFindViewById(R.id.iv_header));
        toolbar_username = ((TextView) hasViews.internalFindViewById(R.id.toolbar_username));
        search_text = ((TextView) hasViews.internalFindViewById(R.id.search_text));
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        iv_main = ((ImageView) hasViews.internalFindViewById(R.id.iv_main));
        search = ((ImageView) hasViews.internalFindViewById(R.id.search));
        iv_menu = ((ImageView) hasViews.internalFindViewById(R.id.iv_menu));
        iv_message = ((ImageView) hasViews.internalFindViewById(R.id.iv_message));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        llt_1 = ((LinearLayout) hasViews.internalFindViewById(R.id.llt_1));
        ll_search_bg = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_search_bg));
        todayDiagnosticStocks = ((TextView) hasViews.internalFindViewById(R.id.todayDiagnosticStocks));
        totalDiagnosticStocks = ((TextView) hasViews.internalFindViewById(R.id.totalDiagnosticStocks));
        tv_rise = ((TextView) hasViews.internalFindViewById(R.id.tv_rise));
        toolbar1 = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar1));
        mDotViewPager = ((DotViewPager) hasViews.internalFindViewById(R.id.mDotViewPager));
        hotStockMarqueeView = ((MarqueeView) hasViews.internalFindViewById(R.id.hotStockMarqueeView));
        checkStockMarqueeView = ((MarqueeView) hasViews.internalFindViewById(R.id.checkStockMarqueeView));
        ll_title = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_title));
        view_hotStockMarqueeView = ((LinearLayout) hasViews.internalFindViewById(R.id.view_hotStockMarqueeView));
        go_disgose_stocks = ((LinearLayout) hasViews.internalFindViewById(R.id.go_disgose_stocks));
        shareIndexContent = ((LinearLayout) hasViews.internalFindViewById(R.id.shareIndexContent));
        // No explicit cast here, so the result type is inferred from the field being assigned.
        search_view = hasViews.internalFindViewById(R.id.search_view);
        viewTotalDiagnosticStocks = ((RelativeLayout) hasViews.internalFindViewById(R.id.viewTotalDiagnosticStocks));
        message = ((MessageView) hasViews.internalFindViewById(R.id.message));
        view_message = ((ConstraintLayout) hasViews.internalFindViewById(R.id.view_message));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        // Each handler delegates to the like-named method on this fragment. The null guard leaves
        // a view that is absent from the layout without a handler instead of throwing.
        if (iv_main != null) {
            iv_main.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainNewFragmentV3_.this.iv_main();
                }

            });
        }
        // The search background row acts as the tap target for ll_search_bg.
        if (ll_search_bg!= null) {
            ll_search_bg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainNewFragmentV3_.this.ll_search_bg();
                }

            });
        }
        if (iv_menu!= null) {
            iv_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainNewFragmentV3_.this.iv_menu();
                }

            });
        }
        // The click target is the view_message container rather than the message view inside it.
        if (view_message!= null) {
            view_message.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainNewFragmentV3_.this.view_message();
                }

            });
        }
        // Called after all fields and listeners are set, so initView can rely on them. A field may
        // still be null if its id is not in the layout.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MainNewFragmentV3_.FragmentBuilder_, MainNewFragmentV3>
    {


        @Override
        public MainNewFragmentV3 build() {
            // The concrete subclass is created so the binding lifecycle above takes effect. The
            // arguments collected by the builder are attached before returning it as the base
            // type.
            MainNewFragmentV3_ fragment_ = new MainNewFragmentV3_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}

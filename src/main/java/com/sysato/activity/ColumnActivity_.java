/*
 * Opens a column screen by subclassing ColumnActivity and filling in its extras, views and click
 * handlers. onCreate makes this instance's notifier current, and init_ registers the activity as a
 * view-change listener and copies the "classid" and "isCombin" extras into fields. super.onCreate
 * then runs, the previous notifier is restored, and setContentView inflates the layout. Every
 * setContentView overload calls notifyViewChanged, which leads to onViewChanged: it looks up each
 * view, attaches click listeners to the ones found and finally calls initView. IntentBuilder_
 * builds launch intents whose extra keys match the ones injectExtras_ reads.
 */
package com.sysato.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.gongwen.marqueen.MarqueeView;
import com.sysato.R;
import com.sysato.view.mpandroidchart.portfolio.PortfolioLineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds nothing visible to ColumnActivity. It injects state into the inherited fields and calls the
 * inherited methods (icon_service(), view_back(), initView() and so on), so those members must
 * keep their names and stay accessible from this subclass.
 */
public final class ColumnActivity_
    extends ColumnActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent keys read by injectExtras_; the builder methods classid() and isCombin() write the
     * same literal strings, so both sides must change together.
     */
    public final static String CLASSID_EXTRA = "classid";
    public final static String IS_COMBIN_EXTRA = "isCombin";
    /**
     * Owned by this activity. It collects the listeners registered in init_ and is the notifier
     * fired after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, so the registration in
        // init_ goes into onViewChangedNotifier_ and the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that classid and isCombin are already set when the
        // superclass's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier swap is undone. The override below then fires
        // onViewChanged, so fields are bound just after this line.
        setContentView(R.layout.activity_column);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * A key missing from the extras leaves the field at its current value, and a null extras
     * bundle changes nothing. For example, an intent carrying only "classid" keeps the previous
     * isCombin.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CLASSID_EXTRA)) {
                this.classid = ((String) extras_.getString(CLASSID_EXTRA));
            }
            if (extras_.containsKey(IS_COMBIN_EXTRA)) {
                this.isCombin = extras_.getBoolean(IS_COMBIN_EXTRA);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The super call must come first: the views have to exist before onViewChanged looks them
        // up.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so that classid and isCombin follow the replacement intent. Views
        // are not rebound here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Entry points for launching this screen. The Fragment variants record the fragment, so
     * startForResult can deliver the result to it.
     */
    public static ColumnActivity_.IntentBuilder_ intent(Context context) {
        return new ColumnActivity_.IntentBuilder_(context);
    }

    public static ColumnActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ColumnActivity_.IntentBuilder_(fragment);
    }

    public static ColumnActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ColumnActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        appbar_layout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar_layout));
        magic_indicator = ((MagicIndicator) hasViews.internalFindViewById(R.id.magic_indicator));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbar1 = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar1));
        iv_header = ((ImageView) hasViews.internalFindViewById(R.id.iv_header));
        columnIcon = ((CircleImageView) hasViews.internalFindViewById(R.id.columnIcon));
        toolbar_username = ((TextView) hasViews.internalFindViewById(R.id.toolbar_username));
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        iv_menu = ((ImageView) hasViews.internalFindViewById(R.id.iv_menu));
        iv_message = ((ImageView) hasViews.internalFindViewById(R.id.iv_message));
        icon_service = ((ImageView) hasViews.internalFindViewById(R.id.icon_service));
        bottom = ((LinearLayout) hasViews.internalFindViewById(R.id.bottom));
        view_magic_indicator = ((LinearLayout) hasViews.internalFindViewById(R.id.view_magic_indicator));
        llt_1 = ((LinearLayout) hasViews.internalFindViewById(R.id.llt_1));
        ll_search_bg = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_search_bg));
        view_back = ((LinearLayout) hasViews.internalFindViewById(R.id.view_back));
        ll_title = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_title));
        view_hotStockMarqueeView = ((LinearLayout) hasViews.internalFindViewById(R.id.view_hotStockMarqueeView));
        view_column_background = ((LinearLayout) hasViews.internalFindViewById(R.id.view_column_background));
        view_read = ((LinearLayout) hasViews.internalFindViewById(R.id.view_read));
        header = ((LinearLayout) hasViews.internalFindViewById(R.id.header));
        noticeName = ((TextView) hasViews.internalFindViewById(R.id.noticeName));
        numConcerned = ((TextView) hasViews.internalFindViewById(R.id.numConcerned));
        textSubcribe = ((TextView) hasViews.internalFindViewById(R.id.textSubcribe));
        column_desc = ((TextView) hasViews.internalFindViewById(R.id.column_desc));
        hotStockMarqueeView = ((MarqueeView) hasViews.internalFindViewById(R.id.hotStockMarqueeView));
        industryList = ((RelativeLayout) hasViews.internalFindViewById(R.id.industryList));
        text_sub = ((TextView) hasViews.internalFindViewById(R.id.text_sub));
        text_read = ((TextView) hasViews.internalFindViewById(R.id.text_read));
        mListView = ((ListView) hasViews.internalFindViewById(R.id.mListView));
        chart = ((PortfolioLineChart) hasViews.internalFindViewById(R.id.chart));
        pb_loading = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_loading));
        tvValueOne = ((TextView) hasViews.internalFindViewById(R.id.tvValueOne));
        tvValueTwo = ((TextView) hasViews.internalFindViewById(R.id.tvValueTwo));
        tvValueThree = ((TextView) hasViews.internalFindViewById(R.id.tvValueThree));
        tvValueFour = ((TextView) hasViews.internalFindViewById(R.id.tvValueFour));
        tvTitleOne = ((TextView) hasViews.internalFindViewById(R.id.tvTitleOne));
        tvTitleTwo = ((TextView) hasViews.internalFindViewById(R.id.tvTitleTwo));
        tvTitleThree = ((TextView) hasViews.internalFindViewById(R.id.tvTitleThree));
        tvTitleFour = ((TextView) hasViews.internalFindViewById(R.id.tvTitleFour));
        nested = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested));
        tl_4 = ((SegmentTabLayout) hasViews.internalFindViewById(R.id.tl_4));
        if (icon_service != null) {
            icon_service.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ColumnActivity_.this.icon_service();
                }

            }
            );
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ColumnActivity_.this.view_back();
                }

            }
            );
        }
        if (text_sub!= null) {
            text_sub.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ColumnActivity_.this.text_sub();
                }

            }
            );
        }
        if (toolbar_username!= null) {
            toolbar_username.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ColumnActivity_.this.toolbar_username();
                }

            }
            );
        }
        if (textSubcribe!= null) {
            textSubcribe.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ColumnActivity_.this.textSubcribe();
                }

            }
            );
        }
        if (column_desc!= null) {
            column_desc.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ColumnActivity_.this.column_desc();
                }

            }
            );
        }
        if (iv_message!= null) {
            iv_message.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ColumnActivity_.this.iv_message();
                }

            }
            );
        }
        // Called last, so the inherited initView sees every field assigned and every listener
        // attached.
        initView();
    }

    /**
     * Fluent builder for intents that target ColumnActivity_. At most one of the two fragment
     * fields is set, depending on which constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ColumnActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ColumnActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), ColumnActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ColumnActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the value under the key injectExtras_ reads. The cast is needed because extra()
         * returns the generic builder type.
         */
        public ColumnActivity_.IntentBuilder_ classid(String classid) {
            return ((ColumnActivity_.IntentBuilder_) super.extra("classid", classid));
        }

        public ColumnActivity_.IntentBuilder_ isCombin(boolean isCombin) {
            return ((ColumnActivity_.IntentBuilder_) super.extra("isCombin", isCombin));
        }

    }

}

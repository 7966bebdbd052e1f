/*
 * Subclass of ConfirmOrderActivity that copies the classid and data_type extras from its Intent
 * into the parent's fields, shows the activity_confirm_order layout, binds its views into the
 * parent's fields and sends clicks on eleven views to the parent's onClick. In onCreate its own
 * OnViewChangedNotifier is made current while init_ registers this activity, then the previous
 * notifier is restored after super.onCreate. Setting the content view fires the notifier, which
 * runs onViewChanged: it looks up the views, attaches listeners and calls initView last. The
 * nested IntentBuilder_ writes the same extras into an Intent and starts this activity from a
 * Context, a platform Fragment or a support Fragment.
 */
package com.sysato.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConfirmOrderActivity_ extends ConfirmOrderActivity implements HasViews, OnViewChangedListener
{

    /**
     * Keys written by IntentBuilder_ and read by injectExtras_; changing one side alone would
     * silently drop the value.
     */
    public final static String CLASSID_EXTRA = "classid";
    public final static String DATA_TYPE_EXTRA = "data_type";
    /**
     * Per-instance notifier; registration during init_ targets it, and each setContentView
     * override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Has to precede init_, since the static registration adds the listener to the notifier
        // current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // classid and data_type are already injected here, but the view fields are still unbound
        // during the parent's onCreate.
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so this one does not collect listeners from other
        // components.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Through the override below this triggers onViewChanged, so views and initView are ready
        // only after this line.
        setContentView(R.layout.activity_confirm_order);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a missing id gives null, and a mismatched type throws ClassCastException
        // at the caller's cast.
        return ((T) findViewById(id));
    }

    /**
     * The saved state is ignored; the method only registers the listener and injects extras.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fired after the content is in place so the lookups in onViewChanged resolve against the
        // new layout.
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

    /**
     * Builder entry points; the Fragment overloads let a fragment, rather than its activity,
     * receive the result.
     */
    public static ConfirmOrderActivity_.IntentBuilder_ intent(Context context) {
        return new ConfirmOrderActivity_.IntentBuilder_(context);
    }

    public static ConfirmOrderActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ConfirmOrderActivity_.IntentBuilder_(fragment);
    }

    public static ConfirmOrderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConfirmOrderActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; these assignments never fail on a
        // missing view.
        toolbar1 = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar1));
        ivWechatDot = ((ImageView) hasViews.internalFindViewById(R.id.ivWechatDot));
        ivAlipayDot = ((ImageView) hasViews.internalFindViewById(R.id.ivAlipayDot));
        ivMonthDot = ((ImageView) hasViews.internalFindViewById(R.id.ivMonthDot));
        ivQuarterDot = ((ImageView) hasViews.internalFindViewById(R.id.ivQuarterDot));
        ivYearDot = ((ImageView) hasViews.internalFindViewById(R.id.ivYearDot));
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        iv_message = ((ImageView) hasViews.internalFindViewById(R.id.iv_message));
        toolbar_username = ((TextView) hasViews.internalFindViewById(R.id.toolbar_username));
        tv_my_coins = ((TextView) hasViews.internalFindViewById(R.id.tv_my_coins));
        tvPayMoney = ((TextView) hasViews.internalFindViewById(R.id.tvPayMoney));
        order_header = ((CircleImageView) hasViews.internalFindViewById(R.id.order_header));
        view_column = ((LinearLayout) hasViews.internalFindViewById(R.id.view_column));
        views_agreement = ((LinearLayout) hasViews.internalFindViewById(R.id.views_agreement));
        view_flash = ((LinearLayout) hasViews.internalFindViewById(R.id.view_flash));
        column_prepay = ((LinearLayout) hasViews.internalFindViewById(R.id.column_prepay));
        tvAgreeIcon = ((TextView) hasViews.internalFindViewById(R.id.tvAgreeIcon));
        status_bar_view = hasViews.internalFindViewById(R.id.status_bar_view);
        order_name = ((TextView) hasViews.internalFindViewById(R.id.order_name));
        column_title = ((TextView) hasViews.internalFindViewById(R.id.column_title));
        order_price = ((TextView) hasViews.internalFindViewById(R.id.order_price));
        order_num = ((TextView) hasViews.internalFindViewById(R.id.order_num));
        order_risk = ((TextView) hasViews.internalFindViewById(R.id.order_risk));
        order_first = ((TextView) hasViews.internalFindViewById(R.id.order_first));
        order_sec = ((TextView) hasViews.internalFindViewById(R.id.order_sec));
        order_third = ((TextView) hasViews.internalFindViewById(R.id.order_third));
        pay_money = ((TextView) hasViews.internalFindViewById(R.id.pay_money));
        order_price_save_sec = ((TextView) hasViews.internalFindViewById(R.id.order_price_save_sec));
        order_price_save_third = ((TextView) hasViews.internalFindViewById(R.id.order_price_save_third));
        // Views needed only for click handling are kept in locals, not fields.
        View view_view_back = hasViews.internalFindViewById(R.id.view_back);
        View view_llWebchat = hasViews.internalFindViewById(R.id.llWebchat);
        View view_llAlipay = hasViews.internalFindViewById(R.id.llAlipay);
        View view_btnPay = hasViews.internalFindViewById(R.id.btnPay);
        View view_tvAgreement = hasViews.internalFindViewById(R.id.tvAgreement);
        View view_tvRisk = hasViews.internalFindViewById(R.id.tvRisk);
        View view_view_first = hasViews.internalFindViewById(R.id.view_first);
        View view_view_sec = hasViews.internalFindViewById(R.id.view_sec);
        View view_view_third = hasViews.internalFindViewById(R.id.view_third);
        // Each listener is attached only when its view exists in the layout.
        if (view_view_back!= null) {
            view_view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every listener forwards to the parent's single onClick, which has to
                    // distinguish the clicked view itself.
                    ConfirmOrderActivity_.this.onClick(view);
                }
            });
        }
        if (tvAgreeIcon!= null) {
            tvAgreeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmOrderActivity_.this.onClick(view);
                }
            });
        }
        if (view_llWebchat!= null) {
            view_llWebchat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmOrderActivity_.this.onClick(view);
                }
            });
        }
        if (view_llAlipay!= null) {
            view_llAlipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmOrderActivity_.this.onClick(view);
                }
            });
        }
        if (view_btnPay!= null) {
            view_btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmOrderActivity_.this.onClick(view);
                }
            });
        }
        if (view_tvAgreement!= null) {
            view_tvAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmOrderActivity_.this.onClick(view);
                }
            });
        }
        if (view_tvRisk!= null) {
            view_tvRisk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmOrderActivity_.this.onClick(view);
                }
            });
        }
        // view_first, view_sec and view_third also route to onClick, alongside the payment,
        // agreement and back views.
        if (view_view_first!= null) {
            view_view_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmOrderActivity_.this.onClick(view);
                }
            });
        }
        if (view_view_sec!= null) {
            view_view_sec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmOrderActivity_.this.onClick(view);
                }
            });
        }
        if (view_view_third!= null) {
            view_view_third.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmOrderActivity_.this.onClick(view);
                }
            });
        }
        if (tvPayMoney!= null) {
            tvPayMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmOrderActivity_.this.onClick(view);
                }
            });
        }
        // Called after all fields and listeners are set; another setContentView call would rebind
        // and call initView again.
        initView();
    }

    /**
     * The Intent may carry no extras, in which case getExtras is null and both fields keep their
     * prior values.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            // containsKey guards each read, so an absent key leaves the field as it was, while a
            // key stored with a null value sets it to null.
            if (extras_.containsKey(CLASSID_EXTRA)) {
                classid = ((String) extras_.getString(CLASSID_EXTRA));
            }
            if (extras_.containsKey(DATA_TYPE_EXTRA)) {
                // If the key holds a non-int value, Bundle.getInt returns 0, so data_type becomes
                // 0 rather than failing.
                data_type = ((int) extras_.getInt(DATA_TYPE_EXTRA));
            }
        }
    }

    /**
     * A replacement Intent refreshes classid and data_type, but the views and initView are not run
     * again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent builder: each extra setter returns this builder so calls chain before a start call.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ConfirmOrderActivity_.IntentBuilder_> {

        /**
         * Only one of these is set, by the matching constructor; the Context constructor leaves
         * both null.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfirmOrderActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as context, which requires the fragment to be
            // attached at this point.
            super(fragment.getActivity(), ConfirmOrderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the starter by priority: support fragment, then platform fragment, then an
         * Activity context, then any other context. Built from a Service context, for example, it
         * reaches context.startActivity, so requestCode is ignored and no result is delivered; the
         * support-fragment path also omits lastOptions.
         */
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
         * Cast back to this builder type because extra returns the generic builder type.
         */
        public ConfirmOrderActivity_.IntentBuilder_ classid(String classid) {
            return ((ConfirmOrderActivity_.IntentBuilder_) super.extra(CLASSID_EXTRA, classid));
        }

        /**
         * Stored as an int extra so injectExtras_ reads it with getInt; a missing value there
         * leaves data_type unchanged.
         */
        public ConfirmOrderActivity_.IntentBuilder_ data_type(int data_type) {
            return ((ConfirmOrderActivity_.IntentBuilder_) super.extra(DATA_TYPE_EXTRA, data_type));
        }
    }

}

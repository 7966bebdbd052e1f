/*
 * Subclass of ConfirmDiagnosticOrderActivity that wires up the order-confirmation screen through
 * the AndroidAnnotations runtime: it copies the optional "classid" string extra into the inherited
 * classid field, binds the inherited view fields and click handlers once a layout is set, and
 * offers a fluent builder for launching the activity. Control runs onCreate, then init_ (listener
 * registration and extra injection), then the parent onCreate, then setContentView, which fires
 * onViewChanged. onViewChanged looks up the views, sends every click to the inherited
 * onClick(View) and finally calls initView. Launch through intent(...) and classid(...) so the
 * extra key matches what injectExtras_ reads.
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

public final class ConfirmDiagnosticOrderActivity_ extends ConfirmDiagnosticOrderActivity implements HasViews, OnViewChangedListener {

    /**
     * Key for the classid extra, shared by injectExtras_ and IntentBuilder_.classid, so both sides
     * always agree on it.
     */
    public final static String CLASSID_EXTRA = "classid";

    /**
     * Per-instance notifier; only listeners registered while it is installed as the current
     * notifier receive this activity's view-changed events.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current static one and returns the
        // old one. Registrations during init_ and the parent onCreate therefore attach here, and
        // restoring the old notifier afterwards keeps other instances unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent onCreate, so classid is already injected by the time the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers notifyViewChanged and then onViewChanged, so all bound view
        // fields are still unset while the parent onCreate runs.
        setContentView(R.layout.activity_confirm_order_diagnostic);
    }

    @SuppressWarnings ({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched target type fails with ClassCastException at the caller's
        // assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, which is onViewChangedNotifier_ because of
        // the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies after inflation, so any later layout change
        // rebinds all view fields and listeners to the new hierarchy and runs initView again.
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

    /**
     * With a non-Activity context, startForResult falls back to a plain startActivity and no
     * result is delivered.
     */
    public static ConfirmDiagnosticOrderActivity_.IntentBuilder_ intent(Context context) {
        return new ConfirmDiagnosticOrderActivity_.IntentBuilder_(context);
    }

    /**
     * Keeps the fragment so startForResult can start from it and the result returns to that
     * fragment's onActivityResult.
     */
    public static ConfirmDiagnosticOrderActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new ConfirmDiagnosticOrderActivity_.IntentBuilder_(supportFragment);
    }

    public static ConfirmDiagnosticOrderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ConfirmDiagnosticOrderActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is absent from the current layout; fields are assigned
        // regardless, but listeners are attached only to views that were found.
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
        views_agreement = ((LinearLayout) hasViews.internalFindViewById(R.id.views_agreement));
        tvAgreeIcon = ((TextView) hasViews.internalFindViewById(R.id.tvAgreeIcon));
        // Kept as a plain View, so no cast is needed.
        status_bar_view = hasViews.internalFindViewById(R.id.status_bar_view);
        column_title = ((TextView) hasViews.internalFindViewById(R.id.column_title));
        order_risk = ((TextView) hasViews.internalFindViewById(R.id.order_risk));
        order_first = ((TextView) hasViews.internalFindViewById(R.id.order_first));
        order_sec = ((TextView) hasViews.internalFindViewById(R.id.order_sec));
        order_third = ((TextView) hasViews.internalFindViewById(R.id.order_third));
        pay_money = ((TextView) hasViews.internalFindViewById(R.id.pay_money));
        order_price_save_sec = ((TextView) hasViews.internalFindViewById(R.id.order_price_save_sec));
        order_price_save_third = ((TextView) hasViews.internalFindViewById(R.id.order_price_save_third));
        // These views are only needed to attach click listeners, so they are held in locals
        // instead of fields.
        View view_back = hasViews.internalFindViewById(R.id.view_back);
        View llWebchat = hasViews.internalFindViewById(R.id.llWebchat);
        View llAlipay = hasViews.internalFindViewById(R.id.llAlipay);
        View btnPay = hasViews.internalFindViewById(R.id.btnPay);
        View tvAgreement = hasViews.internalFindViewById(R.id.tvAgreement);
        View tvRisk = hasViews.internalFindViewById(R.id.tvRisk);
        View view_first = hasViews.internalFindViewById(R.id.view_first);
        View view_sec = hasViews.internalFindViewById(R.id.view_sec);
        View view_third = hasViews.internalFindViewById(R.id.view_third);
        // All eleven listeners delegate to the same onClick(View), which has to tell the sources
        // apart, for example by view id.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmDiagnosticOrderActivity_.this.onClick(view);
                }
            }
            );
        }
        // tvAgreeIcon and tvPayMoney are both stored fields and click targets, so they can be
        // updated and tapped.
        if (tvAgreeIcon!= null) {
            tvAgreeIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmDiagnosticOrderActivity_.this.onClick(view);
                }
            }
            );
        }
        if (llWebchat!= null) {
            llWebchat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmDiagnosticOrderActivity_.this.onClick(view);
                }
            }
            );
        }
        if (llAlipay!= null) {
            llAlipay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmDiagnosticOrderActivity_.this.onClick(view);
                }
            }
            );
        }
        if (btnPay!= null) {
            btnPay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmDiagnosticOrderActivity_.this.onClick(view);
                }
            }
            );
        }
        if (tvAgreement!= null) {
            tvAgreement.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmDiagnosticOrderActivity_.this.onClick(view);
                }
            }
            );
        }
        if (tvRisk!= null) {
            tvRisk.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmDiagnosticOrderActivity_.this.onClick(view);
                }
            }
            );
        }
        if (view_first!= null) {
            view_first.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmDiagnosticOrderActivity_.this.onClick(view);
                }
            }
            );
        }
        if (view_sec!= null) {
            view_sec.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmDiagnosticOrderActivity_.this.onClick(view);
                }
            }
            );
        }
        if (view_third!= null) {
            view_third.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmDiagnosticOrderActivity_.this.onClick(view);
                }
            }
            );
        }
        if (tvPayMoney!= null) {
            tvPayMoney.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmDiagnosticOrderActivity_.this.onClick(view);
                }
            }
            );
        }
        // Called last, after every field and listener is in place, so initView can rely on them
        // being bound.
        initView();
    }

    private void injectExtras_() {
        // getExtras returns null when the intent carries no extras; classid then keeps its
        // previous value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // The containsKey check leaves classid unchanged when the key is missing, while a key
            // that is present with a null value sets classid to null.
            if (extras_.containsKey(CLASSID_EXTRA)) {
                classid = extras_.getString(CLASSID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads classid whenever the intent is replaced, for example when onNewIntent calls
        // setIntent; without that call the field keeps the old intent's value.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConfirmDiagnosticOrderActivity_.IntentBuilder_> {

        /**
         * Each constructor sets at most one of these two fields; startForResult uses whichever one
         * is set to pick the starter.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfirmDiagnosticOrderActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmDiagnosticOrderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmDiagnosticOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then Activity context, then
            // plain context. Only the support-fragment branch drops lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // ActivityCompat passes the options bundle through where the platform
                        // supports it, and the result returns to this activity.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is ignored
                        // here and only the intent and options are used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context, so follow-up calls such as transition
            // setup apply to the launching side.
            return new PostActivityStarter(context);
        }

        /**
         * Puts the string under CLASSID_EXTRA and returns this builder for chaining; passing null
         * stores a null value, and injectExtras_ then sets classid to null.
         */
        public ConfirmDiagnosticOrderActivity_.IntentBuilder_ classid(String classid) {
            return super.extra(CLASSID_EXTRA, classid);
        }

    }

}

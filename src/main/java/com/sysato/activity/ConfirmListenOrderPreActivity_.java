/*
 * Subclass of ConfirmListenOrderPreActivity that copies the answerid and title extras from its
 * Intent into the parent's fields, shows the activity_confirm_listen_order_pre layout, looks up
 * its views into the parent's fields and sends clicks on eight views to the parent's onClick.
 * During onCreate it installs its own OnViewChangedNotifier as the current one, so that init_
 * registers this activity on it, and restores the previous notifier once super.onCreate returns.
 * Each setContentView overload then fires that notifier, which calls onViewChanged to bind the
 * views and finally initView. The nested IntentBuilder_ puts the same extras on an Intent and
 * starts this activity from a Context or from either Fragment type.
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

public final class ConfirmListenOrderPreActivity_ extends ConfirmListenOrderPreActivity implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_ (writing) and injectExtras_ (reading), so both sides
     * always use the same names.
     */
    public final static String ANSWERID_EXTRA = "answerid";
    public final static String TITLE_EXTRA = "title";
    /**
     * Owned by this instance; init_ registers this activity on it, and every setContentView
     * override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before init_, because the static registration call adds the listener to
        // whichever notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Extras are injected before this call, so the parent's onCreate can already read answerid
        // and title, but no view field is bound yet.
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so later registrations do not land on this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which fires the notifier; view binding and initView
        // happen inside this call.
        setContentView(R.layout.activity_confirm_listen_order_pre);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a missing id yields null, and a view of a different type fails with
        // ClassCastException at the caller's cast.
        return ((T) findViewById(id));
    }

    /**
     * savedInstanceState is not used; only listener registration and extra injection happen here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the content is set, so lookups in onViewChanged find the new views.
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
     * Starting points for building a launch Intent; pick the overload matching the caller so
     * results return to it.
     */
    public static ConfirmListenOrderPreActivity_.IntentBuilder_ intent(Context context) {
        return new ConfirmListenOrderPreActivity_.IntentBuilder_(context);
    }

    public static ConfirmListenOrderPreActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ConfirmListenOrderPreActivity_.IntentBuilder_(fragment);
    }

    public static ConfirmListenOrderPreActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConfirmListenOrderPreActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout has no such id; the field is assigned null and
        // nothing here fails.
        toolbar1 = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar1));
        ivWechatDot = ((ImageView) hasViews.internalFindViewById(R.id.ivWechatDot));
        ivAlipayDot = ((ImageView) hasViews.internalFindViewById(R.id.ivAlipayDot));
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        iv_message = ((ImageView) hasViews.internalFindViewById(R.id.iv_message));
        ivReplyHeader = ((CircleImageView) hasViews.internalFindViewById(R.id.ivReplyHeader));
        toolbar_username = ((TextView) hasViews.internalFindViewById(R.id.toolbar_username));
        tv_my_coins = ((TextView) hasViews.internalFindViewById(R.id.tv_my_coins));
        tvPayMoney = ((TextView) hasViews.internalFindViewById(R.id.tvPayMoney));
        view_column = ((LinearLayout) hasViews.internalFindViewById(R.id.view_column));
        views_agreement = ((LinearLayout) hasViews.internalFindViewById(R.id.views_agreement));
        tvAgreeIcon = ((TextView) hasViews.internalFindViewById(R.id.tvAgreeIcon));
        tv_reply_name = ((TextView) hasViews.internalFindViewById(R.id.tv_reply_name));
        tv_reply_content = ((TextView) hasViews.internalFindViewById(R.id.tv_reply_content));
        order_title = ((TextView) hasViews.internalFindViewById(R.id.order_title));
        order_price = ((TextView) hasViews.internalFindViewById(R.id.order_price));
        order_risk = ((TextView) hasViews.internalFindViewById(R.id.order_risk));
        pay_money = ((TextView) hasViews.internalFindViewById(R.id.pay_money));
        status_bar_view = hasViews.internalFindViewById(R.id.status_bar_view);
        // Views that only need a click listener stay local instead of being kept in fields.
        View view_view_back = hasViews.internalFindViewById(R.id.view_back);
        View view_llWebchat = hasViews.internalFindViewById(R.id.llWebchat);
        View view_llAlipay = hasViews.internalFindViewById(R.id.llAlipay);
        View view_btnPay = hasViews.internalFindViewById(R.id.btnPay);
        View view_tvAgreement = hasViews.internalFindViewById(R.id.tvAgreement);
        View view_tvRisk = hasViews.internalFindViewById(R.id.tvRisk);
        // The null check skips views absent from the layout, so a trimmed layout does not crash
        // here.
        if (view_view_back!= null) {
            view_view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All eight listeners forward to the one onClick of the parent, which must
                    // tell the views apart itself.
                    ConfirmListenOrderPreActivity_.this.onClick(view);
                }
            });
        }
        if (tvAgreeIcon!= null) {
            tvAgreeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmListenOrderPreActivity_.this.onClick(view);
                }
            });
        }
        if (view_llWebchat!= null) {
            view_llWebchat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmListenOrderPreActivity_.this.onClick(view);
                }
            });
        }
        if (view_llAlipay!= null) {
            view_llAlipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmListenOrderPreActivity_.this.onClick(view);
                }
            });
        }
        if (view_btnPay!= null) {
            view_btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmListenOrderPreActivity_.this.onClick(view);
                }
            });
        }
        if (view_tvAgreement!= null) {
            view_tvAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmListenOrderPreActivity_.this.onClick(view);
                }
            });
        }
        if (view_tvRisk!= null) {
            view_tvRisk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmListenOrderPreActivity_.this.onClick(view);
                }
            });
        }
        if (tvPayMoney!= null) {
            tvPayMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmListenOrderPreActivity_.this.onClick(view);
                }
            });
        }
        // Runs after every field and listener is set; each setContentView call repeats the binding
        // and calls initView again.
        initView();
    }

    /**
     * getExtras returns null when the Intent carries none; the fields then keep whatever values
     * they had.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            // A missing key leaves the field unchanged, while a key stored with a null value sets
            // the field to null.
            if (extras_.containsKey(ANSWERID_EXTRA)) {
                answerid = ((String) extras_.getString(ANSWERID_EXTRA));
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = ((String) extras_.getString(TITLE_EXTRA));
            }
        }
    }

    /**
     * Replacing the Intent re-reads the extras into the fields, but views are not rebound and
     * initView is not called again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Chainable builder; each setter returns the same builder so extras can be added before
     * starting.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ConfirmListenOrderPreActivity_.IntentBuilder_> {

        /**
         * At most one of these two fields is set, depending on the constructor used; both stay
         * null for the Context constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfirmListenOrderPreActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment should be attached when
            // the builder is made.
            super(fragment.getActivity(), ConfirmListenOrderPreActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmListenOrderPreActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in order: support fragment, platform fragment, Activity context, plain
         * context. With an Application context the last branch runs, so requestCode is dropped and
         * no result comes back; the support-fragment branch does not pass lastOptions.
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
         * The cast is needed because extra returns the generic builder type.
         */
        public ConfirmListenOrderPreActivity_.IntentBuilder_ answerid(String answerid) {
            return ((ConfirmListenOrderPreActivity_.IntentBuilder_) super.extra(ANSWERID_EXTRA, answerid));
        }

        public ConfirmListenOrderPreActivity_.IntentBuilder_ title(String title) {
            return ((ConfirmListenOrderPreActivity_.IntentBuilder_) super.extra(TITLE_EXTRA, title));
        }
    }

}

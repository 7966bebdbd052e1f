/*
 * Subclass of ConfirmOrderPreActivity that fills in its view fields, click listeners and intent
 * extras, and offers a builder for launching it. onCreate makes this instance's
 * OnViewChangedNotifier current while init_ registers the activity as a listener and reads the
 * extras, then restores the previous notifier and sets the layout. Each setContentView override
 * fires the notifier, which calls onViewChanged to look up views, attach listeners and finally
 * call initView. setIntent reads the extras again, and IntentBuilder_ writes the same keys and
 * picks the right component to start from.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConfirmOrderPreActivity_
    extends ConfirmOrderPreActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by injectExtras_ and IntentBuilder_; renaming one without the other
     * means the extra is silently not read.
     */
    public final static String ID_EXTRA = "id";
    public final static String PRODUCT_TYPE_EXTRA = "product_type";
    public final static String TITLE_EXTRA = "title";
    /**
     * Kept per instance so that listeners registered during this activity's onCreate attach here
     * and not to another activity's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns whatever notifier was current before, so it can be put back
        // below; the static registration in init_ only reaches onViewChangedNotifier_ because it
        // is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so id, title and product_type already hold the intent values
        // when the base onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the notifier is restored; this call triggers notifyViewChanged and thus
        // onViewChanged, so every view field stays null until here.
        setContentView(R.layout.activity_confirm_order_pre);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Plain delegation to findViewById, so an id absent from the current layout yields null,
        // which is why onViewChanged checks each view before attaching a listener.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current; called from onCreate that is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is inflated makes onViewChanged re-bind all fields and call
        // initView again each time any setContentView overload is used.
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
     * Callers chain id, title and product_type on the returned builder before starting; the
     * Fragment overloads remember the fragment so a result is delivered back to it.
     */
    public static ConfirmOrderPreActivity_.IntentBuilder_ intent(Context context) {
        return new ConfirmOrderPreActivity_.IntentBuilder_(context);
    }

    public static ConfirmOrderPreActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConfirmOrderPreActivity_.IntentBuilder_(fragment);
    }

    public static ConfirmOrderPreActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConfirmOrderPreActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type, so a view of another class under that id throws
        // ClassCastException, while a missing id just leaves the field null.
        toolbar1 = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar1));
        ivWechatDot = ((ImageView) hasViews.internalFindViewById(R.id.ivWechatDot));
        ivAlipayDot = ((ImageView) hasViews.internalFindViewById(R.id.ivAlipayDot));
        ivMonthDot = ((ImageView) hasViews.internalFindViewById(R.id.ivMonthDot));
        ivQuarterDot = ((ImageView) hasViews.internalFindViewById(R.id.ivQuarterDot));
        ivYearDot = ((ImageView) hasViews.internalFindViewById(R.id.ivYearDot));
        ivMonthDotPre = ((ImageView) hasViews.internalFindViewById(R.id.ivMonthDotPre));
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        iv_message = ((ImageView) hasViews.internalFindViewById(R.id.iv_message));
        toolbar_username = ((TextView) hasViews.internalFindViewById(R.id.toolbar_username));
        tv_my_coins = ((TextView) hasViews.internalFindViewById(R.id.tv_my_coins));
        tvPayMoney = ((TextView) hasViews.internalFindViewById(R.id.tvPayMoney));
        view_column = ((LinearLayout) hasViews.internalFindViewById(R.id.view_column));
        views_agreement = ((LinearLayout) hasViews.internalFindViewById(R.id.views_agreement));
        tvAgreeIcon = ((TextView) hasViews.internalFindViewById(R.id.tvAgreeIcon));
        // No cast here, so status_bar_view can be any kind of View in the layout.
        status_bar_view = hasViews.internalFindViewById(R.id.status_bar_view);
        order_type = ((TextView) hasViews.internalFindViewById(R.id.order_type));
        order_title = ((TextView) hasViews.internalFindViewById(R.id.order_title));
        order_price = ((TextView) hasViews.internalFindViewById(R.id.order_price));
        order_num = ((TextView) hasViews.internalFindViewById(R.id.order_num));
        order_risk = ((TextView) hasViews.internalFindViewById(R.id.order_risk));
        order_price_first = ((TextView) hasViews.internalFindViewById(R.id.order_price_first));
        order_price_sec = ((TextView) hasViews.internalFindViewById(R.id.order_price_sec));
        order_price_third = ((TextView) hasViews.internalFindViewById(R.id.order_price_third));
        order_price_save_third = ((TextView) hasViews.internalFindViewById(R.id.order_price_save_third));
        order_price_save_sec = ((TextView) hasViews.internalFindViewById(R.id.order_price_save_sec));
        pay_money = ((TextView) hasViews.internalFindViewById(R.id.pay_money));
        // These views are held only in locals; they get click listeners but are not reachable from
        // the activity afterwards.
        View view_view_back = hasViews.internalFindViewById(R.id.view_back);
        View view_llWebchat = hasViews.internalFindViewById(R.id.llWebchat);
        View view_llAlipay = hasViews.internalFindViewById(R.id.llAlipay);
        View view_btnPay = hasViews.internalFindViewById(R.id.btnPay);
        View view_tvAgreement = hasViews.internalFindViewById(R.id.tvAgreement);
        View view_tvRisk = hasViews.internalFindViewById(R.id.tvRisk);
        View view_view_first = hasViews.internalFindViewById(R.id.view_first);
        View view_view_sec = hasViews.internalFindViewById(R.id.view_sec);
        View view_view_third = hasViews.internalFindViewById(R.id.view_third);
        View view_view_last = hasViews.internalFindViewById(R.id.view_last);
        if (view_view_back!= null) {
            // Every listener below forwards to the activity's single onClick(View), so the clicked
            // view itself is the only thing that tells the handlers apart.
            view_view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmOrderPreActivity_.this.onClick(view);
                }

            }
            );
        }
        // tvAgreeIcon and tvPayMoney are both stored as fields and made clickable, unlike the
        // views held only in locals.
        if (tvAgreeIcon!= null) {
            tvAgreeIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmOrderPreActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_llWebchat!= null) {
            view_llWebchat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmOrderPreActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_llAlipay!= null) {
            view_llAlipay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmOrderPreActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_btnPay!= null) {
            view_btnPay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmOrderPreActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_tvAgreement!= null) {
            view_tvAgreement.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmOrderPreActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_tvRisk!= null) {
            view_tvRisk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmOrderPreActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_view_first!= null) {
            view_view_first.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmOrderPreActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_view_sec!= null) {
            view_view_sec.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmOrderPreActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_view_third!= null) {
            view_view_third.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmOrderPreActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_view_last!= null) {
            view_view_last.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmOrderPreActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tvPayMoney!= null) {
            tvPayMoney.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmOrderPreActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last so that initView can rely on every field above being assigned and every
        // listener attached.
        initView();
    }

    /**
     * Only keys present in the bundle overwrite a field; a missing key leaves the value from the
     * superclass or from an earlier intent untouched.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Example: an intent carrying id and title but no product_type updates the first two
            // and keeps product_type as it was.
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getString(ID_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(PRODUCT_TYPE_EXTRA)) {
                // product_type must have been put as an int; Bundle.getInt returns 0 when the key
                // holds another type.
                product_type = extras_.getInt(PRODUCT_TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields are refreshed here; nothing in this method calls onViewChanged or
        // initView, so views already filled from the old values keep them.
        injectExtras_();
    }

    /**
     * At most one of the two fragment fields is set, depending on which constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConfirmOrderPreActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfirmOrderPreActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the builder's context, while the fragment itself
            // is kept so it can receive the result.
            super(fragment.getActivity(), ConfirmOrderPreActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmOrderPreActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority is support fragment, then platform fragment, then an Activity context, then
            // any other context; the support-fragment branch passes no options bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // ActivityCompat forwards lastOptions when the platform supports it, so
                        // the result returns to this activity's onActivityResult.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned to allow follow-up calls against the launching context after the start.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter writes through extra under the same key injectExtras_ reads and returns the
         * builder for chaining.
         */
        public ConfirmOrderPreActivity_ .IntentBuilder_ id(String id) {
            return super.extra(ID_EXTRA, id);
        }

        public ConfirmOrderPreActivity_ .IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        public ConfirmOrderPreActivity_ .IntentBuilder_ product_type(int product_type) {
            return super.extra(PRODUCT_TYPE_EXTRA, product_type);
        }

    }

}

/*
 * Extends ConfirmFlashOrderActivity to bind its layout views and click handling at runtime, and
 * offers builders that launch it. onCreate swaps in this instance's notifier so init_ registers
 * the activity as a view-change listener, runs the parent onCreate, restores the previous
 * notifier, then sets the confirm-order layout. Every setContentView overload forwards to the
 * platform and then fires the notifier, which calls onViewChanged to look up the parent's view
 * fields, route taps on nine views to the parent's onClick, and finally call initView. The nested
 * IntentBuilder_ chooses how to launch, through a support fragment, a framework fragment, an
 * activity or a plain context.
 */
package com.sysato.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class ConfirmFlashOrderActivity_ extends ConfirmFlashOrderActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while it is the current notifier; each setContentView
     * override fires it, so view binding happens only once a layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered by init_, and any registered during super.onCreate, land in this
        // activity's own notifier; the old notifier is put back once creation is done so later
        // registrations elsewhere do not end up here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires the notifier, which fills the view fields and calls
        // initView after the parent onCreate has returned.
        setContentView(R.layout.activity_confirm_order);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so T is decided by the caller; an id whose view has the wrong
        // type fails with ClassCastException at the caller's cast in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current at that moment, which onCreate has just set
        // to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the platform has set the content, so the lookups in onViewChanged can
        // find the new views; because every overload does this, a later setContentView call binds
        // the fields and runs initView again.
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
     * Each intent overload wraps its argument in a builder; the argument later decides which
     * object startForResult launches through.
     */
    public static ConfirmFlashOrderActivity_.IntentBuilder_ intent(Context context) {
        return new ConfirmFlashOrderActivity_.IntentBuilder_(context);
    }

    public static ConfirmFlashOrderActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConfirmFlashOrderActivity_.IntentBuilder_(fragment);
    }

    public static ConfirmFlashOrderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConfirmFlashOrderActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view field of the parent is looked up by id in the current layout; an id missing
        // from that layout leaves its field null.
        toolbar1 = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar1));
        ivWechatDot = ((ImageView) hasViews.internalFindViewById(R.id.ivWechatDot));
        ivAlipayDot = ((ImageView) hasViews.internalFindViewById(R.id.ivAlipayDot));
        ivFlash = ((ImageView) hasViews.internalFindViewById(R.id.ivFlash));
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
        order_flash = ((TextView) hasViews.internalFindViewById(R.id.order_flash));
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
        status_bar_view = hasViews.internalFindViewById(R.id.status_bar_view);
        // These views are needed only to attach listeners, so they stay local instead of becoming
        // fields.
        View view_back = hasViews.internalFindViewById(R.id.view_back);
        View llWebchat = hasViews.internalFindViewById(R.id.llWebchat);
        View llAlipay = hasViews.internalFindViewById(R.id.llAlipay);
        View btnPay = hasViews.internalFindViewById(R.id.btnPay);
        View tvAgreement = hasViews.internalFindViewById(R.id.tvAgreement);
        View tvRisk = hasViews.internalFindViewById(R.id.tvRisk);
        // A listener is attached only when the view exists, and every one forwards to the same
        // parent onClick, which has to tell the views apart by their id.
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmFlashOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tvAgreeIcon != null) {
            tvAgreeIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmFlashOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (llWebchat != null) {
            llWebchat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmFlashOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (llAlipay != null) {
            llAlipay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmFlashOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (btnPay != null) {
            btnPay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmFlashOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tvAgreement != null) {
            tvAgreement.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmFlashOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tvRisk != null) {
            tvRisk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmFlashOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_flash!= null) {
            view_flash.setOnClickListener(new View.OnClickListener() {

                         @Override
                         public void onClick(View view) {
                             ConfirmFlashOrderActivity_.this.onClick(view);
                         }

                     }
            );
        }
        if (tvPayMoney!= null) {
            tvPayMoney.setOnClickListener(new View.OnClickListener() {

                         @Override
                         public void onClick(View view) {
                             ConfirmFlashOrderActivity_.this.onClick(view);
                         }

                     }
            );
        }
        // Called last, so the parent's initView can use every field looked up above and every
        // click listener is already attached.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ConfirmFlashOrderActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, depending on the constructor used; both stay null for the
         * Context constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfirmFlashOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from the fragment's host activity, while the fragment itself is
            // kept so the launch can go through it.
            super(fragment.getActivity(), ConfirmFlashOrderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmFlashOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the framework fragment, then the
            // context, so the result goes to the most specific caller that built this intent.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the activity is simply started with the
                        // options.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context used for the launch.
            return new PostActivityStarter(context);
        }

    }

}

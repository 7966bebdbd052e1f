/*
 * Subclasses MeInfoDetailActivity to bind its layout views to the parent's fields, send row taps
 * to the parent's onClick, and fill loginUser from the launching intent. onCreate swaps in this
 * instance's notifier, registers this activity on it and reads the extras, then runs the parent's
 * onCreate, restores the previous notifier and sets the layout. Each setContentView override fires
 * the notifier, which calls onViewChanged to look up views, attach listeners and finally call
 * initView. IntentBuilder_ stores a MeInfoDetialsEntitty under the same key and starts the
 * activity from a context, a platform fragment or a support fragment.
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
import android.widget.TextView;

import com.sysato.R;
import com.sysato.module.MeInfoDetialsEntitty;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeInfoDetailActivity_ extends MeInfoDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared key: injectExtras_ reads it and IntentBuilder_.loginUser writes it, so renaming it in
     * only one place silently drops the user entity.
     */
    public final static String LOGIN_USER_EXTRA = "loginUser";
    /**
     * Owned by this instance; listeners registered while it is the current notifier end up here,
     * and every setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the registration in init_ lands on it; the
        // previous notifier is kept to be put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent's onCreate, so loginUser is already filled from the intent when
        // that method executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; the setContentView override then fires
        // onViewChanged, which ends in initView.
        setContentView(R.layout.activity_me_info_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns to must match the view actually declared in
        // the layout, or the assignment fails with ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just made this instance's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fired only after the layout is attached, so the lookups in onViewChanged can find the
        // views; the other two overloads do the same.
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
     * Entry point for launching this screen: chain loginUser(...) and then a start call on the
     * returned builder.
     */
    public static MeInfoDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new MeInfoDetailActivity_ .IntentBuilder_(context);
    }

    public static MeInfoDetailActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new MeInfoDetailActivity_ .IntentBuilder_(fragment);
    }

    public static MeInfoDetailActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MeInfoDetailActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is not in the layout, and that null is stored in
        // the parent's field as is.
        toolbar1 = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar1));
        set_up_user_header = ((CircleImageView) hasViews.internalFindViewById(R.id.set_up_user_header));
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        status_bar_view = ((View) hasViews.internalFindViewById(R.id.status_bar_view));
        toolbar_username = ((TextView) hasViews.internalFindViewById(R.id.toolbar_username));
        fragment_me_title = ((TextView) hasViews.internalFindViewById(R.id.fragment_me_title));
        fragment_me_user_type = ((TextView) hasViews.internalFindViewById(R.id.fragment_me_user_type));
        set_up_user_name = ((TextView) hasViews.internalFindViewById(R.id.set_up_user_name));
        set_up_user_sign = ((TextView) hasViews.internalFindViewById(R.id.set_up_user_sign));
        set_up_user_risk = ((TextView) hasViews.internalFindViewById(R.id.set_up_user_risk));
        set_up_user_account_connect = ((TextView) hasViews.internalFindViewById(R.id.set_up_user_account_connect));
        set_up_user_sex = ((TextView) hasViews.internalFindViewById(R.id.set_up_user_sex));
        set_up_user_style = ((TextView) hasViews.internalFindViewById(R.id.set_up_user_style));
        set_up_user_aera = ((TextView) hasViews.internalFindViewById(R.id.set_up_user_aera));
        set_up_user_money_account = ((TextView) hasViews.internalFindViewById(R.id.set_up_user_money_account));
        set_up_user_stock_years = ((TextView) hasViews.internalFindViewById(R.id.set_up_user_stock_years));
        // Row containers are kept only as locals because they need nothing but a click listener.
        View view_set_up_user_sign_layout = hasViews.internalFindViewById(R.id.set_up_user_sign_layout);
        View view_view_back = hasViews.internalFindViewById(R.id.view_back);
        View view_set_up_user_name_layout = hasViews.internalFindViewById(R.id.set_up_user_name_layout);
        View view_set_up_user_header_layout = hasViews.internalFindViewById(R.id.set_up_user_header_layout);
        View view_set_up_user_stock_years_layout = hasViews.internalFindViewById(R.id.set_up_user_stock_years_layout);
        View view_set_up_user_sex_layout = hasViews.internalFindViewById(R.id.set_up_user_sex_layout);
        View view_set_up_user_aera_layout = hasViews.internalFindViewById(R.id.set_up_user_aera_layout);
        View view_set_up_user_money_account_layout = hasViews.internalFindViewById(R.id.set_up_user_money_account_layout);
        View view_set_up_user_style_layout = hasViews.internalFindViewById(R.id.set_up_user_style_layout);
        View view_set_up_user_risk_layout = hasViews.internalFindViewById(R.id.set_up_user_risk_layout);
        // A row missing from the layout is skipped; every listener forwards the tapped view to the
        // parent's single onClick, which therefore has to tell rows apart by view id.
        if (view_set_up_user_sign_layout!= null) {
            view_set_up_user_sign_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoDetailActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (view_view_back!= null) {
            view_view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoDetailActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (view_set_up_user_name_layout!= null) {
            view_set_up_user_name_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoDetailActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (view_set_up_user_header_layout!= null) {
            view_set_up_user_header_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoDetailActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (view_set_up_user_stock_years_layout!= null) {
            view_set_up_user_stock_years_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoDetailActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (view_set_up_user_sex_layout!= null) {
            view_set_up_user_sex_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoDetailActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (view_set_up_user_aera_layout!= null) {
            view_set_up_user_aera_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoDetailActivity_ .this.onClick(view);
                }

            }
            );
        }
        // Unlike the other rows, the listener goes on the field set_up_user_account_connect itself
        // rather than on a separate layout container.
        if (set_up_user_account_connect!= null) {
            set_up_user_account_connect.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoDetailActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (view_set_up_user_money_account_layout!= null) {
            view_set_up_user_money_account_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoDetailActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (view_set_up_user_style_layout!= null) {
            view_set_up_user_style_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoDetailActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (view_set_up_user_risk_layout!= null) {
            view_set_up_user_risk_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoDetailActivity_ .this.onClick(view);
                }

            }
            );
        }
        // Called only after every field above is assigned and every listener attached, so it can
        // use them.
        initView();
    }

    private void injectExtras_() {
        // getExtras returns null when the intent carries no extras; then nothing is injected and
        // loginUser keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(LOGIN_USER_EXTRA)) {
                // Cast of the serialized value; an extra of another type under this key throws
                // ClassCastException here.
                this.loginUser = ((MeInfoDetialsEntitty)extras_.getSerializable(LOGIN_USER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so loginUser follows the new intent; if the new intent lacks the
        // key, the old value stays.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MeInfoDetailActivity_ .IntentBuilder_ >
    {

        /**
         * At most one of these two is set, by the matching constructor; startForResult uses them
         * to choose who starts the activity.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MeInfoDetailActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context the intent is built from.
            super(fragment.getActivity(), MeInfoDetailActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MeInfoDetailActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order: support fragment, then platform fragment, then an Activity
            // context, else a plain context. The support-fragment path passes no lastOptions, and
            // the plain-context path starts without a result, so requestCode is not used there.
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
            // Wraps the same context so the caller can chain further actions after the start.
            return new PostActivityStarter(context);
        }

        public MeInfoDetailActivity_ .IntentBuilder_ loginUser(MeInfoDetialsEntitty loginUser) {
            // Stored under LOGIN_USER_EXTRA; injectExtras_ reads it back with getSerializable.
            return super.extra(LOGIN_USER_EXTRA, loginUser);
        }

    }

}

/*
 * Binds the activity_setting layout to the view fields of SettingActivity through the
 * AndroidAnnotations view-notifier mechanism, and offers intent builders that launch the screen.
 * onCreate registers this activity with a private OnViewChangedNotifier, runs the parent onCreate
 * and then sets the layout. Each setContentView override fires that notifier, which calls
 * onViewChanged to look up views, attach click listeners that forward to onClick, and finally call
 * initView. IntentBuilder_ picks the launching component (support fragment, framework fragment or
 * context) when starting for a result.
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
import com.sysato.view.WiperSwitch;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_
        extends SettingActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier whose only listener is this activity; the setContentView overrides
     * fire it so the views are bound again whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current global one for a moment, so the registration
        // inside init_ lands on onViewChangedNotifier_ and not on whatever notifier was active
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs before any layout is set, so the view fields assigned in
        // onViewChanged are still null at that point.
        super.onCreate(savedInstanceState);
        // Puts back the earlier notifier so that later registrations by other objects do not
        // attach to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged through the override below, which binds
        // the views and then calls initView, so on this path initView runs only after the layout
        // has been inflated.
        setContentView(R.layout.activity_setting);
    }

    @Override public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a missing id gives null, and a wrong target type shows up as a
        // ClassCastException at the caller's assignment, not here.
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity as a listener on the notifier now installed, which onCreate has just
        // made onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override public void setContentView(int layoutResID) {
        // Each content-setting variant notifies only after the parent call, so the lookups see the
        // new hierarchy; calling any of them again repeats the binding and runs initView again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The chosen overload fixes which component startForResult later uses to start the activity.
     */
    public static SettingActivity_.IntentBuilder_ intent(Context context) {
        return new SettingActivity_.IntentBuilder_(context);
    }

    public static SettingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SettingActivity_.IntentBuilder_(fragment);
    }

    public static SettingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SettingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when the current layout lacks the matching id; these lookups do not
        // throw.
        toolbar1 = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar1));
        set_app_icon = ((ImageView) hasViews.internalFindViewById(R.id.set_app_icon));
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        set_app_version = ((TextView) hasViews.internalFindViewById(R.id.set_app_version));
        toolbar_username = ((TextView) hasViews.internalFindViewById(R.id.toolbar_username));
        set_up_user_style = ((TextView) hasViews.internalFindViewById(R.id.set_up_user_style));
        text_login_out = ((LinearLayout) hasViews.internalFindViewById(R.id.text_login_out));
        status_bar_view = hasViews.internalFindViewById(R.id.status_bar_view);
        set_up_message_switch = ((WiperSwitch) hasViews.internalFindViewById(R.id.set_up_message_switch));
        // Views that only need click handling are held in locals, not in fields.
        View view_view_back = hasViews.internalFindViewById(R.id.view_back);
        View view_tv_agrement = hasViews.internalFindViewById(R.id.tv_agrement);
        View view_tv_secret = hasViews.internalFindViewById(R.id.tv_secret);
        View view_text_push_setting = hasViews.internalFindViewById(R.id.text_push_setting);
        View view_text_change_font = hasViews.internalFindViewById(R.id.text_change_font);
        View view_text_clear_cache = hasViews.internalFindViewById(R.id.text_clear_cache);
        View view_text_recommend_friends = hasViews.internalFindViewById(R.id.text_recommend_friends);
        View view_text_update = hasViews.internalFindViewById(R.id.text_update);
        // A listener is attached only if its view exists, and every one hands the clicked view to
        // the activity's onClick(View).
        if (view_view_back != null) {
            view_view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (set_app_icon != null) {
            set_app_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (set_app_version != null) {
            set_app_version.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (view_tv_agrement != null) {
            view_tv_agrement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (view_tv_secret != null) {
            view_tv_secret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (view_text_push_setting != null) {
            view_text_push_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (view_text_change_font != null) {
            view_text_change_font.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (view_text_clear_cache != null) {
            view_text_clear_cache.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (view_text_recommend_friends != null) {
            view_text_recommend_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (view_text_update != null) {
            view_text_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (text_login_out != null) {
            text_login_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        // Runs after every field above has been assigned, so initView can use them as far as the
        // layout provides them.
        initView();
    }

    /**
     * Holds at most one originating fragment, because the framework and support fragment fields
     * are set by separate constructors.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<SettingActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is made; it is kept so that the result comes back to it.
            super(fragment.getActivity(), SettingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then the context; the
            // support-fragment call passes only the intent and request code, while the other paths
            // also pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_ .startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_ .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // An Activity context gets the request code through ActivityCompat; any other
                    // context falls back to a plain startActivity, where no result is delivered.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter is built on the context in every path, the fragment ones included.
            return new PostActivityStarter(context);
        }

    }

}

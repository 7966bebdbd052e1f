/*
 * Adds the view binding and launch helpers described by the annotations on the profile screen.
 * During onCreate it registers itself with a notifier, runs the parent onCreate, and then sets the
 * layout. Every setContentView overload notifies the listener, whose onViewChanged assigns each
 * injected field, wires click listeners to onViewClick or onClick, and finally calls initView. The
 * nested IntentBuilder_ builds an intent for this class from a context or either kind of fragment.
 * It starts that intent for a result through whichever one it was given.
 */
package com.sysato.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This is the class to launch, through intent(...) or directly; launching the parent class would
 * skip view binding and leave every injected field null.
 */
public final class MeInfoActivity_
    extends MeInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance. Listeners registered into it while it is the current notifier get
     * onViewChanged each time notifyViewChanged is called on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Order matters here. replaceNotifier makes this instance's notifier current so init_
     * registers into it, and the previous notifier is restored after super.onCreate so later
     * registrations go elsewhere. setContentView runs last, after the parent has set the custom
     * density, and its notification drives all view binding.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_me_info);
    }

    /**
     * Lookup used by onViewChanged through HasViews; a plain findViewById, so an id missing from
     * the layout yields null.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Registers this activity with whatever notifier is current, which onCreate has just set to
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the content is set. Setting content again therefore re-runs
     * onViewChanged: fields are reassigned, listeners are re-attached, and initView runs once
     * more.
     */
    @Override
    public void setContentView(int layoutResID) {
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
     * Entry point for a launch from a plain context; the builder stores the context and this class
     * as the target.
     */
    public static MeInfoActivity_ .IntentBuilder_ intent(Context context) {
        return new MeInfoActivity_ .IntentBuilder_(context);
    }

    /**
     * Launch from a platform fragment; a result started from here is delivered to that fragment.
     */
    public static MeInfoActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new MeInfoActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Launch from a support-library fragment; a result is delivered to that fragment.
     */
    public static MeInfoActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new MeInfoActivity_ .IntentBuilder_(fragment);
    }

    /**
     * Binds every annotated field by id, then looks up the clickable views as locals used only for
     * attaching listeners. Each listener is attached only when its view exists, so ids absent from
     * the layout are skipped silently. The three social login ids call onViewClick; the remaining
     * ids call onClick.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar1 = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar1));
        fragment_me_header = ((CircleImageView) hasViews.internalFindViewById(R.id.fragment_me_header));
        iv_calender = ((ImageView) hasViews.internalFindViewById(R.id.iv_calender));
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        toolbar_username = ((TextView) hasViews.internalFindViewById(R.id.toolbar_username));
        fragment_me_title = ((TextView) hasViews.internalFindViewById(R.id.fragment_me_title));
        fragment_me_user_type = ((TextView) hasViews.internalFindViewById(R.id.fragment_me_user_type));
        view_go_login = ((TextView) hasViews.internalFindViewById(R.id.view_go_login));
        tvMyCoins = ((TextView) hasViews.internalFindViewById(R.id.tvMyCoins));
        layout_not_login = ((ConstraintLayout) hasViews.internalFindViewById(R.id.layout_not_login));
        layout_login = ((ConstraintLayout) hasViews.internalFindViewById(R.id.layout_login));
        // Assigned without a cast because the field is a plain View; a null here makes
        // fitsLayoutOverlap use toolbar1 instead.
        status_bar_view = hasViews.internalFindViewById(R.id.status_bar_view);
        // Locals are found here but only used below to attach listeners; they are not kept as
        // fields.
        View view_text_qq_login = hasViews.internalFindViewById(R.id.text_qq_login);
        View view_text_wechat_login = hasViews.internalFindViewById(R.id.text_wechat_login);
        View view_text_sina_login = hasViews.internalFindViewById(R.id.text_sina_login);
        View view_view_back = hasViews.internalFindViewById(R.id.view_back);
        View view_view_calender = hasViews.internalFindViewById(R.id.view_calender);
        View view_me_chat = hasViews.internalFindViewById(R.id.me_chat);
        View view_text_open = hasViews.internalFindViewById(R.id.text_open);
        View view_fragment_me_info = hasViews.internalFindViewById(R.id.fragment_me_info);
        View view_fragment_me_vip = hasViews.internalFindViewById(R.id.fragment_me_vip);
        View view_fragment_me_service = hasViews.internalFindViewById(R.id.fragment_me_service);
        View view_fragment_me_order = hasViews.internalFindViewById(R.id.fragment_me_order);
        View view_fragment_me_consume = hasViews.internalFindViewById(R.id.fragment_me_consume);
        View view_fragment_me_follow = hasViews.internalFindViewById(R.id.fragment_me_follow);
        View view_fragment_me_collect = hasViews.internalFindViewById(R.id.fragment_me_collect);
        View view_fragment_me_comment = hasViews.internalFindViewById(R.id.fragment_me_comment);
        View view_fragment_me_ask = hasViews.internalFindViewById(R.id.fragment_me_ask);
        View view_fragment_me_help = hasViews.internalFindViewById(R.id.fragment_me_help);
        View view_fragment_me_account = hasViews.internalFindViewById(R.id.fragment_me_account);
        View view_view_mycoins_account = hasViews.internalFindViewById(R.id.view_mycoins_account);
        View view_fragment_me_disclaimer = hasViews.internalFindViewById(R.id.fragment_me_disclaimer);
        View view_fragment_me_about_us = hasViews.internalFindViewById(R.id.fragment_me_about_us);
        View view_fragment_me_setting = hasViews.internalFindViewById(R.id.fragment_me_setting);
        // The QQ, WeChat and Sina buttons all route to the same handler, which tells them apart by
        // view id.
        if (view_text_qq_login!= null) {
            view_text_qq_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_text_wechat_login!= null) {
            view_text_wechat_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_text_sina_login!= null) {
            view_text_sina_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onViewClick(view);
                }

            }
            );
        }
        // From here on every clickable id routes to onClick, which switches on the view id; an id
        // without a matching case does nothing there.
        if (view_view_back!= null) {
            view_view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_view_calender!= null) {
            view_view_calender.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_me_chat!= null) {
            view_me_chat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_text_open!= null) {
            view_text_open.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        // The info row leads to the details screen with the cached profile, so it depends on
        // loginUser having been set by an earlier profile response.
        if (view_fragment_me_info!= null) {
            view_fragment_me_info.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        // The vip row is routed like the others; whether anything opens is decided in onClick by
        // login state and the cached evaluation URL.
        if (view_fragment_me_vip!= null) {
            view_fragment_me_vip.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_fragment_me_service!= null) {
            view_fragment_me_service.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_fragment_me_order!= null) {
            view_fragment_me_order.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_fragment_me_consume!= null) {
            view_fragment_me_consume.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_fragment_me_follow!= null) {
            view_fragment_me_follow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_fragment_me_collect!= null) {
            view_fragment_me_collect.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_fragment_me_comment!= null) {
            view_fragment_me_comment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_fragment_me_ask!= null) {
            view_fragment_me_ask.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_fragment_me_help!= null) {
            view_fragment_me_help.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_fragment_me_account!= null) {
            view_fragment_me_account.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        // Bound like the other rows, and onClick has no case for this id, so a tap falls through
        // to default.
        if (view_view_mycoins_account!= null) {
            view_view_mycoins_account.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_fragment_me_disclaimer!= null) {
            view_fragment_me_disclaimer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_fragment_me_about_us!= null) {
            view_fragment_me_about_us.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_fragment_me_setting!= null) {
            view_fragment_me_setting.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        // Reuses the injected view_go_login field rather than a local lookup, because that view is
        // also a declared field.
        if (view_go_login!= null) {
            view_go_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs last so that initViews can use toolbar_username, iv_back, iv_calender and the
        // status-bar view already assigned above.
        initView();
    }

    /**
     * Fluent builder for launching this activity. The base class holds the context, the intent and
     * the last options; this subclass adds the fragment that should receive a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MeInfoActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which constructor was used; startForResult
         * checks them to decide who launches.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MeInfoActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context and keeps the fragment so that a result
         * returns to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MeInfoActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Same as the platform-fragment constructor, but for a support-library fragment.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MeInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launches in priority order: support fragment, then platform fragment, then an Activity
         * context, then any other context. For example, a builder made from an Activity with
         * requestCode 5 goes through ActivityCompat with code 5. The support-fragment branch does
         * not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result, so this branch keeps the request
                    // code.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and a plain startActivity is used with the options.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context.
            return new PostActivityStarter(context);
        }

    }

}

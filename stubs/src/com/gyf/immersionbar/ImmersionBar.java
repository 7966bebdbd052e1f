// Stand-in for ImmersionBar (com.gyf.immersionbar)
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Lays the activity out under a coloured (by default clear) status bar, with dark or light status-bar text, and
 * makes room for the bar above title views.
 */
public final class ImmersionBar {
    /** Colour and font settings per activity, kept from one with(activity) to the next. */
    private static final Map<Activity, int[]> SETTINGS = new WeakHashMap<>();
    /** Views whose top padding already holds the status bar, so it is never added twice. */
    private static final Set<View> PADDED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private final Activity mActivity;
    /** [0] status bar colour, [1] 1 for dark status-bar text. */
    private final int[] mSettings;
    private View mTitleBar;

    private ImmersionBar(Activity activity, int[] settings) {
        mActivity = activity;
        mSettings = settings;
    }

    /** The settings of this activity; settings made earlier are kept. */
    public static ImmersionBar with(Activity activity) {
        int[] settings = SETTINGS.get(activity);
        if (settings == null) {
            settings = new int[]{0x00000000, 0};
            SETTINGS.put(activity, settings);
        }
        return new ImmersionBar(activity, settings);
    }

    public static ImmersionBar a(Activity activity) {
        return with(activity);
    }

    /** Dark status-bar text (for a light bar) when true. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mSettings[1] = isDarkFont ? 1 : 0;
        return this;
    }

    public ImmersionBar f(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont);
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        mSettings[0] = ContextCompat.getColor(mActivity, statusBarColorRes);
        return this;
    }

    public ImmersionBar c(int statusBarColorRes) {
        return statusBarColor(statusBarColorRes);
    }

    /** The view (by id) that gets the status bar's height added on top. */
    public ImmersionBar titleBar(int viewId) {
        return titleBar(mActivity.findViewById(viewId), true);
    }

    public ImmersionBar p(int viewId) {
        return titleBar(viewId);
    }

    public ImmersionBar titleBar(View view, boolean statusBarColorTransformEnable) {
        mTitleBar = view;
        return this;
    }

    public ImmersionBar a(View view, boolean statusBarColorTransformEnable) {
        return titleBar(view, statusBarColorTransformEnable);
    }

    /** Applies the settings to the window. */
    public void init() {
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mSettings[1] == 1 && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(mSettings[0]);
        window.getDecorView().setSystemUiVisibility(flags);
        if (mTitleBar != null) {
            setTitleBar(mActivity, mTitleBar);
        }
    }

    public void a() {
        init();
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    /** Adds the status bar's height to each view's top padding (and to a fixed height). */
    public static void setTitleBar(Activity activity, View... views) {
        int statusBarHeight = getStatusBarHeight(activity);
        for (View view : views) {
            if (view == null || PADDED.contains(view)) {
                continue;
            }
            PADDED.add(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
                view.setLayoutParams(lp);
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }

    public static void a(Activity activity, View... views) {
        setTitleBar(activity, views);
    }

    public static void a(Fragment fragment, View... views) {
        if (fragment.getActivity() != null) {
            setTitleBar(fragment.getActivity(), views);
        }
    }

    /** Makes each view exactly as tall as the status bar, to stand in for it. */
    public static void setStatusBarView(Activity activity, View... views) {
        int statusBarHeight = getStatusBarHeight(activity);
        for (View view : views) {
            if (view == null) {
                continue;
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            }
            lp.height = statusBarHeight;
            view.setLayoutParams(lp);
        }
    }

    public static void c(Activity activity, View... views) {
        setStatusBarView(activity, views);
    }

    public static void c(Fragment fragment, View... views) {
        if (fragment.getActivity() != null) {
            setStatusBarView(fragment.getActivity(), views);
        }
    }
}

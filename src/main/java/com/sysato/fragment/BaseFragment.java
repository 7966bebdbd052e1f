/*
 * Base for fragments that records the host activity on attach and the screen metrics in onCreate,
 * then builds a FragmentHelper whose model map, message proxy and control initVar copies into
 * fields. After the view exists it applies ImmersionBar against status_bar_view, or the toolbar
 * when that view is absent, and it does so again on configuration change. Resume and pause mark
 * page start and end for MobclickAgent and flip the hidden flag. Child fragments in R.id.container
 * are switched by hiding lastFragment before the next one is added or shown.
 */
package com.sysato.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;

import com.sysato.R;
import com.sysato.base.IActivityFragment;
import com.sysato.base.ModelMap;
import com.sysato.base.control.BaseControl;
import com.sysato.base.handler.AsyFragmentHandler;
import com.sysato.base.proxy.MessageProxy;
import com.sysato.base.proxyhelper.FragmentHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment<T extends BaseControl> extends RxFragment implements
        IActivityFragment {

    private FragmentHelper mHelper;
    protected ModelMap mModel;                                    //  fragment  model类
    protected T mControl;
    /**
     * Set in onAttach; it is null before the fragment attaches.
     */
    protected Activity mActivity;                                 //  当前Activity

    private DisplayMetrics dm;

    /**
     * 用户是否已经隐藏过--自定义的用户主动触发的Fragment隐藏返回
     */
    private boolean isHiddenCustom = true;

    public float dp;  //获取屏幕密度 0.75 1.0 1.5  2.0  3.0
    public int screenW;
    public int screenH;

    private View view;

    public boolean isLoading;


    /**
     * 工具对象
     */

    protected MessageProxy messageProxy;

    // 当前显示子fragment
    protected Fragment lastFragment;


    protected View statusBarView;
    protected Toolbar toolbar;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once in onCreate; a later configuration change refits bars but does not update
        // these values.
        dp = this.getResources().getDisplayMetrics().density;
        screenW = getResources().getDisplayMetrics().widthPixels;
        screenH = getResources().getDisplayMetrics().heightPixels;
        // Must come before initVar, which reads everything from mHelper; calling initVar earlier
        // would dereference a null helper.
        mHelper = new FragmentHelper(this, new AsyFragmentHandler(this));
        mHelper.onCreate();
        initVar();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusBarView = view.findViewById(R.id.status_bar_view);
        toolbar = view.findViewById(R.id.toolbar);
        ImmersionBar.a(getActivity())
                .f(true)
                .a();
        // Runs on every view creation, after ImmersionBar has been applied to the host activity.
        fitsLayoutOverlap();
    }

    private void fitsLayoutOverlap() {
        // When the layout has neither id, toolbar is null and is passed to ImmersionBar as is.
        if (statusBarView != null)
            ImmersionBar.c(this, statusBarView);
        else
            ImmersionBar.a(this, toolbar);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fitsLayoutOverlap();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is true until the first resume, false while resumed and true again after pause;
        // hidden() can set it in between.
        isHiddenCustom = false;
        Logger.i("Current Fragment--->" + this.getClass().getSimpleName());
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        isHiddenCustom = true;
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }


    @SuppressWarnings("unchecked")
    public void initVar() {
        mModel = mHelper.getModelMap();
        messageProxy = mHelper.getMessageProxy();
        // The cast to T is erased, so a control of the wrong class fails only where mControl is
        // used as its concrete type.
        mControl = (T) mHelper.getCurrentRontrol();

    }


    @Deprecated
    public void onHttpError(boolean isNet, String methodName, int errorType,
                            String msg) {
    }

    /**
     * A null fragment is ignored. lastFragment changes at once even though commit runs the
     * transaction later.
     */
    protected void addFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentTransaction tf = getChildFragmentManager()
                    .beginTransaction();
            if (lastFragment != null) {
                tf.hide(lastFragment);
            }
            tf.add(R.id.container, fragment, tag).commit();
            lastFragment = fragment;
        }
    }

    /**
     * Expects a fragment that addFragment already added to this child manager.
     */
    protected void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction tf = getChildFragmentManager()
                    .beginTransaction();
            if (lastFragment != null) {
                tf.hide(lastFragment);
            }
            tf.show(fragment).commit();
            lastFragment = fragment;
        }
    }

    protected DisplayMetrics getDM() {
        // Cached on first call, unlike dp, screenW and screenH, which onCreate fills.
        if (dm == null) {
            dm = this.getResources().getDisplayMetrics();
        }
        return dm;
    }

    protected float getDensity() {
        return getDM().density;
    }

    public boolean isHiddenCustom() {
        return isHiddenCustom;
    }

    public void hidden(boolean isHiddenCustom) {
        this.isHiddenCustom = isHiddenCustom;
    }


}

/*
 * Base activity that wires each screen into app-wide services and undoes that wiring in reverse
 * lifecycle steps. onCreate registers the network receiver, starts the shared refresh thread
 * (which is reference-counted), pushes itself onto two activity stacks, and builds an
 * ActivityHelper that supplies the model, message proxy and typed control. onResume and onPause
 * bracket the network observer, the background flag and page analytics. onDestroy releases what
 * onCreate took.
 */
package com.sysato.base;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.sysato.MainApplication;
import com.sysato.R;
import com.sysato.base.control.BaseControl;
import com.sysato.base.proxy.MessageProxy;
import com.sysato.base.proxyhelper.ActivityHelper;
import com.sysato.net.network_state.NetStateChangeObserver;
import com.sysato.net.network_state.NetStateChangeReceiver;
import com.sysato.net.network_state.NetworkType;
import com.sysato.receiver.AppManager;
import com.sysato.utils.ActivityStackControlUtil;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class BaseActivity<T extends BaseControl> extends RxFragmentActivity implements IActivityFragment, NetStateChangeObserver {
    protected ModelMap mModel;
    protected MessageProxy messageProxy;

    protected T mControl;
    private boolean inBackground = false;
    private ActivityHelper mHelper;
    protected boolean hasFragment = false;
    private DisplayMetrics dm;

    /**
     * Display metrics are fetched from resources on the first call and cached, so later calls
     * return the same object.
     */
    public DisplayMetrics getDM() {
        if (dm == null)
            dm = getResources().getDisplayMetrics();

        return dm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver registered here is unregistered in onDestroy. startThread increments a
        // shared count that stopThread in onDestroy must decrement, or the polling thread keeps
        // running.
        NetStateChangeReceiver.registerReceiver(this);
        RefreshControl.getIntance().startThread(this);
        ActivityStackControlUtil.add(this);
        AppManager.getInstance().pushActivity(this);
        // The helper must exist and run onCreate before initVar, because initVar reads the model,
        // proxy and control from it.
        mHelper = new ActivityHelper<>(this);
        mHelper.onCreate();
        initVar();
        initImmersionBar();
        ImmersionBar.a(this)
                .f(true)
                .a();
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        ImmersionBar.a(this).c(R.color.colorPrimary).a();
    }

    public void initVar() {
        mModel = mHelper.getModelMap();
        messageProxy = mHelper.getMessageProxy();
        // This cast is unchecked, so a helper control that does not match T only fails where
        // mControl is used as its concrete type.
        mControl = (T) (mHelper.getCurrentRontrol());
    }

    @Override
    protected void onDestroy() {
        NetStateChangeReceiver.unRegisterReceiver(this);
        super.onDestroy();
        // The thread stops only when the last activity that started it is destroyed, because the
        // count is shared.
        RefreshControl.getIntance().stopThread();
        UiShowUtil.closeBroads(this);
        UMShareAPI.get(this).release();//清理分享资源
        ActivityStackControlUtil.remove(this);
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is attached only while resumed and is detached in onPause, so network
        // toasts come from the foreground activity alone.
        NetStateChangeReceiver.registerObserver(this);
        MainApplication.getInstance().setTopActivity(this);
        inBackground = false;
        Logger.i("Current Activity--->" + (BaseActivity.this.getClass().getSimpleName()));
        if (!hasFragment) // 包含fragment时不在此统计页面
            MobclickAgent.onPageStart(BaseActivity.this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // This is set before super.onPause so isInBackground already reads true during the rest of
        // the pause.
        inBackground = true;
        super.onPause();
        UiShowUtil.closeBroads(this);
        // This uses the same condition as onPageStart, so each page start has a matching end.
        if (!hasFragment)
            MobclickAgent.onPageEnd(BaseActivity.this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
        NetStateChangeReceiver.unRegisterObserver(this);
    }


    /**
     * Returns false before the first pause, true from onPause until the next onResume.
     */
    public boolean isInBackground() {
        return inBackground;
    }

    @Override
    public void onNetDisconnected() {
        ToastUtil.showToast("当前无网络连接！！");
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        // The toast text depends on the NetworkType toString result.
        ToastUtil.showToast("当前网络为：" + networkType.toString());
    }
}

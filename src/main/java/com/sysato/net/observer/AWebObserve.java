/*
 * Handles request errors for a screen whose Activity is held by a weak reference. While the
 * Activity is running, it cancels the UiShowUtil dialog on the UI thread. It then sends a
 * BusinessRuntimeExceptio, with its string code and msg, to onBusiness. Every other throwable goes
 * to onFailure, and both of these delegate to ErrorHandlePool.
 */
package com.sysato.net.observer;

import android.app.Activity;

import com.sysato.net.exception.BusinessRuntimeExceptio;
import com.sysato.net.exception.ErrorHandlePool;
import com.sysato.utils.UiShowUtil;

import java.lang.ref.WeakReference;

public class AWebObserve  {
    /**
     * Weak, so a pending request does not keep a closed Activity in memory; get() returns null
     * once the Activity is collected.
     */
    private WeakReference<Activity> mRefActivity;


    public AWebObserve(Activity mActivity) {
        mRefActivity = new WeakReference<>(mActivity);
    }

    /**
     * 当请求发生错误时
     */
    public void handleException(Throwable throwable) throws Exception {
        // An error that arrives after the Activity is gone or finishing is dropped.
        if (isActivityAlive()){
            cancelDialog();
            if (throwable instanceof BusinessRuntimeExceptio) {
                BusinessRuntimeExceptio bException = (BusinessRuntimeExceptio) throwable;
                onBusiness(bException.getCode(),bException.getMsg());
            } else {
                onFailure(throwable);
            }
        }

    }

    /**
     * 业务失败回调
     */
    public void onBusiness(String code, String msg) {
        ErrorHandlePool.handleCodeMsg(code,msg);
    }

    /**
     * 请求失败回调
     */
    public void onFailure(Throwable e) {
        ErrorHandlePool.handleError(e);
    }

    /**
     * 检测Activity是否已经结束
     *
     * @return true Activity正常运作中
     */
    public boolean isActivityAlive() {
        Activity mActivity = mRefActivity.get();
        return !(mActivity == null || mActivity.isFinishing());
    }

    private void cancelDialog() {
        if (isActivityAlive()) {
            mRefActivity.get().runOnUiThread(() -> UiShowUtil.cancelDialog());
        }
    }
}

/*
 * Lets AWebObserver act as an RxJava Consumer, so it can be passed as an onError callback; each
 * throwable it receives goes straight to handleException.
 */
package com.sysato.net.observer;

import android.app.Activity;

import io.reactivex.functions.Consumer;

/**
 * description: 处理错误情况
 */



public class OnErrorConsumer extends AWebObserver implements Consumer<Throwable> {
    public OnErrorConsumer(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleException(throwable);
    }
}

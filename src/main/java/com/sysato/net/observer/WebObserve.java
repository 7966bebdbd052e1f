package com.sysato.net.observer;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for one Retrofit request of a screen: each item goes to onSuccess, an error to
 * AWebObserve's handling (dropped once the screen is finishing).
 */
public abstract class WebObserve<T> extends AWebObserve implements Observer<T> {

    public WebObserve(Activity activity) {
        super(activity);
    }

    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        try {
            handleException(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }
}

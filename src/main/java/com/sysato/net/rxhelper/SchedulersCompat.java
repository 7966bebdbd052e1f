package com.sysato.net.rxhelper;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for requests: work on the io scheduler, results on the main thread.
 */
public class SchedulersCompat {
    private SchedulersCompat() {
    }

    public static <T> ObservableTransformer<T, T> applyIoSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

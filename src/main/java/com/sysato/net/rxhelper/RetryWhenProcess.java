/*
 * Retry policy for RxJava retryWhen. Only RetrofitException errors of kind NETWORK are retried,
 * each after a timer whose length grows as a power of the base delay. Once the retry budget is
 * used up, the error is handed to ErrorHandlePool.handleError and no further retry is signalled.
 * Any other error is passed on as an error, which ends retrying.
 */
package com.sysato.net.rxhelper;

import com.sysato.net.exception.ErrorHandlePool;
import com.sysato.net.exception.RetrofitException;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 重连机制
 */



public class RetryWhenProcess implements Function<Observable<Throwable>, ObservableSource<?>> {
    //重试次数
    private int retryTimes = 1;
    //重连次数
    private int retryCount;
    //起始重连间隔
    private int delay;

    private TimeUnit timeUnit;

    /**
     * retryTimes is kept in the instance, so it is not reset between subscriptions that share one
     * RetryWhenProcess.
     */
    public RetryWhenProcess(int retryCount, int delay, TimeUnit timeUnit) {
        this.retryCount = retryCount;
        this.delay = delay;
        this.timeUnit = timeUnit;
    }

    public RetryWhenProcess() {
        this(3, 2);
    }

    public RetryWhenProcess(int retryCount, int delay) {
        this(retryCount, delay, TimeUnit.SECONDS);
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                Observable<Long> observable;
                //重连条件
                if (throwable instanceof RetrofitException && ((RetrofitException) throwable).getKind() == RetrofitException.Kind.NETWORK) {
                    if (retryTimes <= retryCount) {

                        Logger.i("retry " + retryTimes + "," + throwable.toString());
                        // 重连间隔按 delay 的幂次递增
                        observable = Observable.timer((long) Math.pow(delay, retryTimes++), timeUnit);

                    } else {
                        ErrorHandlePool.handleError(throwable);
                        observable = Observable.empty();
                    }

                } else {
                    observable = Observable.error(throwable);
                }
                return observable;
            }
        });

    }

}

/*
 * Builds RxJava transformers that first apply SchedulersCompat.applyIoSchedulers to a response
 * stream and then check each int-coded response with isSuccess, where a code of 0 or 200 passes. A
 * successful response is passed on whole at level one, as its body at level two, or as body.data
 * at level three. A failed response becomes an error signal carrying a BusinessRuntimeException
 * with its code and msg, which AWebObserver routes to onBusiness. The public transformers are
 * applied with compose.
 */
package com.sysato.net.rxhelper;

import com.sysato.net.exception.BusinessRuntimeException;
import com.sysato.net.module.IResponse;
import com.sysato.net.module.Response4ThreeLevel;
import com.sysato.net.module.Response4TwoLevel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * description: 统一处理响应结果，切换线程并将业务失败转换为异常
 */



public class RxFlatMapFunction {

    private static <T extends IResponse> Function<T, ObservableSource<T>> responseLevelOne() {
        return new Function<T, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(T responseEntity) throws Exception {
                // Failure becomes an onError signal rather than an item, so subscribers see it in
                // their error callback.
                return responseEntity.isSuccess() ? Observable.just(responseEntity) : Observable.error(new BusinessRuntimeException(responseEntity.getCode(), responseEntity
                        .getMsg()));
            }
        };
    }

    /**
     * Public, unlike the other two, so a caller can flatMap a Response4TwoLevel stream directly,
     * without the scheduler step.
     */
    public static <T> Function<Response4TwoLevel<T>, ObservableSource<T>> responseLevelTwo() {
        return new Function<Response4TwoLevel<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(Response4TwoLevel<T> responseEntity) throws Exception {
                return responseEntity
                        .isSuccess() ? (Observable.just(responseEntity
                        .getBody())) : Observable.error(new BusinessRuntimeException(responseEntity.getCode(), responseEntity
                        .getMsg()));
            }
        };
    }

    private static <T> Function<Response4ThreeLevel<T>, ObservableSource<T>> responseLevelThree() {
        return new Function<Response4ThreeLevel<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(Response4ThreeLevel<T> responseEntity) throws Exception {
                // getBody reads body.getData(), so the "body" object must be present in a
                // successful response.
                return responseEntity
                        .isSuccess() ? Observable.just(responseEntity
                        .getBody()) : Observable.error(new BusinessRuntimeException(responseEntity.getCode(), responseEntity
                        .getMsg()));
            }
        };
    }

    /**
     * 用于等级最高是一级结构的数据
     */
    public static <T extends IResponse> ObservableTransformer<T, T> handleWebDataLevelOne() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The schedulers come before the check, so the check runs after whatever thread
                // switch applyIoSchedulers adds.
                return upstream.compose(SchedulersCompat.<T>
                        applyIoSchedulers()).flatMap(RxFlatMapFunction.<T>responseLevelOne());
            }
        };
    }

    /**
     * 用于等级最高是二级结构的数据
     */
    public static <T> ObservableTransformer<Response4TwoLevel<T>, T> handleWebDataLevelTwo() {
        return new ObservableTransformer<Response4TwoLevel<T>, T>() {

            @Override
            public ObservableSource<T> apply(Observable<Response4TwoLevel<T>> upstream) {
                // The output type changes from the wrapper to T, the unwrapped body.
                return upstream.compose(SchedulersCompat.<Response4TwoLevel<T>>applyIoSchedulers())
                        .flatMap(RxFlatMapFunction.<T>responseLevelTwo());
            }
        };
    }

    /**
     * 用于等级最高是三级结构的数据
     */
    public static <T> ObservableTransformer<Response4ThreeLevel<T>, T> handleWebDataLevelThree() {

        return new ObservableTransformer<Response4ThreeLevel<T>, T>() {

            @Override
            public ObservableSource<T> apply(Observable<Response4ThreeLevel<T>> upstream) {
                return upstream.compose(SchedulersCompat.<Response4ThreeLevel<T>>applyIoSchedulers())
                        .flatMap(RxFlatMapFunction.<T>responseLevelThree());
            }
        };
    }

}

/*
 * Builds RxJava transformers that first apply SchedulersCompat.applyIoSchedulers to a response
 * stream and then check each string-coded response with isSuccess. A successful response is passed
 * on whole at level one, as its body at level two, or as body.data at level three. A failed
 * response becomes an error signal carrying a BusinessRuntimeExceptio with the response's code and
 * msg, which AWebObserve routes to onBusiness. The private functions do the checks, and the public
 * transformers are applied with compose.
 */
package com.sysato.net.rxhelper;

import com.sysato.net.exception.BusinessRuntimeExceptio;
import com.sysato.net.module.IRespons;
import com.sysato.net.module.Response4ThreeLeve;
import com.sysato.net.module.Response4TwoLeve;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * description: 统一处理响应结果，切换线程并将业务失败转换为异常
 */



public class RxFlatMapFunctio {

    private static <T extends IRespons> Function<T, ObservableSource<T>> responseLevelOne() {
        return new Function<T, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(T responseEntity) throws Exception {
                // Failure becomes an onError signal rather than an item, so subscribers see it in
                // their error callback.
                return responseEntity.isSuccess() ? Observable.just(responseEntity) : Observable.error(new BusinessRuntimeExceptio(responseEntity.getCode(), responseEntity
                        .getMsg()));
            }
        };
    }

    /**
     * Public, unlike the other two, so a caller can flatMap a Response4TwoLeve stream directly,
     * without the scheduler step.
     */
    public static <T> Function<Response4TwoLeve<T>, ObservableSource<T>> responseLevelTwo() {
        return new Function<Response4TwoLeve<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(Response4TwoLeve<T> responseEntity) throws Exception {
                return responseEntity
                        .isSuccess() ? (Observable.just(responseEntity
                        .getBody())) : Observable.error(new BusinessRuntimeExceptio(responseEntity.getCode(), responseEntity
                        .getMsg()));
            }
        };
    }

    private static <T> Function<Response4ThreeLeve<T>, ObservableSource<T>> responseLevelThree() {
        return new Function<Response4ThreeLeve<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(Response4ThreeLeve<T> responseEntity) throws Exception {
                // getBody reads body.getData(), so the "body" object must be present in a
                // successful response.
                return responseEntity
                        .isSuccess() ? Observable.just(responseEntity
                        .getBody()) : Observable.error(new BusinessRuntimeExceptio(responseEntity.getCode(), responseEntity
                        .getMsg()));
            }
        };
    }

    /**
     * 用于等级最高是一级结构的数据
     */
    public static <T extends IRespons> ObservableTransformer<T, T> handleWebDataLevelOne() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The schedulers come before the check, so the check runs after whatever thread
                // switch applyIoSchedulers adds.
                return upstream.compose(SchedulersCompat.<T>applyIoSchedulers()).flatMap
                        (RxFlatMapFunctio.<T>responseLevelOne());
            }
        };
    }

    /**
     * 用于等级最高是二级结构的数据
     */
    public static <T> ObservableTransformer<Response4TwoLeve<T>, T> handleWebDataLevelTwo() {
        return new ObservableTransformer<Response4TwoLeve<T>, T>() {

            @Override
            public ObservableSource<T> apply(Observable<Response4TwoLeve<T>> upstream) {
                // The output type changes from the wrapper to T, the unwrapped body.
                return upstream.compose(SchedulersCompat.<Response4TwoLeve<T>>applyIoSchedulers())
                        .flatMap(RxFlatMapFunctio.<T>responseLevelTwo());
            }
        };
    }

    /**
     * 用于等级最高是三级结构的数据
     */
    public static <T> ObservableTransformer<Response4ThreeLeve<T>, T> handleWebDataLevelThree() {

        return new ObservableTransformer<Response4ThreeLeve<T>, T>() {

            @Override
            public ObservableSource<T> apply(Observable<Response4ThreeLeve<T>> upstream) {
                return upstream.compose(SchedulersCompat.<Response4ThreeLeve<T>>applyIoSchedulers())
                        .flatMap(RxFlatMapFunctio.<T>responseLevelThree());
            }
        };
    }

}

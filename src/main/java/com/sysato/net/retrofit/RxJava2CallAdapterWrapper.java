/*
 * Wraps the stock RxJava2 call adapter. The response type and the adaptation of calls are
 * delegated to it, and any error the resulting Observable emits is replaced by a RetrofitException
 * chosen by cause: an HTTP status failure becomes httpError with the request URL, an IOException
 * becomes networkError, a ServerRuntimeException becomes serverError, and anything else becomes
 * unexpectedError.
 */
package com.sysato.net.retrofit;

import com.sysato.net.exception.RetrofitException;
import com.sysato.net.exception.ServerRuntimeException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description: 网络层异常（404，500），业务异常、连接异常作为抛错回调
 */



public class RxJava2CallAdapterWrapper<R,T> implements CallAdapter<R,Observable<T>> {

    private final Retrofit mRetrofit;
    private final  CallAdapter<R,T> mOriginCallAdapter;

    public  RxJava2CallAdapterWrapper(Retrofit retrofit, CallAdapter<R,T> originRxJava2CallAdapter) {
        mRetrofit = retrofit;
        mOriginCallAdapter = originRxJava2CallAdapter;
    }
    @Override
    public Type responseType() {
        // Retrofit uses this type to pick the body converter, so it must match the delegate's
        // type.
        return mOriginCallAdapter.responseType();
    }

    @Override
    public Observable<T> adapt(Call<R> call) {
        // The raw Observable cast is needed because the delegate's adapt returns T.
        // onErrorResumeNext swaps the error for the converted one, and the stream still ends in
        // error.
        return  ((Observable) mOriginCallAdapter.adapt(call)).onErrorResumeNext((Function<Throwable, ObservableSource>) throwable -> {
            return Observable.error(asRetrofitException(throwable));
        });
    }
    /**
     * 这里设置OnError中返回值的类型
     */
    private RetrofitException asRetrofitException(Throwable throwable) {
        RetrofitException e = null;
        // We had non-200 http error
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Response response = httpException.response();
            // The URL is taken from the raw request behind the error response.
            e = RetrofitException.httpError(response.raw().request().url().toString(), response, mRetrofit);
        }
        // A network error happened
        else if (throwable instanceof IOException) {
            e = RetrofitException.networkError((IOException) throwable);
        }else  if (throwable instanceof ServerRuntimeException) {
            e = RetrofitException.serverError((ServerRuntimeException) throwable);
        } else {
            e = RetrofitException.unexpectedError(throwable);
        }

        return e;


    }
}

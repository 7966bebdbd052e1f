/*
 * Retrofit call-adapter factory that asks the stock RxJava2 factory for an adapter and wraps the
 * result in RxJava2CallAdapterWrapper, so errors are converted before subscribers see them.
 */
package com.sysato.net.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * description: 包装RxJava2的CallAdapter，将请求错误统一转换为RetrofitException
 */



public class RxJava2CallAdapterFactoryWrapper extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory mOriginRxJava2CAF = RxJava2CallAdapterFactory.create();
    public static RxJava2CallAdapterFactoryWrapper create() {
      return   new RxJava2CallAdapterFactoryWrapper();
    }


    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
      // The Retrofit instance is passed on so that HTTP errors can later be described with it.
      return new RxJava2CallAdapterWrapper(retrofit,mOriginRxJava2CAF.get( returnType,  annotations,  retrofit));
    }
}

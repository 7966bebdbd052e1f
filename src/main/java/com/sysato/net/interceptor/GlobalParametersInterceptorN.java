package com.sysato.net.interceptor;

/**
 * The same common parameters (token, userid) for the Retrofit clients of OkHttpClientManager.
 */
public class GlobalParametersInterceptorN extends GlobalParametersInterceptor {
}

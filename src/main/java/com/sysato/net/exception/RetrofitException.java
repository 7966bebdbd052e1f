package com.sysato.net.exception;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Every error of a Retrofit call, as delivered by RxJava2CallAdapterWrapper, with its kind.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        /** An IOException while talking to the server. */
        NETWORK,
        /** A non-2xx HTTP status. */
        HTTP,
        /** A 5xx status seen by ServerErrorInterceptor. */
        SERVER,
        /** Anything else, e.g. a conversion error. */
        UNEXPECTED
    }

    private final Response response;
    private final Kind kind;

    private RetrofitException(String message, Response response, Kind kind, Throwable cause) {
        super(message, cause);
        this.response = response;
        this.kind = kind;
    }

    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
        return new RetrofitException(response.code() + " " + response.message() + " " + url, response, Kind.HTTP, null);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.NETWORK, exception);
    }

    public static RetrofitException serverError(ServerRuntimeException exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.SERVER, exception);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.UNEXPECTED, exception);
    }

    /** The HTTP response; null unless the kind is HTTP. */
    public Response getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }
}

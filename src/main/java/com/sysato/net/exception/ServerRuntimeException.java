package com.sysato.net.exception;

/**
 * Thrown by ServerErrorInterceptor for an HTTP 5xx reply; the call adapter turns it into a
 * RetrofitException of kind SERVER.
 */
public class ServerRuntimeException extends RuntimeException {
    public ServerRuntimeException(String message) {
        super(message);
    }
}

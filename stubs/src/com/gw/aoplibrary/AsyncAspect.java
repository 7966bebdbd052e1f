// Stand-in for the gw aoplibrary aspect (com.gw.aoplibrary): runs every @AsyncMethod method on a
// background thread (woven into the compiled classes by the AspectJ plugin of the build).
package com.gw.aoplibrary;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Aspect
public class AsyncAspect {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "AsyncMethod");
        t.setDaemon(true);
        return t;
    });

    /** The call returns at once; the method body runs on the pool (its result, if any, is dropped). */
    @Around("execution(@com.gw.aoplibrary.annotation.AsyncMethod * *(..))")
    public Object runAsync(final ProceedingJoinPoint point) {
        EXECUTOR.execute(() -> {
            try {
                point.proceed();
            } catch (Throwable t) {
                Log.e("AsyncMethod", point.getSignature().toShortString(), t);
            }
        });
        return null;
    }
}

/*
 * Wraps NetworkUtil's connectivity check around a stored context.
 */
package com.sysato.base.netapi.util;

import android.content.Context;

import com.sysato.utils.NetworkUtil;

/**
 * Connectivity check for the legacy HTTP stack.
 */
public class NetWorkUtil {
    private final Context context;

    public NetWorkUtil(Context context) {
        // The application context is kept so an activity passed in is not held alive.
        this.context = context.getApplicationContext();
    }

    public boolean isNetConnected() {
        return NetworkUtil.isNetworkConnected(context);
    }
}

/*
 * Shows toasts on the main thread whatever thread calls; the public methods differ only in where
 * the Context comes from and how long the toast lasts, and all of them go through show.
 */
package com.sysato.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sysato.MainApplication;

/**
 * Toasts from any thread; without a Context the application is used.
 */
public class ToastUtil {
    /**
     * Created at class load and bound to the main looper, so work posted from any thread runs on
     * the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void showToast(String msg) {
        show(MainApplication.getInstance(), msg, Toast.LENGTH_LONG);
    }

    public static void showToastShort(String msg) {
        show(MainApplication.getInstance(), msg, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String msg, int duration) {
        // A null context or message shows nothing rather than throwing.
        if (context == null || msg == null) {
            return;
        }
        // The application context is used, so a posted toast keeps no reference to an activity.
        Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(app, msg, duration).show());
        }
    }
}

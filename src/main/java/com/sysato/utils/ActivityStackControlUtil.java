/*
 * Static shortcuts over the AppManager activity list: adding, finishing, checking for a live
 * MainActivity and finishing all.
 */
package com.sysato.utils;

import android.app.Activity;

import com.sysato.activity.MainActivity;
import com.sysato.receiver.AppManager;

/**
 * Static access to the activity stack kept by AppManager.
 */
public class ActivityStackControlUtil {
    private ActivityStackControlUtil() {
    }

    public static void add(Activity activity) {
        AppManager.getInstance().pushActivity(activity);
    }

    public static void remove(Activity activity) {
        AppManager.getInstance().finishActivity(activity);
    }

    public static boolean hasMainActivity() {
        for (Activity activity : AppManager.getInstance().getActivities()) {
            // A MainActivity that is already finishing does not count.
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every open activity. */
    public static void finishProgram() {
        // getActivities returns a copy, so finishActivity removing entries does not disturb this
        // loop.
        for (Activity activity : AppManager.getInstance().getActivities()) {
            AppManager.getInstance().finishActivity(activity);
        }
    }
}

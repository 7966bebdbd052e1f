/*
 * Reads this app's version name and code from the package manager, caching each in a static field
 * after the first read, and estimates whether the app is in the foreground.
 */
package com.sysato.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sysato.MainApplication;

import java.util.List;

public class AppUtils {
    private static String versionName = null;
    /**
     * -1 marks the code as not yet read, as null does for versionName.
     */
    private static int versionCode = -1;

    public static String getVersionName() {
        if (versionName == null) {
            versionName = getPackageInfo().versionName;
        }
        return versionName;
    }


    /**
     * Returns null when the package lookup throws NameNotFoundException.
     */
    private static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            MainApplication baseApplication = MainApplication.getInstance();
            packageInfo = baseApplication.getPackageManager()
                    .getPackageInfo(baseApplication.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return packageInfo;
    }


    public static int getVersionCode() {
        if (versionCode == -1) {
            versionCode = getPackageInfo().versionCode;
        }
        return versionCode;
    }

    @SuppressWarnings("deprecation")
    public static boolean isAppOnForeground(Context context) {
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only below Lollipop is the top running task checked; from Lollipop on the list stays
        // null and the process check below runs.
        List<ActivityManager.RunningTaskInfo> appProcesses = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                ? activityManager.getRunningTasks(1) : null;
        if (appProcesses != null && appProcesses.size() > 0) {
            ComponentName componentInfo = appProcesses.get(0).topActivity;
            return packageName.equals(componentInfo.getPackageName());
        } else {
            // Fall back to the running app processes
            List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
            if (list != null) {
                // The app counts as foreground when a process whose name equals the package name
                // has foreground importance; other processes of the app do not match.
                for (ActivityManager.RunningAppProcessInfo process : list) {
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && process.processName.equals(packageName)) {

                        return true;
                    }
                }
            }
        }
        return false;

    }
}

// Stand-in for EasyFloat 1.x (com.lzf.easyfloat): whether the app may draw over other apps.
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.provider.Settings;

public final class PermissionUtils {
    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean a(Context context) {
        return checkPermission(context);
    }
}

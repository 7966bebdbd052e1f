// Stand-in for the UMeng share SDK (com.umeng.socialize.utils): the application context given at init
// (UMConfigure.init or setContext); before that, the running application.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context != null ? context.getApplicationContext() : null;
    }

    public static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sContext = (Context) app;
                }
            } catch (Exception ignored) {
                // no running application (plain JVM)
            }
        }
        return sContext;
    }
}

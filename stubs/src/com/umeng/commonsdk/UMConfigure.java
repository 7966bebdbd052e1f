// Stand-in for the UMeng common SDK (com.umeng.commonsdk): init only remembers the application context
// (read back through ContextUtil.getContext()); nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        ContextUtil.setContext(context);
    }

    public static void setLogEnabled(boolean enabled) {
    }
}

/*
 * Builds an analytics event id from a protocol URI and reports it with MobclickAgent. Only URIs
 * whose scheme is touguyun are reported; others and empty input are ignored.
 */
package com.sysato.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * Des: 发送统计
 */
public class MobClickUtil {
    //根据协议拼接事件id并上报
    public static void onEventByProtocol(Context mContext, String protocol) {
        if (mContext == null || TextUtils.isEmpty(protocol)) {
            return;
        }
        Uri uri = Uri.parse(protocol);
        if (uri != null && "touguyun".equals(uri.getScheme())) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String event_id = scheme + "_" + host;
            String type = uri.getQueryParameter("type");
            // Hosts other than the three cases keep the bare scheme_host id.
            switch (host) {
                case "anchor":
                    event_id = event_id + "_" + uri.getQueryParameter("location");
                    break;
                case "url":
                    event_id = event_id + "_" + type;
                    break;
                case "academies":
                    if (!TextUtils.isEmpty(type)) {
                        event_id = event_id + "_" + type;
                    }
                    break;
            }
            Logger.i("MobClickUtil-->" + event_id);
            MobclickAgent.onEvent(mContext, event_id);
        }

    }

}

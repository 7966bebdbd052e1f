package com.sysato.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysato.activity.PushWebActivity;
import com.sysato.activity.SpecialWebActivity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.UserUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * The push SDK's receiver: sends the registration id to the server once a user is logged in, and
 * opens the page of a tapped notification. The page gets the payload {n_title, n_content, n_extras}
 * as its intent data; n_extras names the page (weburl, product_type, id, classid) and, by its
 * show-rule key, the screen: "show_rule" for SpecialWebActivity, "showruler" for PushWebActivity.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            sendRegId(extras.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            openNotification(context, extras);
        }
    }

    /** Sends the push registration id to the server when a user is logged in. */
    public static void sendRegId(String regId) {
        if (!UserUtils.isLogin() || TextUtils.isEmpty(regId)) {
            return;
        }
        WebServiceManager.getInstance().getApiPostServiceN().getRegId(regId)
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(reply -> { }, Throwable::printStackTrace);
    }

    private static void openNotification(Context context, Bundle extras) {
        JSONObject page = JSON.parseObject(extras.getString(JPushInterface.EXTRA_EXTRA));
        if (page == null) {
            page = new JSONObject();
        }
        JSONObject payload = new JSONObject();
        payload.put("n_title", extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        payload.put("n_content", extras.getString(JPushInterface.EXTRA_ALERT));
        payload.put("n_extras", page);
        Intent open = new Intent(context, page.containsKey("show_rule") ? SpecialWebActivity.class : PushWebActivity.class)
                .setData(Uri.parse(payload.toJSONString())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (page.containsKey("show_rule")) {
            // SpecialWebActivity loads its page from the "url" extra.
            open.putExtra("url", page.getString("weburl"));
        }
        context.startActivity(open);
    }
}

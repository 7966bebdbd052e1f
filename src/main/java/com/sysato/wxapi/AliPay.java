/*
 * Starts Alipay or WeChat payments. An Alipay payment runs on a background thread and returns its
 * result through a Handler to the thread that built the object, where a toast is shown and
 * "payFinish" is posted on RxManager. A WeChat payment only sends a PayReq, and its result comes
 * back in WXPayEntryActivity instead.
 */
package com.sysato.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.sysato.net.rx.RxManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付宝与微信支付入口，支付宝的支付在子线程中发起，
 * 再通过Handler将支付结果回调到主线程
 */
public class AliPay {

    private static final int PAY_FLAG = 1;

    /**
     * 微信
     */
    public IWXAPI wxApi;

    private PayReq payReq;
    private Activity activity;
    /**
     * rxjava 进行支付状态同步
     */
    private RxManager rxManager;

    /**
     * 创建微信API
     */
    public AliPay(Context context) {

        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * 支付宝
     *
     * @param trade_string 支付宝验签
     */
    public AliPay(Activity activity, final String trade_string) {
        // activity must be set before pay() runs, because the background Runnable builds its
        // PayTask from it.
        this.activity = activity;
        rxManager = new RxManager();
        pay(trade_string);

    }

    /**
     * An empty or null order string returns at once, and no result message is ever posted.
     */
    public void pay(final String trade_string) {

        if (TextUtils.isEmpty(trade_string)) {
            return;
        }
        // payV2 blocks until the user finishes, so it runs off the caller's thread, and the result
        // map travels to handler inside a Message.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);

                Map<String, String> result = alipay.payV2(trade_string, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // Each call starts its own thread, so repeated calls each post a separate result.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 微信的支付结果在{@link WXPayEntryActivity}
     */
    public void sendWxPayRequest(String appid, String partnerid, String prepayid, String roundstring, String timestamp, String sign) {

        payReq = new PayReq();
        payReq.appId = appid;
        payReq.partnerId = partnerid;
        payReq.prepayId = prepayid;
        payReq.nonceStr = roundstring;
        payReq.timeStamp = timestamp;
        // WeChat expects this fixed package value for app payments, unlike the other fields, which
        // come from the server order.
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = sign;
        // Registers the app id before every send, so an instance built by either constructor can
        // send.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.sendReq(payReq);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread running the field initializer, so
     * AliPay must be constructed on a thread with a Looper, such as the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                     /**
                     * 对于支付结果，请商家以服务端的返回为准
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();


                    } else {

                        Toast.makeText(activity, "支付失败" + payResult.getResult()+"payResult"+payResult.getMemo(), Toast.LENGTH_SHORT).show();


                    }
                    Log.d("zzz", payResult.getResult()+"payResult"+payResult.getMemo());

                    // rxManager is null when the Context constructor was used.
                    if (rxManager == null) {
                        rxManager = new RxManager();
                    }

                    // The same "9000" is posted on both branches, so subscribers learn that the
                    // flow ended but not whether it succeeded.
                    rxManager.post("payFinish", "9000");
                    break;
                default:
                    break;
            }
        }

        ;
    };
}

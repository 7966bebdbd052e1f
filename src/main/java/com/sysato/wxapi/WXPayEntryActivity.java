/*
 * Receives the results of WeChat payments. onCreate and onNewIntent pass each incoming intent to
 * the WeChat API, which calls back onReq or onResp on this activity. onResp shows a toast for the
 * error code, posts "payFinish" on RxManager, returns RESULT_OK and closes the activity. onDestroy
 * clears the RxManager.
 */
package com.sysato.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.sysato.base.BaseActivity;
import com.sysato.net.rx.RxManager;
import com.sysato.utils.UiShowUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    private static final String TAG = "WXPayEntryActivity";
    /**
     * rxjava 进行支付状态同步
     */
    private RxManager rxManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
       wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq");
        Log.d(TAG, "onPayFinish, errCode = " + baseReq.openId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp");
        Log.d(TAG, "onPayFinish, errCode = " + baseResp.errCode);

        // 0 means success and -2 means the user cancelled; any other code is shown as a failure.
        if(baseResp.errCode == 0){
            UiShowUtil.toast(this,"微信支付成功");
        }else if(baseResp.errCode == -2){
            UiShowUtil.toast(this,"微信支付取消");
        }else{
            UiShowUtil.toast(this,"微信支付失败");
        }
        if (rxManager == null) {
            rxManager = new RxManager();
        }

        // "8000" is posted for every outcome, so subscribers cannot tell success from cancellation
        // here.
        rxManager.post("payFinish", "8000");
        Logger.i("微信支付"+getIntent().toString());

        // -1 is Activity.RESULT_OK, and it is returned whatever the payment outcome.
        setResult(-1);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Replacing the stored intent makes the getIntent() log in onResp show the latest
        // callback.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rxManager is created only in onResp, so it stays null if no response arrived.
        if (rxManager != null) {
            rxManager.clear();
        }
    }
}

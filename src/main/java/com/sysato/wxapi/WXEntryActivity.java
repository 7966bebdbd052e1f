/*
 * Receives WeChat callbacks through Umeng's WXCallbackActivity and adds handling for mini-program
 * launch responses.
 */
package com.sysato.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity  extends WXCallbackActivity {
    public void handleLaunchMiniProgramResp(BaseResp response) {

        // 19: 拉起小程序的回调
        if (response.getType() == 19){
            // The cast is valid only because type 19 was checked first.
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) response;
            String extraData =launchMiniProResp.extMsg;
        }
    }

}

// Stand-in for the Alipay SDK (com.alipay.sdk.app): billing can't be reached here, so every payment
// answers "6001" (cancelled by the user) unless a test sets testPaid, which answers "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by tests: true makes payV2 answer paid. Default: unpaid. */
    public static volatile boolean testPaid = false;

    public PayTask(Activity activity) {
    }

    /** Returns resultStatus, result and memo, as the SDK does. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (testPaid) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"code\":\"10000\",\"msg\":\"Success\",\"order\":\""
                    + (orderInfo == null ? "" : orderInfo.replace("\"", "\\\"")) + "\"}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}

/*
 * Stand-in for the Alipay pay SDK's PayTask (com.alipay.sdk.app). Payment is a billing service that
 * is not rebuilt here: every payment answers resultStatus 6001, the user cancelled, and never pays.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * Ignores the Activity, which the real PayTask pays from.
     */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}

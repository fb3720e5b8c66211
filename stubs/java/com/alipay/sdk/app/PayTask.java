/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no Alipay is here, so payV2 answers unpaid with
 * resultStatus payResult ("6001", user cancelled).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The resultStatus a payment answers with. Only tests change it ("9000" = paid); the app never does. */
    public static String payResult = "6001";

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", payResult);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}

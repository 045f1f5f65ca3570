/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). No Alipay app or payment
 * service can be reached here, so nothing is paid: payV2 answers at once as a payment the user
 * cancelled (resultStatus 6001) and the order stays unpaid. Only tests may answer otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The result map of a payment: resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付宝不可用，支付已取消");
        result.put("result", "");
        return result;
    }
}

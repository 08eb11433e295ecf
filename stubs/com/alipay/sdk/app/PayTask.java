// Stand-in for Alipay's PayTask: the real SDK sends the order to Alipay's servers, which no run here
// may call, so every order answers unpaid. It keeps the last order it was handed.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "not paid: no Alipay service here");
        result.put("result", "");
        return result;
    }
}

// Stand-in for the Alipay SDK's PayTask: no wallet here, so a payment ends unpaid ("6001", cancelled) unless a test sets the answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID = "6001";
    private static final String PAID = "9000";

    private static volatile String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks as the wallet would; answers with resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = nextResultStatus != null ? nextResultStatus : UNPAID;
        nextResultStatus = null;
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        answer.put("result", PAID.equals(status) ? orderInfo : "");
        answer.put("memo", PAID.equals(status) ? "" : "用户中途取消");
        return answer;
    }

    /** A test's answer for the next payV2 only, e.g. "9000" paid or "4000" failed. */
    public static void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }
}

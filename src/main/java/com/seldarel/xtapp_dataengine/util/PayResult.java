package com.seldarel.xtapp_dataengine.util;

import java.util.Map;

/**
 * Alipay's payV2 result map: "resultStatus" holds the outcome code ("9000" = paid).
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

// Stand-in for the UnionPay SDK's UPPayAssistEx: no payment plugin here, so the calling activity gets
// onActivityResult with "pay_result" = "cancel" (unpaid) unless a test sets the answer.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    /** The request code the plugin's result comes back under. */
    private static final int REQUEST_CODE = 10;

    private static volatile String nextPayResult;

    public static void startPay(final Context context, String spId, String sysProvider, String orderInfo, String mode) {
        final String result = nextPayResult != null ? nextPayResult : "cancel";
        nextPayResult = null;
        if (!(context instanceof Activity)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent().putExtra("pay_result", result);
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(context, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot hand the UnionPay result back", e);
                }
            }
        });
    }

    /** A test's answer for the next startPay only: "success", "fail" or "cancel". */
    public static void setNextPayResult(String payResult) {
        nextPayResult = payResult;
    }
}

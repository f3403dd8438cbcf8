// Stand-in for the Ping++ payment SDK's Pingpp entry class (com.pingplusplus.android, not served by
// any registry). No payment app or server is reached and nothing is ever paid: a charge is checked
// for being a JSON object with an id, and the answer ("fail" for a bad charge, else "cancel") comes
// back, as the SDK's does, through the caller's onActivityResult with REQUEST_CODE_PAYMENT and
// the extras pay_result / error_msg / extra_msg. Only a test's own call to
// setPaymentResultForTest gives another answer.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x1de1;

    public static final String R_SUCCESS = "success";
    public static final String R_FAIL = "fail";
    public static final String R_CANCEL = "cancel";
    public static final String R_INVALID = "invalid";

    private static volatile String sAnswer = R_CANCEL;

    private Pingpp() {
    }

    /** For tests only: the pay_result every later payment answers with (null restores "cancel"). */
    public static void setPaymentResultForTest(String payResult) {
        sAnswer = payResult == null ? R_CANCEL : payResult;
    }

    public static void createPayment(final Fragment fragment, String charge) {
        final Intent data = answer(charge);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
            }
        });
    }

    private static Intent answer(String charge) {
        Intent data = new Intent();
        try {
            JSONObject json = new JSONObject(charge);
            if (json.optString("id", "").length() == 0) {
                data.putExtra("pay_result", R_FAIL);
                data.putExtra("error_msg", "invalid_charge_no_id");
                return data;
            }
        } catch (JSONException | NullPointerException e) {
            data.putExtra("pay_result", R_FAIL);
            data.putExtra("error_msg", "invalid_charge_format");
            return data;
        }
        String result = sAnswer;
        data.putExtra("pay_result", result);
        if (R_FAIL.equals(result) || R_INVALID.equals(result)) {
            data.putExtra("error_msg", R_INVALID.equals(result) ? "payment_app_not_installed" : "payment_failed");
        } else if (R_CANCEL.equals(result)) {
            data.putExtra("error_msg", "user_cancelled");
        }
        return data;
    }
}

package com.fenvavex.xiaodaowang.ping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pingplusplus.android.Pingpp;

/**
 * One payment: hands the charge to the Ping++ SDK and turns the SDK's result into one callback.
 */
public class PaymentTask {

    public interface OnCallBack {
        void OnSuccess();

        void OnFail(String msg);

        void OnCancel();

        /** The payment app (e.g. WeChat) is missing or can't pay. */
        void OnInvalid(String msg);
    }

    private final Fragment mFragment;
    private final String mCharge;
    private final OnCallBack mCallBack;

    public PaymentTask(Fragment fragment, String charge, OnCallBack callBack) {
        mFragment = fragment;
        mCharge = charge;
        mCallBack = callBack;
    }

    public void execute() {
        Pingpp.createPayment(mFragment, mCharge);
    }

    /**
     * Returns false for results that are not the payment's; otherwise reports the result to the
     * callback and returns true.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != Pingpp.REQUEST_CODE_PAYMENT) {
            return false;
        }
        if (mCallBack == null) {
            return true;
        }
        Bundle extras = data == null ? null : data.getExtras();
        if (resultCode != Activity.RESULT_OK || extras == null) {
            mCallBack.OnCancel();
            return true;
        }
        String result = extras.getString(PingConstant.PAY_RESULT);
        String errorMsg = extras.getString(PingConstant.ERROR_MSG);
        if (PingConstant.RESULT_SUCCESS.equals(result)) {
            mCallBack.OnSuccess();
        } else if (PingConstant.RESULT_CANCEL.equals(result)) {
            mCallBack.OnCancel();
        } else if (PingConstant.RESULT_INVALID.equals(result)) {
            mCallBack.OnInvalid(errorMsg);
        } else {
            mCallBack.OnFail(errorMsg);
        }
        return true;
    }
}

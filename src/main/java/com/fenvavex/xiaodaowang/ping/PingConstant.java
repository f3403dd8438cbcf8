/*
 * Holds the keys and values of the extras a Ping++ payment result carries, which PaymentTask
 * reads, and the channel names a charge request uses.
 */
package com.fenvavex.xiaodaowang.ping;

/**
 * Ping++ constants. A channel's type is the channel name the charge request sends.
 */
public class PingConstant {

    public enum CHANNEL {
        CHANNEL_WECHAT("wx"),
        CHANNEL_ALIPAY("alipay");

        public final String type;

        CHANNEL(String type) {
            this.type = type;
        }
    }

    public static final String PAY_RESULT = "pay_result";
    public static final String ERROR_MSG = "error_msg";
    public static final String EXTRA_MSG = "extra_msg";

    /**
     * PaymentTask compares pay_result with success, cancel and invalid; any other value, fail
     * included, is reported as a failure.
     */
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAIL = "fail";
    public static final String RESULT_CANCEL = "cancel";
    public static final String RESULT_INVALID = "invalid";
}

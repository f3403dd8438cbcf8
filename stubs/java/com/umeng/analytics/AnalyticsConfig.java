// Stand-in for the Umeng analytics SDK's AnalyticsConfig (not served by any registry).
package com.umeng.analytics;

public class AnalyticsConfig {

    private static boolean sEncrypt;

    private AnalyticsConfig() {
    }

    public static void enableEncrypt(boolean enable) {
        sEncrypt = enable;
    }

    public static boolean isEncrypt() {
        return sEncrypt;
    }
}

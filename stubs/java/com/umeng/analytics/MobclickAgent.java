// Stand-in for the Umeng analytics SDK's MobclickAgent (not served by any registry).
// Page, session and event calls are recorded in memory; nothing leaves the machine.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    private static final List<String> sRecords = Collections.synchronizedList(new ArrayList<String>());
    private static boolean sActivityDurationTrack = true;

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        record("resume", context == null ? null : context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause", context == null ? null : context.getClass().getName());
    }

    public static void onPageStart(String pageName) {
        record("pageStart", pageName);
    }

    public static void onPageEnd(String pageName) {
        record("pageEnd", pageName);
    }

    public static void onEvent(Context context, String eventId) {
        record("event", eventId);
    }

    public static void openActivityDurationTrack(boolean track) {
        sActivityDurationTrack = track;
    }

    public static boolean isActivityDurationTrack() {
        return sActivityDurationTrack;
    }

    public static void updateOnlineConfig(Context context) {
        record("updateOnlineConfig", null);
    }

    /** What was recorded so far, oldest first, as "kind:value". */
    public static List<String> getRecords() {
        synchronized (sRecords) {
            return new ArrayList<String>(sRecords);
        }
    }

    private static void record(String kind, String value) {
        sRecords.add(value == null ? kind : kind + ":" + value);
    }
}

/*
 * Channel a statistics event came from; toString gives a JSON fragment such as "channel":"app".
 */
package com.torvefen.xiaodaow.helper.statistics;

public enum ChannelType {
    CHANNEL_APP("app"),
    CHANNEL_ANDROID_BROWSER("Android Browser");
    final String type;

    ChannelType(String source) {
        this.type = source;
    }

    @Override
    public String toString() {
        return "\"channel\":\"" + type+"\"";
    }
}

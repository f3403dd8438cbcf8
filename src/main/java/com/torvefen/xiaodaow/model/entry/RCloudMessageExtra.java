package com.torvefen.xiaodaow.model.entry;

/**
 * “organize”为社团；
 * “activity”为活动；
 * “honor”为荣誉；
 * “rc_surface”为聊天界面；
 * “rc_list” 为聊天列表；
 * <p>
 * "live_show"为美拍直播；
 * "home"为首页;
 * "camera"为美拍在线浏览
 */

public class RCloudMessageExtra implements Entry {

    /**
     * Expected to hold one of the type strings listed above, matched by exact text.
     */
    public String type;
    public String id;
}

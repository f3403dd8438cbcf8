/*
 * Builds an HTML fragment announcing a published activity, with a link to its activity scheme
 * address labeled by the bracketed title.
 */
package com.torvefen.xiaodaow.ui.widget.text;

public class ActioinUrlHelper {
    static public final String ACTIVITYSCHEME = "torvefen://activitys";

    public static String buildActivityLink(String title, String activity_id) {
        // 格式：torvefen://activitys/{id}
        String url = "发布了活动：<a href=\"%s/%s\">【%s】</a>";
        url = String.format(url, ACTIVITYSCHEME, activity_id, title);
        return url;
    }
}

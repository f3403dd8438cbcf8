/*
 * Topic card data whose raw begin_time and end_time are converted through TimerUtils.php2Java when
 * read with the getters.
 */
package com.torvefen.xiaodaow.model.entry;

import com.torvefen.library.utils.TimerUtils;

public class HotTopic {

    public String home_thumb;//图片
    public String title;
    public String activity_id;
    public int type;
    public String url;
    public long begin_time;
    public long end_time;

    public HotTopic() {
    }

    /**
     * Sets url to a fixed address; activity_id stays null and type, begin_time and end_time stay
     * 0.
     */
    public HotTopic(String picture, String title) {
        this.home_thumb = picture;
        this.title = title;
        this.url = "http://www.campus-app.example/mobile";
    }

    /**
     * Returns the converted value; the begin_time field itself keeps the raw server value.
     */
    public long getBeginTime() {
        return TimerUtils.php2Java(begin_time);
    }

    public long getEndTime() {
        return TimerUtils.php2Java(end_time);
    }
}

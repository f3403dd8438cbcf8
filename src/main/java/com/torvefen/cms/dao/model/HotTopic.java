/*
 * Gson model for a hot topic entry. With no SerializedName annotations, each JSON key is matched
 * to the field of the same name, so renaming a field changes the key it reads. begin_time and
 * end_time are kept raw and converted through TimerUtils.php2Java by their getters.
 */
package com.torvefen.cms.dao.model;

import com.torvefen.library.utils.TimerUtils;

/**
 * "type": 2,
 * "activity_id": "18",
 * "title": "18岁成年礼",
 * "begin_time": "1427198280",
 * "end_time": "1435147080"
 */
public class HotTopic {
    // 1:活动,2:话题
    public int type;


    public String activity_id;

    // Topic Img
    public String home_thumb;

    // 外部链接 type = 2
    public String url;


    public String title;

    public long begin_time;

    public long end_time;


    public HotTopic() {
        //--
    }

    /**
     * Sets the image, the title and a fixed url; type stays 0.
     */
    public HotTopic(String picture, String title) {
        this.home_thumb = picture;
        this.title = title;
        this.url = "http://www.campus-app.example/mobile";
    }

    public long getBeginTime() {
        return TimerUtils.php2Java(begin_time);
    }

    public long getEndTime() {
        return TimerUtils.php2Java(end_time);
    }
}

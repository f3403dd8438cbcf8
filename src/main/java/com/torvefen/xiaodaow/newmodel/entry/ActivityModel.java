package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.model.entry.Entry;

public class ActivityModel implements Entry {


    /**
     * id : 1
     * activity_id : 1
     * category_name : 职团活动
     * activity_name : 狼人杀
     * title : 狼人杀
     * hot : 1
     * subject_num : 3
     * summary : 游戏活动
     * begin : 1414675156
     * vote : 0
     * enroll : 1
     * status : 1
     * des :
     * edit_url :
     * type : flash
     */

    public String id;
    public String activity_id;
    public String category_name;
    public String activity_name;
    public String title;
    public String hot;
    public String subject_num;
    public String summary;
    /**
     * 开始时间
     */
    public long begin;
    public String vote;
    public int enroll;
    public String address;
    public int status;
    public String des;
    public String thumb;

    public String home_thumb;
    public String edit_url;
    public String type;
    public String tag;
    public String native_h5;//_1原生 0H5


    public String url;

    public String click;


    /**
     * The begin field keeps the raw server value, e.g. 1414675156, and this getter returns it
     * passed through TimerUtils.php2Java.
     */
    public long getBegin() {
        return TimerUtils.php2Java(begin);
    }
}

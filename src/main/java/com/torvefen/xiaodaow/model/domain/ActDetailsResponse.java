/*
 * Details of an activity: schedule, place, payment, enrollment flags, organizer and school. The
 * raw begin, end and close values are public. The getters return them after conversion through
 * TimerUtils.php2Java, so the caller must pick the right form.
 */
package com.torvefen.xiaodaow.model.domain;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.model.entry.Organizer;
import com.torvefen.xiaodaow.model.entry.SchoolEntryNew;

public class ActDetailsResponse extends BaseResponse {


    /**
     * The state constants are -3, 0, 1 and -1, and no shown code compares any field against them.
     */
    public static final int STATE_DEL = -3;
    public String               role;
    public int                  enroll;

    public int                  is_follow;
    public int                  is_sign;


    public static final int STATE_DEFAULT= 0;
    public static final int STATE_OK= 1;
    public static final int STATE_REFUSE= -1;

    public int status;
    public String id;
    public String title;
    public String thumb;
    public long begin;// 活动开始时间
    public long end;// 活动结束时间
    public long close;//活动报名关闭时间
    public double latitude;
    public double longitude;
    public String address;
    public String content;// 内容
    public String content_url;//富文本
    public int paytype;
    public String payurl;
    public String city_name;
    public String province_name;

    public int cycle;
    public String reward;
    public String summary;
    public String price;
    public int pay;//1是需要支付，0是不需要支付
    public String visible_group;

    public int wisher_count; // 想参加人数
    public int wished; // 当前用户是否想参加
    public int province;
    public Organizer organize;
    public Operator operator;
    public int[] cycle_list;//[-1], 报名用户是否需要重新填写
    public int join_count;
    public int is_examine;//报名人数是否需要审核1审核，0不需要审核
    public int is_apply;
    public int    limits;
    public String web_url;
    public SchoolEntryNew school;

    /**
     * Returns the converted begin, while the begin field still holds the raw value.
     */
    public long getBegin() {
        return TimerUtils.php2Java(begin);
    }

    public long getClose() {
        return TimerUtils.php2Java(close);
    }

    public long getEnd() {
        return TimerUtils.php2Java(end);
    }

    /**
     * Null-safe: it returns false for a null response. Otherwise it is true only when enroll
     * equals 1; for example, enroll 2 gives false. It reads enroll and not is_sign.
     */
    public static boolean isSign(ActDetailsResponse responce) {
        return responce != null ? responce.enroll == 1 : false;
    }
}

/*
 * Holds a member's basic profile plus one page of activities tied to that member, all mapped by
 * Gson from the annotated JSON keys. The nested item class is a single activity row and can also
 * be built by hand.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonalCenterData extends InstanceResponse{

    @SerializedName("mid") public String mid;
    @SerializedName("member_nickname") public String nickname;
    @SerializedName("member_logo") public String logo;
    @SerializedName("username") public String username;
    @SerializedName("total_page") public int total_pager;
    @SerializedName("page") public int pager_num;
    @SerializedName("page_size") public int pager_size;
    @SerializedName("page_count") public int page_count;
    /**
     * Stays null when the response has no data key, since Gson leaves missing fields at their
     * defaults.
     */
    @SerializedName("data") public List<PersonalCenterItem> acts;

    public static class PersonalCenterItem{
        @SerializedName("id") public String act_id;
        @SerializedName("organize_name") public String organizer_name;
        @SerializedName("is_status") public int status;
        @SerializedName("thumb") public String pic; //活动图标
        @SerializedName("title") public String title;
        @SerializedName("begin") public long start_time;
        @SerializedName("end") public long end_time;

        public PersonalCenterItem() {
        }

        /**
         * Leaves act_id null, so hand-built items carry no activity id; the arguments come in a
         * different order from the fields, with pic first and status last.
         */
        public PersonalCenterItem(String pic, String title, String organizer_name, long start_time, long end_time, int status) {
            this.pic = pic;
            this.title = title;
            this.organizer_name = organizer_name;
            this.start_time = start_time;
            this.end_time = end_time;
            this.status = status;
        }
    }
}

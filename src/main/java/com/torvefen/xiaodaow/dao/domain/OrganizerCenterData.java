/*
 * Holds one organizer's profile together with one page of its activities. Gson fills it from a
 * JSON response whose keys are the @SerializedName values, not the Java field names. The nested
 * item type describes a single activity in that page, and its second constructor builds such an
 * item by hand.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: 事件组织中心信息
 */
public class OrganizerCenterData extends InstanceResponse {
    @SerializedName("organize_id") public String oid;
    @SerializedName("organize_logo") public String logo;
    @SerializedName("organize_name") public String name;
    @SerializedName("organize_about") public String summary;
    @SerializedName("average") public String sorce;
    @SerializedName("school_name") public String school;
    /**
     * The paging counters describe the list held in acts; Gson leaves them at 0 when the response
     * omits their keys.
     */
    @SerializedName("total_page") public int total_page;
    @SerializedName("page") public int page_num;
    @SerializedName("page_size") public int pager_size;
    @SerializedName("is_att") public int is_subscribe;
    @SerializedName("is_join") public int is_join;
    @SerializedName("data") public List<OrganizerCenterItem> acts;

    public static class OrganizerCenterItem{
        @SerializedName("id") public String act_id;
        @SerializedName("organize") public String organizer;
        @SerializedName("is_status") public int status;
        @SerializedName("thumb") public String pic;
        @SerializedName("title") public String title;
        @SerializedName("begin") public long start_time;
        @SerializedName("end") public long end_time;

        public OrganizerCenterItem() {
        }

        /**
         * Sets every field except organizer, which stays null for items built this way.
         */
        public OrganizerCenterItem(String act_id, String pic, String title, long start_time, long end_time, int status) {
            this.act_id = act_id;
            this.pic = pic;
            this.title = title;
            this.start_time = start_time;
            this.end_time = end_time;
            this.status = status;
        }
    }
}

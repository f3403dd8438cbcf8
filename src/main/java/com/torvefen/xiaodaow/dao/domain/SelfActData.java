/*
 * Holds one page of activity items plus a receive_count and paging counters, all mapped by Gson
 * from the annotated keys. Each item names its activity and the organizer behind it.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelfActData extends InstanceResponse {

    @SerializedName("receive_count") public int receive_count;
    @SerializedName("total_page") public int total_pager;
    @SerializedName("page") public int pager_num;
    @SerializedName("page_size") public int pager_size;
    @SerializedName("data") public List<SelfActItem> acts;

    public static class SelfActItem {
        /**
         * Keyed by activity_id here, while the other item classes read the activity id from id or
         * table_id.
         */
        @SerializedName("activity_id") public String act_id;
        @SerializedName("organize_id") public String organizer_id;
        @SerializedName("organize_name") public String organizer_name;
        @SerializedName("organize_logo") public String organizer_logo; //组织logo
        @SerializedName("thumb") public String pic;
        @SerializedName("title") public String title;
        @SerializedName("is_status") public int status;
        @SerializedName("is_receive") public int is_receive;

        public SelfActItem() {
        }

        /**
         * Sets every field except is_receive, which stays 0 for items built by hand.
         */
        public SelfActItem(String act_id, String pic, String title, String organizer_id, String organizer_logo, String organizer_name, int status) {
            this.act_id = act_id;
            this.pic = pic;
            this.title = title;
            this.organizer_id = organizer_id;
            this.organizer_logo = organizer_logo;
            this.organizer_name = organizer_name;
            this.status = status;
        }
    }
}

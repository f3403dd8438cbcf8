/*
 * Holds one page of items plus paging counters, each item pairing an activity with its organizer,
 * all mapped by Gson from the annotated keys.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelfFollowData extends InstanceResponse {

    @SerializedName("total_page") public int total_pager;
    @SerializedName("page") public int pager_num;
    @SerializedName("page_size") public int pager_size;
    @SerializedName("data") public List<SelfFollowItem> acts;

    public static class SelfFollowItem {
        /**
         * The activity id comes from the table_id key in this response.
         */
        @SerializedName("table_id") public String act_id;
        @SerializedName("organize_id") public String organizer_id;
        @SerializedName("organize_name") public String organizer_name;
        @SerializedName("thumb") public String pic;
        @SerializedName("title") public String title;
        @SerializedName("is_status") public int status;

        public SelfFollowItem() {
        }

        /**
         * Leaves act_id and organizer_id null; only the display fields are set for hand-built
         * items.
         */
        public SelfFollowItem(String pic, String title, String organizer_name, int status) {
            this.pic = pic;
            this.title = title;
            this.organizer_name = organizer_name;
            this.status = status;
        }


    }
}

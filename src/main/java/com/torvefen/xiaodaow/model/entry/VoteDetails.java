/*
 * Gson model of a vote page whose "data" object holds the title, media, counts, organizer, place
 * names, and follow and close flags. Both it and the nested payload are Serializable, so the whole
 * object can be written by Java serialization.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.model.domain.BaseResponse;

import java.io.Serializable;

public class VoteDetails extends BaseResponse implements Serializable {
    @SerializedName("data")
    public VoteDetailsResponse voteDetailsResponse;

    public static class VoteDetailsResponse implements Serializable{
        @SerializedName("thumb")
        public String thumb;
        @SerializedName("title")
        public String title;
        /**
         * Kept as the raw string, which getClose converts through TimerUtils.php2Java.
         */
        @SerializedName("close")
        public String close;
        @SerializedName("school_name")
        public String school_name;
        @SerializedName("web_url")
        public String web_url;
        @SerializedName("count_vote")
        public long count_vote;
        @SerializedName("user_vote")
        public long user_vote;
        @SerializedName("summary")
        public String summary;
        @SerializedName("content")
        public String content;
        @SerializedName("organize_name")
        public String organize_name;
        /**
         * For the object to serialize without error, Organizer must also be serializable.
         */
        @SerializedName("organize")
        public Organizer organize;
        @SerializedName("is_follow")
        public int is_follow;
        @SerializedName("status")
        public int status;
        @SerializedName("province_name")
        public String province_name;
        @SerializedName("city_name")
        public String city_name;
        @SerializedName("is_close")
        public int is_close;
        /**
         * These two carry no SerializedName and match keys with the field names.
         */
        public String role;
        public String visible_group;
        public long getClose() {
            return TimerUtils.php2Java(close);
        }
    }

}

/*
 * Parses a vote's details from the data key into VoteDetailsResponse. Both classes are
 * Serializable so the parsed object can be serialized whole; for a filled object this also needs
 * Organizer and Operator to be Serializable.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.model.entry.Organizer;

import java.io.Serializable;

public class VoteDetails extends BaseResponse implements Serializable {

    @SerializedName("data")
    public VoteDetailsResponse voteDetailsResponse;

    public static class VoteDetailsResponse implements Serializable{

        @SerializedName("city_name")
        public String city_name;

        /**
         * Unlike VoteActDetailResponse, close arrives here as a String.
         */
        @SerializedName("close")
        public String close;

        @SerializedName("content")
        public String content;

        @SerializedName("count_vote")
        public long count_vote;

        @SerializedName("is_close")
        public int is_close;

        @SerializedName("is_follow")
        public int is_follow;

        @SerializedName("organize")
        public Organizer organize;

        @SerializedName("organize_name")
        public String organize_name;

        /**
         * role and visible_group have no SerializedName and are matched by field name. Both are
         * Strings here, while VoteActDetailResponse holds them as ints.
         */
        public String role;

        @SerializedName("school_name")
        public String school_name;

        @SerializedName("status")
        public int status;

        @SerializedName("summary")
        public String summary;

        @SerializedName("thumb")
        public String thumb;

        @SerializedName("title")
        public String title;

        @SerializedName("user_vote")
        public long user_vote;

        public String visible_group;

        @SerializedName("web_url")
        public String web_url;

        @SerializedName("province_name")
        public String province_name;

        @SerializedName("operator")
        public Operator operator;

        /**
         * Hands the String close to TimerUtils.php2Java and returns its long result; the field
         * itself is left unchanged.
         */
        public long getClose() {
            return TimerUtils.php2Java(close);
        }
    }
}

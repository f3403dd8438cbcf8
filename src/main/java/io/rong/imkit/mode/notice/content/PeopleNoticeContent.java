/*
 * Gson model for a person-related notice: activity title, a logo, a name, a subtitle and a user
 * id, plus two separate URLs, url and jump_url.
 */
package io.rong.imkit.mode.notice.content;

import com.google.gson.annotations.SerializedName;

public class PeopleNoticeContent extends BaseNoticeContent{

    @SerializedName("content")
    public Content content;

    public static class Content{
        @SerializedName("header")
        public String header;
        /**
         * Keys inside "content" are mapped independently of the top-level keys, so "content" here
         * names a nested object, not a string.
         */
        @SerializedName("activity_title")
        public String activity_title;
        @SerializedName("logo")
        public String logo;
        @SerializedName("name")
        public String name;
        @SerializedName("subtitle")
        public String subtitle;
        @SerializedName("user_id")
        public long user_id;
        @SerializedName("jump_url")
        public String jump_url;
        @SerializedName("url")
        public String url;
    }
}

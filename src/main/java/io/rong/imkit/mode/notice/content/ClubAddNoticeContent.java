/*
 * Gson model for a club notice whose nested content carries club identity, a user id, display
 * texts and a URL.
 */
package io.rong.imkit.mode.notice.content;

import com.google.gson.annotations.SerializedName;

public class ClubAddNoticeContent extends BaseNoticeContent {

    @SerializedName("content")
    public Content content;

    public static class Content{
        /**
         * This nested status is read from inside "content" and is separate from the top-level
         * status field inherited from BaseNoticeContent.
         */
        @SerializedName("status")
        public int status;
        @SerializedName("logo")
        public String logo;
        @SerializedName("oid")
        public long oid;
        @SerializedName("name")
        public String name;
        @SerializedName("subtitle")
        public String subtitle;
        @SerializedName("content")
        public String content;
        @SerializedName("header")
        public String header;
        @SerializedName("user_id")
        public long user_id;
        @SerializedName("url")
        public String url;
    }
}

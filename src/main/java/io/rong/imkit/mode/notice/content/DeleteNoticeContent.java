/*
 * Gson model for a deletion notice whose nested content holds header, body text and a notation
 * string.
 */
package io.rong.imkit.mode.notice.content;

import com.google.gson.annotations.SerializedName;

public class DeleteNoticeContent extends BaseNoticeContent{

    @SerializedName("content")
    public Content content;

    public static class Content{
        @SerializedName("content")
        public String content;
        @SerializedName("header")
        public String header;
        @SerializedName("notation")
        public String notation;
    }
}

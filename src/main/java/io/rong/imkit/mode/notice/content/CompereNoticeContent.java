/*
 * Gson model for a notice with a header, body text and URL nested under "content".
 */
package io.rong.imkit.mode.notice.content;

import com.google.gson.annotations.SerializedName;

public class CompereNoticeContent extends BaseNoticeContent{

    @SerializedName("content")
    public Content content;

    public static class Content{
        @SerializedName("header")
        public String header;
        @SerializedName("content")
        public String content;
        @SerializedName("url")
        public String url;
    }
}

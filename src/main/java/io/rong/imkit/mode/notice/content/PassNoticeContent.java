/*
 * Gson model for a notice with header, body text, a URL and a footer line nested under "content".
 */
package io.rong.imkit.mode.notice.content;

import com.google.gson.annotations.SerializedName;

public class PassNoticeContent extends BaseNoticeContent{

    @SerializedName("content")
    public Content content;

    public static class Content{
        @SerializedName("header")
        public String header;
        @SerializedName("content")
        public String content;
        @SerializedName("url")
        public String url;
        @SerializedName("footer")
        public String footer;
    }
}

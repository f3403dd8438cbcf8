/*
 * Gson model for a challenge notice: text and a footer, each paired with its own URL, nested under
 * the "content" key.
 */
package io.rong.imkit.mode.notice.content;

import com.google.gson.annotations.SerializedName;

public class ChallengeContent extends BaseNoticeContent{

    @SerializedName("content")
    public Content content;

    public static class Content{
        @SerializedName("content")
        public String content;
        @SerializedName("content_url")
        public String content_url;
        @SerializedName("footer")
        public String footer;
        @SerializedName("footer_url")
        public String footer_url;
    }
}

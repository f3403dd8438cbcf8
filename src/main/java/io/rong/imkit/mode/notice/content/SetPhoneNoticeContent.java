/*
 * Gson model for a phone-setup notice with header, text, a URL and button label nested under
 * "content".
 */
package io.rong.imkit.mode.notice.content;

import com.google.gson.annotations.SerializedName;

public class SetPhoneNoticeContent extends BaseNoticeContent{

    @SerializedName("content")
    public Content content;

    public static class Content{
        @SerializedName("header")
        public  String header;
        @SerializedName("content")
        public String content;
        @SerializedName("url")
        public String url;
        @SerializedName("button")
        public String button;
    }
}

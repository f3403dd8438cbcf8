/*
 * Gson model for an image notice whose nested content carries the image URL, a thumbnail, a header
 * and text.
 */
package io.rong.imkit.mode.notice.content;

import com.google.gson.annotations.SerializedName;

public class ImgNoticeContent extends BaseNoticeContent{
    @SerializedName("content")
    public Content content;

    public static class Content{
        @SerializedName("url")
        public String url;
        @SerializedName("content")
        public String content;
        @SerializedName("header")
        public String header;
        @SerializedName("thumb")
        public String thumb;
    }

}

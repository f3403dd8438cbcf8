package io.rong.imkit.mode.notice.content;

import com.google.gson.annotations.SerializedName;

/**
 * A plain text notice card (card_type 9, and every card type the app does not know).
 */
public class DefaultNoticeContent extends BaseNoticeContent {

    @SerializedName("content")
    public Content content;

    public static class Content {
        @SerializedName("content")
        public String content;
    }
}

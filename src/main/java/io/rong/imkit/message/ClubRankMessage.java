package io.rong.imkit.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The club sign-in ranking card sent into a club's group conversation: content is its one-line
 * text, extra the ranking as JSON (see ClubRankNoticeEntry).
 */
@MessageTag(value = "XD:ClubRankMsg", flag = MessageTag.ISCOUNTED)
public class ClubRankMessage extends MessageContent {

    private String content;
    private String extra;

    public ClubRankMessage(String content, String extra) {
        this.content = content;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}

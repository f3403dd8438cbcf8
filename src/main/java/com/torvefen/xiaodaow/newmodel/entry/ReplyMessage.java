package com.torvefen.xiaodaow.newmodel.entry;

/**
 * The reply being typed. mid is the reply answered (0 answers the post itself), memberId and
 * nickname its author. The edit box shows the head text "回复 nickname: " before the typed text.
 */
public class ReplyMessage {

    private long mid;
    private long memberId;
    private String nickname;
    private String text;

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * "回复 nickname: " when answering a reply, "" when answering the post.
     */
    public String getHeadText() {
        if (mid == 0 || nickname == null || nickname.length() == 0) {
            return "";
        }
        return "回复 " + nickname + ": ";
    }

    /**
     * The head text followed by the typed text, as the edit box shows it.
     */
    public String getReplyText() {
        return getHeadText() + (text == null ? "" : text);
    }
}

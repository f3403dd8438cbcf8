/*
 * Models one comment on a friend-circle entry, giving its author's mid and nickname and, through
 * reply_id and reply_nickname, the member being answered.
 */
package com.torvefen.xiaodaow.dao.domain.friend.circle;

import com.google.gson.annotations.SerializedName;

public class CommentItem {
    public String id;
    public String trends_id;
    public long comment_id;
    public String mid;
    public String reply_id;
    public String reply_nickname;
    @SerializedName("member_nickname")
    public String nickname;
    public String content;

    public CommentItem() {
    }

    /**
     * Sets every field except id. When Gson parses JSON, nickname is filled from the
     * member_nickname key instead.
     */
    public CommentItem(String trends_id, long comment_id, String mid, String reply_id, String reply_nickname, String nickname, String content) {
        this.trends_id = trends_id;
        this.comment_id = comment_id;
        this.mid = mid;
        this.reply_id = reply_id;
        this.reply_nickname = reply_nickname;
        this.nickname = nickname;
        this.content = content;
    }
}

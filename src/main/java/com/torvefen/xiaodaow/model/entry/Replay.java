/*
 * A reply record read from JSON. Unlike Reply, comment_id is a long, member_level is mapped into
 * level, and it is not Parcelable.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class Replay {
    @SerializedName("id")
    public long id;
    @SerializedName("comment_id")
    public long comment_id;
    @SerializedName("reply_id")
    public long reply_id;
    @SerializedName("mid")
    public long mid;
    @SerializedName("addtime")
    public long addtime;
    @SerializedName("content")
    public String content;
    @SerializedName("member")
    public Member member;
    @SerializedName("to_member")
    public Member to_member;
    @SerializedName("member_level")
    public int level;

}

package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A comment on an interactive activity, with its pictures and first replies. TYPE is set by the
 * app (text, image or both), not read from the server.
 */
public class Comment implements Entry {

    public int TYPE;

    @SerializedName("status")
    public int status;

    @SerializedName("id")
    public long id;

    @SerializedName("reply_more")
    public long reply_more;

    @SerializedName("addtime")
    public long addtime;

    @SerializedName("content")
    public String content;

    @SerializedName("mid")
    public String mid;

    @SerializedName("number")
    public long number;

    @SerializedName("like_num")
    public long like_num;

    @SerializedName("comment_num")
    public long comment_num;

    @SerializedName("is_like")
    public long is_like;

    @SerializedName("member_level")
    public int level;

    @SerializedName("member")
    public Member member;

    @SerializedName("album")
    public List<InteractAlbum> albums;

    @SerializedName("reply_list")
    public List<Reply> reply_list;
}

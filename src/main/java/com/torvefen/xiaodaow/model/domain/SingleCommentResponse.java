/*
 * Holds one comment read from JSON, with counters, author, albums and context ids. build() turns
 * it into a Comment by copying part of these fields.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Comment;
import com.torvefen.xiaodaow.model.entry.InteractAlbum;
import com.torvefen.xiaodaow.model.entry.Member;

import java.util.List;

public class SingleCommentResponse extends BaseResponse {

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

    @SerializedName("me_compere")
    public long me_compere;

    /**
     * The key "member_level" fills level, which build() copies as well.
     */
    @SerializedName("member_level")
    public int level;

    @SerializedName("member")
    public Member member;

    @SerializedName("album")
    public List<InteractAlbum> albums;

    /**
     * The key "object_id" fills activityId.
     */
    @SerializedName("object_id")
    public long activityId;

    @SerializedName("organize_id")
    public long organize_id;

    @SerializedName("role")
    public int role;

    @SerializedName("visible_group")
    public int visible_group;

    public int is_close;

    /**
     * Creates a new Comment and copies fourteen fields. activityId, organize_id, role,
     * visible_group, me_compere and is_close are not carried over, so code that needs them must
     * read this response. albums and member are assigned by reference, so the Comment and this
     * response share the same list and Member object.
     */
    public Comment build() {
        Comment tmpRecord = new Comment();
        tmpRecord.TYPE = TYPE;
        tmpRecord.status = status;
        tmpRecord.addtime = addtime;
        tmpRecord.albums = albums;
        tmpRecord.comment_num = comment_num;
        tmpRecord.content = content;
        tmpRecord.id = id;
        tmpRecord.is_like = is_like;
        tmpRecord.like_num = like_num;
        tmpRecord.member = member;
        tmpRecord.mid = mid;
        tmpRecord.reply_more = reply_more;
        tmpRecord.number = number;
        tmpRecord.level = level;
        return tmpRecord;
    }
}

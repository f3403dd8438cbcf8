/*
 * Gson target for one comment on a status: the ids of the status, comment, reply and operator, the
 * text and the text being replied to, and the author and addressee.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseResponse;
import com.torvefen.xiaodaow.model.entry.Entry;

/**
 * 动态评论
 */
public class ClubReplyModel extends BaseResponse implements Entry{

    /**
     * id : 13
     * status_id : 307
     * comment_id : 0
     * to_mid : 1
     * mid : 10
     * reply_id : 11
     * operator_id : 1
     * parent_id : 0
     * addtime : 1461731925
     * oid : 7
     * spot : 0
     * status : 0
     * role : -1
     */

    @SerializedName("id")
    public int id;
    @SerializedName("status_id")
    public long status_id;
    @SerializedName("comment_id")
    public long comment_id;
    @SerializedName("to_mid")
    public long to_mid;
    /**
     * The author and addressee reuse ClubStatus.Member, so both carry nickname, identity, job,
     * company, major, role and school.
     */
    @SerializedName("member")
    public ClubStatus.Member member;
    @SerializedName("reply_id")
    public long reply_id;
    @SerializedName("operator_id")
    public long operator_id;
    @SerializedName("addtime")
    public long addtime;
    @SerializedName("content")
    public String content;
    @SerializedName("replied_content")
    public String replied_content;
    @SerializedName("status")
    public int status;
    @SerializedName("role")
    public int role;
    @SerializedName("to_member")
    public ClubStatus.Member to_member;
    /**
     * The JSON key member_level lands in a field named level; renaming either side breaks the
     * mapping.
     */
    @SerializedName("member_level")
    public int level;

}

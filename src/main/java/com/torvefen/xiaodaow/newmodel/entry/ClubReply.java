/*
 * Gson model of one reply in a club status thread, usable both as a BaseResponse and as an Entry.
 * It carries ids for the status, comment, operator, reply and target member, plus the author and
 * target member records.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseResponse;
import com.torvefen.xiaodaow.model.entry.Entry;

public class ClubReply extends BaseResponse implements Entry {

    @SerializedName("role")
    public int role;
    /**
     * The author and the target both reuse ClubStatus.Member.
     */
    @SerializedName("member")
    public ClubStatus.Member member;
    @SerializedName("addtime")
    public long addtime;
    @SerializedName("status_id")
    public long status_id;
    @SerializedName("comment_id")
    public long comment_id;
    @SerializedName("operator_id")
    public long operator_id;
    @SerializedName("reply_id")
    public long reply_id;
    @SerializedName("to_mid")
    public long to_mid;
    @SerializedName("to_member")
    public ClubStatus.Member to_member;
    @SerializedName("id")
    public int id;
    @SerializedName("status")
    public int status;
    @SerializedName("content")
    public String content;

}

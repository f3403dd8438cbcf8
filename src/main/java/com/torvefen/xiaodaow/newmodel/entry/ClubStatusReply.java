/*
 * Gson fills one reply to a club status from JSON: the member who replied, the member replied to,
 * ids, the status, a timestamp and two text fields.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseResponse;
import com.torvefen.xiaodaow.model.entry.Entry;

public class ClubStatusReply extends BaseResponse implements Entry {

    public static class Member {
        @SerializedName("nickname")
        public String nickname;
    }

    @SerializedName("member")
    public Member member;
    /**
     * Both member fields use the static nested Member, which holds only a nickname.
     */
    @SerializedName("to_member")
    public Member to_member;

    @SerializedName("reply_id")
    public long reply_id;
    @SerializedName("object_id")
    public long object_id;
    @SerializedName("status")
    public ClubStatus status;
    @SerializedName("addtime")
    public long addtime;
    @SerializedName("reply_content")
    public String reply_content;
    @SerializedName("content")
    public String content;
}

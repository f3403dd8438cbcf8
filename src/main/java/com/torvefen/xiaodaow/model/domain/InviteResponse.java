/*
 * Holds an invitee id, a list of activity invites, an accept flag and a follow flag.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.ActivityInvite;

import java.util.List;

public class InviteResponse extends BaseResponse {
    @SerializedName("invitee_id")
    public long invitee_id;
    @SerializedName("data")
    public List<ActivityInvite> inviteList;
    @SerializedName("accept")
    public int accept;

    /**
     * Typed boolean, so Gson expects true or false here, not 0 or 1.
     */
    @SerializedName("is_follow")
    public boolean is_follow;
}

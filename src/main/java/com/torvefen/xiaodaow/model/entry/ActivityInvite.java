/*
 * An invitation record parsed by Gson. Ids and times are longs, status and replied are ints, and
 * the invited activity is embedded as a full Activity.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class ActivityInvite {

    @SerializedName("id")
    public long id;
    @SerializedName("addtime")
    public long addtime;
    @SerializedName("status")
    public int status;
    @SerializedName("replied")
    public int replied;
    @SerializedName("invitee_id")
    public long invitee_id;
    @SerializedName("comment")
    public String comment;
    @SerializedName("member_id")
    public long member_id;
    @SerializedName("activity_id")
    public long activity_id;
    @SerializedName("reply_time")
    public long reply_time;
    @SerializedName("activity")
    public Activity activity;

}

/*
 * Gathers one member's account data with lists of status entries, organizations, chaired, wished
 * and replied activities and habits, plus a follow flag.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.MyActivityReply;
import com.torvefen.xiaodaow.newmodel.entry.UserHabitResponse;

import java.util.List;

public class GuestInfosResponse extends BaseResponse{


    /**
     * Any list whose key is missing from the JSON stays null, since no field is initialized here.
     */
    @SerializedName("status")
    public List<ClubStatus> mStatusList;
    @SerializedName("organizations")
    public List<ClubModel> mOrganizaList;
    @SerializedName("chaired_activities")
    public List<ActivityModel> mChairedList;
    @SerializedName("habits")
    public List<UserHabitResponse> mHabitList;
    /**
     * The nested member object is parsed with the login response type.
     */
    @SerializedName("member")
    public AccountLoginResponse mAccount;
    // 是否已经关注过此人 0-没有 1-有
    @SerializedName("has_followed")
    public int has_followed;
    @SerializedName("wish_activities")
    public List<ActivityModel> mWantToList;
    @SerializedName("reply_activities")
    public List<MyActivityReply> mReplyList;

}

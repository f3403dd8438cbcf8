/*
 * Gson model of another member's profile reply, holding the member record, follow and paging
 * flags, album entries and lists of chaired, replied and wished activities.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.HostActivityInfo;
import com.torvefen.xiaodaow.model.entry.ReplyActivityInfo;
import com.torvefen.xiaodaow.model.entry.WishActivityInfo;

import java.util.List;

public class GuestInfoResponse extends BaseResponse {

    /** The /api/member/get_other_info reply carries the guest under "data". */
    @SerializedName("data")
    public GuestInfoResponse mGuestInfo;

    @SerializedName("member")
    public UserInfoResponse userInfoResponse;


    public int has_followed;

    public int has_more;
    @SerializedName("album")
    public List<String> photos;
    /**
     * These three lists carry no SerializedName and match keys named like the fields.
     */
    public List<HostActivityInfo> mChairedList;
    public List<ReplyActivityInfo>mReplyList;
    public List<WishActivityInfo>mwishList;
}

/*
 * One page of circle elements under data, with page fields. It implements ResponseWrapper directly
 * rather than extending InstanceResponse, and reads total_count from a key of that name.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.android.volley.toolbox.ResponseWrapper;
import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.dao.domain.friend.circle.CircleOfFriendElement;

import java.util.List;

public class CircleOfFriendsData implements ResponseWrapper {

    @SerializedName("data")
    public List<CircleOfFriendElement> dynamics;
    @SerializedName("page")
    public int page_num;
    @SerializedName("page_size")
    public int page_size;
    @SerializedName("total_count")
    public int total_count;
    @SerializedName("total_page")
    public int total_page;
}

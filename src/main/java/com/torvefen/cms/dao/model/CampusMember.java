/*
 * Gson model pairing a member id with a logo string.
 */
package com.torvefen.cms.dao.model;

import com.google.gson.annotations.SerializedName;

public class CampusMember {
    @SerializedName("member_id")
    public long member_id;
    @SerializedName("logo")
    public String logo;
}

/*
 * A member's id and logo, parsed by Gson from the member_id and logo keys.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class CampusMember {

    @SerializedName("member_id")
    public long member_id;
    @SerializedName("logo")
    public String logo;
}

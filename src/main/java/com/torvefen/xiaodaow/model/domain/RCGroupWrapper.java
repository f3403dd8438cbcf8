/*
 * Reads a group's id, logo and name next to the inherited status and builds an RCGroup from them.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.helper.dao.RCGroup;

public class RCGroupWrapper extends ResultResponse {

    @SerializedName("id")
    public String id;

    @SerializedName("logo")
    public String logo;

    @SerializedName("name")
    public String name;

    public RCGroup getRCGroup() {
        // Makes a new RCGroup on each call. The arguments go as id, name, logo, not in field
        // order.
        return new RCGroup(id, name, logo);
    }
}

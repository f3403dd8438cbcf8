/*
 * Gson target for one club entry, holding its id, name, logo, member count, role and status count,
 * each read from the JSON key named in its annotation.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Entry;

/**
 * 活跃的职团.
 */
public class ActiveClubModel implements Entry {

    /**
     * id : 8
     * name : 动态情况测试个性情况
     * member_count : 12
     * role : 1
     * status_count : 3
     */

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("member_count")
    public int member_count;
    @SerializedName("logo")
    public String logo;
    @SerializedName("role")
    public int role;
    @SerializedName("status_count")
    public int status_count;
}

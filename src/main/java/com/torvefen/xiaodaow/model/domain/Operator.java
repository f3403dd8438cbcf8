/*
 * Serializable holder for an id, a logo, a display name and a member level read from JSON. The key
 * "nickname" is stored in the field name.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Operator implements Serializable {

    @SerializedName("id")
    public long id;

    @SerializedName("logo")
    public String logo;

    @SerializedName("nickname")
    public String name;

    @SerializedName("member_level")
    public int member_level;

}

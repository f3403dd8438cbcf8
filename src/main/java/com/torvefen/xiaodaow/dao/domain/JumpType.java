/*
 * Jump target holding a type string and an id string, read from the keys type and id.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

public class JumpType {

    @SerializedName("type")
    public String type;
    @SerializedName("id")
    public String id;

}

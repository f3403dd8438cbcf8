/*
 * Pairs a member_id with a logo string, both read from JSON keys of the same names; toString
 * prints both.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class HonorPeople implements Entry {

    @SerializedName("logo")
    public String logo;
    @SerializedName("member_id")
    public Long member_id;

    @Override
    public String toString() {
        return "HonorPeople{"
                + "logo='" + logo + '\''
                + ", member_id=" + member_id
                + '}';
    }
}

package com.torvefen.xiaodaow.dao.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A school grade (year) to pick when signing up for an activity.
 */
public class Grade {

    @SerializedName("id")
    public int _id;

    @SerializedName("name")
    public String name;

    public Grade(int id, String name) {
        this._id = id;
        this.name = name;
    }

    public Grade() {
    }
}

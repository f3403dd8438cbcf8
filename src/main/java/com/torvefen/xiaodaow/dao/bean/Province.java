/*
 * Province row for the province table; _id and name come from the JSON keys id and name.
 */
package com.torvefen.xiaodaow.dao.bean;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.utils.db.annotation.Column;
import com.torvefen.xiaodaow.utils.db.annotation.NoAutoIncrement;
import com.torvefen.xiaodaow.utils.db.annotation.Table;

@Table(name = "province")
public class Province {
    @SerializedName("id")
    @Column
    @NoAutoIncrement
    public int _id;

    @SerializedName("name")
    @Column
    public String name;

    public boolean isSector;

    public Province(int id, String name) {
        this._id = id;
        this.name = name;
    }

    public Province(){}

}

/*
 * Label record that is both a row of the label table and a Gson target. The JSON key id fills _id,
 * which is also the column marked @Id and @NoAutoIncrement, so one field carries both the server
 * id and the table's id.
 */
package com.torvefen.xiaodaow.dao.bean;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.utils.db.annotation.Column;
import com.torvefen.xiaodaow.utils.db.annotation.Id;
import com.torvefen.xiaodaow.utils.db.annotation.NoAutoIncrement;
import com.torvefen.xiaodaow.utils.db.annotation.Table;

@Table(name = "label")
public class Label{

    @Column
    @Id
    @NoAutoIncrement
    @SerializedName("id")
    public int _id;

    @SerializedName("name")
    @Column
    public String name;

    @SerializedName("count")
    @Column
    public int count;

    @Column
    public int version;

    public Label(int id, String name, int count, int version) {
        this._id = id;
        this.name = name;
        this.count = count;
        this.version = version;
    }

    public Label(){}
}

/*
 * Describes a change set of school records tied to a timestamp, with separate lists of updated,
 * deleted and inserted School entries. Gson leaves any list null when its key is absent, so check
 * each list before iterating over it.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

import java.util.List;

public class SchoolModel extends ResultResponse {

    public class School {
        @SerializedName("id")
        public long id;
        @SerializedName("cid")
        public long cid;
        @SerializedName("name")
        public String name;
        @SerializedName("pid")
        public long pid;
    }

    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("update")
    public List<School> update;
    @SerializedName("delete")
    public List<School> delete;
    @SerializedName("insert")
    public List<School> insert;
}

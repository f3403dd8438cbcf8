/*
 * Maps the JSON keys id, tagid and name to moduleId, columnId and moduleName.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class Module {

    @SerializedName("id")
    public int moduleId;
    @SerializedName("tagid")
    public int columnId;
    @SerializedName("name")
    public String moduleName;

}

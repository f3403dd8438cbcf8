/*
 * Gson model for a module: its id, its name, and the tagid that getModuleList is queried by.
 */
package com.torvefen.cms.dao.model;

import com.google.gson.annotations.SerializedName;

public class Module {


    /**
     * id : 16
     * name : 互联网+
     * tagid : 25
     */

    @SerializedName("id")
    public int moduleId;
    @SerializedName("name")
    public String moduleName;
    @SerializedName("tagid")
    public int columnId;
}

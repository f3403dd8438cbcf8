/*
 * Gson target that reads the "data" JSON array into a list of Module descriptors.
 */
package com.torvefen.cms.dao.response;

import com.google.gson.annotations.SerializedName;
import com.torvefen.cms.dao.model.Module;

import java.util.List;

public class ModuleResponse {

    @SerializedName("data")
    public List<Module> modules;
}

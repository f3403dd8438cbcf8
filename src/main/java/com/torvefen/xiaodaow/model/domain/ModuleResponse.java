/*
 * Wraps the reply's top-level "data" array as a list of Module entries.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Module;

import java.util.List;

public class ModuleResponse {

    @SerializedName("data")
    public List<Module> modules;
}

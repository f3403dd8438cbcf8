/*
 * Gson target that reads the "hots" JSON array into the HotActivity list that HotActivityModule
 * loads into its adapter.
 */
package com.torvefen.cms.dao.response;

import com.google.gson.annotations.SerializedName;
import com.torvefen.cms.dao.model.HotActivity;

import java.util.List;

public class HotActivityResponse {

    @SerializedName("hots")
    public List<HotActivity> mHotActivity;
}

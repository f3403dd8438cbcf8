/*
 * Holds a profile header and one page of DynamicElement entries; the first four fields use their
 * own names as JSON keys.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelfDynamicData extends InstanceResponse {
    public String nickname;
    public String logo;
    public String signature;

    public List<DynamicElement> data;
    @SerializedName("total_page") public int total_page;
    @SerializedName("page") public int page_num;
    @SerializedName("page_count") public int page_count;
    @SerializedName("page_size") public int page_size;

}

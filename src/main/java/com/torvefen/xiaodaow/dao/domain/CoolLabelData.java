/*
 * One page of Label objects under data. The pager_* and total_* names differ from the keys, and
 * total_count comes from page_count.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.dao.bean.Label;

import java.util.List;

public class CoolLabelData extends InstanceResponse {

    @SerializedName("data")
    public List<Label> lebels;

    @SerializedName("total_page")
    public int total_pager;
    @SerializedName("page")
    public int pager_num;
    @SerializedName("page_size")
    public int pager_size;
    @SerializedName("page_count")
    public int total_count;

}

/*
 * One page of Label objects under the key data, with status and paging fields. Each Label takes
 * its _id from the JSON key id.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.dao.bean.Label;

import java.util.List;

public class LabelData extends InstanceResponse {


    @SerializedName("status")
    public int status;
    public List<Label> data;

    @SerializedName("total_page")
    public int total_page;
    @SerializedName("page")
    public int page_num;
    @SerializedName("page_size")
    public int page_size;
    @SerializedName("page_count")
    public int page_count;

}

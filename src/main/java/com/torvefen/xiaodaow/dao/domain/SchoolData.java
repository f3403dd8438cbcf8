/*
 * Holds one page of schools with paging counters; count is read from the count_activity key, while
 * data keeps its own field name.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.dao.bean.School;

import java.util.List;

public class SchoolData extends InstanceResponse{

    public List<School> data;
    @SerializedName("count_activity")
    public int count;
    @SerializedName("page_size")
    public int page_size;           //每页总数
    @SerializedName("total_count")
    public int total_count;         //总数
    @SerializedName("total_page")
    public int total_page;         //总页数
    @SerializedName("page")
    public int page_num;            //当前页

}

/*
 * Category list response: the data key fills the Category list and the activity_count key fills
 * count.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.dao.bean.Category;

import java.util.List;

public class CategoryData extends InstanceResponse {

    @SerializedName("data")
    public List<Category> data;
    @SerializedName("activity_count")
    public int count;

}

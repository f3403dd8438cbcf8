package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.TypeEntry;

import java.util.List;

public class CategoryTypeResponse extends BaseResponse {
//    id. int 类型， 活动的类型， 对应活动类型接口返回活动类型id
//    name. string 类型， 活动类型， 对应活动类型接口返回活动类型名称
//    desc. string 类型， 活动类型描述

    @SerializedName("data")
    public List<TypeEntry> mCategoryTypeList;

    /**
     * A standalone shape with id as a String. The data list above does not use it.
     */
    public static class CategoryType {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
    }
}

/*
 * Gson model for a compective record: text and image fields, a category, and two nested lists
 * parsed into Activity and CampusMember objects using those classes' own key mappings.
 */
package com.torvefen.cms.dao.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Compective {
    @SerializedName("title")
    public String title;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("honor")
    public String honor;
    @SerializedName("des")
    public String des;
    @SerializedName("category_id")
    public int category_id;
    @SerializedName("category_name")
    public String category_name;
    @SerializedName("compective_device")
    public String compective_device;
    /**
     * Either list is null when its key is absent from the JSON.
     */
    @SerializedName("compective_activities")
    public List<Activity> compective_activities;
    @SerializedName("compective_activities_members")
    public List<CampusMember> compective_activities_members;
}

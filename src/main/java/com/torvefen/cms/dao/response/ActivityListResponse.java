/*
 * Gson target that reads the "activities" JSON array of a response into a list of Activity models.
 */
package com.torvefen.cms.dao.response;

import com.google.gson.annotations.SerializedName;
import com.torvefen.cms.dao.model.Activity;

import java.util.List;

public class ActivityListResponse {

    @SerializedName("activities")
    public List<Activity> mActivityList;
}

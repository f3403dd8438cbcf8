/*
 * Gson target for a combined page response. Each field binds the JSON key named in its annotation
 * and holds either a list of activity, banner, member, online, special or hot entries, or a plain
 * string. No field is initialised, so any key absent from the JSON leaves its field null.
 */
package com.torvefen.cms.dao.response;

import com.google.gson.annotations.SerializedName;
import com.torvefen.cms.dao.model.Activity;
import com.torvefen.cms.dao.model.Advertising;
import com.torvefen.cms.dao.model.CampusMember;
import com.torvefen.cms.dao.model.Compective;
import com.torvefen.cms.dao.model.HotActivity;
import com.torvefen.cms.dao.model.Online;
import com.torvefen.cms.dao.model.Special;

import java.util.List;

public class HomePageResponse {

    @SerializedName("campus_activities")
    public List<Activity> campus_activities;

    @SerializedName("banners")
    public List<Advertising> banners;

    @SerializedName("campus_device")
    public String campus_device;

    @SerializedName("campus_activities_more_text")
    public String campus_activities_more_text;

    @SerializedName("campus_activities_honor")
    public String campus_activities_honor;

    @SerializedName("campus_activities_members")
    public List<CampusMember> campus_activities_members;

    /**
     * The JSON key is singular while the field name is plural.
     */
    @SerializedName("compective")
    public List<Compective> compectives;

    @SerializedName("onlines")
    public List<Online> onlines;

    @SerializedName("specials")
    public List<Special> specials;

    @SerializedName("hots")
    public List<HotActivity> hots;

    @SerializedName("onlines_more_text")
    public String onlines_more_text;
}

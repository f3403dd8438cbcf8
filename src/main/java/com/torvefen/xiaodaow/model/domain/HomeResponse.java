/*
 * Gson model of the home screen payload. Each field is bound to the JSON key named in its
 * SerializedName, so Java names may differ from the keys, e.g. campus_activities fills
 * campusActivityList. Fields absent from the JSON stay null. Because it extends BaseResponse, it
 * can be delivered through RetrofitStatusCallbackEx.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.ActivityInfo;
import com.torvefen.xiaodaow.model.entry.Banner;
import com.torvefen.xiaodaow.model.entry.Compective;
import com.torvefen.xiaodaow.model.entry.HonorPeople;
import com.torvefen.xiaodaow.model.entry.OnlineInfo;
import com.torvefen.xiaodaow.model.entry.Specials;
import com.torvefen.xiaodaow.model.entry.ActivityiesAll;

import java.util.List;

/**
 * Description：HomeResponse
 */
public class HomeResponse extends BaseResponse {

    @SerializedName("banners")
    public List<Banner> banners;

    @SerializedName("hots")
    public List<ActivityInfo> hots;

    @SerializedName("specials")
    public List<Specials> specials;

    @SerializedName("onlines")
    public List<OnlineInfo> onlines;

    @SerializedName("onlines_more_text")
    public String onlines_more_text;

    @SerializedName("campus_activities")
    public List<ActivityiesAll> campusActivityList;

    @SerializedName("honor")
    public String honor;

    /**
     * The member list comes from campus_activities_members, separate from the plain honor string
     * above.
     */
    @SerializedName("campus_activities_members")
    public List<HonorPeople> honorList;

    @SerializedName("campus_activities_more_text")
    public String campus_activities_more_text;

    @SerializedName("compective")
    public List<Compective> compectiveActivityList;


    @Override
    public String toString() {
        // Null lists and strings print as null; string fields are single-quoted, and lists rely on
        // their elements' own toString.
        return "HomeResponse{" +
                "banners=" + banners +
                ", hots=" + hots +
                ", specials=" + specials +
                ", onlines=" + onlines +
                ", onlines_more_text='" + onlines_more_text + '\'' +
                ", campusActivityList=" + campusActivityList +
                ", honor='" + honor + '\'' +
                ", honorList=" + honorList +
                ", campus_activities_more_text='" + campus_activities_more_text + '\'' +
                ", compectiveActivityList=" + compectiveActivityList +
                '}';
    }
}

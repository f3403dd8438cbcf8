/*
 * Maps one payload onto four lists: ClubModel items under "data", "campus_organizations" and
 * "city_organizations", and banner entries under "banners"; an absent key leaves its field null.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseResponse;
import com.torvefen.xiaodaow.model.entry.ClubBannerEntry;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

import java.util.List;

public class ClubHomeResponse extends BaseResponse {

    @SerializedName("data") public List<ClubModel> myClubModelList;

    @SerializedName("campus_organizations") public List<ClubModel> campusClubModelList;

    @SerializedName("city_organizations") public List<ClubModel> cityClubModelList;

    @SerializedName("banners") public List<ClubBannerEntry> banners;
}

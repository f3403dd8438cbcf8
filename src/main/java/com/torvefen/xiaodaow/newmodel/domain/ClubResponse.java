/*
 * Reply whose "data" object is parsed into a ClubModel, alongside the BaseResponse fields.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

public class ClubResponse extends BaseResponse {

    @SerializedName("data")
    public ClubModel clubModel;
}

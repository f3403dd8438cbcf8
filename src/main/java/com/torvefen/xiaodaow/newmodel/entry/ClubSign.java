/*
 * Result of a sign-in call: the member's sign value and count plus a score block, on top of the
 * ResultResponse fields. Keys in the sample with no field here, such as is_timeout and num, are
 * skipped by Gson.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

import java.io.Serializable;

public class ClubSign extends ResultResponse{

    /**
     * is_timeout":0,
    "num":0,

     "member_sign_count":1,

     "community_sign_count":6,

     "success":true,
    "result_code":200,
    "result_text":"签到成功"

     */

    @SerializedName("member_sign")
    public int member_sign;
    @SerializedName("member_sign_count")
    public int member_sign_count;
    /**
     * Preset, so an absent member_score_info key leaves an empty ScoreInfo; ClubModel reuses this
     * same nested type.
     */
    @SerializedName("member_score_info")
    public ScoreInfo score_info = new ScoreInfo();

    public static class ScoreInfo implements Serializable {

        @SerializedName("level")
        public int level;
        @SerializedName("score")
        public int score;
        @SerializedName("min")
        public int min;
        @SerializedName("max")
        public int max;

    }



}

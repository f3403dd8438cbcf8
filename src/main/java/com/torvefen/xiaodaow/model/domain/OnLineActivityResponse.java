/*
 * Models an activity's online form as two JSON lists, fixed entries with a name and label and
 * custom entries with a type, label and optional size ratio. Custom entries also hold text,
 * filePath and imgUrl, which have no @SerializedName.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnLineActivityResponse extends BaseResponse {

    @SerializedName("fixed_data")
    public List<Fixed> fixedData;

    @SerializedName("custom_data")
    public List<Custom> customData;

    public static class Fixed {
        @SerializedName("name")
        public String name;

        @SerializedName("label")
        public String label;
    }

    public static class Custom {
        public String text = "";

        @SerializedName("name")
        public String name;

        @SerializedName("id")
        public String id;

        @SerializedName("type")
        public int type;

        @SerializedName("describe")
        public String describe;

        @SerializedName("label")
        public String label;

        @SerializedName("extra")
        public Extra extra;

        public String filePath;

        public String imgUrl;

        /**
         * Returns height over width taken from extra, or 0 when extra is missing or either side is
         * 0, so no division by zero happens; for example h_ratio 3 and w_ratio 4 give 0.75.
         */
        public float getRatio() {
            if (extra == null || extra.h_ratio == 0 || extra.w_ratio == 0) return 0;
            return (float) extra.h_ratio / (float) extra.w_ratio;
        }
    }

    public static class Extra {
        @SerializedName("h_ratio")
        int h_ratio;

        @SerializedName("w_ratio")
        int w_ratio;
    }

}

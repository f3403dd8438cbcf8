/*
 * Reads the "data" object into PictureInfo, next to the inherited status.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;

public class UploadPictureResponse extends ResultResponse {


    /**
     * status : 0
     */

    @SerializedName("data")
    public PictureInfo mPictureInfo;

    public static class PictureInfo {
        /**
         * url is the only field, and it is not annotated.
         */
        public String url;
    }
}

/*
 * Adds an int id to the ResultResponse fields; the sample's status_id key has no matching field,
 * so Gson skips it.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

public class AddStatusResponse extends ResultResponse {


    /**
     * id : 11
     * result_text : 新建动态成功!
     * success : true
     * status_id : 10
     */

    @SerializedName("id")
    public int id;

}

/*
 * Extends ResultResponse with is_sofa, an integer flag read from JSON.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

public class SofaModel extends ResultResponse {
    @SerializedName("is_sofa")
    public int is_sofa;
}

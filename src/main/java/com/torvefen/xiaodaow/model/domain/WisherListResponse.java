/*
 * Holds a page of ActivityWisher entries from the data key, merged page by page through
 * BaseListResponse.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.ActivityWisher;

import java.util.Collections;
import java.util.List;

public class WisherListResponse extends BaseListResponse<ActivityWisher>  {

    @SerializedName("data")
    public List<ActivityWisher> mWishers;

    @Override
    public void clearList() {
        if(mWishers != null){
            mWishers.clear();
        }
    }

    /**
     * Adds the other page's entries only when this list already exists; a null list ignores
     * merges.
     */
    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if(mWishers != null){
            mWishers.addAll(response.getListResponse());
        }
    }

    /**
     * Returns an empty immutable list in place of a missing data key, so callers need no null
     * check.
     */
    @Override
    public List<ActivityWisher> getListResponse() {
        return mWishers != null ? mWishers : Collections.<ActivityWisher>emptyList();
    }
}

/*
 * List response whose entries are read from the JSON key data into a mutable list that can be
 * cleared and appended to from later page responses; it reports an empty list rather than null.
 */
package com.torvefen.xiaodaow.base.fragment.test.demo;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.base.fragment.test.BaseListResponse2;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;

import java.util.Collections;
import java.util.List;

public class NewResponse extends BaseListResponse2<ActivityModel> {

    @SerializedName("data")
    public List<ActivityModel> mList;

    @Override
    public void clearList() {
        if (mList != null)
            mList.clear();
    }

    @Override
    protected <RESPONSE extends BaseListResponse2> void processData(RESPONSE mResponse) {
        // Appending is skipped while mList is null, so a new instance needs a list assigned before
        // pages can accumulate.
        if (mList != null)
            mList.addAll(mResponse.getListResponse());
    }

    @Override
    public List<ActivityModel> getListResponse() {
        if (mList != null)
            return mList;

        return Collections.emptyList();
    }
}

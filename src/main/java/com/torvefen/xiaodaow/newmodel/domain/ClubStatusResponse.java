/*
 * Holds ClubStatus items from "data" and can tag each with a view type through
 * getClubStatusTypeData, which updates the items in place and returns what it was given. The two
 * overloads apply the same rule, one to a whole response and one to a bare list.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;

import java.util.Collections;
import java.util.List;

public class ClubStatusResponse extends BaseListResponse<ClubStatus> {

    @SerializedName("data") public List<ClubStatus> mList;

    @Override
    public void clearList() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mList != null) {
            mList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<ClubStatus> getListResponse() {
        return mList != null ? mList : Collections.<ClubStatus>emptyList();
    }

    public static ClubStatusResponse getClubStatusTypeData(ClubStatusResponse mClubStatusRespons) {
        for (ClubStatus topicModel : mClubStatusRespons.getListResponse()) {
            // STATUS and ACTIVITY items split on whether ArrayUtils.isEmpty finds their album
            // empty; e.g. an ACTIVITY item with an empty album gets 0, one with album entries gets
            // 1, and any other type gets 2.
            if (ClubStatusType.valueOf(topicModel.type) == ClubStatusType.STATUS
                    || ClubStatusType.valueOf(topicModel.type) == ClubStatusType.ACTIVITY) {
                if (ArrayUtils.isEmpty(topicModel.album)) {
                    topicModel.setItemType(0);
                } else {
                    topicModel.setItemType(1);
                }
            } else {
                topicModel.setItemType(2);
            }
        }
        return mClubStatusRespons;
    }

    /**
     * Unlike the response overload, which reads through getListResponse and so copes with a null
     * mList, this iterates the list directly, so the list must not be null.
     */
    public static List<ClubStatus> getClubStatusTypeData(List<ClubStatus> clubStatus) {
        for (ClubStatus topicModel : clubStatus) {
            if (ClubStatusType.valueOf(topicModel.type) == ClubStatusType.STATUS
                    || ClubStatusType.valueOf(topicModel.type) == ClubStatusType.ACTIVITY) {
                if (ArrayUtils.isEmpty(topicModel.album)) {
                    topicModel.setItemType(0);
                } else {
                    topicModel.setItemType(1);
                }
            } else {
                topicModel.setItemType(2);
            }
        }
        return clubStatus;
    }
}

package io.rong.imkit.mode;

import com.torvefen.xiaodaow.model.domain.BaseListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 最新活动
 */
public class NewActivityResponse extends BaseListResponse<NewActivityEntry> {

    public List<NewActivityEntry> mNewActivityList = new ArrayList<>();


    @Override
    public void clearList() {
        if (mNewActivityList != null) mNewActivityList.clear();
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mNewActivityList != null) {
            mNewActivityList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<NewActivityEntry> getListResponse() {
        return mNewActivityList != null ? mNewActivityList : Collections.<NewActivityEntry>emptyList();
    }
}

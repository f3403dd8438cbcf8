package io.rong.imkit.mode;

import com.torvefen.xiaodaow.model.domain.BaseListResponse;

import java.util.Collections;
import java.util.List;

public class NoticeResponse extends BaseListResponse<NoticeEntry> {
    public List<NoticeEntry> mNoticeList;


    @Override
    public void clearList() {
        if (mNoticeList != null) mNoticeList.clear();
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mNoticeList != null) {
            mNoticeList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<NoticeEntry> getListResponse() {
        return mNoticeList != null ? mNoticeList : Collections.<NoticeEntry>emptyList();
    }
}

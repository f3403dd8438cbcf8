package io.rong.imkit.mode;

import com.torvefen.xiaodaow.model.domain.BaseListResponse;

import io.rong.imkit.mode.notice.NoticeMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoticeMessageResponse extends BaseListResponse<NoticeMessage>{
    private List<NoticeMessage> mNoticeList;

    public  NoticeMessageResponse() {
        mNoticeList = new ArrayList<>();
    }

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
    public List<NoticeMessage> getListResponse() {
        return mNoticeList != null ? mNoticeList : Collections.<NoticeMessage>emptyList();
    }
}

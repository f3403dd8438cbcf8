/*
 * Paged list response for notices. Gson fills mList from the "data" key, processData merges
 * another page into it, and getListResponse never returns null.
 */
package io.rong.imkit.mode.notice.content;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;

import java.util.Collections;
import java.util.List;

public class NoticeListResponse extends BaseListResponse<BaseNoticeContent> {


    @SerializedName("data")
    public List<BaseNoticeContent> mList;


    @Override
    public void clearList() {
        // The "data" key may be absent from the JSON, leaving mList null, so the clear is guarded.
        if(mList != null){
            mList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if(mList != null){
            // Appends the other response's items onto this list so pages accumulate; when this
            // list was never parsed, nothing is appended.
            mList.addAll((List<? extends BaseNoticeContent>) response.getListResponse());
        }
    }

    @Override
    public List<BaseNoticeContent> getListResponse() {
        // An empty immutable list stands in for a missing one, so callers can iterate without a
        // null check.
        return mList != null ? mList : Collections.<BaseNoticeContent>emptyList();
    }
}

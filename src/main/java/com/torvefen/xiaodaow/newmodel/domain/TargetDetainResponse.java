/*
 * Wraps the TargetModel items read from the "data" key and exposes them through the
 * BaseListResponse clear, merge and read hooks.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.TargetModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 获取习惯日志的列表
 */
public class TargetDetainResponse extends BaseListResponse<TargetModel>{
    @SerializedName("data")
    public List<TargetModel> mList = null;

    @Override
    public void clearList() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
       // Only an existing list receives the other response's items; if "data" was absent and
       // getListResponse has not yet run, nothing is added.
       if (mList != null) {
           mList.addAll(response.getListResponse());
       }
    }

    @Override
    public List<TargetModel> getListResponse() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList;
    }
}

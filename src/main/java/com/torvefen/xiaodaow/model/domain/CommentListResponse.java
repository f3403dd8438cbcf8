/*
 * Collects comments from the "data" key, clearing and appending in place and returning an empty
 * list rather than null when the key was absent.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Comment;

import java.util.Collections;
import java.util.List;

public class CommentListResponse extends BaseListResponse<Comment>{

    @SerializedName("data")
    public List<Comment> mComments;


    @Override
    public void clearList() {
        if(mComments != null){
            mComments.clear();
        }
    }

    /**
     * The raw BaseListResponse bound means the incoming items' type is not checked at compile
     * time.
     */
    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if(mComments != null){
            mComments.addAll(response.getListResponse());
        }
    }

    @Override
    public List<Comment> getListResponse() {
        return mComments != null ? mComments : Collections.<Comment>emptyList();
    }
}

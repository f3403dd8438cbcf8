/*
 * Holds a page of vote works plus two totals read from my_total_vote and count. Each merge appends
 * the other page's works and copies its totals into mVoteCount. mVoteCount also offers
 * addTotalVote for local increments.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.VoteWorks;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class WorksListResponse extends BaseListResponse<VoteWorks> implements Serializable {

    @SerializedName("data")
    public List<VoteWorks> mWorks;

    @SerializedName("my_total_vote")
    public long mTotalVote;

    @SerializedName("count")
    public long mAllCount;

    public VoteCount mVoteCount = new VoteCount();

    @Override
    public void clearList() {
        if(mWorks != null){
            mWorks.clear();
        }
    }

    /**
     * The response passed in must be a WorksListResponse, since its totals are read through a
     * cast. Totals are copied only when this list is non-null; otherwise mVoteCount is not
     * updated.
     */
    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if(mWorks != null){
            mWorks.addAll(response.getListResponse());
            // Totals are overwritten with the latest page's values, not summed: merging pages with
            // totals 5 and then 7 leaves 7.
            mVoteCount.setTotalVote(((WorksListResponse) response).mTotalVote);
            mVoteCount.setAllCount(((WorksListResponse) response).mAllCount);
        }
    }

    @Override
    public List<VoteWorks> getListResponse() {
        return mWorks != null ? mWorks : Collections.<VoteWorks>emptyList();
    }

    /**
     * Inner, non-static class bound to its WorksListResponse. addTotalVote raises the vote total
     * by one and leaves mAllCount untouched.
     */
    public class VoteCount implements Serializable {

        private long mTotalVote;
        private long mAllCount;

        public long getTotalVote() {
            return mTotalVote;
        }

        public long getAllCount() {
            return mAllCount;
        }

        public void setTotalVote(long totalVote) {
            mTotalVote = totalVote;
        }

        public void addTotalVote() {
            mTotalVote++;
        }

        public void setAllCount(long allCount) {
            mAllCount = allCount;
        }
    }
}

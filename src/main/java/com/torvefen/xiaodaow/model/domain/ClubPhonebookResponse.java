/*
 * Parses a "data" array of phonebook contacts and supports clearing the list, merging another
 * response's items in, and reading the list, which is never returned as null.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.ClubMember;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ClubPhonebookResponse extends BaseListResponse<ClubPhonebookResponse.ClubPhonebook> {
    @SerializedName("data")
    public List<ClubPhonebook> mList;


    @Override
    public void clearList() {
        if(mList != null){
            mList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        // Items from the other response are appended only when this list exists, so a missing
        // "data" array makes the merge a no-op.
        if(mList != null){
            mList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<ClubPhonebook> getListResponse() {
        return mList != null ? mList : Collections.<ClubPhonebook>emptyList();
    }




    /**
     * Member entry with two extra fields; it is also the element type of
     * ClubSMSCountResponse.contacts.
     */
    public static class ClubPhonebook extends ClubMember implements Serializable{
        public boolean isSelect;
        public int isLately;

        public boolean isSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }


        public int getIsLately() {
            return isLately;
        }

        public void setIsLately(int isLately) {
            this.isLately = isLately;
        }
    }

}

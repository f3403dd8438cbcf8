/*
 * Fulfils BaseListResponse without any list: clearing and merging do nothing, getListResponse
 * returns null, and UserOtherItem declares no fields.
 */
package com.torvefen.xiaodaow.model.domain;

import java.util.List;

public class UserOtherResponse extends BaseListResponse {
    @Override
    public void clearList() {

    }

    @Override
    protected void processData(BaseListResponse response) {

    }

    @Override
    public List getListResponse() {
        return null;
    }

    public static class UserOtherItem {

    }
}

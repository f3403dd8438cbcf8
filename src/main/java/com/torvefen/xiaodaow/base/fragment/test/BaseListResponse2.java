/*
 * Defines the list contract that BaseListFragment2 pages through. Subclasses expose their items,
 * clear them on refresh, and merge another response's items through processData. addAllData calls
 * processData only for non-null responses.
 */
package com.torvefen.xiaodaow.base.fragment.test;

import com.torvefen.xiaodaow.model.domain.ResultResponse;

import java.util.List;

public abstract class BaseListResponse2<MODE> extends ResultResponse {

    public abstract List<MODE> getListResponse();

    public <RESPONSE extends BaseListResponse2> void addAllData(RESPONSE response) {
        if (response != null) {
            processData(response);
        }
    }

    public abstract void clearList();

    protected abstract <RESPONSE extends BaseListResponse2> void processData(RESPONSE listResponse);
}

/*
 * Base for list responses. addAllData ignores a null argument and otherwise hands the merge to
 * processData. clearList empties the list, and getListResponse exposes it.
 */
package com.torvefen.xiaodaow.model.domain;

import java.util.List;

public abstract class BaseListResponse<MODE> extends BaseResponse {
    public abstract void clearList();
    public <RESPONSE extends BaseListResponse> void  addAllData(RESPONSE response) {
        if (response != null) {
            processData(response);
        }
    }

    protected abstract <RESPONSE extends BaseListResponse> void processData(RESPONSE response);

    public abstract List<MODE> getListResponse();
}

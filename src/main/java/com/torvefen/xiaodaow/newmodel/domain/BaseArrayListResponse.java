/*
 * Collects MODE items one by one or in batches into a private list that starts empty, and prints
 * itself as JSON through Gson. addData and addAllData drop null input before handing it to the
 * protected hooks, which subclasses may override to change how items are stored.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.Gson;
import com.torvefen.xiaodaow.model.domain.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class BaseArrayListResponse<MODE> extends BaseResponse {

    private List<MODE> listResponse = new ArrayList<>();

    public BaseArrayListResponse() {
        super();
    }

    public void clearList() {
        if (listResponse != null) {
            listResponse.clear();
        }
    }

    public void addData(MODE mode) {
        if (mode != null) {
            processData(mode);
        }
    }

    public void addAllData(List<MODE> list) {
        if(list != null) {
            processDatas(list);
        }
    }

    @SuppressWarnings("unchecked")
    protected void processData(MODE mode) {
        if (listResponse != null)
            listResponse.add(mode);
    }

    @SuppressWarnings("unchecked")
    protected void processDatas(List<MODE> list) {
        if (listResponse != null)
            listResponse.addAll(list);
    }

    /**
     * Recreates the list if it is null, so unlike the other list responses this always returns a
     * mutable list held by this object.
     */
    public List<MODE> getListResponse() {
        if (listResponse == null) {
            listResponse = new ArrayList<>();
        }
        return listResponse;
    }

    @Override
    public String toString() {
        return new Gson().toJson(BaseArrayListResponse.this);
    }
}

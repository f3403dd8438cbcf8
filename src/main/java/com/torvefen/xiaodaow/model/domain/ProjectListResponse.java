/*
 * Holds ProjectEntry items from the JSON key "data" and backs the BaseListResponse list hooks with
 * that single list.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.ProjectEntry;

import java.util.Collections;
import java.util.List;

public class ProjectListResponse extends BaseListResponse<ProjectEntry> {

    @SerializedName("data")
    public List<ProjectEntry> projects;

    @Override
    public void clearList() {
        // Clears rather than nulls the list, because processData appends only to a non-null list.
        if (projects != null) {
            projects.clear();
        }
    }

    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        if (projects != null) {
            projects.addAll(response.getListResponse());
        }
    }

    @Override
    public List<ProjectEntry> getListResponse() {
        // Returns the field, or an immutable empty list when it is null, so the result is never
        // null.
        return projects != null ? projects : Collections.<ProjectEntry>emptyList();
    }
}

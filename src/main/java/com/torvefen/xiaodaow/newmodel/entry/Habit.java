package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.ui.fragment.dynamic.draglist.XDragItem;

/**
 * A habit (daily check-in). It can be dragged to reorder a club's habits. is_sign is 1 once the
 * member has checked in today; bedge is the index of the badge shown with it.
 */
public class Habit extends XDragItem {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("logo")
    private String logo;

    @SerializedName("follow_count")
    private int follow_count;

    @SerializedName("bedge")
    private int bedge;

    @SerializedName("is_sign")
    public int is_sign;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public int getBedge() {
        return bedge;
    }
}

package com.torvefen.library.widget.popup;

/**
 * One entry of a QuickAction: an id, a title and whether the popup stays open after a click
 * (sticky).
 */
public class ActionItem {

    private int actionId;
    private String title;
    private boolean sticky;

    public ActionItem(int actionId, String title, boolean sticky) {
        this.actionId = actionId;
        this.title = title;
        this.sticky = sticky;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSticky() {
        return sticky;
    }
}

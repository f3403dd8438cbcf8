package com.torvefen.library.widget.menu;

/**
 * One entry of a popup menu: its text and icon resource.
 */
public class MenuItem {

    private String text;
    private int icon;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}

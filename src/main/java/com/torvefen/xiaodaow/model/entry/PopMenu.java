/*
 * Popup menu item with two int resource ids for the normal and selected icon, a label, and a
 * follow flag that the constructor leaves false.
 */
package com.torvefen.xiaodaow.model.entry;

public class PopMenu {


    public int ResIcon;
    public int ResIconSel;
    public String ResString;
    public boolean isFollow;

    public PopMenu(int ResIcon, int ResIconSel, String ResString) {
        this.ResIcon = ResIcon;
        this.ResIconSel = ResIconSel;
        this.ResString = ResString;
    }


    public boolean isFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}

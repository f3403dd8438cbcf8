/*
 * Extends SearchMember with an admin flag that starts false and is read and set through accessors.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.model.entry.SearchMember;

public class SearchAdminModel extends SearchMember  {
    boolean isAdmin;

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }
}

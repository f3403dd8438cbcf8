/*
 * Tells a listener that a status was added, updated or removed, passing that status.
 */
package com.torvefen.xiaodaow.ui.fragment.status.inter;

import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;

public interface OnStatusRefreshListener {
    void onStatusAdd(ClubStatus event);
    void onStatusUpdata(ClubStatus event);
    void onStatusRemove(ClubStatus event);
}

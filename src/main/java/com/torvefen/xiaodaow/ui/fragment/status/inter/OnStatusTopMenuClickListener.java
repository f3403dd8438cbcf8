/*
 * Menu-click callback that also receives the clicked item's position.
 */
package com.torvefen.xiaodaow.ui.fragment.status.inter;

import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;

public interface OnStatusTopMenuClickListener {
    void OnClickMenuListener(ClubStatus button, int position);
}

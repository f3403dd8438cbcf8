/*
 * Callback that receives a club model whose data changed.
 */
package com.torvefen.xiaodaow.ui.fragment.club.inner;

import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

public interface OnClubDataChangedListener {
    void onDataChanged(ClubModel clubModel);
}

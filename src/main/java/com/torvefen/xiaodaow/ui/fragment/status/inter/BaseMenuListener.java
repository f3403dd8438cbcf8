/*
 * Callbacks a status menu makes when a status is deleted or reported.
 */
package com.torvefen.xiaodaow.ui.fragment.status.inter;

import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;

public interface BaseMenuListener {
    void deleteCallback(ClubStatus club);
    void reportCallback(ClubStatus club);
}

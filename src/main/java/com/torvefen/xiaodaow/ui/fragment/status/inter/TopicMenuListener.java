/*
 * Extends the delete and report callbacks of BaseMenuListener with recommend, unrecommend and
 * add-find-status callbacks for a topic menu.
 */
package com.torvefen.xiaodaow.ui.fragment.status.inter;

import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;

public interface TopicMenuListener extends BaseMenuListener{
    void addRecommendCallback(ClubStatus club);
    void removeRecommendCallback(ClubStatus club);
    void addFindStatusCallback(ClubStatus club);
}

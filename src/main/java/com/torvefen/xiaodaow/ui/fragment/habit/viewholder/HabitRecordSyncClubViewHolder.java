/*
 * Shows a club's logo and name in a sync-list row. data is dereferenced directly, so binding
 * requires a non-null club.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.model.entry.SyncClub;

public class HabitRecordSyncClubViewHolder extends ViewHolder<SyncClub> {


    @Override
    protected int getItemLayout() {
        return R.layout.layout_habit_record_sync_club_item;
    }

    @Override
    public void bindItemData(SyncClub data) {
        mViewFinder.displayLogo(getContext(), R.id.xi_habit_record_sync_club_logo, data.getLogo());
        mViewFinder.setText(R.id.xi_habit_record_sync_club_name, data.getName());
    }
}

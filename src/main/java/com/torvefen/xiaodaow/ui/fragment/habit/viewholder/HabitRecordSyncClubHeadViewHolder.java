/*
 * Header row for picking a club to sync with. Taps from the sync area and from the whole row both
 * go through onItemClick, which passes the club and whether one was given to the listener. The
 * sync area always reports a null club, so isSync is false. The row reports the bound club, so
 * isSync is true, but only when a valid latest club was bound.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.model.entry.SyncClub;

public class HabitRecordSyncClubHeadViewHolder extends ViewHolder<SyncClub> {

    private OnItemClickListener clickListener;

    @Override
    protected void initWidgets() {
        mViewFinder.setOnClickListener(R.id.xi_habit_record_sync_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(null);
            }
        });
    }

    @Override
    protected int getItemLayout() {
        return R.layout.layout_habit_record_sync_head;
    }

    @Override
    public void bindItemData(final SyncClub data) {
        // The latest-club block is hidden when there is no data, the id is 0 or less, or the name
        // is empty. For example, id 0 with name "A" still hides it.
        boolean hideLatest = data == null
                || data.getId() <= 0
                || TextUtils.isEmpty(data.getName());


        mViewFinder.setVisibility(R.id.xi_habit_record_sync_latest_layout, hideLatest ? View.GONE : View.VISIBLE);
        if (!hideLatest) {
            mViewFinder.displayLogo(getContext(), R.id.xi_habit_record_sync_club_logo, data.getLogo());
            mViewFinder.setText(R.id.xi_habit_record_sync_club_name, data.getName());
            // The row-wide click is attached only for a valid club, and it captures that club for
            // the callback.
            getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(data);
                }
            });
        }

    }

    private void onItemClick(SyncClub data) {
        if (clickListener != null) {
            // isSync is derived purely from whether a club was passed, so it is false for the
            // sync-area tap and true for the row tap.
            clickListener.onItemClick(data, data != null);
        }
    }


    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(SyncClub club, boolean isSync);
    }
}

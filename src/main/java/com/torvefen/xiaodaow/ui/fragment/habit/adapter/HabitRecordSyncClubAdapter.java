/*
 * Adapts a list of SyncClub items, creating a HabitRecordSyncClubViewHolder for each row and
 * handing each item to its bindItemData.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.model.entry.SyncClub;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitRecordSyncClubViewHolder;

import java.util.List;

public class HabitRecordSyncClubAdapter extends CommonAdapter<SyncClub, HabitRecordSyncClubViewHolder> {


    public HabitRecordSyncClubAdapter(Context context, List<SyncClub> dataSet) {
        super(context, dataSet);
    }

    @Override
    protected HabitRecordSyncClubViewHolder createViewHolder(int viewType) {
        // viewType is ignored, so every row uses the same holder class.
        return new HabitRecordSyncClubViewHolder();
    }

    @Override
    protected void convert(HabitRecordSyncClubViewHolder holder, SyncClub item, int position, View view) {
        holder.bindItemData(item);
    }
}

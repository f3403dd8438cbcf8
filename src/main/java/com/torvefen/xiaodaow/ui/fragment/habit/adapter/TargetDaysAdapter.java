/*
 * Adapts a list of Boolean flags, one per row, handing each flag to a FollowTargetViewHolder
 * through bindItemData.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.ui.fragment.follow.viewholder.FollowTargetViewHolder;

import java.util.List;

public class TargetDaysAdapter extends CommonAdapter<Boolean, FollowTargetViewHolder> {


    public TargetDaysAdapter(Context context, List<Boolean> dataSet) {
        super(context, dataSet);
    }

    @Override
    protected FollowTargetViewHolder createViewHolder(int viewType) {
        // viewType is ignored, so all rows share one holder type.
        return new FollowTargetViewHolder();
    }

    @Override
    protected void convert(FollowTargetViewHolder holder, Boolean item, int position, View rootView) {
        holder.bindItemData(item);
    }
}

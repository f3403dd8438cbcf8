/*
 * Fills a habit target row with the habit title, target title, and start and end dates, all shown
 * as the given strings without formatting.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.HabitTargetModel;

public class HabitTargetViewHolder extends ViewHolder<HabitTargetModel> {
    @Override
    protected int getItemLayout() {
        return R.layout.listview_habit_target;
    }

    @Override
    public void bindItemData(HabitTargetModel data) {
        mViewFinder.setText(R.id.xi_habit_target_title, data.habit_title);
        mViewFinder.setText(R.id.xi_habit_target_label, data.title);
        mViewFinder.setText(R.id.xi_habit_target_start_time, data.start_date);
        mViewFinder.setText(R.id.xi_habit_target_end_time, data.end_date);
    }


}

/*
 * Fills the content part of a draggable list row with a Habit's logo, its title after
 * StringUtils.clearTopicFormat, and a label counting participants.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.ui.fragment.dynamic.draglist.DragViewHolder;

public class HabitDragViewHolder extends DragViewHolder<Habit> {


    @Override
    public int getItemContentLayout() {
        return R.layout.listview_drag_item_habit;
    }

    @Override
    public void bindItemData(Habit data) {
        // Keep the parent bind: DragViewHolder receives the same item before the content views
        // below are filled.
        super.bindItemData(data);
        mViewFinder.displayLogo(getContext(), R.id.xi_drag_habit_logo, data.getLogo());
        mViewFinder.setText(R.id.xi_drag_habit_title, StringUtils.clearTopicFormat(data.getTitle()));
        // The label is the follow count followed by 人参加, so a count of 25 shows 25人参加.
        mViewFinder.setText(R.id.xi_drag_habit_label, data.getFollow_count() + "人参加");
    }

}

/*
 * Binds a habit row: logo, title with topic formatting cleared, a "已坚持N天" streak label from the
 * day count, and a check mark shown only when the habit's is_sign equals 1.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.viewholder;

import android.view.View;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubHabit;

public class HabitItemViewHolder extends ViewHolder<ClubHabit> {

    @Override
    protected int getItemLayout() {
        return R.layout.listview_habit_item;
    }

    @Override
    public void bindItemData(ClubHabit item) {
        mViewFinder.displayLogo(getContext(), R.id.xi_club_topic_edit_item_icon, item.getHabit().getLogo());
        mViewFinder.setText(R.id.xi_club_topic_edit_item_title, StringUtils.clearTopicFormat(item.getHabit().getTitle()));
        mViewFinder.setText(R.id.xi_club_topic_edit_item_label, "已坚持" + item.getDays() + "天");
        mViewFinder.setVisibility(R.id.xi_club_topic_edit_item_ok, item.getHabit().is_sign == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs the normal binding, then always hides the check mark, overriding whatever is_sign
     * produced.
     */
    public void bindItemOtherData(ClubHabit item){
        bindItemData(item);
        mViewFinder.setVisibility(R.id.xi_club_topic_edit_item_ok, View.GONE);
    }
}

/*
 * Binds a SearchMember into a person row showing the logo, the nickname and the school name.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.model.entry.SearchMember;

public class HabitLikeItemViewHolder extends ViewHolder<SearchMember> {
    @Override
    protected int getItemLayout() {
        return R.layout.tatter_habit_like_list_item;
    }

    @Override
    public void bindItemData(SearchMember item) {
        mViewFinder.displayLogo(getContext(), R.id.xi_my_people_list_item_logo, item.logo);
        mViewFinder.setText(R.id.xi_my_people_list_item_name, item.nickname);
        // A member with no school shows an empty line rather than failing on item.school.name.
        mViewFinder.setText(R.id.xi_my_people_list_item_sign, item.school == null ? "" : item.school.name);
    }
}

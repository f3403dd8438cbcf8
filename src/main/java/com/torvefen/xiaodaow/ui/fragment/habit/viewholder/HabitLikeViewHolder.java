/*
 * Shows one ClubStatus.Members entry as only its logo image in the tatter_habit_like_item layout.
 * No other member field is bound.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;

public class HabitLikeViewHolder extends ViewHolder<ClubStatus.Members> {


    @Override
    protected int getItemLayout() {
        return R.layout.tatter_habit_like_item;
    }

    @Override
    public void bindItemData(ClubStatus.Members data) {
        mViewFinder.displayLogo(getContext(),R.id.xi_habit_like_logo,data.logo);
    }


}

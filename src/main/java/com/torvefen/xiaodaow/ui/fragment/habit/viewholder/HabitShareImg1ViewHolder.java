/*
 * Layout habit_share_1, which HabitShareViewHolder uses for one-image albums and for unmatched
 * sizes.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import com.torvefen.xiaodaow.R;

public class HabitShareImg1ViewHolder extends HabitShareImgViewHolder{


    @Override
    protected int getItemLayout() {
        return R.layout.habit_share_1;
    }
}

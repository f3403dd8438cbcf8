/*
 * Layout habit_share_5, which HabitShareViewHolder picks when the album holds exactly five images.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import com.torvefen.xiaodaow.R;

public class HabitShareImg5ViewHolder extends HabitShareImgViewHolder{


    @Override
    protected int getItemLayout() {
        return R.layout.habit_share_5;
    }
}

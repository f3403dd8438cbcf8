/*
 * Layout habit_share_4, which HabitShareViewHolder picks when the album holds exactly four images.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import com.torvefen.xiaodaow.R;

public class HabitShareImg4ViewHolder extends HabitShareImgViewHolder{

    @Override
    protected int getItemLayout() {
        return R.layout.habit_share_4;
    }
}

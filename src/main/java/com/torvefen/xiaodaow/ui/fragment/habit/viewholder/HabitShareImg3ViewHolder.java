/*
 * Layout habit_share_3, which HabitShareViewHolder picks when the album holds exactly three
 * images.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import com.torvefen.xiaodaow.R;

public class HabitShareImg3ViewHolder extends HabitShareImgViewHolder{


    @Override
    protected int getItemLayout() {
        return R.layout.habit_share_3;
    }
}

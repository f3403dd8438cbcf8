/*
 * Layout habit_share_6, which HabitShareViewHolder picks when the album holds exactly six images.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import com.torvefen.xiaodaow.R;

public class HabitShareImg6ViewHolder extends HabitShareImgViewHolder{


    @Override
    protected int getItemLayout() {
        return R.layout.habit_share_6;
    }
}

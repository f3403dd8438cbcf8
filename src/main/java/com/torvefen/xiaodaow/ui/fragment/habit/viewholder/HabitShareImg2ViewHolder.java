/*
 * Layout habit_share_2, which HabitShareViewHolder picks when the album holds exactly two images.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import com.torvefen.xiaodaow.R;

public class HabitShareImg2ViewHolder extends HabitShareImgViewHolder {


    @Override
    protected int getItemLayout() {
        return R.layout.habit_share_2;
    }
}

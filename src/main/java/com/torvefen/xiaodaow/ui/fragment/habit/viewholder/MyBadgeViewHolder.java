/*
 * Badge list row. It sets the image resource from getHabig_img and the habit title, and hides the
 * xi_badge_bj view on every bind.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.HabitBadgeModel;

public class MyBadgeViewHolder extends ViewHolder<HabitBadgeModel> {

    @Override
    protected int getItemLayout() {
        return R.layout.list_item_habit_badge;
    }

    @Override
    public void bindItemData(HabitBadgeModel data) {
        mViewFinder.setImageResource(R.id.xi_badge_img,data.getHabig_img());
        mViewFinder.setText(R.id.xi_badge_text,data.habit_title);
        mViewFinder.setVisibility(R.id.xi_badge_bj, View.GONE);
    }
}

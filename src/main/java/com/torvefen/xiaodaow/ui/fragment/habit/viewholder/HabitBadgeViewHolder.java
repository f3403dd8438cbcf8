/*
 * Renders one BadgeModel as an image (data.img passed to setImageResource) with its title beneath.
 * An overlay view is shown unless the badge's status equals 1.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.BadgeModel;

public class HabitBadgeViewHolder extends ViewHolder<BadgeModel> {
    @Override
    protected int getItemLayout() {
        return R.layout.list_item_habit_badge;
    }


    @Override
    public void bindItemData(BadgeModel data) {
        mViewFinder.setImageResource(R.id.xi_badge_img, data.img);
        mViewFinder.setText(R.id.xi_badge_text, data.title);
        // Any status other than 1, including 0 or a negative value, makes xi_badge_bj visible.
        mViewFinder.setVisibility(R.id.xi_badge_bj, data.status == 1 ? View.GONE : View.VISIBLE);

    }


}

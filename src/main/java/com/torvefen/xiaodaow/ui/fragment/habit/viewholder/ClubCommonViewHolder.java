/*
 * Binds a SimpleClubModel into the club_tab_home_item row: the name, the logo image, and one line
 * that joins the status and follow counts. The users view in this layout is hidden on every bind.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.model.domain.SimpleClubModel;

public class ClubCommonViewHolder extends ViewHolder<SimpleClubModel> {
    @Override
    protected int getItemLayout() {
        return R.layout.club_tab_home_item;
    }

    @Override
    public void bindItemData(SimpleClubModel item) {
        mViewFinder.setText(R.id.xi_self_organizer_name, item.getName());
        mViewFinder.displayLogo(getContext(), R.id.xi_self_organizer_logo, item.getLogo());
        // Both counts go through %d, so they must be integer types. For example, 12 and 340 render
        // as 动态:12 / 关注:340.
        mViewFinder.setText(R.id.xi_self_organizer_attention, String.format("动态:%d / 关注:%d", item.getStatus_count(), item.getFollow_count()));
        mViewFinder.setVisibility(R.id.xi_self_organizer_users, View.GONE);
    }
}

/*
 * Row holder for one day in a target-days list: each Boolean item sets the check state of the
 * row's checkbox.
 */
package com.torvefen.xiaodaow.ui.fragment.follow.viewholder;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;

public class FollowTargetViewHolder extends ViewHolder<Boolean> {
    @Override
    protected int getItemLayout() {
        return R.layout.tatter_target_days;
    }

    @Override
    public void bindItemData(Boolean data) {
        mViewFinder.setCheckBox(R.id.xi_target_check, data);
    }
}

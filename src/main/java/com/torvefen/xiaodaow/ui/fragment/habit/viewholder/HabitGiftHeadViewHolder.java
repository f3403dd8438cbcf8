/*
 * Fills the header of a habit gift list from a GiftResponse. It sets a people line, built from a
 * string resource with redEnvelopeCount, and the money amount formatted by NumberUtils.format.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.domain.GiftResponse;
import com.torvefen.xiaodaow.utils.NumberUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class HabitGiftHeadViewHolder extends ViewHolder<GiftResponse> {
    @Override
    protected int getItemLayout() {
        return R.layout.head_gift_habit;
    }

    @Override
    public void bindItemData(GiftResponse data) {
        // redEnvelopeCount is substituted as the single format argument of the
        // xs_habit_gift_people_$s resource.
        mViewFinder.setText(R.id.xi_gift_habit_people ,ResourceUtils.getString(R.string.xs_habit_gift_people_$s,data.redEnvelopeCount));
        mViewFinder.setText(R.id.xi_self_money , NumberUtils.format(data.money));
    }
}

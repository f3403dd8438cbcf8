/*
 * Binds one GiftModel row: the giver's logo and nickname from item.member, the money formatted
 * into a string resource, and a time relative to addtime. setRank is separate from bindItemData,
 * so a caller must invoke it with the row's zero-based position to colour the rank badge and show
 * the rank number.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.GiftModel;
import com.torvefen.xiaodaow.utils.NumberUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class HabitGiftItemViewHolder extends ViewHolder<GiftModel> {

    @Override
    protected int getItemLayout() {
        return R.layout.listview_gift_item;
    }

    @Override
    public void bindItemData(GiftModel item) {
        mViewFinder.displayLogo(getContext(), R.id.xi_habit_gift_img, item.member.logo);
        // item.money is converted with doubleValue() before formatting, so it must be non-null
        // here.
        mViewFinder.setText(R.id.xi_habit_gift_money, ResourceUtils.getString(R.string.xs_habit_gift_$s_money, NumberUtils.format(item.money.doubleValue())));
        mViewFinder.setText(R.id.xi_habit_gift_name, item.member.nickname);
        mViewFinder.setText(R.id.xi_habit_gift_time, RelativeDateFormat.format(item.addtime));
    }

    /**
     * Positions 0, 1 and 2 get shape_round_1 to shape_round_3, and any other position gets
     * shape_round_4. The text is always position + 1, so position 4 shows shape_round_4 with the
     * text 5.
     */
    public void setRank(int position) {
        switch (position) {
            case 0:
                mViewFinder.setBackgroundResource(R.id.xi_club_sign_rank_img, R.drawable.shape_round_1);
                break;
            case 1:
                mViewFinder.setBackgroundResource(R.id.xi_club_sign_rank_img, R.drawable.shape_round_2);
                break;
            case 2:
                mViewFinder.setBackgroundResource(R.id.xi_club_sign_rank_img, R.drawable.shape_round_3);
                break;
            default:
                mViewFinder.setBackgroundResource(R.id.xi_club_sign_rank_img, R.drawable.shape_round_4);
        }
        mViewFinder.setText(R.id.xi_club_sign_rank, String.valueOf(position + 1));
    }
}

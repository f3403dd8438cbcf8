/*
 * Binds one habit ranking row: the rank badge background and label, the member's logo and
 * nickname, and a days line styled in two spans.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.HabitRankModel;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class HabitRankViewHolder extends ViewHolder<HabitRankModel> {
    @Override
    protected int getItemLayout() {
        return R.layout.listview_habit_rank;
    }

    @Override
    public void bindItemData(HabitRankModel item) {
        // Ranks 1, 2 and 3 each get their own badge shape; every other value, including 0 or a
        // negative rank, falls to shape_round_4.
        switch (item.ranking) {
            case 1:
                mViewFinder.setBackgroundResource(R.id.xi_club_sign_rank_img,R.drawable.shape_round_1);
                break;
            case 2:
                mViewFinder.setBackgroundResource(R.id.xi_club_sign_rank_img,R.drawable.shape_round_2);
                break;
            case 3:
                mViewFinder.setBackgroundResource(R.id.xi_club_sign_rank_img,R.drawable.shape_round_3);
                break;
            default:
                mViewFinder.setBackgroundResource(R.id.xi_club_sign_rank_img, R.drawable.shape_round_4);
                break;
        }
        // Only ranks below 999 are printed as numbers, so 998 shows "998" while 999 and above show
        // "999+".
        mViewFinder.setText(R.id.xi_club_sign_rank, item.ranking < 999 ? StringUtils.valueOf(Integer.valueOf(item.ranking)) : "999+");
        // item.member must be non-null, since both the logo and the nickname are read from it.
        mViewFinder.displayLogo(getContext(), R.id.xi_club_sign_logo, item.member.logo);
        mViewFinder.setText(R.id.xi_club_sign_nikename, item.member.nickname);

        // The formatted string is split at index 3: the first three characters take the
        // xd_pager_text size and the xc_$FF999999 color, and the rest take the xd_pager_me size
        // and the green color. The string must be at least three characters long, or setSpan
        // throws IndexOutOfBoundsException.
        String str = ResourceUtils.getString(R.string.xs_habit_sign_$s_days,item.days);
        Spannable WordtoSpan = new SpannableString(str);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_pager_text)),0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_$FF999999)),0,3,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_pager_me)),3,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_green$FF31C37C)),3,str.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView view = mViewFinder.getView(R.id.xi_club_sign_time);
        view.setText(WordtoSpan);
    }
}

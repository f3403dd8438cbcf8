/*
 * Binds one HabitRankModel row in a habit ranking: a coloured rank badge, the rank number, the
 * member's logo and nickname, and a days line styled in two parts with spans.
 * HabitRankHeadViewHolder extends this class and depends on this bind running before it replaces
 * the rank and name texts.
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

public class HabitRankItemViewHolder extends ViewHolder<HabitRankModel> {
    @Override
    protected int getItemLayout() {
        return R.layout.listview_habit_rank;
    }

    @Override
    public void bindItemData(HabitRankModel item) {
        // ranking is one-based here: 1 to 3 get shape_round_1 to shape_round_3, and anything else,
        // including 0, gets shape_round_4. HabitGiftItemViewHolder.setRank maps zero-based
        // positions instead.
        switch (item.ranking) {
            case 1:
                mViewFinder.setBackgroundResource(R.id.xi_club_sign_rank_img, R.drawable.shape_round_1);
                break;
            case 2:
                mViewFinder.setBackgroundResource(R.id.xi_club_sign_rank_img, R.drawable.shape_round_2);
                break;
            case 3:
                mViewFinder.setBackgroundResource(R.id.xi_club_sign_rank_img, R.drawable.shape_round_3);
                break;
            default:
                mViewFinder.setBackgroundResource(R.id.xi_club_sign_rank_img, R.drawable.shape_round_4);
        }

        // Ranks up to 998 print as they are, while 999 and above show 999+; for example, 1200
        // becomes 999+.
        mViewFinder.setText(R.id.xi_club_sign_rank, item.ranking < 999 ? StringUtils.valueOf(item.ranking) : "999+");
        mViewFinder.displayLogo(getContext(), R.id.xi_club_sign_logo, item.member.logo);
        mViewFinder.setText(R.id.xi_club_sign_nikename, item.member.nickname);
        // item.days is formatted into the resource string. The spans below treat its first 3
        // characters as a prefix and the rest as the value.
        String str = ResourceUtils.getString(R.string.xs_habit_sign_$s_days, item.days);
        Spannable WordtoSpan = new SpannableString(str);
        // Indices 0 to 3 get the xd_pager_text size and a grey colour, and index 3 to the end gets
        // the xd_pager_me size and a green colour. A 7-character string is split 0..3 and 3..7. A
        // string shorter than 3 characters makes setSpan throw IndexOutOfBoundsException.
        WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_pager_text)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_$FF999999)), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_pager_me)), 3, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_green$FF31C37C)), 3, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The view is fetched as a TextView so that the Spannable itself is passed to setText.
        TextView textView = mViewFinder.getView(R.id.xi_club_sign_time);
        textView.setText(WordtoSpan);
    }
}

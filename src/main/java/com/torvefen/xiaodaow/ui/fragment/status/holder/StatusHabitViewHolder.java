/*
 * Extends the image status row with a habit header. The inherited binding still runs the header,
 * text, footer and image grid steps. This header adds the habit title, a check-in day count styled
 * in three parts, and a badge icon picked by index. It also sets click targets that open the
 * habit's record detail and main pages. The title's width is set only after its text, because the
 * width rule reads the text length.
 */
package com.torvefen.xiaodaow.ui.fragment.status.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitBadgeListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitRecordDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class StatusHabitViewHolder extends StatusImgViewHolder {

    @Override
    protected int getItemLayout() {
        return R.layout.listview_topic_habit;
    }

    @Override
    public void setHeaderView() {
        // The base header hides xi_habit_title. Super must run before the visibility call below,
        // or the title would end up hidden again.
        super.setHeaderView();

        mViewFinder.setVisibility(R.id.xi_habit_title, View.VISIBLE);
        mViewFinder.setVisibility(R.id.xi_habit_days_layout, View.VISIBLE);
        if (mStatus.habit_days > 0) {
            // The span ranges assume the formatted text is a three-character prefix, then the day
            // count's digits, then a suffix. For habit_days = 12 the count has two digits, so
            // number = 3 + 2 = 5, and the spans cover [0,3), [3,5) and [5, end).
            String str = ResourceUtils.getString(R.string.xs_habit_sign_$s_days, mStatus.habit_days);
            Spannable WordtoSpan = new SpannableString(str);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$13)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_$FF999999)), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            int number = 3 + StringUtils.valueOf(mStatus.habit_days).length();
            WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$16)), 3, number, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_green$FF31C37C)), 3, number, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_pager_title)), number, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_green$FF31C37C)), number, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            TextView textView = mViewFinder.getView(R.id.xi_habit_days_number);
            textView.setText(WordtoSpan);
        } else {
            // A zero or negative count clears the label, so no text is left over from an earlier
            // bind of this holder.
            mViewFinder.setText(R.id.xi_habit_days_number, "");
        }

        mViewFinder.setText(R.id.xi_habit_title, mStatus.habit.getTitle());
        mViewFinder.setOnClickListener(R.id.xi_habit_days_click_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is on habit_days rather than the habit id, so any non-negative count,
                // including zero, opens this member's record detail.
                if (mStatus.habit_days >= 0)
                    HabitRecordDetailFragment.launch(getContext(), mStatus.habit.getId(), mStatus.member.id);
            }
        });

        mViewFinder.setOnClickListener(R.id.xi_habit_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus.habit.getId() >= 0)
                    HabitMainFragment.launch(getContext(), mStatus.habit.getId());
            }
        });
        // A non-negative badge value is used directly as an index into
        // HabitBadgeListFragment.mbadgeIcon. A negative value hides the badge view.
        if (mStatus.habit.getBedge() >= 0) {
            mViewFinder.setVisibility(R.id.xi_name_begde, View.VISIBLE);
            mViewFinder.setImageResource(R.id.xi_name_begde, HabitBadgeListFragment.mbadgeIcon[mStatus.habit.getBedge()]);
        } else {
            mViewFinder.setVisibility(R.id.xi_name_begde, View.GONE);
        }
        // This must follow the setText on the title, because the width choice reads the title's
        // current text.
        setHabitClickWidth();
    }

    /**
     * Titles shorter than five characters get the fixed width of the xd_campus_main_head
     * dimension; longer text wraps its content. Height wraps in both cases. For example, a
     * four-character title gets the fixed width, while a five-character one wraps.
     */
    public void setHabitClickWidth() {
        TextView textView = mViewFinder.getView(R.id.xi_habit_title);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if (textView != null && textView.getText() != null && textView.getText().length() < 5) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ResourceUtils.getDimension(R.dimen.xd_campus_main_head);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        textView.setLayoutParams(params);
    }
}

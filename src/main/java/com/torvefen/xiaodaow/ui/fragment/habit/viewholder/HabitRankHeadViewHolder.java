/*
 * Reuses the rank row binding for a header row about the current user. It then overrides the rank
 * text with a level string and the name with 我, and adds a tap that opens the signed-in user's
 * home page.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.newmodel.entry.HabitRankModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class HabitRankHeadViewHolder extends HabitRankItemViewHolder {
    @Override
    protected int getItemLayout() {
        return R.layout.listview_habit_rank_head;
    }

    @Override
    public void initWidgets() {
    }

    @Override
    public void bindItemData(HabitRankModel data) {
        // The parent sets the rank badge, logo, nickname and days line; the lines below then
        // replace the rank text and the nickname.
        super.bindItemData(data);
        mViewFinder.setText(R.id.xi_club_sign_ranknum, ResourceUtils.getString(R.string.xs_club_sign_$s_level, "" + data.ranking));
        mViewFinder.setText(R.id.xi_club_sign_nikename, "我");
        mViewFinder.setOnClickListener(R.id.xi_club_sign_rank_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id comes from AccountManager at click time, not from data.member.
                UIHelper.showUserHomeFragment(getContext(), AccountManager.getInstance().getUserInfo().getId());
            }
        });
    }
}

/*
 * Binds featured clubs to rows showing the logo, name, a short description, follower and post
 * counts, and a divider. The description falls back to a fixed string when the club has none. The
 * sign-in total view is always hidden.
 */
package com.torvefen.xiaodaow.ui.fragment.find.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.CompetitiveClub;

import java.util.List;

/**
 * 竞技精选俱乐部
 */
public class HomeCompetitiveClubAdapter extends QuickAdapter<CompetitiveClub> {

    public HomeCompetitiveClubAdapter(Context context, List<CompetitiveClub> data, int itemLayoutId, Object... bindedViewIDs) {
        super(context, data, itemLayoutId, bindedViewIDs);
    }

    @Override
    public void convert(IViewHolder helper, CompetitiveClub item, int position) {
        helper.displayLogo(getContext(), R.id.xi_club_logo, item.getLogo());
        helper.setText(R.id.xi_club_name, item.getName());
        // An empty about text shows the fallback string instead of the formatted description.
        if (StringUtils.isEmpty(item.getAbout())) {
            helper.setText(R.id.xi_club_brief,R.string.xs_club_home_about_no);
        } else {
            helper.setText(R.id.xi_club_brief, getResources().getString(R.string.xs_club_home_about, item.getAbout()));
        }
        helper.setText(R.id.xi_club_act_name, String.format("关注:%d / 动态:%d", item.getFollow_count(), item.getStatus_count()));

        helper.setVisibility(R.id.xi_club_sign_total, View.GONE);
        // Only the last row hides its divider: with 5 items, the row at position 4 has it hidden.
        // INVISIBLE keeps the row height unchanged.
        helper.setVisibility(R.id.line, (position == getCount() - 1) ? View.INVISIBLE : View.VISIBLE);

    }
}

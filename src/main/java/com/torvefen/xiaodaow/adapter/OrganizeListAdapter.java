/*
 * Binds an organization row with its logo, its name, a level icon when the level is positive and
 * the badges from badge_list.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.header.BadgeHelper;
import com.torvefen.xiaodaow.model.entry.CommOrganization;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

public class OrganizeListAdapter extends QuickAdapter<CommOrganization> {

    public OrganizeListAdapter(Context context, List<CommOrganization> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public void convert(final IViewHolder helper, CommOrganization item, int position) {

        helper.displayLogo(getContext(), R.id.xi_self_organizer_list_item_logo, item.logo);
        helper.setText(R.id.xi_self_organizer_list_item_name, item.name);

        // A level of 0 or below hides the icon, so a recycled row doesn't show the previous
        // organization's level.
        if (item.level > 0) {
            /**社团等级*/
            helper.setVisibility(R.id.xi_club_level, View.VISIBLE);
            // ResourceUtils.getDrawable resolves the drawable from the pattern "badge_%d" and the
            // level, e.g. level 2.
            helper.setImageResource(R.id.xi_club_level, ResourceUtils.getDrawable("badge_%d", item.level));
        } else {
            helper.setVisibility(R.id.xi_club_level, View.GONE);
        }

        BadgeHelper.setBadge(getContext(), helper, R.id.xi_club_name_badge, item.badge_list, null);
    }
}

/*
 * Binds an organization the user belongs to: logo, name, a "动态/关注" line from is_follow and
 * is_subscribe, the numeric level, an optional member-level icon, and either a verified mark
 * beside the name or a row of badges.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.header.BadgeHelper;
import com.torvefen.xiaodaow.model.entry.CommOrganization;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

public class MyOrganizeListAdapter extends QuickAdapter<CommOrganization> {

    public MyOrganizeListAdapter(Context context, List<CommOrganization> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public void convert(final IViewHolder helper, CommOrganization item, int position) {

        helper.displayLogo(getContext(), R.id.xi_self_organizer_list_item_logo, item.logo);
        helper.setText(R.id.xi_self_organizer_list_item_name, item.name);

        // The %d placeholders take the two fields as integers, so 2 and 5 give "动态：2/关注：5".
        helper.setText(R.id.text_follow, String.format("动态：%d/关注：%d", item.is_follow, item.is_subscribe));

        helper.setText(R.id.text_level, item.level + "");

        // The member-level icon shows only when a first extra argument exists, is not -1 and
        // member_level is positive; every other case hides it so recycled rows don't keep an old
        // icon.
        if (args != null && args.length > 0 && !args[0].equals(-1)) {
            /** 用户等级 */
            if (item.member_level > 0) {
                helper.setVisibility(R.id.xi_club_user_level, View.VISIBLE);
                // The drawable is resolved from the pattern "lv%d" and the level, e.g.
                // member_level 3.
                helper.setImageResource(R.id.xi_club_user_level, ResourceUtils.getDrawable("lv%d", item.member_level));
            } else {
                helper.setVisibility(R.id.xi_club_user_level, View.GONE);
            }
        }else {
            helper.setVisibility(R.id.xi_club_user_level, View.GONE);
        }

        // Verified organizations (authentication 1) get the rz icon after the name and no badges.
        // Others have that end drawable cleared, because the TextView may come from a verified
        // row, and show their badge_list instead.
        if (item.authentication == 1) {
            TextView name_view = helper.getView(R.id.xi_self_organizer_list_item_name);
            name_view.setCompoundDrawablePadding(getDimensionPixelOffset(R.dimen.padding_nick_name_drawable));
            name_view.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.rz), null);
            helper.setVisibility(R.id.xi_club_name_badge, View.GONE);
        } else {
            TextView name_view = helper.getView(R.id.xi_self_organizer_list_item_name);
            name_view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            helper.setVisibility(R.id.xi_club_name_badge, View.VISIBLE);
            BadgeHelper.setBadge(getContext(), helper, R.id.xi_club_name_badge, item.badge_list, null);
        }
    }
}

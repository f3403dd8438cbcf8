/*
 * Binds a Compere entry to a people-list row with an avatar, nickname, one line of text and a
 * level badge. The text line depends on the person's identity, and the badge drawable is chosen by
 * level.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.model.entry.Compere;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

public class CompereAdapter extends QuickAdapter<Compere> {

    public CompereAdapter(Context context, List<Compere> list, int layout, Object... args) {
        super(context, list, layout, args);
    }

    @Override
    public void convert(IViewHolder helper, Compere item, int position) {
        helper.displayLogo(getContext(), R.id.xi_my_people_list_item_logo, item.logo);
        helper.setText(R.id.xi_my_people_list_item_name, item.nickname);
        helper.setText(R.id.xi_my_people_list_item_sign, item.school == null ? "" : item.school.name);
        // This second write to the same view wins. Campus identity shows the school name, or an
        // empty string when school is null. Any other identity shows the company and job joined by
        // a space.
        helper.setText(R.id.xi_my_people_list_item_sign, (item.identity == AuthApi.IDENTIFY_CAMPUS ? (item.school == null ? "" : item.school.name) :
                item.company + " " + item.job));
        if (item.level > 0) {
            helper.setVisibility(R.id.xi_club_user_level, View.VISIBLE);
            // The drawable name is built from the pattern and the level, so level 3 looks up
            // "lv3".
            helper.setImageResource(R.id.xi_club_user_level, ResourceUtils.getDrawable("lv%d", item.level));
        } else {
            // For a level of zero or below, the badge is hidden explicitly, because a recycled row
            // may still show a previous badge.
            helper.setVisibility(R.id.xi_club_user_level, View.GONE);
        }

    }

}

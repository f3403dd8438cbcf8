/*
 * Binds each club group row to its logo and a label made of the name and member count.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubGroupListModel;

import java.util.List;

public class ClubGroupAdapter extends QuickAdapter<ClubGroupListModel> {

    public ClubGroupAdapter(Context context, List<ClubGroupListModel> data, int itemLayoutId, Object... objects) {
        super(context, data, itemLayoutId, objects);
    }

    @Override
    public void convert(IViewHolder helper, ClubGroupListModel item, int position) {
        helper.displayLogo(getContext(), R.id.xi_club_group_logo, item.logo);
        // For example, name "A" with 12 members shows "A(12人)".
        helper.setText(R.id.xi_club_group_text, item.name + "(" + item.member_count + "人)");
    }
}

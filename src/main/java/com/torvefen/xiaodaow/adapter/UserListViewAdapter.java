/*
 * Binds club members as avatar-only rows, loading each member_obj.logo into the logo view.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

import java.util.List;

public class UserListViewAdapter extends QuickAdapter<ClubModel.Member> {
    public UserListViewAdapter(Context context, List<ClubModel.Member> list, int layoutResId, Object... args) {
        super(context, list, layoutResId, args);
    }

    @Override
    public void convert(IViewHolder holder, ClubModel.Member item, int pos) {
        holder.displayLogo(getContext(), R.id.xi_club_home_subcribers_list_logo,item.member_obj.logo);
    }
}

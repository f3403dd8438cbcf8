/*
 * Fills grid or list cells for club subscribers with just each subscriber's logo image. One
 * constructor starts with no list and the other takes a list up front.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

import java.util.List;

public class SubcriberListViewAdapter extends QuickAdapter<ClubModel.Subcriber> {


    public SubcriberListViewAdapter(Context context, int itemLayoutId, Object... args) {
        super(context, itemLayoutId, args);
    }

    public SubcriberListViewAdapter(Context context, List<ClubModel.Subcriber> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public void convert(IViewHolder helper, ClubModel.Subcriber item, int position) {
        // Passes item.logo as it is, without the getSmallLogoUrl step the people adapters use, and
        // gives 0 where they pass a default image resource.
        helper.display(getContext(), R.id.xi_club_home_subcribers_list_logo, item.logo, 0);
    }
}

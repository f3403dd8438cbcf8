/*
 * Shows each organizer as a row with a logo and a name; before the image is displayed, the logo
 * view goes through the holder's getView overload with the arguments 0.15F, 1 and 1.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.OrganizerData;

import java.util.List;

public class SelfOrganizerAdapter extends CommonAdapter<OrganizerData.OrganizerItem> {
    public SelfOrganizerAdapter(Context context, List<OrganizerData.OrganizerItem> mDatas, int itemLayoutId, Object... param) {
        super(context, mDatas, itemLayoutId, param);
    }

    @Override
    public void bindView(ViewHolder holder, OrganizerData.OrganizerItem item) {
        holder.getView(R.id.xi_self_organizer_list_item_logo, 0.15F, 1, 1);
        holder.display(R.id.xi_self_organizer_list_item_logo, item.logo);
        holder.setText(R.id.xi_self_organizer_list_item_name, item.name);
    }
}

/*
 * Shows each club member only as a logo image, loaded from the item's logo field into the row's
 * image view.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.MembersData;

import java.util.List;

/**
 * 社团成员适配器
 */
public class MembersAdapter extends CommonAdapter<MembersData.MembersItem> {

    public MembersAdapter(Context context, List<MembersData.MembersItem> items, int layoutId, Object... args) {
        super(context, items, layoutId, args);
    }

    @Override
    public void bindView(ViewHolder holder, MembersData.MembersItem item) {
        holder.loadImage(R.id.xi_organizer_member_logo, item.logo);
    }
}

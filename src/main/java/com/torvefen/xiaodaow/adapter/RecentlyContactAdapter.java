/*
 * Binds each RecentlyContact to a list row: its picture goes through the holder's display call,
 * its nickname into the name text, and last_time through TimeUtil.progressDate into the time text.
 * Row creation and recycling are left to CommonAdapter.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.bean.RecentlyContact;
import com.torvefen.xiaodaow.utils.TimeUtil;

import java.util.List;

public class RecentlyContactAdapter extends CommonAdapter<RecentlyContact> {


    public RecentlyContactAdapter(Context context, List<RecentlyContact> datas, int layoutId, Object... param) {
        super(context, datas, layoutId, param);
    }

    @Override
    public void bindView(ViewHolder holder, RecentlyContact recentlyContact) {
        holder.display(R.id.xi_recently_contact_logo, recentlyContact.picture);
        holder.setText(R.id.xi_recently_contact_name, recentlyContact.nickname);
        holder.setText(R.id.xi_recently_contact_time, TimeUtil.progressDate(recentlyContact.last_time));
    }

}

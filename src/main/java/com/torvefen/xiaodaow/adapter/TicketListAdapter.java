/*
 * Binds each ticket to a row that shows its QR image, title, date span and organizer, and tints
 * the row by cycling three drawable backgrounds by position.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.TicketListData;
import com.torvefen.xiaodaow.utils.TimeUtil;

import java.util.List;

public class TicketListAdapter extends CommonAdapter<TicketListData.TicketListInfo> {


    /**
     * Picked by position modulo the array length, so rows 0, 1, 2 and 3 get orange, red, green and
     * then orange again; adding entries widens the cycle.
     */
    public static int[] backgroundResIds = {R.drawable.orange_round_bg5, R.drawable.red_button_bg5, R.drawable.green_button_bg5};

    public TicketListAdapter(Context context, List<TicketListData.TicketListInfo> mDatas, int itemLayoutId, Object... param) {
        super(context, mDatas, itemLayoutId, param);
    }

    @Override
    public void bindView(ViewHolder holder, TicketListData.TicketListInfo item) {
        holder.display(R.id.xi_ticket_item_qr, item.Qr_code);
        holder.setText(R.id.xi_ticket_item_title, item.title);
        // begin_time is formatted without the time of day and end_time with it, joined by a
        // hyphen.
        holder.setText(R.id.xi_ticket_item_time, TimeUtil.longToString(item.begin_time, "MM.dd") + "-" + (TimeUtil.longToString(item.end_time, "MM.dd HH:mm")));
        holder.setText(R.id.xi_ticket_item_organize, context.getString(R.string.search_organizer_text) + item.organize_name);
        holder.setBackgroundResource(R.id.xi_ticket_item,backgroundResIds[getPosition() % backgroundResIds.length]);
    }

}

/*
 * Binds one club message row: relative send time, a sender line, a receiver line and the message
 * body. Sender and receiver names are coloured inside HTML string templates.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.content.Context;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.ClubSMS;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

public class ClubSMSListAdapter extends QuickAdapter<ClubSMS> {

    public ClubSMSListAdapter(Context context, List<ClubSMS> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public void convert(IViewHolder helper, ClubSMS item,int position) {

        helper.setText(R.id.xi_club_sms_time, RelativeDateFormat.format(item.addtime));
        // The sender's nickname is wrapped in the xc_$FF333333 colour markup, then placed into the
        // HTML sender template and shown as styled text.
        helper.setText(R.id.xi_club_sms_send, ResourceUtils.getStringForHtml(R.string.xs_club_sends_people_$s, StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_$FF333333), item.sender.nickname)));
        // The receiver line is written for a non-empty list and cleared otherwise. The count comes from
        // receivers.size() and the names from receiversStr.
        if (!ArrayUtils.isEmpty(item.receivers))
            helper.setText(R.id.xi_club_sms_receive, ResourceUtils.getStringForHtml(R.string.xs_club_receivers_$s_people_$s, item.receivers.size(), StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_$FF333333), item.receiversStr)));
        else
            helper.setText(R.id.xi_club_sms_receive, "");
        helper.setText(R.id.xi_club_sms_text, item.content);

    }
}

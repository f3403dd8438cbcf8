/*
 * Fills a campus activity row from an Activities item: picture, title, category, formatted start
 * time, address and a price line. Text is built from string resources with the item values filled
 * in.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.Activities;

import java.util.List;

public class HomeCompusAdapter extends QuickAdapter<Activities> {

    public HomeCompusAdapter(Context context, List<Activities> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public void convert(IViewHolder helper, Activities item, int position) {
        // Passes 0 as the last argument where other adapters pass a placeholder drawable.
        helper.display(getContext(), R.id.xi_home_campus_img, item.picture, 0);
        helper.setText(R.id.ci_adapter_activity_list_title, item.title);
        helper.setText(R.id.ci_adapter_activity_list_type, item.category_name);
        // The begin timestamp is formatted as month-day hour:minute, e.g. "03-15 14:30", before
        // going into the start-time string.
        helper.setText(R.id.ci_adapter_activity_list_time, getString(R.string.cs_$s_start, TimerUtils.timestampFormat(item.getBegin(), "MM-dd HH:mm")));
        helper.setText(R.id.ci_adapter_activity_list_address, getString(R.string.cs_address_$s, item.address));
        // Only isBuy equal to 1 shows the amount; any other value shows the free label.
        if (item.isBuy==1){
            helper.setText(R.id.ci_adapter_activity_list_money, getString(R.string.cs_money_$s, item.money));
        }else {
            helper.setText(R.id.ci_adapter_activity_list_money, getString(R.string.cs_money_free));
        }

    }
}

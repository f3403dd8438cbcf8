/*
 * QuickAdapter that binds Activity items into rows, setting the picture with a loading
 * placeholder, the title, the type, a formatted start time, the address, and a price label for
 * each row.
 */
package com.torvefen.cms.adapter;

import android.content.Context;

import com.torvefen.cms.R;
import com.torvefen.cms.dao.model.Activity;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.library.utils.TimerUtils;

import java.util.List;

public class ActivityListAdapter extends QuickAdapter<Activity> {

    public ActivityListAdapter(Context context, List<Activity> data, int itemLayoutId, Object... params) {
        super(context, data, itemLayoutId, params);
    }

    public ActivityListAdapter(Context context, int itemLayoutId, Object... params) {
        super(context, itemLayoutId, params);
    }

    @Override
    public void convert(IViewHolder helper, Activity item, int position) {
        helper.display(mContext, R.id.ci_adapter_activity_item_picture, item.picture,
                R.mipmap.vertical_loading_pic);
        helper.setText(R.id.ci_adapter_activity_list_title, item.title);
        helper.setText(R.id.ci_adapter_activity_list_type, item.type);
        // The start time is formatted with the pattern "MM-dd HH:mm", for example "03-07 14:30",
        // and then placed into the cs_$s_start string.
        helper.setText(R.id.ci_adapter_activity_list_time, getString(R.string.cs_$s_start,
                TimerUtils.timestampFormat(item.getBegin(), "MM-dd HH:mm")));
        helper.setText(R.id.ci_adapter_activity_list_address, getString(R.string.cs_address_$s, item.address));
        // The amount is shown only when isBuy equals 1. Any other value, such as 0 or 2, shows the
        // cs_money_free string.
        if (item.isBuy == 1) {
            helper.setText(R.id.ci_adapter_activity_list_money,
                    getString(R.string.cs_money_$s, item.money));
        } else {
            helper.setText(R.id.ci_adapter_activity_list_money,
                    getString(R.string.cs_money_free));
        }
    }

}

/*
 * Fills one activity row of a QuickAdapter list from an Activity entry: picture, title, type,
 * formatted start time, address and a price label.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.Activity;

import java.util.List;

public class ActivityListAdapter extends QuickAdapter<Activity> {


    public ActivityListAdapter(Context context, List<Activity> data, int itemLayoutId, Object... objects) {
        super(context, data, itemLayoutId, objects);
    }

    public ActivityListAdapter(Context context, int itemLayoutId, Object... objects) {
        super(context, itemLayoutId, objects);
    }

    /**
     * Called once per row. The money field is written on both branches, so a recycled row never
     * keeps a price from an earlier item.
     */
    @Override
    public void convert(IViewHolder helper, Activity item, int position) {
        helper.display(getContext(), R.id.ci_adapter_activity_item_picture, item.picture, 0);
        helper.setText(R.id.ci_adapter_activity_list_title,item.title);
        helper.setText(R.id.ci_adapter_activity_list_type,item.type);
        // The begin value is formatted as month-day hour:minute and placed into the "start" string
        // resource.
        helper.setText(R.id.ci_adapter_activity_list_time,
                getString(R.string.cs_$s_start,
                        TimerUtils.timestampFormat(item.getBegin(),
                                "MM-dd HH:mm")
                )
        );
        helper.setText(R.id.ci_adapter_activity_list_address,
                getString(R.string.cs_address_$s,
                        item.address
                )
        );
        // Only isBuy == 1 shows the amount. Any other value, such as 0 or 2, shows the free label.
        if(item.isBuy == 1){
            helper.setText(R.id.ci_adapter_activity_list_money,
                    getString(R.string.cs_money_$s,
                            item.money
                    )
            );
        }else{
            helper.setText(R.id.ci_adapter_activity_list_money,
                    getString(R.string.cs_money_free)
            );
        }

    }
}

/*
 * Shows the user's replies to activities, each with a colored icon, two text fields and a relative
 * time built from addtime.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.MyActivityReply;

import java.util.List;

public class MyReplyActivityAdapter extends QuickAdapter<MyActivityReply> {

    public MyReplyActivityAdapter(Context context, List<MyActivityReply> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    /**
     * The three icon colors rows pick from.
     */
    int[] tmpRes = new int[] { R.mipmap.redux_icon_blue, R.mipmap.redux_icon_red, R.mipmap.redux_icon_green };

    @Override
    public void convert(IViewHolder helper, MyActivityReply item, int position) {

        // Math.random()*3 lies in [0,3), so the cast gives 0, 1 or 2; the pick is repeated on
        // every bind, so a row's color may change when it is recycled or redrawn.
        helper.setImageResource(R.id.ci_adapter_activity_list_icon, tmpRes[(int)(0+Math.random()*3)]);
        helper.setText(R.id.ci_adapter_activity_list_title, item.content);
        helper.setText(R.id.ci_adapter_activity_list_content, item.title);
        helper.setText(R.id.ci_adapter_activity_list_time, RelativeDateFormat.format(item.addtime));
    }
}

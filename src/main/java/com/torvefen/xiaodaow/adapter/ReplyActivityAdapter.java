/*
 * Binds each ReplyActivityInfo to a row: an icon picked by position, the reply content as the
 * title, the activity's title as the content (empty when the reply has no activity) and addtime as
 * a relative time.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.ReplyActivityInfo;
import com.torvefen.xiaodaow.utils.RelativeDateFormat;

import java.util.List;

/**
 * The older reply rows (ReplyActivityInfo of the /api/ lists), bound like MyReplyActivityAdapter
 * binds MyActivityReply.
 */
public class ReplyActivityAdapter extends QuickAdapter<ReplyActivityInfo> {

    /**
     * Icons cycle by position through position % 3: rows 0, 1 and 2 get blue, red and green, then
     * row 3 gets blue again.
     */
    private final int[] tmpRes = new int[] { R.mipmap.redux_icon_blue, R.mipmap.redux_icon_red, R.mipmap.redux_icon_green };

    public ReplyActivityAdapter(Context context, List<ReplyActivityInfo> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public void convert(IViewHolder helper, ReplyActivityInfo item, int position) {
        helper.setImageResource(R.id.ci_adapter_activity_list_icon, tmpRes[position % tmpRes.length]);
        helper.setText(R.id.ci_adapter_activity_list_title, item.content);
        helper.setText(R.id.ci_adapter_activity_list_content, item.activity != null ? item.activity.title : "");
        helper.setText(R.id.ci_adapter_activity_list_time, RelativeDateFormat.format(item.addtime));
    }
}

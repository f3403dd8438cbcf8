/*
 * QuickAdapter that binds HotActivity items into rows. Each row shows the wrapped activity's title
 * and its begin and end dates, each formatted as MM.dd.
 */
package com.torvefen.cms.adapter;

import android.content.Context;

import com.torvefen.cms.R;
import com.torvefen.cms.dao.model.HotActivity;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.library.utils.TimerUtils;

public class HotActivityAdapter extends QuickAdapter<HotActivity> {

    private static final String LOG_TAG = "HotActivityAdapter:";
    private static final boolean DEBUG = false;

    public HotActivityAdapter(Context context, int itemLayoutId, Object... params) {
        super(context, itemLayoutId, params);
    }

    @Override
    public void convert(IViewHolder helper, HotActivity item, int position) {
        // When activity is null, no text is set on the row.
        if (item.activity != null) {
            helper.setText(R.id.ci_adapter_hot_activity_title, item.activity.title);
            // Both dates use the pattern "MM.dd", so a range can read "03.07" to "03.12" inside
            // the cs_time_$s_$s string.
            helper.setText(R.id.ci_adapter_hot_activity_time,
                    getString(R.string.cs_time_$s_$s,
                            TimerUtils.timestampFormat(item.activity.getBegin(), "MM.dd"),
                            TimerUtils.timestampFormat(item.activity.getEnd(), "MM.dd")));
        }

    }
}

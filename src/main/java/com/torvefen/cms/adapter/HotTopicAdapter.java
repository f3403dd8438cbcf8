/*
 * QuickAdapter for HotTopic items using the given item layout. convert sets nothing on the row, so
 * each row shows the layout as inflated.
 */
package com.torvefen.cms.adapter;

import android.content.Context;

import com.torvefen.cms.dao.model.HotTopic;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;

public class HotTopicAdapter extends QuickAdapter<HotTopic> {
    public HotTopicAdapter(Context context, int itemLayoutId, Object... params) {
        super(context, itemLayoutId, params);
    }

    @Override
    public void convert(IViewHolder helper, HotTopic item, int position) {

    }
}

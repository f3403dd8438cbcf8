package com.torvefen.cms.adapter;

import android.content.Context;

import com.torvefen.cms.dao.model.HotTopic;

public class HotTopicAdapter extends QuickAdapter<HotTopic> {
    public HotTopicAdapter(Context context, int itemLayoutId, Object... params) {
        super(context, itemLayoutId, params);
    }

    /**
     * Binds no item data to the row.
     */
    @Override
    public void convert(ViewHolder helper, HotTopic item, int position) {

    }
}

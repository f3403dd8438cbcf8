/*
 * Fills each topic list row with the topic title and its comment count, which is converted to a
 * string before it is set.
 */
package com.torvefen.xiaodaow.ui.fragment.find.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.TopicEntry;

import java.util.List;

public class TopicListAdapter extends QuickAdapter<TopicEntry>{

    public TopicListAdapter(Context context, List<TopicEntry> data, int resId, Object... other) {
        super(context, data, resId, other);
    }

    @Override
    public void convert(IViewHolder helper, TopicEntry item, int position) {
        helper.setText(R.id.xi_topic_list_title, item.getTitle());
        helper.setText(R.id.xi_topic_list_reply, String.valueOf(item.getComment_count()));
    }
}

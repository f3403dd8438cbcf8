/*
 * Tag adapter for a FlowLayout that inflates one TextView per topic entry and shows the entry's
 * title in it.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.entry.TopicEntry;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TopicTagAdapter extends TagAdapter<TopicEntry> {
    private Context mContext;

    /**
     * The list and array constructors are private, so callers must go through the public one,
     * which also stores the Context that getView needs for inflation.
     */
    private TopicTagAdapter(List<TopicEntry> datas) {
        super(datas);
    }

    private TopicTagAdapter(TopicEntry[] datas) {
        super(datas);
    }

    public TopicTagAdapter(Context context, List<TopicEntry> datas){
        this(datas);
        mContext = context;
    }
    @Override
    public View getView(FlowLayout parent, int position, TopicEntry topicEntry) {
        // Inflated with no parent, and the cast requires the layout's root to be a TextView.
        TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_topic_tag_item, null);
        if (tagView != null)
            tagView.setText(topicEntry.getTitle());
        return tagView;
    }
}

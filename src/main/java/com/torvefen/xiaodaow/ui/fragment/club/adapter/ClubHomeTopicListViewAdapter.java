/*
 * Binds topic entries as selectable filter tags, and the click handler keeps at most one tag
 * selected. Clicking a tag clears the previously selected view, toggles the clicked one, and
 * reports the chosen topic to the OnFilterStatusListener. On deselection it reports an entry with
 * id 0 instead. selectedTopicId keeps the choice, so rows bound later show the matching selected
 * state.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.TopicEntry;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusTopicModule;

import java.util.List;

/**
 * 社团动态 -- 话题筛选适配器
 */
public class ClubHomeTopicListViewAdapter extends QuickAdapter<TopicEntry> {

    private ClubStatusTopicModule.OnFilterStatusListener listener;

    /**
     * The last tag view the user selected, or null. It is used to clear that tag's highlight when
     * a different tag is clicked.
     */
    private View preSelectedView;

    private int selectedTopicId;

    public ClubHomeTopicListViewAdapter(Context context, List<TopicEntry> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    public void setListener(ClubStatusTopicModule.OnFilterStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(IViewHolder helper, final TopicEntry item, final int position) {
        TextView tagView = ((TextView) helper.getView(R.id.xi_club_home_list_item));
        tagView.setText(item.getTitle());
        // Restores the selection from the stored id rather than from the view, because row views
        // are reused across positions.
        tagView.setSelected(item.getId() == selectedTopicId);

        helper.setOnClickListener(R.id.xi_club_home_list_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (preSelectedView != null && preSelectedView != v){
                    if (preSelectedView.isSelected()){
                        preSelectedView.setSelected(false);
                    }
                }

                // Clicking the tag that is already selected turns it off, which takes the else
                // branch below and clears the filter.
                v.setSelected(v.isSelected() ? false : true);

                if (v.isSelected()){
                    filterTopic(item);
                    preSelectedView = v;
                }else {
                    filterTopic(null);
                    preSelectedView = null;
                }
            }
        });
    }

    private void filterTopic(TopicEntry topicEntry){
        if (topicEntry == null){
            // A null topic becomes an entry with id 0, so the listener always receives a non-null
            // entry and the stored selection falls back to 0.
            topicEntry = new TopicEntry(0);
        }
        if (listener != null){
            listener.filterTopic(topicEntry);
        }
        selectedTopicId = topicEntry.getId();
    }

}

/*
 * Lays out topic entries two to a row: row p shows the entries at list indices 2p and 2p+1, each
 * with its title, a click action and a divider under it. The row count is half the list size, and
 * convert reads both entries straight from the data by row position. Clicking the second entry
 * opens that topic, or the topic square when its id is not positive.
 */
package com.torvefen.xiaodaow.ui.fragment.find.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.TopicEntry;
import com.torvefen.xiaodaow.ui.fragment.find.TopicSquareFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.main.TopicMainFragment;

import java.util.List;

public class HomeTopicRecommendAdapter extends QuickAdapter<TopicEntry>{

    public HomeTopicRecommendAdapter(Context context, List<TopicEntry> data, int itemLayoutId, Object... other) {
        super(context, data, itemLayoutId, other);
    }

    @Override
    public int getCount() {
        // Integer division, so 6 entries give 3 rows, and row 2 covers indices 4 and 5.
        return mData == null ? 0 : mData.size() / 2;
    }

    @Override
    public TopicEntry getItem(int position) {
        return position % 2 == 0 ? getItemFirst(position) : getItemLast(position);
    }

    private TopicEntry getItemFirst(int position) {
        // Row 1 maps to index 2. Null is returned when the index runs past the end of the list.
        final int pos = position * 2;
        return pos < mData.size() && mData != null ? mData.get(pos) : null;
    }

    private TopicEntry getItemLast(int position) {
        // Second slot of the row, so row 1 maps to index 3.
        final int pos = position * 2 + 1;
        return pos < mData.size() && mData != null ? mData.get(pos) : null;
    }

    /**
     * True only for the final row. With 3 rows, that is position 2.
     */
    private boolean isLastItem(int position) {
        return position + 1 >= getCount();
    }

    @Override
    public void convert(IViewHolder helper, final TopicEntry item, int position) {
        final TopicEntry item_first = getItemFirst(position);
        if (item_first != null) {
            helper.setText(R.id.xi_recommend_topic_item_first, item_first.getTitle());
            helper.setOnClickListener(R.id.xi_recommend_topic_item_first_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicMainFragment.launch(getContext(), item_first.getId());
                }
            });
            // Both dividers are hidden on the final row only.
            helper.setVisibility(R.id.xi_recommend_topic_item_first_bottom_line, isLastItem(position) ? View.GONE : View.VISIBLE);
        }
        final TopicEntry item_last = getItemLast(position);
        if (item_last != null) {
            helper.setText(R.id.xi_recommend_topic_item_last, item_last.getTitle());
            helper.setOnClickListener(R.id.xi_recommend_topic_item_last_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-positive id turns this slot into a link to the topic square instead of
                    // one topic.
                    if (item_last.getId() > 0) {
                        TopicMainFragment.launch(getContext(), item_last.getId());
                    } else {
                        TopicSquareFragment.lanuch(getContext());
                    }
                }
            });
            helper.setVisibility(R.id.xi_recommend_topic_item_last_bottom_line, !isLastItem(position) ? View.VISIBLE : View.GONE);
        }
    }

}

/*
 * Renders topic rows and runs a two-tap delete: the delete button turns into a confirm control,
 * and tapping that confirm control removes the row. Visibility comes from each TopicWrapper's
 * editable and deling flags, and currentEditPosition records which row is waiting for
 * confirmation.
 */
package com.torvefen.xiaodaow.ui.fragment.topic;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.params.TopicWrapper;

import java.util.List;

public class ClubTopicEditListAdapter extends QuickAdapter<TopicWrapper> {

    /**
     * The value -1 means no row is waiting for confirmation; resetDel restores it.
     */
    private int currentEditPosition = -1;

    public ClubTopicEditListAdapter(Context context, List<TopicWrapper> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public void convert(final IViewHolder helper, TopicWrapper item, final int position) {
        helper.setText(R.id.xi_club_topic_edit_item_title, item.getTopicEntry().getTitle());
        helper.setVisibility(R.id.xi_club_topic_edit_del_btn, item.isEditable() ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.xi_club_topic_edit_move_btn, item.isEditable() ? View.VISIBLE : View.GONE);
        // The confirm control shows only when the item is both editable and deling.
        helper.setVisibility(R.id.xi_club_topic_edit_del_confirm, !item.isEditable() || !item.isDeling() ? View.GONE : View.VISIBLE);
        helper.setOnClickListener(R.id.xi_club_topic_edit_del_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentEditPosition(position);
                // The flag is stored on the data item, and the views on this holder switch at
                // once, so the change shows without a rebind.
                getData().get(position).setDeling(true);
                helper.setVisibility(R.id.xi_club_topic_edit_del_btn, View.GONE);
                helper.setVisibility(R.id.xi_club_topic_edit_del_confirm, View.VISIBLE);
            }
        });
        helper.setOnClickListener(R.id.xi_club_topic_edit_del_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit position is cleared before the row is removed.
                resetDel();
                remove(position);
            }
        });
    }

    public int getCurrentEditPosition() {
        return currentEditPosition;
    }

    public void setCurrentEditPosition(int currentEditPosition) {
        this.currentEditPosition = currentEditPosition;
    }

    public void resetDel() {
        currentEditPosition = -1;
    }
}

/*
 * Extends the shared status list adapter for a topic page. After the base class binds a ClubStatus
 * row, each text row gets a menu handler built from the topic id, the hot flag, the listener set
 * through setMenuListener and the TopicMainFragment's current power value.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.adapter;

import android.view.View;

import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.habit.main.TopicMainFragment;
import com.torvefen.xiaodaow.ui.fragment.status.MultiItemStatusAdapter;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusTextViewHolder;
import com.torvefen.xiaodaow.ui.fragment.status.impl.OnStatusTopicImpl;
import com.torvefen.xiaodaow.ui.fragment.status.inter.TopicMenuListener;

import java.util.List;

public class TopicListAdapter extends MultiItemStatusAdapter {

    private boolean isHot;
    private long id;
    private TopicMenuListener menuListener;
    private TopicMainFragment topicMainFragment;

    public TopicListAdapter(AbsFragment fragment, List<ClubStatus> data, long id, boolean isHot, TopicMainFragment topicMainFragment) {
        super(fragment, data);
        this.id = id;
        this.isHot = isHot;
        this.topicMainFragment = topicMainFragment;
    }

    @Override
    protected void convert(ViewHolder holder, ClubStatus item, int position, View view) {
        super.convert(holder, item, position, view);
        // Only StatusTextViewHolder rows get the handler, and getPower is read at each bind, so a
        // rebind picks up a changed value.
        if(holder instanceof StatusTextViewHolder){
            ((StatusTextViewHolder) holder).setOnMenuClickListener(new OnStatusTopicImpl(getFragment(), menuListener, id, isHot,
                topicMainFragment.getPower()));
        }
    }

    /**
     * The listener is captured when a row binds, so rows bound before this call keep the earlier
     * listener, null at first, until they bind again.
     */
    public void setMenuListener(TopicMenuListener menuListener){
        this.menuListener = menuListener;
    }
}

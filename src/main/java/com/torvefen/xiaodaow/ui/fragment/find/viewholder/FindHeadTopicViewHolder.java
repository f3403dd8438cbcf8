/*
 * Renders one topic tile with the background image and title from a TopicModel; tapping the image
 * opens that topic's main page by its id.
 */
package com.torvefen.xiaodaow.ui.fragment.find.viewholder;

import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.TopicModel;
import com.torvefen.xiaodaow.ui.fragment.habit.main.TopicMainFragment;

public class FindHeadTopicViewHolder extends ViewHolder<TopicModel> {

    @Override
    protected int getItemLayout() {
        return R.layout.find_head_topic_viewholder;
    }

    @Override
    public void bindItemData(final TopicModel data) {
        mViewFinder.display(getContext(),R.id.xi_find_topic_bj,data.bgimg,R.mipmap.interact_color);
        mViewFinder.setText(R.id.xi_find_topic_text,data.title);
        // data is final, so the handler keeps the bound topic's id; each bind sets a new listener.
        mViewFinder.setOnClickListener(R.id.xi_find_topic_bj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicMainFragment.launch(getContext(),data.id);
            }
        });
    }

}

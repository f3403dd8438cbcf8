/*
 * Sectioned topic list with two fixed sections. The untitled first section holds topics whose end
 * time has not passed; the second, titled with the old-topic string, holds ended topics. addAll
 * files each topic by comparing getEnd with the current time. clear empties the base data and then
 * rebuilds both sections, so index 0 and index 1 exist whenever addAll runs.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.Section;
import com.torvefen.xiaodaow.model.entry.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseSectionedAdapter<Section, Topic> {
    private static final String LOG_TAG = "TopicListSectionedAdapter:";
    private static final boolean DEBUG = false;
    public TopicListAdapter(Context context, @LayoutRes int itemLayout, @LayoutRes int sectionLayout) {
        super(context, itemLayout, sectionLayout);
        initialize();
    }
    private void initialize() {
        // addAll reaches these two sections through valueAt(0) and valueAt(1), so both must be
        // present before any topic is added.
        mData.put(new Section(0, ""), new ArrayList<>());
        mData.put(new Section(0, mContext.getString(R.string.xs_old_topic)), new ArrayList<>());
    }


    @Override
    public void convertSection(IViewHolder iViewHolder, Section section, int i) {
        if (section != null)
            iViewHolder.setText(R.id.xi_topic_list_section, section.mTitle);
    }

    @Override
    public void convert(IViewHolder iViewHolder, Topic topic, int i) {

    }

    @Override
    public View getSectionView(int index) {
        // The first section has no header, so an empty View replaces it.
        if (index <= 0){
            return new View(getContext());
        }
        return super.getSectionView(index);
    }

    @Override
    public void clear() {
        super.clear();
        initialize();
    }

    public void addAll(List<Topic> topicList){
        if (topicList != null) {
            for (Topic topic : topicList) {
                // getEnd is compared with System.currentTimeMillis, so it is read as milliseconds;
                // a topic ending exactly now still counts as current.
                if (topic.getEnd() < System.currentTimeMillis()) {
                    mData.valueAt(1).add(topic);
                } else {
                    mData.valueAt(0).add(topic);
                }
            }
            notifyDataSetChanged();
        }

    }
    @Override
    public int getItemViewTypeCount() {
        return 2;
    }
}

/*
 * Shows recommended topics as a list module with its title hidden. The constructor builds a fixed
 * trailing entry, onCreate prepares the list and adapter, and onViewCreated attaches the adapter.
 * applyContentData refills the adapter when isSuccess accepts a non-empty response.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.content.Context;
import android.view.View;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.entry.TopicEntry;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.HomeTopicRecommendAdapter;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;

import java.util.ArrayList;
import java.util.List;

public class TopicModule extends ModuleContext<TopicEntry>{

    private List<TopicEntry> mTopics;

    private HomeTopicRecommendAdapter homeTopicRecommendAdapter;

    private TopicEntry lastTopic;

    public TopicModule(Context context) {
        super(context);

        // This entry, with id 0, is appended to each accepted response, so it ends up as the last
        // row.
        lastTopic = new TopicEntry(0, "热门话题");
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.layout_module_list);

        findViewById(R.id.xi_module_title).setVisibility(View.GONE);
        mTopics = new ArrayList<>();
        homeTopicRecommendAdapter = new HomeTopicRecommendAdapter(getContext(), mTopics, R.layout.layout_recommend_topic_item);
    }

    @Override
    public void onViewCreated(View container) {
        super.onViewCreated(container);
        LinearView mLinearView = mViewHolder.getView(R.id.xi_module_list_view);
        mLinearView.setAdapter(homeTopicRecommendAdapter);
    }

    @Override
    public void applyContentData(List<TopicEntry> response) {
        if (response == null || response.size() == 0) {
            show(false);
        } else {
            show(true);
            if (isSuccess(mTopics, response)) {
                homeTopicRecommendAdapter.clear();
                // The entry is added to the caller's own list before addAll, so a response of
                // three topics leaves that list with four items and the adapter shows all four.
                response.add(lastTopic);
                homeTopicRecommendAdapter.addAll(response);
            }
        }
    }

    @Override
    public int getModuleIndex() {
        return 1;
    }


    public TopicEntry getItem(int position){
        return homeTopicRecommendAdapter.getItem(position);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        homeTopicRecommendAdapter = null;
    }
}

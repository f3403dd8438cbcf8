/*
 * Lists competitive topics in a home module with no "more" link. onCreate prepares mTopics and its
 * adapter, and onViewCreated attaches that adapter to the LinearView with a click handler.
 * applyContentData hides the module for a null or empty list. Otherwise it shows the module and,
 * when isSuccess accepts the data, clears the adapter and adds the new items.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.content.Context;
import android.view.View;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.entry.CompetitiveTopic;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.HomeCompetitiveTopicAdapter;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;

import java.util.ArrayList;
import java.util.List;

public class CompetitiveTopicModule extends ModuleContext<CompetitiveTopic>{
    private static final boolean DEBUG = false;

    private static final String LOG_TAG = "CompetitiveTopicModule:";

    private List<CompetitiveTopic> mTopics;

    private HomeCompetitiveTopicAdapter homeCompetitiveTopicAdapter;

    public CompetitiveTopicModule(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.layout_module_list);
        setModularTitle(R.string.xs_competitive_topic_title);
        mTopics = new ArrayList<>();
        homeCompetitiveTopicAdapter = new HomeCompetitiveTopicAdapter(getContext(), mTopics, R.layout.layout_home_competitive_topics_item, this);
    }

    @Override
    public void onViewCreated(final View container) {
        super.onViewCreated(container);
        LinearView mLinearView = mViewHolder.getView(R.id.xi_module_list_view);
        mLinearView.setAdapter(homeCompetitiveTopicAdapter);
        mLinearView.setOnItemClickListener(getDragGridViewItemListener());
    }

    private LinearView.OnItemClickListener getDragGridViewItemListener() {
        return new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView parent, View view, int position, long id) {
                // A tap turns the item's numeric activity id into a string and opens it as a
                // DetailsEntry whose type is the INTERACT activity type, also as a string; for
                // example, id 57 becomes "57".
                CompetitiveTopic activity = mTopics.get(position);
                UIHelper.showActivity(getContext(), new DetailsEntry(activity.getActivity_id() + "", UIHelper.activityType.INTERACT.type + ""));
            }
        };
    }

    @Override
    public void applyContentData(List<CompetitiveTopic> response) {
        if (response == null || response.size() == 0) {
            show(false);
        } else {
            show(true);
            // The adapter is cleared before addAll, so a new list replaces the old items instead
            // of being appended to them.
            if (isSuccess(mTopics, response)) {
                homeCompetitiveTopicAdapter.clear();
                homeCompetitiveTopicAdapter.addAll(response);
            }
        }
    }

    @Override
    public int getModuleIndex() {
        // Returns 2, the same index HabitModule returns.
        return 2;
    }

    /**
     * Reads from the adapter, which onDestroy sets to null, so calls are valid only after onCreate
     * and before onDestroy.
     */
    public CompetitiveTopic getItem(int position) {
        return homeCompetitiveTopicAdapter.getItem(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        homeCompetitiveTopicAdapter = null;
    }
}

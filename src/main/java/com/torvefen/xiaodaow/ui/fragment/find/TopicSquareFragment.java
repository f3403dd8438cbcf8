/*
 * Shows a titled topic list that opens a topic's main page when an item is tapped. layoutInit
 * builds an empty response and hands its topic list to the adapter, so mListResponse and the
 * adapter share one list. onPrepare then attaches that adapter to the injected list view, and
 * setListener routes load-more and item clicks back to this fragment. requestData goes through the
 * base class's first-load path, while onLoadData sends no request of its own.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.TopicSquareReponse;
import com.torvefen.xiaodaow.model.entry.TopicEntry;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.TopicListAdapter;
import com.torvefen.xiaodaow.ui.fragment.habit.main.TopicMainFragment;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class TopicSquareFragment extends ABaseListFragment<TopicSquareReponse> {

    /**
     * Opens this screen through a parameter that carries only the fragment class and no arguments.
     */
    public static void lanuch(Context context) {
        FragmentParameter fragmentParameter = new FragmentParameter(TopicSquareFragment.class);
        CommonUtils.jumpFragment(context, fragmentParameter);
    }

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListViewEx;
    private TopicListAdapter mTopicListAdapter;

    @Override
    protected int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_topic_recommend);

        // The adapter gets the same list instance as mListResponse.mTopics, so whatever is put
        // into that list is what the adapter shows.
        mListResponse = new TopicSquareReponse();
        mListResponse.mTopics = new ArrayList<>();
        mTopicListAdapter = new TopicListAdapter(getContext(), mListResponse.mTopics, R.layout.layout_topic_list_item_view);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mListViewEx.setAdapter(mTopicListAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mListViewEx.setOnLoadMoreListener(this);
        mListViewEx.setOnItemClickListener(this);
    }

    /**
     * Loading starts through the base class's first-load path instead of calling onLoadData
     * directly.
     */
    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // Only a non-null item object is cast to TopicEntry, and its id picks the topic page to
        // open.
        if (object != null) {
            TopicEntry model = (TopicEntry) object;
            TopicMainFragment.launch(getContext(), model.getId());
        }
    }
}

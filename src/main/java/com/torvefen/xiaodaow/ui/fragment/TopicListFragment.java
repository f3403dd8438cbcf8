/*
 * Shows a paged list of topics, grouped into pinned sections, for the module type given in the
 * arguments and the school cached in AppStatusManager. onCreate reads that school's city and
 * school ids and builds the adapter, onPrepare attaches the adapter to the list, and onLoadData
 * requests each page with those ids and the base class callback. addAllData feeds responses into
 * the adapter. Tapping a topic parses its url and opens either an activity details page or a
 * browser page, and each path records a statistics event first.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.utils.RegexUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.TopicListAdapter;
import com.torvefen.xiaodaow.api.TopicApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.statistics.PageSource;
import com.torvefen.xiaodaow.model.domain.TopicListResponse;
import com.torvefen.xiaodaow.model.entry.Topic;
import com.torvefen.xiaodaow.ui.fragment.dynamic.ActDetailsFragment;
import com.torvefen.xiaodaow.ui.view.list.PinnedSectionListView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.web.UrlShould;

import java.util.ArrayList;

public class TopicListFragment extends BaseListFragment<TopicListResponse> {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "TopicListFragment:";
    @InjectView(R.id.xi_topic_list)
    PinnedSectionListView mPinnedSectionListView;

    TopicListAdapter mTopicListAdapter;
    /**
     * Set only in onCreate from the cached school; both ids stay 0 when no school is cached at
     * creation, and both are sent with every page request.
     */
    private long mCurrentSchool;
    private long mCurrentCity;
    /**
     * Read from the "module_type" argument; Bundle.getInt gives 0 when the key is absent.
     */
    private int mModuleType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_topic_collection);

        School school = AppStatusManager.getInstance().getCacheSchool();
        if (school != null) {
            mCurrentCity = school.getCityId();
            mCurrentSchool = school.getId();
        }

        // Gives the base class a response whose hot-topic list is empty rather than null before
        // any page arrives.
        mListResponse = new TopicListResponse();
        mListResponse.mHotTopics = new ArrayList<>();
        mTopicListAdapter = new TopicListAdapter(
                getContext(),
                R.layout.listview_topic_item,
                R.layout.listview_topic_list_section);
    }

    @Override
    protected void parserParams(Bundle arg) {
        mModuleType = arg.getInt("module_type");
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Registers the pinned list as the base class's scroll view through mSupperScrollView.
        mSupperScrollView = mPinnedSectionListView;
        mPinnedSectionListView.setAdapter(mTopicListAdapter);

    }

    @Override
    protected void onLoadData(long inx, long pageSize) {
        // The paging values inx and pageSize are passed through unchanged, together with the
        // module, city and school ids.
        TopicApi.getTopicList(mModuleType,mCurrentCity,mCurrentSchool,inx,pageSize,getCallback());
    }

    @Override
    protected void setListener() {
        super.setListener();
        setSwipeRefreshListener();
        // The fragment itself, through BaseListFragment, serves as the list's load-more listener.
        mPinnedSectionListView.setOnLoadMoreListener(this);
        mPinnedSectionListView.setOnItemClickListener(new PinnedSectionListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // The click reports a section and a position inside that section, so the item is
                // looked up by both rather than by a flat index.
                Topic entity = mTopicListAdapter.getItem(section, position);
                if (entity != null) {
                    // A topic with no url cannot be opened, so the user gets an operation-failed
                    // toast instead; a null item is ignored.
                    if (!TextUtils.isEmpty(entity.url)) {
                        urlShould(entity.url);
                    } else {
                        MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
                    }
                }
            }
        });
    }

    /**
     * Takes the detail route only when all three checks pass: the parsed url asks to be
     * overridden, its action is "detail", and its parameter value matches
     * RegexUtils.matcherNumber. Any other url, including a detail url with a non-matching
     * parameter, opens in the browser fragment.
     */
    private void urlShould(String url) {
        UrlShould urlShould = UrlShould.parser(url);
        if (urlShould.shouldOverrideUrlLoading() &&
                "detail".equals(urlShould.getAction()) &&
                RegexUtils.matcherNumber(urlShould.getParamsValue())
                ) {
            StatisticsComponent.getComponent().statisticsActivity(
                    urlShould.getParamsValue(),
                    3L,
                    PageSource.SOURCE_GO_WHERE);
            // The same parameter value becomes the "act_id" argument for ActDetailsFragment.
            jumpActivityDetails(urlShould.getParamsValue());
        } else {
            jumpBrowser(url);
        }
    }

    private void jumpActivityDetails(@NonNull String actId) {
        Bundle bundle = new Bundle();
        bundle.putString("act_id", actId);
        jumpFragment(ActDetailsFragment.class, bundle);
    }

    private void jumpBrowser(@NonNull String url) {
        // Records the full url as the statistics value, then opens X5BrowserFragment with the url
        // under the "url" key.
        StatisticsComponent.getComponent().statisticsSpecial(PageSource.SOURCE_NOW_SPECIAL, url);

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        jumpFragment(X5BrowserFragment.class, bundle);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_topic_list;
    }


    @Override
    protected void reset() {
        super.reset();
        // Clears the adapter after the base class reset, so a refresh starts from an empty list.
        mTopicListAdapter.clear();
    }

    @Override
    protected boolean addAllData(TopicListResponse response) {
        boolean noMore = true;
        if(response!=null && response.mHotTopics != null) {
            noMore = false;
            mTopicListAdapter.addAll(response.getListResponse());
        } else {
            noMore = super.addAllData(response);
        }
        return noMore;
    }

    @Override
    protected void notifyDataSetChanged() {
        // Only the topic adapter is notified; the base class version is not called.
        mTopicListAdapter.notifyDataSetChanged();
    }
}

/*
 * Searches activities by keyword and pages the results into a list; tapping a row opens that
 * activity's details. BaseListFragment drives loading: refresh and load-more call onLoadData,
 * which sends mKeyword to the search API, and results come back through onSuccess. Automatic
 * loading is off, so nothing is fetched until onSearchTextChange receives a new non-empty keyword
 * and calls onRefresh. The empty view shows a search prompt at first, is hidden when rows exist,
 * and otherwise shows the empty status.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityAdapter;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.SearchEmptyView;

import java.util.ArrayList;

/**
 * 文件描述：搜索活动
 */
public class SearchActivityFragment extends BaseListFragment<ActivityListResponse> implements SearchFragment.OnSearchTextListener {

    @InjectView(R.id.xi_list)
    LoadMoreListView mLoadMoreListView;

    @InjectView(R.id.xi_search_empty_layout)
    SearchEmptyView mEmptyview;

    private ActivityAdapter mActivityAdapter;

    private String mKeyword;

    @Override
    public int getContentView() {
        return R.layout.tatter_load_more_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the adapter is built on mListResponse's activity list before
        // onPrepare attaches it.
        mListResponse = new ActivityListResponse();
        mListResponse.mActivityList = new ArrayList<>();
        mActivityAdapter = new ActivityAdapter(getContext(), mListResponse.mActivityList);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mLoadMoreListView;
        mLoadMoreListView.setHasHideInput(true);
        mLoadMoreListView.setAdapter(mActivityAdapter);
        mEmptyview.setStatusStringId(R.string.xs_search_your_activity,R.string.xs_search_your_activity);
        mEmptyview.showSearchStatus();
    }

    @Override
    public void onSuccess(ActivityListResponse result) throws Exception {
        // The size check below reads mListResponse after super.onSuccess has handled the result.
        super.onSuccess(result);
        // A null result or an empty list shows the empty status; an empty later page keeps the rows.
        if (result != null && mListResponse.getListResponse().size() > 0){
            mEmptyview.hide();
        }else{
            mEmptyview.showEmptyStatus();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    protected boolean autoLoadData() {
        // Disables the first load, so the list stays empty until a keyword arrives.
        return false;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registering this fragment lets scrolling to the end request the next page through
        // onLoadData with the same keyword.
        mLoadMoreListView.setOnLoadMoreListener(this);
        mLoadMoreListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityModel activityModel = mActivityAdapter.getItem(position);
        if (activityModel != null) {
            // Builds the details entry from the tapped row's native_h5, url, id and type.
            UIHelper.showActivity(getContext(),new DetailsEntry(activityModel.native_h5, activityModel.url,activityModel.id,activityModel.type));
        }
    }

    @Override
    protected void onLoadData(long page, long count) {
        ActivityApiV1.searchActivity(mKeyword, page, count, getCallback());
    }

    @Override
    public void onSearchTextChange(String text) {
        // Repeated text is ignored. Empty text shows the search prompt and stores the keyword
        // without loading or clearing rows; e.g. "ab", then "", then "ab" again reloads, because
        // the stored keyword became "".
        if (!text.equals(mKeyword)) {
            if (TextUtils.isEmpty(text)) {
                mEmptyview.showSearchStatus();
                mKeyword = text;
            } else {
                mKeyword = text;
                onRefresh();
            }
        }
    }

    @Override
    protected void notifyDataSetChanged() {
        // Called by the base class after the backing list changes, so the adapter redraws its
        // rows.
        mActivityAdapter.notifyDataSetChanged();
    }
}

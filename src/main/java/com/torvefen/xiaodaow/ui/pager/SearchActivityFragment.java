/*
 * Searches activities by keyword and pages the results into a list that has an empty view.
 * onCreate builds an empty response list and hands that same list to the adapter. onPrepare
 * attaches the adapter and sets the empty-view texts. Nothing loads by itself: onSearchClicked
 * stores the keyword and calls onRefresh, and onLoadData sends that keyword with each offset and
 * limit. onSuccess updates the adapter and the empty view. A row click builds a detail entry, and
 * JumpActivityHelper turns it into a jumpFragment call.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityiesAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.model.domain.CampusResponse;
import com.torvefen.xiaodaow.model.entry.ActivityiesAll;
import com.torvefen.xiaodaow.model.entry.jumpDetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.SearchFragment;
import com.torvefen.xiaodaow.ui.inter.OnTextChangedListener;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.SearchEmptyView;
import com.torvefen.xiaodaow.ui.widget.web.JumpActivityHelper;

import java.util.ArrayList;

/**
 * 找找活动 列表
 */
public class SearchActivityFragment extends BaseListFragment<CampusResponse> implements OnTextChangedListener, SearchFragment.OnSearchClickListener {
    @InjectView(R.id.xi_list)
    LoadMoreListView mLoadMoreListView;
    @InjectView(R.id.xi_search_empty_layout)
    SearchEmptyView mEmptyview;

    private ActivityiesAdapter mCampusAdapter;

    /**
     * The helper decides where a detail goes and hands the target class and arguments back to this
     * fragment's jumpFragment.
     */
    private JumpActivityHelper mJumpActivityHelper = new JumpActivityHelper(new JumpActivityHelper.jumpActivityListen() {
        @Override
        public void onJumpActivity(Class<? extends AbsFragment> fragmentClass, Bundle arg) {
            jumpFragment(fragmentClass, arg);
        }
    });


    /**
     * Stays null until the first onSearchClicked; every page request sends the current value.
     */
    private String mKeyword;

    @Override
    public int getContentView() {
        return R.layout.tatter_load_more_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListResponse = new CampusResponse();
        mListResponse.mCampusList = new ArrayList<>();
        // The adapter gets the same list instance that mListResponse holds.
        mCampusAdapter = new ActivityiesAdapter(getContext(), mListResponse.mCampusList);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mLoadMoreListView;

        mLoadMoreListView.setHasHideInput(true);
        mLoadMoreListView.setAdapter(mCampusAdapter);
        // The view starts in its search status, before any keyword has been entered.
        mEmptyview.setStatusStringId(R.string.xs_search_your_favorite_activities, R.string.xs_none_related_activities);
        mEmptyview.showSearchStatus();
    }

    @Override
    public void onSuccess(CampusResponse response) throws Exception {
        super.onSuccess(response);

        // Passes the items of the response just received, not those kept in mListResponse.
        mCampusAdapter.setTypeLayout(response.getListResponse());

        // A result with no items shows the empty view again with its no-results text; an empty
        // later page keeps the rows. Any items hide it.
        if (response != null && mListResponse.getListResponse().size() > 0) {
            mEmptyview.hide();
        } else {
            mEmptyview.show();
            mEmptyview.showEmptyStatus();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    @Override
    protected boolean autoLoadData() {
        // Loading here is started only by onSearchClicked calling onRefresh.
        return false;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // This fragment serves as both the load-more and the item-click listener.
        mLoadMoreListView.setOnLoadMoreListener(this);
        mLoadMoreListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header is added to this list, so the click position indexes the adapter directly.
        ActivityiesAll item = mCampusAdapter.getItem(position);
        if (item != null) {
            // The entry carries the item's id, url, native_h5 flag and type.
            mJumpActivityHelper.openDetails(new jumpDetailsEntry(item.id,item.url,item.native_h5,item.type));
        }
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // The keyword is resent with each page, so the offset and limit page through one search.
        ActivityApi.searchActivity(mKeyword, offset, limit, getCallback());
    }


    /**
     * Typing alone starts no search.
     */
    @Override
    public void onTextChanged(CharSequence s) {

    }

    @Override
    public void onSearchClicked(Button button, String keyword) {
        // Every click refreshes, even when the keyword is unchanged.
        mKeyword = keyword;
        onRefresh();
    }

    @Override
    protected void notifyDataSetChanged() {
        mCampusAdapter.notifyDataSetChanged();
    }


}

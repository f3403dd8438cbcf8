/*
 * Searches organizations by keyword and lists the pages of results. onCreate creates an empty list
 * that mListResponse and the adapter share. onPrepare attaches the adapter and sets the empty
 * view's texts. Nothing loads until onSearchClicked stores a keyword and calls onRefresh;
 * onLoadData sends that keyword to UserApiV1 with each offset and limit. onSuccess toggles the
 * empty view, and a row click opens the organization center for that row's id.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.OrganizeListAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.model.domain.OrganizationListResponse;
import com.torvefen.xiaodaow.model.entry.CommOrganization;
import com.torvefen.xiaodaow.ui.fragment.OrganizeCenterFragment;
import com.torvefen.xiaodaow.ui.fragment.SearchFragment;
import com.torvefen.xiaodaow.ui.inter.OnTextChangedListener;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.SearchEmptyView;

import java.util.ArrayList;

/**
 * 找找组织 列表
 */
public class SearchOrganizerFragment extends BaseListFragment<OrganizationListResponse> implements OnTextChangedListener, SearchFragment.OnSearchClickListener {
    @InjectView(R.id.xi_list)
    LoadMoreListView mLoadMoreListView;
    @InjectView(R.id.xi_search_empty_layout)
    SearchEmptyView mEmptyview;

    private OrganizeListAdapter mOrganizeAdapter;

    private String mKeyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListResponse = new OrganizationListResponse();
        mListResponse.organizers = new ArrayList<>();
        // The adapter gets the same list instance that mListResponse holds, together with the row
        // layout.
        mOrganizeAdapter = new OrganizeListAdapter(getContext(), mListResponse.organizers, R.layout.listview_organize_item);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mLoadMoreListView;
        mLoadMoreListView.setHasHideInput(true);
        mLoadMoreListView.setAdapter(mOrganizeAdapter);
        mEmptyview.setStatusStringId(R.string.xs_search_your_favorite_organize, R.string.xs_none_related_organize);
        // The view starts in its search status until a search returns.
        mEmptyview.showSearchStatus();
    }

    @Override
    protected void setListener() {
        // Does not call super.setListener; this fragment serves as both the load-more and the
        // item-click listener.
        mLoadMoreListView.setOnLoadMoreListener(this);
        mLoadMoreListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转至组织中心
        CommOrganization item = mOrganizeAdapter.getItem(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            // The id is passed as a String, so id 42 becomes "42".
            bundle.putString("organize_id", String.valueOf(item.id));
            jumpFragment(OrganizeCenterFragment.class, bundle);
        }
    }

    @Override
    protected boolean autoLoadData() {
        // Loading here is started only by onSearchClicked calling onRefresh.
        return false;
    }


    @Override
    public void onSuccess(OrganizationListResponse response) throws Exception {
        super.onSuccess(response);
        // A result with no items shows the empty view with its no-results text; an empty later page
        // keeps the rows. Any items hide it.
        if (response != null && mListResponse.getListResponse().size() > 0) {
            mEmptyview.hide();
        } else {
            mEmptyview.show();
            mEmptyview.showEmptyStatus();
        }
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // The keyword is resent with each page, so the offset and limit page through one search.
        UserApiV1.searchOrganizeList(mKeyword, offset, limit, getCallback());
    }


    @Override
    public int getContentView() {
        return R.layout.tatter_load_more_list;
    }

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
        // Redraws the rows from the list shared with mListResponse.
        mOrganizeAdapter.notifyDataSetChanged();
    }
}

/*
 * Searches organizations by keyword in a paged list whose first row is a search header. Typing
 * only records the keyword, echoes it into the header and clears old rows; it sends no request. A
 * click on the header calls startSearch, which hides the keyboard, puts the header in its loading
 * state and calls the inherited onRefresh. onLoadData then queries UserApiV1 with the stored
 * keyword. notifyDataSetChanged refreshes the adapter and calls show(false) on the header.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.OrganizeListAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.model.domain.OrganizationListResponse;
import com.torvefen.xiaodaow.model.entry.CommOrganization;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.SearchEmptyView;
import com.torvefen.xiaodaow.ui.widget.SearchStudentHead;

import java.util.ArrayList;

public class SearchOrganizerFragment extends BaseListFragment<OrganizationListResponse> implements SearchFragment.OnSearchTextListener {

    /**
     * Layout id inflated as the list header in onViewCreated.
     */
    public int getHeadView() {
        return R.layout.header_classmatesearch;
    }

    @InjectView(R.id.xi_list)
    LoadMoreListView mLoadMoreListView;

    @InjectView(R.id.xi_search_empty_layout)
    SearchEmptyView mEmptyview;

    private OrganizeListAdapter mOrganizeAdapter;

    private String mKeyword;

    SearchStudentHead mSearchHead;

    @Override
    public int getContentView() {
        return R.layout.tatter_load_more_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built over the organizers list of a new response, so it has an empty
        // backing list before any search.
        mListResponse = new OrganizationListResponse();
        mListResponse.organizers = new ArrayList<>();
        mOrganizeAdapter = new OrganizeListAdapter(getContext(), mListResponse.organizers, R.layout.listview_organize_item);
    }


    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mLoadMoreListView;
        mLoadMoreListView.setHasHideInput(true);
        mLoadMoreListView.setAdapter(mOrganizeAdapter);
        // Before any keyword is entered, the empty view shows its search prompt; showEmptyLayout
        // switches it to the empty status.
        mEmptyview.setStatusStringId(R.string.xs_search_your_favorite_organize, R.string.xs_search_your_favorite_organize);
        mEmptyview.showSearchStatus();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated with no parent and added as a list header, which shifts every adapter row down
        // by one list position.
        mSearchHead = (SearchStudentHead) LayoutInflater.from(getContext()).inflate(getHeadView(), null);
        mLoadMoreListView.addHeaderView(mSearchHead);
        mSearchHead.setOnClickListener(inputConfirmEvent);
        mSearchHead.setVisibility(View.GONE);
        mSearchHead.setDefaultHite("找组织");
    }


    @Override
    protected void setListener() {
        mLoadMoreListView.setOnLoadMoreListener(this);
        mLoadMoreListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the search header
        if (position > 0) {
            // One is subtracted to skip the header. For example, list position 3 maps to adapter
            // item 2.
            CommOrganization item = mOrganizeAdapter.getItem(position - 1);
            if (item != null) {
                UIHelper.showCluborOrg(getContext(), item.id, item.type);
            }
        }
    }


    @Override
    protected boolean autoLoadData() {
        return false;
    }

    @Override
    protected void showEmptyLayout() {
        mEmptyview.showEmptyStatus();
    }

    @Override
    protected void hideEmptyLayout() {
        mEmptyview.hide();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Uses the keyword stored by onSearchTextChange, so the last typed text decides what is
        // searched.
        UserApiV1.searchOrganizeList(mKeyword, offset, limit, getCallback());
    }

    @Override
    public void onSearchTextChange(String text) {
        // Text equal to the stored keyword is ignored, so unchanged input does not clear the
        // results.
        if (text.equals(mKeyword)) {
            return;
        } else if (TextUtils.isEmpty(text)) {
            mEmptyview.showSearchStatus();
            mKeyword = text;
        } else {
            mKeyword = text;
            mEmptyview.hide();
            mSearchHead.setInputText(mKeyword);
            // Rows are cleared and paging on the list is reset only when something was loaded,
            // which readies the list for the new keyword.
            if (mOrganizeAdapter.size() > 0) {
                mOrganizeAdapter.clear();
                mOrganizeAdapter.notifyDataSetChanged();
                mLoadMoreListView.reset();
            }
        }
    }

    /**
     * Click handler for the header, which serves as the control that confirms a search.
     */
    View.OnClickListener inputConfirmEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startSearch();
        }
    };

    public void startSearch() {
        // The keyboard is hidden and the header is set to loading before the refresh begins.
        InputMethodUtils.hideMethod(getContext(), mSearchHead);
        mSearchHead.setLoadingStatus();
        onRefresh();
    }


    @Override
    protected void notifyDataSetChanged() {
        // After each data change the adapter redraws its rows and the header's show is called with
        // false.
        mOrganizeAdapter.notifyDataSetChanged();
        mSearchHead.show(false);
    }


}

/*
 * Classmate search page inside the search pager. The parent pushes keyword changes through
 * onSearchTextChange, but loading starts only when startSearch runs, either from a header click or
 * from the parent's Enter key. onCreate builds the adapter on the same list instance held by
 * mListResponse. The header added in onViewCreated occupies list position 0, which is why item
 * clicks subtract one. Follow taps go to a Dofollow handler, and its callback updates the tapped
 * row.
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
import com.torvefen.xiaodaow.adapter.SearchClassmatesAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.model.domain.CommMemberListResponse;
import com.torvefen.xiaodaow.model.entry.SearchMember;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.Dofollow;
import com.torvefen.xiaodaow.ui.widget.SearchEmptyView;
import com.torvefen.xiaodaow.ui.widget.SearchStudentHead;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

public class SearchClassmateFragment extends BaseListFragment<CommMemberListResponse> implements SearchFragment.OnSearchTextListener,Dofollow.onFollowListener  {

    @InjectView(R.id.xi_list) LoadMoreListView mLoadMoreListView;
    @InjectView(R.id.xi_search_empty_layout) SearchEmptyView mEmptyview;


    /**
     * Current query. Each incoming keyword is compared against it, so repeated text is ignored.
     */
    private String mKeyword;

    private SearchClassmatesAdapter mOrganizeAdapter;

    private int curFollowPos;

    SearchStudentHead mSearchHead;

    Dofollow mDofollowHandler;

    public SearchEmptyView getSearchEmptyView(){
        return mEmptyview;
    }

    public int getHeadView() {
        return R.layout.header_classmatesearch;
    }

    @Override  public int getContentView() {
        return R.layout.tatter_load_more_list;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created on this same classmate list instance, so the response data and
        // the adapter rows share one list.
        mListResponse = new CommMemberListResponse();
        mListResponse.mclassmates = new ArrayList<>();
        mOrganizeAdapter = new SearchClassmatesAdapter(getContext(), mListResponse.mclassmates, R.layout.search_classmates_item, this);
        mOrganizeAdapter.setOnClickListener(followClickEvents);
        mDofollowHandler = new Dofollow(this);
        mDofollowHandler.setFollowlistener(this);
    }


    @Override protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mLoadMoreListView;
        mLoadMoreListView.setHasHideInput(true);
        mLoadMoreListView.setAdapter(mOrganizeAdapter);
        // Shows the search prompt state until a keyword arrives.
        mEmptyview.setStatusStringId(R.string.xs_search_your_favorite_classmates, R.string.xs_search_your_favorite_classmates);
        mEmptyview.showSearchStatus();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inflated with a null parent because it is added as a list header, not into a layout. It
        // starts hidden.
        mSearchHead = (SearchStudentHead) LayoutInflater.from(getContext()).inflate(getHeadView(), null);
        mLoadMoreListView.addHeaderView(mSearchHead);

        mSearchHead.setVisibility(View.GONE);

        mSearchHead.setOnClickListener(inputConfirmEvent);
        mSearchHead.setVisibility(View.GONE);
    }

    /**
     * Does not call super.setListener, so only load-more and item clicks are wired here.
     */
    @Override protected void setListener() {
        mLoadMoreListView.setOnLoadMoreListener(this);
        mLoadMoreListView.setOnItemClickListener(this);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the header as index 0, so list position 1 maps to adapter item 0.
        SearchMember item = mOrganizeAdapter.getItem(position - 1);
        if(item != null){
            UIHelper.showUserHomeFragment(getContext(),item.id);
        }
    }


    /**
     * Turns off automatic loading. Loads come from startSearch's onRefresh and from the list's
     * load-more callback.
     */
    @Override protected boolean autoLoadData() {
        return false;
    }

    @Override protected void showEmptyLayout() {
        if(mEmptyview != null)
            mEmptyview.showEmptyStatus();
    }

    @Override protected void hideEmptyLayout() {
        if(mEmptyview != null)
            mEmptyview.hide();
    }


    /**
     * Sends whatever mKeyword holds, because onSearchTextChange only stores the keyword and never
     * loads.
     */
    @Override protected void onLoadData(long offset, long limit) {
        UserApiV1.searchClassmates(mKeyword, offset, limit, getCallback());
    }

    /**
     * Equal keywords return early. Example: with mKeyword "li", typing "lin" stores "lin", hides
     * the empty view, puts it in the header and passes it to the adapter. If rows are present, it
     * also clears them and resets the list, but it loads nothing. An empty keyword shows the
     * search prompt instead.
     */
    @Override public void onSearchTextChange(String keyword) {
        if(keyword.equals(mKeyword)){
            return;
        }
        if(TextUtils.isEmpty(keyword))
        {
            mEmptyview.showSearchStatus();
            mKeyword = keyword;
        } else {
            mKeyword = keyword;
            mEmptyview.hide();
            mSearchHead.setInputText(mKeyword);
            mOrganizeAdapter.setKeywords(mKeyword);
            if(mOrganizeAdapter.size() > 0){
                mOrganizeAdapter.clear();
                mOrganizeAdapter.notifyDataSetChanged();
                mLoadMoreListView.reset();
            }
        }
    }

    View.OnClickListener inputConfirmEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startSearch();
        }
    };

    public void startSearch() {
        // Hides the keyboard, puts the header into its loading state, then refreshes using the
        // stored keyword.
        InputMethodUtils.hideMethod(getContext(),mSearchHead);
        mSearchHead.setLoadingStatus();
        onRefresh();
    }

    /**
     * Besides refreshing the rows, calls the header's setHiteText after each data change.
     */
    @Override protected void notifyDataSetChanged() {
        mOrganizeAdapter.notifyDataSetChanged();
        mSearchHead.setHiteText();
    }

    View.OnClickListener followClickEvents = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag holds the row position as text, and views without a tag are ignored. A
            // member not yet followed gets a follow request for that position; a followed one
            // opens the user's home page instead.
            if (v.getTag() != null) {
                XLog.e("followClickEvents", "getTag()");
                int pos = Integer.parseInt(v.getTag().toString());
                curFollowPos = pos;
                SearchMember curObj = mOrganizeAdapter.getItem(pos);
                if (!curObj.isFollowed()) {
                    mDofollowHandler.follow(curObj.id, curFollowPos, 0);
                } else {
                    UIHelper.showUserHomeFragment(getContext(),curObj.id);
                }

            }
        }
    };


    /**
     * Dofollow reports the row and its new state. The adapter's refresh receives 1 for followed
     * and 0 otherwise.
     */
    @Override public void onFollowEvent(int pos, boolean isFollowed) {
        mOrganizeAdapter.RefleshByIndex(pos,isFollowed ? 1 : 0);
    }

    public String getmKeyword() {
        return mKeyword;
    }


    public void setmKeyword(String mKeyword) {
        this.mKeyword = mKeyword;
    }
}

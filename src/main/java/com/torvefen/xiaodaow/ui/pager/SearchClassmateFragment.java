/*
 * Searches classmates by keyword, lists them under a header view, and lets rows be followed. A
 * keyword from the outer search bar only primes the screen: onSearchClicked copies it into the
 * header and the adapter and clears the old rows. Loading starts when the header is clicked, which
 * runs searchPeople and onRefresh; onLoadData then sends the stored keyword to UserApiV1. The
 * header sits at list position 0, so item clicks subtract one. Follow buttons carry their adapter
 * index in the view tag and go through classmates_follow to the follow API.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SearchClassmatesAdapter;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.CommMemberListResponse;
import com.torvefen.xiaodaow.model.entry.SearchMember;
import com.torvefen.xiaodaow.ui.fragment.GuestInfoFragment;
import com.torvefen.xiaodaow.ui.fragment.SearchFragment;
import com.torvefen.xiaodaow.ui.inter.OnTextChangedListener;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.SearchEmptyView;
import com.torvefen.xiaodaow.ui.widget.SearchStudentHead;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * 找找同学 列表
 */
public class SearchClassmateFragment extends BaseListFragment<CommMemberListResponse> implements OnTextChangedListener, SearchFragment.OnSearchClickListener {
    @InjectView(R.id.xi_list)
    LoadMoreListView mLoadMoreListView;
    @InjectView(R.id.xi_search_empty_layout)
    SearchEmptyView mEmptyview;

    private SearchClassmatesAdapter mOrganizeAdapter;

    public SearchEmptyView getSearchEmptyView() {
        return mEmptyview;
    }

    /**
     * Set only in onViewCreated, yet onSearchClicked, searchPeople and notifyDataSetChanged all
     * call into it.
     */
    SearchStudentHead mSearchHead;

    /**
     * onSearchClicked compares against this value and ignores a repeated keyword.
     */
    private String mKeyword;

    public int getHeadView() {
        return R.layout.header_classmatesearch;
    }

    @Override
    public int getContentView() {
        return R.layout.tatter_load_more_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListResponse = new CommMemberListResponse();
        mListResponse.mclassmates = new ArrayList<>();
        // The adapter receives the shared list, the row layout and this fragment.
        mOrganizeAdapter = new SearchClassmatesAdapter(getContext(), mListResponse.mclassmates,R.layout.listview_classmates_item,this);
        // followClickEvents is a field initializer, so it already exists when onCreate runs.
        mOrganizeAdapter.setOnClickListener(followClickEvents);

    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mLoadMoreListView;
        mLoadMoreListView.setHasHideInput(true);
        mLoadMoreListView.setAdapter(mOrganizeAdapter);
        mEmptyview.setStatusStringId(R.string.xs_search_your_favorite_classmates, R.string.xs_none_related_classmates);
        mEmptyview.showSearchStatus();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With a null parent, the header's own root layout parameters from XML are not applied.
        mSearchHead = (SearchStudentHead) LayoutInflater.from(getContext()).inflate(getHeadView(), null);
        // The header takes list position 0 and shifts every adapter row down by one.
        mLoadMoreListView.addHeaderView(mSearchHead);
        mSearchHead.setVisibility(View.GONE);
        // Clicking the header is the path in this file that calls onRefresh.
        mSearchHead.setOnClickListener(inputConfirmEvent);

        mSearchHead.setVisibility(View.GONE);
    }

    View.OnClickListener SingleTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The back action goes through onGoBack; the clear id is matched but does nothing.
            if (v.getId() == R.id.xi_search_title_bar_action) {
                onGoBack();
            } else if (v.getId() == R.id.xi_search_clear) {
            }
        }
    };
    /**
     * Does not call super.setListener, so only these two listeners are set here.
     */
    @Override
    protected void setListener() {
        mLoadMoreListView.setOnLoadMoreListener(this);
        mLoadMoreListView.setOnItemClickListener(this);
    }


    /**
     * The list position counts the header as 0, so a click on list position 3 reads adapter item
     * 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转至资料界面
        SearchMember item = mOrganizeAdapter.getItem(position - 1);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putString("username", item.username);
            bundle.putLong("act_id", item.id);
            bundle.putString("act_logo", item.logo);
            bundle.putString("act_school",item.school.name);
            // The sign is always passed as null.
            bundle.putString("act_sign",null);
            // Sends 1 when sex equals UserApi.GENDER_MALE, otherwise 0.
            bundle.putInt("act_sex", item.sex == UserApi.GENDER_MALE ? 1 : 0);
            bundle.putString("act_nicename", item.nickname);
            jumpFragment(GuestInfoFragment.class, bundle);
        }
    }

    @Override
    protected boolean autoLoadData() {
        return false;
    }

    @Override
    protected void showEmptyLayout() {
        // The empty view switches to its no-results text.
        mEmptyview.show();
        mEmptyview.showEmptyStatus();
    }

    @Override
    protected void hideEmptyLayout() {
        mEmptyview.hide();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        UserApiV1.searchClassmates(mKeyword, offset, limit, getCallback());
    }


    /**
     * Typing is ignored; only the header click searches.
     */
    @Override
    public void onTextChanged(CharSequence s) {
    }

    // 找同学来自 搜索框
    @Override
    public void onSearchClicked(Button button, String keyword) {
        // Entering "cat" twice does nothing the second time. A later "dog" hides the empty view,
        // shows "dog" in the header, sets the adapter's keywords and drops the "cat" rows, but
        // sends no request yet.
        if (!keyword.equals(mKeyword)) {
            mKeyword = keyword;
            mEmptyview.hide();
            mSearchHead.setInputText(mKeyword);
            mOrganizeAdapter.setKeywords(mKeyword);
            // Clearing and resetting run only when rows exist.
            if (mOrganizeAdapter.size() > 0){
                mOrganizeAdapter.clear();
                mOrganizeAdapter.notifyDataSetChanged();
                mLoadMoreListView.reset();
             }
        }
    }


    // 找同学的 搜索框 回调
    public void searchPeople() {
        // Hides the soft keyboard before the header shows its loading state.
        InputMethodUtils.hideMethod(getContext(), mSearchHead);
        mSearchHead.setLoadingStatus();
        // 清除数据
        if (mOrganizeAdapter.size() > 0){
            mOrganizeAdapter.clear();
            mOrganizeAdapter.notifyDataSetChanged();
            mLoadMoreListView.reset();
        }
        // Starts a fresh search with the keyword set by onSearchClicked.
        onRefresh();
    }

    @Override
    protected void notifyDataSetChanged() {
        mOrganizeAdapter.notifyDataSetChanged();
        // Every data change also updates the header's hint text.
        mSearchHead.setHiteText();

    }

    View.OnClickListener inputConfirmEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            searchPeople();
        }
    };

    /**
     * Row index of the most recent follow click.
     */
    private int curFollowPos;
    View.OnClickListener followClickEvents = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views without a tag are ignored; a tag such as "5" becomes adapter index 5.
            if (v.getTag() != null) {
                XLog.e("followClickEvents", "getTag()");
                int pos = Integer.parseInt(v.getTag().toString());
                curFollowPos = pos;
                // The tag is already an adapter index, so no header offset is subtracted here,
                // unlike in onItemClick.
                SearchMember item = mOrganizeAdapter.getItem(pos);
                boolean followed = false;
                // 是否关注
                if (item.isFollowed()) {
                    followed = true;
                }
                // An unfollowed member gets a follow request with 0; a followed one opens the same
                // profile bundle as onItemClick, so this listener never unfollows.
                if (!followed) {
                    // 关注 接口
                    classmates_follow(pos, 0); //0 表示关注
                } else {
                    // 跳转至资料界面
                    Bundle bundle = new Bundle();
                    bundle.putString("username", item.username);
                    bundle.putLong("act_id", item.id);
                    bundle.putString("act_logo", item.logo);
                    bundle.putString("act_school", item.school.name);
                    bundle.putString("act_sign",null);
                    bundle.putInt("act_sex", item.sex == UserApi.GENDER_MALE ? 1 : 0);
                    bundle.putString("act_nicename", item.nickname);
                    jumpFragment(GuestInfoFragment.class, bundle);
                }
            }

        }
    };


    /**
     * 加好友/取消加好友
     *
     * @param pos        元素位置
     * @param isfollowed  0：关注，1：取消加好友
     */
    void classmates_follow(final int pos,final int isfollowed) {
        // 接口 》》 更新 关注减好友更新 数据
        final SearchMember curObj = mOrganizeAdapter.getItem(pos);
        XLog.e("followClickEvents2",pos+"|"+curObj.id+"|"+curObj.relation.followed);
        // isfollowed 0 becomes true for the API flag; the current user's id comes from
        // AppStatusManager.
        UserApiV1.DofollowPeople(AppStatusManager.getInstance().getUserId(), curObj.id, isfollowed == 0, new RetrofitCallback<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse resultResponse) throws Exception {
                // The loading state is cleared before the status check, so it also ends when the
                // status is not 1.
                hideLoading();
                // Only status 1 updates the row and shows a toast; other statuses change nothing.
                if (resultResponse.status == 1) {
                    // 操作成功
                    // 更新成员 节点的 数据
                   mOrganizeAdapter.RefleshByIndex(pos,((isfollowed==0)?1:0));
                    MaterialToast.makeText(getContext(), getString((isfollowed==0)?R.string.xs_follow_ok:R.string.xs_follow_cancel)).show();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator appears when the request starts and is cleared in both
                // onSuccess and onFailure.
                showLoading();
            }

            @Override
            protected void onFailure(RetrofitError error) {
                // A network failure shows a toast and leaves the row unchanged.
                MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                hideLoading();
            }
        });
    }

    public String getmKeyword() {
        return mKeyword;
    }

    /**
     * Skips onSearchClicked's header, adapter and row reset, and a later onSearchClicked with this
     * same keyword then does nothing.
     */
    public void setmKeyword(String mKeyword) {
        this.mKeyword = mKeyword;
    }

}

/*
 * Shows the members of one club as a paged list, with a follow button on each row. The club id
 * comes from the fragment arguments under "club.id", is saved and restored under the same key, and
 * each page request passes it with the offset and limit chosen by the list base class. Tapping a
 * row opens that member's home page. Tapping the follow button either follows the member through
 * the Dofollow handler or, if already followed, also opens the home page. The handler reports the
 * outcome to onFollowEvent, which updates that row's follow state by position.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SearchClassmatesAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.CommMemberListResponse;
import com.torvefen.xiaodaow.model.entry.SearchMember;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.Dofollow;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

public class ClubSubcribersFragment extends ABaseListFragment<CommMemberListResponse> implements Dofollow.onFollowListener {

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx myPeopleListView;
    /**
     * Sent to getClubUsers on every page load, so it must be set by parserParams before loading
     * starts.
     */
    private long mclubId;
    /**
     * Row whose follow request is in flight, read from the clicked button's tag.
     */
    private int curFollowPos;
    Dofollow mDofollowHandler;

    private SearchClassmatesAdapter mOrganizeAdapter;

    @Override
    public int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    @Override
    protected ListViewEx getListView() {
        return myPeopleListView;
    }

    @Override
    protected void parserParams(Bundle arg) {
        // Bundle.getLong yields 0 when the key is missing, so absent arguments give club id 0.
        mclubId = arg.getLong("club.id");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("club.id", mclubId);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Saved state uses the same "club.id" key as the arguments, so the argument parser can
        // read it back.
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_subscribe_list);
        // Starts with an empty member list and builds the adapter with that list, before any page
        // loads.
        mListResponse = new CommMemberListResponse();
        mListResponse.mclassmates = new ArrayList<SearchMember>();
        mOrganizeAdapter = new SearchClassmatesAdapter(getContext(), mListResponse.mclassmates, R.layout.search_classmates_item);
        mOrganizeAdapter.setOnClickListener(followClickEvents);
        // The handler sends follow results back through this fragment's onFollowEvent.
        mDofollowHandler = new Dofollow(this);
        mDofollowHandler.setFollowlistener(this);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        UserApiV1.getClubUsers(mclubId, offset, limit, getCallback());
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Depends on layoutInit having already created mOrganizeAdapter.
        myPeopleListView.setAdapter(mOrganizeAdapter);
    }

    @Override
    protected void setListener() {
        myPeopleListView.setOnLoadMoreListener(this);
        myPeopleListView.setOnItemClickListener(this);
    }

    /**
     * 点击某一项跳转
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // getItem can return null, and then the click does nothing.
        SearchMember userInfoResponse = mOrganizeAdapter.getItem(position);
        if (userInfoResponse != null) {
            // 跳转个人主页
            UIHelper.showUserHomeFragment(getContext(), userInfoResponse.id);
        }
    }

    /**
     * 点击关注
     */
    View.OnClickListener followClickEvents = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only buttons that carry a tag are handled; the tag must hold the row index as a
            // decimal integer string.
            if (v.getTag() != null) {
                XLog.e("followClickEvents", "getTag()");
                String tag = v.getTag().toString();
                int pos = Integer.parseInt(tag.toString());
                curFollowPos = pos;
                SearchMember curObj = mOrganizeAdapter.getItem(pos);
                // Only members not yet followed trigger a follow request; curFollowPos lets the
                // later result be matched to this row.
                if (!curObj.isFollowed()) {
                    mDofollowHandler.follow(curObj.id, curFollowPos, 0);
                } else {
                    // 已经关注 跳转个人主页
                    UIHelper.showUserHomeFragment(getContext(), curObj.id);
                }
            }
        }
    };


    @Override
    public void requestData() {
        // Reloads the list through the base class's first-load path.
        onFirstLoad();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mOrganizeAdapter.notifyDataSetChanged();
        // Shows the list once data has arrived.
        myPeopleListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFollowEvent(int pos, boolean isFollowed) {
        // The adapter takes the follow state as an int, so true becomes 1 and false becomes 0.
        mOrganizeAdapter.RefleshByIndex(pos, isFollowed ? 1 : 0);
    }
}

/*
 * Lists the members of one club page by page and lets the user open a member's profile or follow
 * them. The club id comes from the arguments, the base list fragment pages through onLoadData, and
 * notifyDataSetChanged redraws the adapter. Tapping a row opens a profile. Follow buttons pass
 * their row position in the view tag, and followClickEvents either asks the Dofollow handler to
 * follow that member or opens the profile. onFollowEvent then updates that row's follow state by
 * index.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SearchClassmatesAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.model.domain.CommMemberListResponse;
import com.torvefen.xiaodaow.model.domain.MyFollowResponse;
import com.torvefen.xiaodaow.model.entry.SearchMember;
import com.torvefen.xiaodaow.ui.fragment.GuestInfoFragment;
import com.torvefen.xiaodaow.ui.pager.SelfFragment;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.Dofollow;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

import retrofit2.adapter.rxjava.HttpException;

public class MyClubUsersFragment extends BaseListFragment<CommMemberListResponse> implements
        Dofollow.onFollowListener {

    private SearchClassmatesAdapter mOrganizeAdapter;

    @InjectView(R.id.xi_my_people_list)
    LoadMoreListView myPeopleListView;

    private long mclubId;
    private int mPosition;
    private MyFollowResponse mItem;
    private int curFollowPos;

    @Override
    public int getContentView() {
        return R.layout.fragment_my_people;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_user_list);
        mListResponse = new CommMemberListResponse();
        mListResponse.mclassmates = new ArrayList<SearchMember>();
        // The adapter is built on mListResponse.mclassmates, and its follow buttons report to
        // followClickEvents.
        mOrganizeAdapter = new SearchClassmatesAdapter(getContext(), mListResponse.mclassmates,
                                                       R.layout.listview_classmates_item);
        mOrganizeAdapter.setOnClickListener(followClickEvents);

        // The fragment registers as the handler's follow listener, and its onFollowEvent updates a
        // row.
        mDofollowHandler = new Dofollow(this);
        mDofollowHandler.setFollowlistener(this);

    }

    @Override
    protected void parserParams(Bundle bundle) {
        // Expects a non-null bundle; a missing key yields 0.
        mclubId = bundle.getLong("club.id");
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        UserApiV1.getClubUsers(mclubId, offset, limit, getCallback());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls reload only while hasRefresh reports false.
        if (!hasRefresh()) {
            reload();
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = myPeopleListView;
        // Shows an empty-state layout with the no-fans image and no-friends texts when the adapter
        // has no rows.
        myPeopleListView.setEmptyView(EmptyLayout.newInstance(myPeopleListView,
                                                              R.mipmap.guest_no_fans,
                                                              R.string.xs_no_friends_title,
                                                              R.string.xs_no_friends_text));
        myPeopleListView.setAdapter(mOrganizeAdapter);
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        myPeopleListView.setOnLoadMoreListener(this);
        myPeopleListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added here, so the click position indexes the adapter directly.
        SearchMember userInfoResponse = mOrganizeAdapter.getItem(position);
        if (userInfoResponse != null) {
            // Tapping the signed-in user's own row opens their self page instead of the guest
            // profile.
            if (userInfoResponse.id != AccountManager.getUserId()) {

                GuestInfoFragment.launch(MyClubUsersFragment.this, userInfoResponse);
            } else {
                SelfFragment.launch(MyClubUsersFragment.this);
            }
        }
    }

    Dofollow mDofollowHandler;

    View.OnClickListener followClickEvents = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                XLog.e("followClickEvents", "getTag()");
                // The button's tag must hold its row position as decimal text, since parseInt
                // throws otherwise.
                int pos = Integer.parseInt(view.getTag().toString());
                curFollowPos = pos;
                SearchMember curObj = mOrganizeAdapter.getItem(pos);
                // Members not yet followed get a follow request for this row; members already
                // followed open their profile instead.
                if (!curObj.isFollowed()) {
                    mDofollowHandler.follow(curObj.id,
                                            curFollowPos, 0);
                } else {
                    GuestInfoFragment.launch(MyClubUsersFragment.this, curObj);
                }
            }
        }
    };

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
    }

    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mOrganizeAdapter.notifyDataSetChanged();
        // Makes the list visible after each data refresh.
        myPeopleListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFollowEvent(int pos, boolean isFollowed) {
        // Passes 1 for followed and 0 for not followed to update the row at pos.
        mOrganizeAdapter.RefleshByIndex(pos, isFollowed ? 1 : 0);
    }
}

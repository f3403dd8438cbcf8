/*
 * Lists a club's chat groups in a club home tab. The club comes only from ClubInfoChangedEvent
 * types 100 or 111; until then onLoadData does nothing. Each load asks ClubGroupApi for the club's
 * groups by skip and limit, filling mListResponse.mList, which the ClubGroupAdapter was given, and
 * notifyDataSetChanged then redraws the adapter. A group-update event reloads the list. Tapping a
 * group opens either its info page or its conversation, depending on the user's role in the club.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubGroupApi;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.newmodel.domain.ClubGroupResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubGroupListModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.club.ClubGroupInfoFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubGroupAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;

import io.rong.imkit.utils.UIRongHelper;

import java.util.ArrayList;

public class ClubGroupFragment extends ClubBaseFragment<ClubGroupResponse> {


    private ClubGroupAdapter mClubGroupAdapter;

    private ClubModel mClubModel = null;

    private boolean isFirstLoad;

    public static ClubGroupFragment newInstance() {
        ClubGroupFragment clubStatusFragment = new ClubGroupFragment();
        return clubStatusFragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_club_group;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mListResponse = new ClubGroupResponse();
        mListResponse.mList = new ArrayList<ClubGroupListModel>();
        mClubGroupAdapter = new ClubGroupAdapter(getContext(), mListResponse.mList, R.layout.listview_club_group);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mParallaxListView.setPosition(2);
        mSupperScrollView = mParallaxListView;
        mParallaxListView.setAdapter(mClubGroupAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mParallaxListView.setOnItemClickListener(this);
        mParallaxListView.setOnLoadMoreListener(this);
    }

    @Override
    protected void onLoadData(long skip, long limit) {
        if (mClubModel != null) {
            // Loads after the first also post a group-refresh event with the club id; the first
            // load only sends the request.
            if (isFirstLoad) {
                EventBus.getDefault().post(new ClubInfoChangedEvent(mClubModel.id, ClubInfoChangedEvent.DATA_CHANGED_TYPE_REFRESH_GROUP));
            }
            isFirstLoad = true;
            ClubGroupApi.getClubGroupList(mClubModel.id, skip, limit, getCallback());
        }
    }

    public void onEventMainThread(ClubInfoChangedEvent event) {
        // Same filter as the other club tabs: with no club, any event carrying a club passes; once
        // a club is set, only events with the same id pass.
        if (event != null && event.getClubModel() != null && (mClubModel == null || mClubModel.id == event.getClubModel().id)) {
            switch (event.getType()) {
                case 100:
                case 111:
                    mClubModel = event.getClubModel();
                    break;
                case ClubInfoChangedEvent.DATA_CHANGED_TYPE_UPDATA_GROUP:
                    // reload the group list
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A tap before the club is known does nothing. A tap on a header gives a negative
            // index, and the resulting exception is caught and ignored.
            if (mClubModel != null) {
                final ClubGroupListModel grouplistinfo = mClubGroupAdapter.getItem(position - mParallaxListView.getHeaderViewsCount());
                // Visitors get the group's info page, keyed by oid and id. Any other role opens
                // the group conversation by oid and name.
                if (mClubModel.group_role == ClubUserType.VISITOR.type) {
                    ClubGroupInfoFragment.lanuch(getContext(), grouplistinfo.oid, grouplistinfo.id);
                } else {
                    UIRongHelper.showConversation(getContext(), grouplistinfo.oid, grouplistinfo.name);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mClubGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

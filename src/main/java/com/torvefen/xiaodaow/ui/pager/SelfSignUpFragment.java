/*
 * Shows a paged list of activities the user has signed up for, using the user id from the
 * arguments. On tap it records a statistics event and then opens the activity's details.
 * parserParams creates the empty CampusResponse and the ActivityiesAdapter over its list, which
 * onPrepare then attaches with an empty view to mSignUpList, so parserParams has to run first.
 * Pages come from UserApiV1.getMemberJoins by offset and limit, converted to CampusResponse.
 * notifyDataSetChanged refreshes the adapter and makes the list visible.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityiesAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.BaseLazyListFragment;
import com.torvefen.xiaodaow.helper.retrofit.ConvertCallback;
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;
import com.torvefen.xiaodaow.helper.statistics.PageSource;
import com.torvefen.xiaodaow.model.domain.CampusResponse;
import com.torvefen.xiaodaow.model.entry.ActivityiesAll;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;

import java.util.ArrayList;

public class SelfSignUpFragment extends BaseLazyListFragment<CampusResponse> {

    private static final String LOG_TAG = "SelfSignUpFragment:";
    private static final boolean DEBUG = false;

    @InjectView(R.id.xi_self_sign_up_list)
    LoadMoreListView mSignUpList;

    ActivityiesAdapter mCampusAdapter;

    /**
     * A boxed Long that stays null until parserParams stores the argument in it.
     */
    Long mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void parserParams(Bundle args) {
        // getLong returns 0 when the bundle has no "id", and that value is autoboxed into mUserId.
        mUserId = args.getLong("id");
        mListResponse = new CampusResponse();
        mListResponse.mCampusList = new ArrayList<ActivityiesAll>();
        mCampusAdapter = new ActivityiesAdapter(getContext(), mListResponse.mCampusList);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mSignUpList;
        mSignUpList.setEmptyView(EmptyLayout.newInstance(mSignUpList, R.mipmap.sign_up_list_empty_icon, R.string.xs_no_wish_title, R.string.xs_no_sign_up_activity_text));
        mSignUpList.setAdapter(mCampusAdapter);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // The reply is converted to CampusResponse through a ConvertCallback wrapped around the
        // base callback.
        UserApiV1.getMemberJoins(mUserId, offset, limit, new ConvertCallback<>(getCallback(), CampusResponse.class));
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        mSignUpList.setOnLoadMoreListener(this);
        mSignUpList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityiesAll activityInfo = mCampusAdapter.getItem(position);
        if (activityInfo != null) {
            // The statistics event is sent before navigation, tagged with the activity id and the
            // sign-up page source.
            StatisticsComponent.getComponent().statisticsActivity(activityInfo.id, PageSource.SOURCE_APPLY_ACTIVITY);
            // Unlike the host list, the item's own type goes to the details page.
            UIHelper.showActivity(getContext(), new DetailsEntry(activityInfo.native_h5, activityInfo.url, activityInfo.id, activityInfo.type));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_self_sign_up;
    }

    @Override
    protected void notifyDataSetChanged() {
        mCampusAdapter.notifyDataSetChanged();
        mSignUpList.setVisibility(View.VISIBLE);
    }
}

/*
 * Lists online activities of one type, taken from the "type" argument, in a paged,
 * swipe-refreshable list. Each page request carries the cached school and city ids. Tapping a row
 * hands the activity's id and type to JumpActivityHelper, which opens the details through this
 * fragment's jumpFragment.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.OnlineAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.fragment.BaseLazyListFragment;
import com.torvefen.xiaodaow.helper.retrofit.ConvertCallback;
import com.torvefen.xiaodaow.model.domain.OnlineResponse;
import com.torvefen.xiaodaow.model.entry.OnlineInfo;
import com.torvefen.xiaodaow.model.entry.jumpDetailsEntry;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.web.JumpActivityHelper;

import java.util.ArrayList;

public class OnlinesFragment extends BaseLazyListFragment<OnlineResponse> {
    @InjectView(R.id.xi_online_center_list)
    LoadMoreListView mOnlineList;
    private OnlineAdapter mOnlineAllAdapter;
    /**
     * The helper's callback routes every details navigation through this fragment's jumpFragment.
     */
    private JumpActivityHelper mJumpActivityHelper = new JumpActivityHelper(new JumpActivityHelper.jumpActivityListen() {
        @Override
        public void onJumpActivity(Class<? extends AbsFragment> fragmentClass, Bundle arg) {
            jumpFragment(fragmentClass, arg);
        }
    });

    /**
     * Activity type sent with each page request; Bundle.getInt gives 0 when "type" is absent.
     */
    int mCurType = 0;
    @Override
    public int getContentView() {
        return R.layout.fragment_online;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListResponse = new OnlineResponse();
        mListResponse.onlinesList = new ArrayList<>();
        // The adapter holds the very list inside mListResponse, so loaded rows must be added to
        // that list, not to a replacement.
        mOnlineAllAdapter = new OnlineAdapter(getContext(), mListResponse.onlinesList, R.layout.listview_online);
    }

    @Override
    protected void parserParams(Bundle args) {
        mCurType = args.getInt("type");
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mOnlineList;
        mOnlineList.setAdapter(mOnlineAllAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        setSwipeRefreshListener();
        mOnlineList.setOnLoadMoreListener(this);
        mOnlineList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header row is added here, so the click position indexes onlinesList directly.
        OnlineInfo info = mListResponse.onlinesList.get(position);
        mJumpActivityHelper.openDetails(new jumpDetailsEntry(info.activity_id, "", "0", info.type));
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // School and city ids are read from AppStatusManager on every page, so a change there
        // applies from the next request.
        ActivityApi.getOnlineList(mCurType, AppStatusManager.getInstance().getCacheSchool().getId(), AppStatusManager.getInstance().getCacheCity().getId(), offset, limit, new ConvertCallback<>(getCallback(), OnlineResponse.class));
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    @Override
    protected void notifyDataSetChanged() {
        // Only the adapter is refreshed; the base class version is not called.
        mOnlineAllAdapter.notifyDataSetChanged();
    }
}

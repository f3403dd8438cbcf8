/*
 * Lists the habit records of one user, whose id arrives under ARGS_ID from launch and is read in
 * parserParams with 0 as the default. layoutInit sets the title, creates an empty
 * UserHabitListResponse with an adapter over its list and registers with the event bus. onPrepare
 * then adds a non-selectable header and attaches that adapter. requestData starts the first load,
 * and onLoadData asks HabitApi.getUserHabitList for each offset and limit page, passing the base
 * callback. A HabitFollowStateChangedEvent asking for a refresh reloads the list until onDestroy
 * unregisters.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.UserHabitListAdapter;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.model.domain.UserHabitListResponse;
import com.torvefen.xiaodaow.newmodel.entry.UserHabitResponse;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitRecordDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.event.HabitFollowStateChangedEvent;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

/**
 * desc: 用户习惯记录列表
 */
public class UserHabitListFragment extends ABaseListFragment<UserHabitListResponse> {

    private static final String ARGS_ID = "user.id";
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;
    private UserHabitListAdapter mListAdapter;
    private long uid;

    public static void launch(Context context, long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARGS_ID, uid);
        CommonUtils.jumpFragment(context, UserHabitListFragment.class, bundle);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        setHomeAsUpEnabled(true);
        setTitle("TA的习惯");

        mListResponse = new UserHabitListResponse();
        // mHabitList is filled in before the adapter is built on getListResponse() of this same
        // response.
        mListResponse.mHabitList = new ArrayList<>();

        mListAdapter = new UserHabitListAdapter(getContext(), mListResponse.getListResponse(), R.layout.layout_habit_common_item);


        // This registration is balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    protected void setListener() {
        super.setListener();
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // The base class handles the click first, and the habit is then taken from the object
        // argument rather than from the position.
        super.onItemClick(parent, view, position, id, object);
        try {
            // A failed cast or launch is caught, and the click is dropped without any effect.
            UserHabitResponse habitResponse = (UserHabitResponse) object;
            HabitRecordDetailFragment.launch(getContext(), habitResponse.getHabit_id(), habitResponse.getMid());
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_listview_header, null);
        // The header is added before setAdapter, which older Android versions require for header
        // views, and the false flag makes it non-selectable.
        mListView.addHeaderView(headerView, null, false);
        mListView.setAdapter(mListAdapter);
    }

    @Override
    protected void parserParams(Bundle params) {
        super.parserParams(params);
        if (params != null) {
            // A missing key yields 0.
            uid = params.getLong(ARGS_ID, 0);
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        HabitApi.getUserHabitList(uid, offset, limit, getCallback());
    }

    @Override
    protected int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    public void onEventMainThread(HabitFollowStateChangedEvent event) {
        if (event != null) {
            int todo = event.getTodo();
            if (todo == HabitFollowStateChangedEvent.TODO_REFRESH_DATA) {
                onRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}

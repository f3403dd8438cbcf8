/*
 * Lets the user pick a club to sync a habit record to, and returns that choice to the fragment
 * that opened this page. launch starts it for a result under REQUEST_CODE with the habit id.
 * parserParams reads that id and looks up the last synced club in the local cache, and onPrepare
 * binds that club into a header above the paged club list. Pages are requested through onLoadData
 * with the habit id. Picking the header club or a list row stores the club and a sync flag in a
 * RESULT_OK intent and closes the page.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.model.domain.HabitRecordSyncClubListResponse;
import com.torvefen.xiaodaow.model.entry.SyncClub;
import com.torvefen.xiaodaow.model.params.SyncModel;
import com.torvefen.xiaodaow.ui.fragment.habit.adapter.HabitRecordSyncClubAdapter;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitRecordSyncClubHeadViewHolder;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class HabitRecordSyncClubFragment extends ABaseListFragment<HabitRecordSyncClubListResponse> implements HabitRecordSyncClubHeadViewHolder.OnItemClickListener {

    /**
     * The caller matches its result against this code and then reads the ARGS_MODEL and
     * ARGS_ISSYNC extras.
     */
    public static final int REQUEST_CODE = 1120;

    public static void launch(Fragment fragment, long habitId) {
        Bundle b = new Bundle();
        b.putLong(ARGS_ID, habitId);
        FragmentParameter parameter = new FragmentParameter(HabitRecordSyncClubFragment.class, b);
        parameter.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpFragment(fragment, parameter);
    }
    private static final String ARGS_ID = "habit.id";

    public static final String ARGS_MODEL = "sync_club";
    public static final String ARGS_ISSYNC = "is_sync";
    private long habitId;
    /**
     * This stays null when the cache has no entry or the read fails, and the header is then bound
     * with null.
     */
    private SyncClub latestSyncClub;

    @InjectView(R.id.xi_comm_page_list) ListViewEx mListView;

    private HabitRecordSyncClubHeadViewHolder clubHeadViewHolder;
    private HabitRecordSyncClubAdapter syncClubAdapter;

    @Override protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("同步到轻社团");
        setHomeAsUpEnabled(true);
        clubHeadViewHolder = new HabitRecordSyncClubHeadViewHolder();
        mListResponse = new HabitRecordSyncClubListResponse();
        mListResponse.syncClubList = new ArrayList<>();
        syncClubAdapter = new HabitRecordSyncClubAdapter(getContext(), mListResponse.getListResponse());
    }

    @Override
    protected int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    @Override protected IAbsListView getListView() {
        return mListView;
    }

    @Override protected void onPrepare() {
        super.onPrepare();
        // The header view must be inflated before bindItemData can fill it.
        mListView.addHeaderView(clubHeadViewHolder.inflate(getContext(), null, false));
        clubHeadViewHolder.bindItemData(latestSyncClub);

        View emptyView = View.inflate(getContext(), R.layout.tatter_campus_list_empty, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.xi_listview_empty);
        textView.setText("暂时还没有相关轻社团哦~");
        mListView.setEmptyView(emptyView);
        mListView.setAdapter(syncClubAdapter);
    }

    @Override protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        if (arg != null) {
            habitId = arg.getLong(ARGS_ID, 0);
        }
        // the club last synced for this habit is shown in the header
        try {
            // Without arguments habitId is still 0, and the cache is queried with 0.
            SyncModel syncModel = Cache.getInstance().getHabitSyncClub(habitId);
            if (syncModel!=null){
                latestSyncClub = syncModel.getSyncClub();
            }
        } catch (CacheException e) {
        }
    }

    @Override public void requestData() {
        super.requestData();
        onFirstLoad();
    }

    @Override protected void setListener() {
        super.setListener();
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
        clubHeadViewHolder.setClickListener(this);
    }

    @Override protected void onLoadData(long cursorId, long count) {
        HabitApi.getHabitRecordSyncClubList(habitId, cursorId, count, getCallback());
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object item) {
        super.onItemClick(parent, view, position, id, item);
        try {
            SyncClub syncClub = (SyncClub) item;
            // Rows in the list always report true for the sync flag; the header holder passes its
            // own flag through the same method.
            onItemClick(syncClub,true);
        }catch (Exception e){}
    }

    private void setResult(SyncClub syncClub,boolean isSync){
        Intent intent = new Intent();
        intent.putExtra(ARGS_MODEL,syncClub);
        intent.putExtra(ARGS_ISSYNC,isSync);
        // This calls the base setResult, not this private two-argument overload, so no recursion
        // happens.
        super.setResult(Activity.RESULT_OK,intent);
    }

    @Override public void showEmptyLayout() {
    }

    @Override
    public void onItemClick(SyncClub syncClub, boolean isSync) {
        setResult(syncClub,isSync);
        onGoBack();
    }
}

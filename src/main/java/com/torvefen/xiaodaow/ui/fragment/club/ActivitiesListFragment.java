/*
 * A fragment that shows a paged list of club activities for one category, picked by an int passed
 * in through the arguments bundle. getInstance stores the category, parserParams reads it back,
 * and onLoadData asks ClubStatusApi for each page with that category shifted by one, passing the
 * base class callback. Tapping a row opens that activity's details. A matching HotActivitiesEvent
 * on the event bus starts a refresh or a first load. The fragment registers with the bus in
 * onPrepare and unregisters in onDestroy.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.widget.tabheadscroll.ScrollableHelper;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityAdapter;
import com.torvefen.xiaodaow.api.ClubStatusApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.events.HotActivitiesEvent;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

public class ActivitiesListFragment extends ABaseListFragment<ActivityListResponse>
        implements ScrollableHelper.ScrollableContainer {

    private int type;

    public static enum Type{

        TYPE_HOT(0),
        TYPE_RECRUITMENT(1),
        TYPE_MATCH(2),
        TYPE_OTHER(3);

        int type;

        private Type(int type) {
            this.type = type;
        }

        /**
         * Maps an int to its constant. A value outside 0 to 3 keeps the TYPE_HOT default, so 7
         * gives TYPE_HOT.
         */
        public static Type valueOf(int type){
            Type type1 = TYPE_HOT;
            switch (type) {
                case 0:
                    type1 = TYPE_HOT;
                    break;
                case 1:
                    type1 = TYPE_RECRUITMENT;
                    break;
                case 2:
                    type1 = TYPE_MATCH;
                    break;
                case 3:
                    type1 = TYPE_OTHER;
                    break;
            }
            return type1;
        }
    }


    public static ActivitiesListFragment getInstance(Type type){
        Bundle args = new Bundle();
        args.putInt("type", type.type);
        ActivitiesListFragment mInstance = new ActivitiesListFragment();
        mInstance.setArguments(args);
        return mInstance;
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        // Holds the raw Type int, such as 2 for TYPE_MATCH, and falls back to 0 when the key is
        // missing.
        type = arg.getInt("type");
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_activities_list;
    }

    @InjectView(R.id.xi_hot_activity_list)
    ListViewEx mListViewEx;

    private ActivityAdapter adapter;

    @Override
    protected void onLoadData(long offset, long limit) {
        // The API category is the stored int plus one, so TYPE_HOT (0) requests category 1 and
        // TYPE_OTHER (3) requests 4.
        ClubStatusApi.getHotActivitiesByType(type+1, offset, limit, getCallback());
    }

    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        // Creates an empty response and list before any page loads, so the adapter is built with a
        // list from the start.
        mListResponse = new ActivityListResponse();
        mListResponse.mActivityList = new ArrayList<ActivityModel>();
        adapter = new ActivityAdapter(getContext() , mListResponse.mActivityList);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mListViewEx.setOnItemClickListener(this);
        mListViewEx.setPagesize(10);
        mListViewEx.setOnLoadMoreListener(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        View view = View.inflate(getContext() , R.layout.tatter_hot_activity_empty , null);
        mListViewEx.setEmptyView(view);
        mListViewEx.setAdapter(adapter);

        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object data) {
        super.onItemClick(parent, view, position, id, data);
        try {
            // The row position is used directly as an index into the response list. Any exception
            // from the lookup or from opening the details is caught and ignored, so the click then
            // does nothing.
            ActivityModel activity = mListResponse.getListResponse().get(position);
            UIHelper.showActivity(getContext(), new DetailsEntry(activity.native_h5 + "" , activity.url , "" + activity.id , activity.type + ""));
        } catch (Exception e) {
        }
    }

    public void onEventMainThread(HotActivitiesEvent event){
        // Only events whose type equals this fragment's raw int are handled. An event for
        // TYPE_MATCH must carry 2, not the shifted API value 3.
        if(event != null && event.type == type){
            // 1: refresh, 2: first load
            if(event.action == 1){
                onRefresh();
            }
            if(event.action == 2){
                onFirstLoad();
            }
        }
    }

    @Override
    public View getScrollableView() {
        // Returns the list so the scrollable header container can follow its scrolling.
        return mListViewEx;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

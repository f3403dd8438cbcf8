/*
 * Shows the status posts of one habit, identified by oid from the arguments, as a paged list, with
 * a locally cached draft post placed at the head of the first page. Pages come from HabitApi
 * through the base class callback; onSuccess splices in the draft before handing the page on, and
 * getCurrentPagesize leaves the draft out of the page count. Event-bus posts either reload the
 * list or give every id -1 entry the id carried in an update event. An upload service is bound in
 * onCreate and unbound in onDestroy, and deleteUpload uses it to drop the pending habit draft.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.DensityUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.widget.tabheadscroll.ScrollableHelper;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.cache.PostFeedCache;
import com.torvefen.xiaodaow.helper.cache.exception.PostFeedException;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.upload.event.PostFeedEvent;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.helper.upload.service.UploadBinder;
import com.torvefen.xiaodaow.helper.upload.service.UploadService;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusMenu;
import com.torvefen.xiaodaow.ui.fragment.habit.event.HabitMainEvent;
import com.torvefen.xiaodaow.ui.fragment.status.BaseStatusListFragment;
import com.torvefen.xiaodaow.ui.fragment.status.MultiItemStatusAdapter;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusRefreshListener;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import java.util.ArrayList;

public class HabitStatusListFragment extends BaseStatusListFragment<ClubStatusResponse> implements ScrollableHelper.ScrollableContainer {

    /**
     * Filled by the generated view injector from the layout's xi_comm_page_list view, and set to
     * null again on reset.
     */
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    /**
     * Habit id, read from the "id" argument and saved under the same key; it drives the API query,
     * the draft cache lookup and the event filters.
     */
    private long oid;
    /**
     * Title and day count go into the draft placeholder built by getCacheStatus; they stay "" and
     * 0 unless setTitle and setHabit_days are called before the draft is built.
     */
    private String title = "";
    private int habit_days = 0;

    private MultiItemStatusAdapter mStatusAdapter;
    /**
     * Set only in onServiceConnected and never cleared, so it is null until the bind completes.
     */
    private UploadService mUploadService;

    /**
     * Stores oid under "id", the same key that parserParams reads and onSaveState writes.
     */
    public static HabitStatusListFragment getInstance(long oid) {
        Bundle args = new Bundle();
        args.putLong("id", oid);
        HabitStatusListFragment mInstance = new HabitStatusListFragment();
        mInstance.setArguments(args);
        return mInstance;
    }

    @Override
    protected void parserParams(Bundle args) {
        if (args != null) {
            oid = args.getLong("id");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putLong("id", oid);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Reads oid back with the "id" key that onSaveState wrote.
        parserParams(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_list;
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    public View getScrollableView() {
        return mListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound here and unbound in onDestroy, so the service connection spans the fragment's
        // whole life.
        bindService();
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        setHomeAsUpEnabled(false);
        setHasOptionsMenu(false);
        // The response starts with an empty list, so the adapter is given a list before any page
        // arrives.
        mListResponse = new ClubStatusResponse();
        mListResponse.mList = new ArrayList<>();
        mStatusAdapter = new MultiItemStatusAdapter(this, mListResponse.mList);
        // Pairs with the unregister in onDestroy; the two onEventMainThread methods receive the
        // posts.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // The empty text is the screen height minus 435 dp tall; for example, with a 1920 px
        // screen and dp2px returning 1305, it is 615 px.
        View view = View.inflate(getContext(), R.layout.tatter_campus_list_empty, null);
        TextView emptyText = (TextView) view.findViewById(R.id.xi_listview_empty);
        ViewGroup.LayoutParams layoutParams = emptyText.getLayoutParams();
        layoutParams.height = AppStructure.getInstance().getScreenHeight() - DensityUtils.dp2px(getContext(), 435);
        emptyText.setLayoutParams(layoutParams);
        emptyText.setText("暂时还没有人发过记录哦~");
        mListView.setEmptyView(view);
        mListView.setAdapter(mStatusAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        // Only deletion changes the list here, by removing the status from the adapter; the other
        // menu callbacks do nothing.
        mStatusAdapter.setStatusMenuListener(new ClubStatusMenu.StatusMenuListener() {
            @Override
            public void deleteCallback(ClubStatus mCurrentStatus) {
                mStatusAdapter.removeItem(mCurrentStatus);
            }

            @Override
            public void topCallback(ClubStatus mCurrentStatus) {

            }

            @Override
            public void unTopCallback(ClubStatus mCurrentStatus) {

            }

            @Override
            public void upCallback(int mCurrentIndex, ClubStatus mCurrentStatus) {

            }

            @Override
            public void forbiddenCallback(ClubStatus mCurrentStatus) {

            }
        });
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // offset and limit come from the base class paging, and the result returns through
        // getCallback to onSuccess.
        HabitApi.getHabitStatusList(oid, offset, limit, getCallback());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // Items with id 0 or below, such as the id -1 draft, open no detail page.
        if (((ClubStatus) object).id > 0) {
            StatusDetailFragment.launch(this, ((ClubStatus) object).id);
        }
    }

    @Override
    public void onSuccess(ClubStatusResponse response) throws Exception {
        // On the first page the draft is spliced in before the base class sees the response, so it
        // lands at the head; later pages go through unchanged apart from the type conversion.
        if (getCurrentPage() == 0)
            insertResponse(response);
        super.onSuccess(ClubStatusResponse.getClubStatusTypeData(response));
    }

    public void onEventMainThread(HabitMainEvent event) {
        if (event != null) {
            // Only events for this habit with type 6 reload the list.
            if (event.getId() == oid && event.getType() == 6) {
                onRefresh();
            }
        }
    }

    public void onEventMainThread(PostFeedEvent event) {
        if (event != null) {
            if (event.getId() == oid) {
                if (event.getType() == PostFeedEvent.TODO_ADD_HABIT) {
                    // Re-inserts the draft into the list already shown; insertResponse skips it
                    // when the head item has an id of 0 or below.
                    insertResponse(mListResponse);
                    notifyDataSetChanged();
                } else if (event.getType() == PostFeedEvent.TODO_UPDATA_HABIT) {
                    if (mListResponse != null && !ArrayUtils.isEmpty(mListResponse.getListResponse())) {
                        // Every entry with id -1 takes the id from the event's response, which
                        // makes it clickable in onItemClick; the adapter is notified once per
                        // match.
                        for (ClubStatus clubStatus : mListResponse.getListResponse()) {
                            if (clubStatus != null && clubStatus.id == -1L) {
                                clubStatus.id = event.getResponse().id;
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showEmptyLayout() {
        // Clears the adapter's items without calling the base method.
        mStatusAdapter.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected OnStatusRefreshListener getStatusListener() {
        return mStatusAdapter;
    }

    @Override
    protected boolean isAddStatus(ClubStatus temp) {
        // Accepts every status.
        return true;
    }


    private ClubStatus getCacheStatus() {
        PostFeedStatus temp = null;
        try {
            // A failed cache read is swallowed and treated like no draft, so the method returns
            // null.
            temp = PostFeedCache.getInstance().getCachePostFeedHabit(oid);
        } catch (PostFeedException e) {
        }
        ClubStatus status = null;
        if (temp != null) {
            // The placeholder takes oid cast to int, plus the title and habit_days set through the
            // setters.
            status = ClubStatus.getCacheStatus((int) oid, title, habit_days);
            status.type = ClubStatusType.HABIT.type;
            status.content = temp.getContent();
            // Images and the synced club name are copied only when present; otherwise the
            // placeholder keeps its defaults.
            if (!ArrayUtils.isEmpty(temp.getImageUrl()))
                status.album.addAll(temp.getImageUrl());
            if (temp.getSyncModel() != null && temp.getSyncModel().getSyncClub() != null &&
                    !StringUtils.isEmpty(temp.getSyncModel().getSyncClub().getName()))
                status.organization.name = temp.getSyncModel().getSyncClub().getName();
        }
        return status;
    }

    private void insertResponse(ClubStatusResponse response) {
        ClubStatus status = getCacheStatus();
        if (response != null && response.getListResponse() != null && status != null) {
            // insert the cached draft only when it is not already at the head of the list
            if (response.getListResponse().isEmpty() || response.getListResponse().get(0).id > 0) {
                response.getListResponse().add(0, status);
                ClubStatusResponse.getClubStatusTypeData(response);
            }
        }
    }

    @Override
    public int getCurrentPagesize(ClubStatusResponse response) {
        // Counts only server items. A cached draft placeholder at the head, which carries id -1,
        // is left out, unless it is the only item, so a page holding just the draft still shows.
        int _size = response.getListResponse().size();
        // For example, [draft, s1, s2] counts as 2, while [draft] alone counts as 1.
        if (_size > 1 && response.getListResponse().get(0) != null && response.getListResponse().get(0).id == -1L)
            _size--;
        return _size;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public void setHabit_days(int habit_days) {
        this.habit_days = habit_days;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbindService();
    }

    /**
     * Returns false while the service is unbound; otherwise it removes the cached draft id, shows
     * a toast if that fails but still asks the service to delete, and returns the service's
     * answer.
     */
    public boolean deleteUpload() {
        boolean delete=false;
        if (mUploadService != null) {
            try {
                PostFeedCache.getInstance().removePostFeedID(oid);
            } catch (PostFeedException e) {
                MaterialToast.makeText(getContext(), "习惯草稿箱删除异常").show();
            }
            delete=mUploadService.deleteFeedHabit(oid);
        }
        return delete;
    }


    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to UploadBinder, so the bound service must return that type.
            mUploadService = ((UploadBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 绑定服务
     */
    private void bindService() {
        // Errors while binding are swallowed; the fragment then runs without the upload service,
        // and deleteUpload returns false.
        try {
            if (conn != null) {
                Intent intent = new Intent(getActivity(), UploadService.class);
                getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 解绑服务
     */
    private void unbindService() {
        // Errors while unbinding, such as when the bind never took place, are swallowed.
        try {
            if (conn != null)
                getActivity().unbindService(conn);
        } catch (Exception e) {

        }
    }

}

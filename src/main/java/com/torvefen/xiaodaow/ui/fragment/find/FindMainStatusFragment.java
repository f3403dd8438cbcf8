/*
 * Shows a paged list of statuses for one FindStatusType, loaded with an all/province flag. The
 * type travels as an int under "type" in the arguments and in saved state, and parserParams turns
 * it back into the enum. The list data lives in mListResponse.mList, which the adapter shares, and
 * the list view is offered to the parent's scroll and swipe layouts. Adapter menu callbacks edit
 * items in place, and bus events either refresh the newest-status page or scroll the list to the
 * top.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.widget.tabheadscroll.ScrollableHelper;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.events.BaseEvent;
import com.torvefen.xiaodaow.events.MainTabDoubleClickEvent;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.status.BaseStatusListFragment;
import com.torvefen.xiaodaow.ui.fragment.status.MultiItemFindStatusAdapter;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusRefreshListener;
import com.torvefen.xiaodaow.ui.fragment.status.menu.FindStatusMenu;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

public class FindMainStatusFragment extends BaseStatusListFragment<ClubStatusResponse> implements ScrollableHelper.ScrollableContainer, MultiItemFindStatusAdapter.FindTypeListener, FindStatusMenu.MenuListener {

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    private MultiItemFindStatusAdapter mStatusAdapter;
    private FindStatusType findStatusType;
    /**
     * Only onRefresh(boolean) changes this flag, and onLoadData sends it with each page request.
     */
    private boolean inProvince = false;

    /**
     * The enum is stored as its code and read back through FindStatusType.valueOf; STATUS_FOLLOW
     * is written as 2 and restored as STATUS_FOLLOW.
     */
    public static FindMainStatusFragment getInstance(FindStatusType findStatusType) {
        Bundle args = new Bundle();
        args.putInt("type", findStatusType.type);
        FindMainStatusFragment mInstance = new FindMainStatusFragment();
        mInstance.setArguments(args);

        return mInstance;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_list;
    }

    /**
     * Returning the list lets the parent's scrollable and swipe layouts track this list's scroll
     * position.
     */
    @Override
    public View getScrollableView() {
        return mListView;
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        if (arg != null) {
            // Any code other than 0, 1 or 2 falls back to STATUS_NEW. With no bundle,
            // findStatusType keeps its previous value.
            findStatusType = FindStatusType.valueOf(arg.getInt("type"));
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // The same key as the arguments is used, so onRestoreState can reuse parserParams.
        outState.putInt("type", findStatusType.type);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        parserParams(savedInstanceState);
    }


    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The adapter wraps mListResponse.mList itself, so both work on one list instance.
        mListResponse = new ClubStatusResponse();
        mListResponse.mList = new ArrayList<>();
        mStatusAdapter = new MultiItemFindStatusAdapter(this, mListResponse.mList);

        // Registration here is undone in onDestroy and lets onEventMainThread receive bus events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        View view = View.inflate(getContext(), R.layout.tatter_campus_list_empty, null);
        TextView emptyText = (TextView) view.findViewById(R.id.xi_listview_empty);
        // Each type gets its own empty-list text; if findStatusType matches none, the layout's own
        // text stays.
        if (findStatusType == FindStatusType.STATUS_NEW) {
            emptyText.setText("暂时还没有最新的动态哦~");
        } else if (findStatusType == FindStatusType.STATUS_RECOM) {
            emptyText.setText("暂时还没有推荐的动态哦~");
        } else if (findStatusType == FindStatusType.STATUS_FOLLOW) {
            emptyText.setText("你还没有关注过别人哦~");
        }
        mListView.setAdapter(mStatusAdapter);
        mListView.setEmptyView(view);
    }

    @Override
    public void setListener() {
        super.setListener();
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mStatusAdapter.setMenuListener(this);
        mStatusAdapter.setFindTypeListener(this);
    }

    @Override
    protected OnStatusRefreshListener getStatusListener() {
        return mStatusAdapter;
    }

    @Override
    protected boolean isAddStatus(ClubStatus temp) {
        return false;
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Each page request carries the current province flag, the type, and the paging offset and
        // limit; results come back through getCallback.
        HabitApi.getFindHabitsStatus(inProvince, findStatusType, offset, limit, getCallback());
    }

    @Override
    public void onSuccess(ClubStatusResponse clubStatusResponse) throws Exception {
        // The response passes through getClubStatusTypeData before the base list handling sees it.
        super.onSuccess(ClubStatusResponse.getClubStatusTypeData(clubStatusResponse));
    }

    @Override
    public void showEmptyLayout() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        StatusDetailFragment.launch(this, ((ClubStatus) object).id);
    }

    @Override
    public boolean isDelete() {
        return true;
    }

    @Override
    public void deleteCallback(ClubStatus status) {
        mStatusAdapter.removeItem(status);
    }

    @Override
    public void addHotCallback(ClubStatus status) {
        // The hot mark is changed only in local data and then redrawn.
        status.is_hot = 1;
        notifyDataSetChanged();
    }

    @Override
    public void removeHotCallback(ClubStatus status) {
        // The item is removed locally, then FindMainEvent(1) is posted. Every registered instance
        // receives it, but only the STATUS_NEW page refreshes.
        mStatusAdapter.removeItem(status);
        EventBus.getDefault().post(new FindMainEvent(1));
    }

    public void onEventMainThread(BaseEvent event) {
        if (event == null) return;
        if (event instanceof FindMainEvent) {
            int changePageType = event.type;
            if (changePageType == 1) {
                if (findStatusType == FindStatusType.STATUS_NEW) {
                    onRefresh();
                }
            }
        } else if (event instanceof MainTabDoubleClickEvent) {
            // The list jumps to its first row only for main tab 0 and a non-empty list; the parent
            // scrolls its header on the same event.
            if (((MainTabDoubleClickEvent) event).position == 0 && mListView.getCount() > 0) {
                mListView.setSelection(0);
            }
        }
    }

    public void onRefresh(boolean isProvince) {
        // The flag is stored before refreshing, so the next onLoadData sends it.
        inProvince = isProvince;
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

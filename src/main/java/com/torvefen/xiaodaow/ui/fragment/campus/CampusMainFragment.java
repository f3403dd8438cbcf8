/*
 * Shows the campus feed for the cached school as a paged list. The first page goes through the
 * campus-info listener, whose success callback requests statuses from offset 0 and sets up the tag
 * bar; later pages use the base class paging. Each first-page response is split by choiceTopData
 * into pinned posts for the top module and the rest for the feed adapter, and every request
 * carries the selected topic and the sort type held by the list head. Header modules report
 * clicks, filters, sort choices and moderation actions back through the interfaces implemented
 * here, which either update the modules in place or reload with onRefresh. The fragment is
 * registered with EventBus from onCreate to onDestroy to follow topic and school changes.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.CampusApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.TopicEntry;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.campus.impl.CampusMainImpl;
import com.torvefen.xiaodaow.ui.fragment.campus.inter.CampusMainListener;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubIntervalModule;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusMenu;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusTopModule;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusTopicModule;
import com.torvefen.xiaodaow.ui.fragment.find.inner.OnSchoolChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitEditFragment;
import com.torvefen.xiaodaow.ui.fragment.status.BaseStatusListFragment;
import com.torvefen.xiaodaow.ui.fragment.status.MultiItemSchoolStatusAdapter;
import com.torvefen.xiaodaow.ui.fragment.status.StatusSortMenuListener;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusRefreshListener;
import com.torvefen.xiaodaow.ui.fragment.topic.inner.TopicDataChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.topic.inner.TopicType;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

/**
 * The base class keeps the loaded pages in mListResponse and drives paging, refresh and the
 * success and error callbacks overridden below.
 */
public class CampusMainFragment extends BaseStatusListFragment<ClubStatusResponse>
        implements ClubStatusTopModule.OnClickListener,
        ClubStatusTopicModule.OnFilterStatusListener, ClubStatusMenu.StatusMenuListener,
        StatusSortMenuListener, ListViewEx.OnAdapterCountChange
{

    /**
     * Both views are assigned by CampusMainFragment$$ViewInjector, which requires their ids in the
     * layout.
     */
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;
    @InjectView(R.id.xi_campus_no_boss_layout)
    View mEmptyBoss;

    /**
     * isAddStatus treats an id of 0 as no topic filter, and filterTopic compares incoming ids
     * against this entry.
     */
    private TopicEntry mTopicEntry = new TopicEntry();

    private ClubStatusTopicModule clubStatusTopicModule; // 标签栏

    private ClubStatusTopModule mClubStatusTopModule;

    private ClubIntervalModule mClubTopInterval;
    private CampusMainListHead mCampusListHead;
    private MultiItemSchoolStatusAdapter mMultiItemSchoolStatusAdapter;
    /**
     * School whose feed is requested; it is read from the cached school in layoutInit and replaced
     * from the school channel on OnSchoolChangedEvent.
     */
    private School mSchoolChannel;

    public static void launch(Context context)
    {
        CommonUtils.jumpFragment(context, CampusMainFragment.class, new Bundle());
    }

    /**
     * The arguments Bundle is empty and nothing in this class reads it.
     */
    public static CampusMainFragment getInstance()
    {
        Bundle args = new Bundle();
        CampusMainFragment tmpFragment = new CampusMainFragment();
        tmpFragment.setArguments(args);
        return tmpFragment;
    }

    private CampusMainListener mCampusInfoListener;

    /**
     * Created on first use and then reused, so this never returns null; the anonymous
     * CampusMainImpl subclass sends its load results back into this fragment.
     */
    public CampusMainListener getCampusInfoListener()
    {
        if (mCampusInfoListener == null)
        {
            mCampusInfoListener = new CampusMainImpl(this)
            {
                @Override
                public void onSuccessCallback()
                {
                    // The status request for page 0 starts only after campus info has loaded, so
                    // the first page always fetches info before statuses.
                    CampusMainFragment.this.onLoadData(0, CampusMainFragment.this.getLimit());
                    mEmptyBoss.setVisibility(mCampusInfoListener.isEmpty() ? View.VISIBLE : View.GONE);
                    mCampusInfoListener.getCampusInfoModel().topicList.clear();
                    clubStatusTopicModule.applyContentData(mCampusInfoListener.getCampusInfoModel().topicList);
                    clubStatusTopicModule.setManagerMenu(mCampusInfoListener.getUserType());
                    clubStatusTopicModule.hideManagerMenu();
                    clubStatusTopicModule.setClubId(mCampusInfoListener.getCampusInfoModel().id);
                    clubStatusTopicModule.show(false);
                }

                @Override
                public void onFailureCallback(ResultResponse resultResponse)
                {
                    // Passing null uses the base network-error handling, and the override below
                    // also hides the lock loading.
                    CampusMainFragment.this.onNetworkError(null);
                }
            };
        }
        return mCampusInfoListener;
    }

    @Override
    protected OnStatusRefreshListener getStatusListener()
    {
        return mMultiItemSchoolStatusAdapter;
    }

    @Override
    protected int getContentView()
    {
        return R.layout.fragment_campus_main;
    }

    @Override
    protected IAbsListView getListView()
    {
        return mListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate)
    {
        super.layoutInit(inflater, savedInstanceSate);

        setHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        setTitle("校园");

        // The response and its list are built before the adapter so that the adapter is created
        // over the same list that the base class holds in mListResponse.
        mListResponse = new ClubStatusResponse();
        mListResponse.mList = new ArrayList<>();
        // onLoadData reads this school's id, so a cached school must exist before the first
        // request.
        mSchoolChannel = AppStatusManager.getInstance().getCacheSchool();
        mMultiItemSchoolStatusAdapter = new MultiItemSchoolStatusAdapter(this, mListResponse.mList);

        clubStatusTopicModule = new ClubStatusTopicModule(this);
        mClubStatusTopModule = new ClubStatusTopModule(this, true);

        mClubTopInterval = new ClubIntervalModule(getContext());
        mCampusListHead = new CampusMainListHead(this);
    }

    @Override
    public void onPrepare()
    {
        super.onPrepare();
        // Headers are added in this order: shortcut row, tag bar, pinned posts, interval and sort
        // head, and they appear above the feed in that order.
        View header = View.inflate(getContext(), R.layout.tatter_campus_header, null);
        header.findViewById(R.id.xi_campus_clubs).setOnClickListener(clickMyClubs());
        header.findViewById(R.id.xi_campus_activity).setOnClickListener(clickMyActivity());
        header.findViewById(R.id.xi_campus_habit).setOnClickListener(clickMyHabit());
        mListView.addHeaderView(header, null, true);
        mListView.addHeaderView(clubStatusTopicModule.getContentView(), null, true);
        mListView.addHeaderView(mClubStatusTopModule.getContentView(), null, true);
        mListView.addHeaderView(mClubTopInterval.getContentView(), null, true);
        mListView.addHeaderView(mCampusListHead.getContentView(), null, true);

        mListView.setEmptyView(View.inflate(getContext(), R.layout.tatter_campus_list_empty, null));

        mListView.setAdapter(mMultiItemSchoolStatusAdapter);
    }

    @Override
    public void setListener()
    {
        super.setListener();
        // The fragment itself listens for list item clicks, load-more and adapter count changes,
        // and for the filter, pinned-item, sort and status-menu events from the header modules.
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnAdapterCountChange(this);
        clubStatusTopicModule.setOnFilterStatusListener(this);
        mClubStatusTopModule.setOnItemClickListener(this);
        mClubStatusTopModule.setOnMenuListener(this);
        mCampusListHead.setCampusMenuListener(this);
        mMultiItemSchoolStatusAdapter.setStatusMenuListener(this);
    }

    @Override
    public void requestData()
    {
        onFirstLoad();
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container)
    {
        super.onCreateTitleBarMenu(titleBar, container);
        // android.R.id.text1 serves only as the id that onMenuClicked matches to open the campus
        // info screen.
        titleBar.addIcon(R.mipmap.home_data, android.R.id.text1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem)
    {
        super.onMenuClicked(titleBar, menuItem);
        switch (menuItem.getId())
        {
            case android.R.id.text1:
                if (getCampusInfoListener() != null)
                {
                    getCampusInfoListener().showCampusInfoFragment();
                }
                break;
        }
    }


    @Override
    public void onLoadData()
    {
        // Page 0 is loaded through the campus-info listener, whose success callback then calls
        // onLoadData(0, limit); other pages use the base paging.
        if (getCurrentPage() == 0)
        {
            getCampusInfoListener().onLoadData();
        } else
        {
            super.onLoadData();
        }
    }


    @Override
    protected void onLoadData(long offset, long limit)
    {
        // Sends the school id, the selected topic id and the current sort type; the result is
        // handled by the callback from getCallback().
        CampusApi.getCampusList(mSchoolChannel.getId(),
                mTopicEntry.getId(), mCampusListHead.getCampusSortType(), offset, limit, getCallback());
    }

    @Override
    public void onSuccess(ClubStatusResponse response) throws Exception
    {
        // Only the first page fills the top module; choiceTopData also removes those pinned posts
        // from the response list, so the base class receives only the rest.
        if (getCurrentPage() == 0)
        {
            mClubStatusTopModule.setAllData(choiceTopData(response.getListResponse()));
        }
        super.onSuccess(ClubStatusResponse.getClubStatusTypeData(response));
        // Hides the overlay shown by filterTopic and the sort selections; onError and
        // onNetworkError hide it too, so it closes on every outcome.
        hideLockLoading();
    }

    /**
     * Mutates allData: each status with campus_top_sort above 0 is moved in list order into the
     * returned list, removed through the iterator so iteration stays valid. For example, sorts [0,
     * 2, 0, 1] leave the two 0 entries in allData and return the entries with 2 and 1; an empty
     * list gives an empty result.
     */
    public static ArrayList<ClubStatus> choiceTopData(List<ClubStatus> allData)
    {
        ArrayList<ClubStatus> topData = new ArrayList<>();
        Iterator<ClubStatus> it = allData.iterator();
        while (it.hasNext())
        {
            ClubStatus temp = it.next();
            if (temp.campus_top_sort > 0)
            {
                topData.add(temp);
                it.remove();
            }
        }
        return topData;
    }

    @Override
    public void onError(Throwable throwable)
    {
        super.onError(throwable);
        hideLockLoading();
    }

    @Override
    public void onNetworkError(HttpException error)
    {
        super.onNetworkError(error);
        hideLockLoading();
    }

    /**
     * {@link ClubStatus} ,{@link ClubStatus},{@link ClubStatus}的点击事件都在这里
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     * @param object
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object)
    {
        // Any exception from the adapter lookup, the cast or openStatus is swallowed, so a click
        // that does not resolve to a status does nothing.
        if (position >= 0)
        {
            try
            {
                ClubStatus responses = (ClubStatus) mListView.getAdapter().getItem(position);
                openStatus(responses);
            } catch (Exception e)
            {

            }
        }
    }

    /**
     * 点击{@link ClubStatusTopModule}的{@link ClubStatusTopModule.OnClickListener}监听器
     *
     * @param status   参数
     * @param position
     */
    @Override
    public void OnClicListener(ClubStatus status, int position)
    {
        if (position >= 0)
        {
            try
            {
                // The status argument is not used; the item is read again from the top module by
                // position.
                ClubStatus responses = mClubStatusTopModule.getItem(position);
                openStatus(responses);
            } catch (Exception e)
            {

            }
        }
    }

    @Override
    public void filterTopic(TopicEntry topicEntry)
    {
        // A null topic or the topic already selected does nothing; otherwise the new topic is
        // stored before onRefresh so the refresh request carries its id.
        if (topicEntry != null && topicEntry.getId() != mTopicEntry.getId())
        {
            // 标签栏Item被点击时候，主要负责刷新请求
            showLockLoading();
            mTopicEntry = topicEntry;
            onRefresh();
        }
    }

    @Override
    public void showEmptyLayout()
    {
        // Clearing the adapter and then notifying also recomputes header visibility through
        // changeEmptyLayout.
        mMultiItemSchoolStatusAdapter.clear();
        notifyDataSetChanged();
    }


    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
        mMultiItemSchoolStatusAdapter.notifyDataSetChanged();
        mClubStatusTopModule.notifyDataSetChanged();
        changeEmptyLayout();
    }

    /**
     * The sort head collapses when the feed adapter is empty, and the interval hides only when
     * both the tag bar and the pinned module are empty. For example, no feed items but one pinned
     * post hides the sort head and keeps the interval.
     */
    public void changeEmptyLayout()
    {
        mCampusListHead.setVisibility(mMultiItemSchoolStatusAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        mClubTopInterval.show(clubStatusTopicModule.isEmpty() && mClubStatusTopModule.getCount() == 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public int getCurrentPagesize(ClubStatusResponse response)
    {
        // The pinned count is added for the first page, whose pinned items were taken out of the
        // list by choiceTopData, and for the whole list. For example, 17 remaining plus 3 pinned gives 20.
        return response.getListResponse().size()
                + (getCurrentPage() == 0 || response == mListResponse ? mClubStatusTopModule.getCount() : 0);
    }

    @Override
    public int getAdapterAllCount()
    {
        // Passing mListResponse makes getCurrentPagesize add the pinned count, giving feed items
        // plus pinned posts.
        return getCurrentPagesize(mListResponse);
    }


    @OnClick(R.id.xi_campus_menu_add)
    void clickAddStatus()
    {
        // Bound to the add-status view by the view injector.
        getCampusInfoListener().showAddStatusFragment();
    }

    @OnClick(R.id.xi_campus_add_boss)
    void clickAddBoss()
    {
        ApplyCampusFragment.launch(this);
    }

    View.OnClickListener clickMyClubs()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CampusClubFragment.launch(getContext());
            }
        };
    }

    View.OnClickListener clickMyActivity()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UIHelper.showCampusFragment(getContext());
            }
        };
    }

    View.OnClickListener clickMyHabit()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                HabitEditFragment.launch(getContext(), // 习惯取当前学校
                        AppStatusManager.getInstance().getCacheSchool().getId(), getCampusInfoListener().getUserType());
            }
        };
    }

    @Override
    public void deleteCallback(ClubStatus mCurrentStatus)
    {
        // Pinned posts (campus_top_sort above 0) live in the top module and the rest in the feed
        // adapter, so the status is removed from whichever one holds it.
        if (mCurrentStatus.campus_top_sort > 0)
        {
            if (mClubStatusTopModule != null)
            {
                mClubStatusTopModule.remove(mCurrentStatus);
            }
        } else
        {
            if (mMultiItemSchoolStatusAdapter != null)
            {
                mMultiItemSchoolStatusAdapter.removeItem(mCurrentStatus);
            }
        }
        changeEmptyLayout();
    }

    @Override
    public void topCallback(ClubStatus mCurrentStatus)
    {
        // Pinning moves the status from the feed adapter into the top module without reloading.
        if (mMultiItemSchoolStatusAdapter != null)
        {
            mMultiItemSchoolStatusAdapter.removeItem(mCurrentStatus);
        }
        if (mClubStatusTopModule != null)
        {
            mClubStatusTopModule.addTop(mCurrentStatus);
        }
        changeEmptyLayout();
    }

    @Override
    public void unTopCallback(ClubStatus mCurrentStatus)
    {
        // This is routed by campus_top_sort exactly as a delete, then the feed loads again to show
        // the post among the others.
        deleteCallback(mCurrentStatus);
        onRefresh();
    }


    @Override
    public void upCallback(int mCurrentIndex, ClubStatus mCurrentStatus)
    {
        if (mClubStatusTopModule != null)
        {
            // Updates the pinned entry at mCurrentIndex in place, without a reload or a layout
            // check.
            mClubStatusTopModule.setTop(mCurrentIndex, mCurrentStatus);
        }
    }

    @Override
    public void forbiddenCallback(ClubStatus mCurrentStatus)
    {
        //整体刷新
        onRefresh();
    }


    @Override
    public void OnSelectNewReportListener()
    {
        // Shows the overlay, stores the sort type, which also updates the head title, and reloads;
        // onSuccess or an error callback hides the overlay.
        showLockLoading();
        mCampusListHead.setCampusSortType(StatusSortType.NEW_REPLY);
        onRefresh();
    }

    @Override
    public void OnSelectNewAddListener()
    {
        showLockLoading();
        mCampusListHead.setCampusSortType(StatusSortType.NEW_ADD);
        onRefresh();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data are handled; for the request code below, type 1
        // removes the returned status from the top module, and any other code or type only reruns
        // changeEmptyLayout.
        if (data != null && resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 3022:
                    // The status is rebuilt with Gson from the JSON under result_detail_entry, so
                    // it is a new instance, not one held by the top module.
                    ClubStatus temp = new Gson().fromJson(data.getStringExtra("result_detail_entry"), ClubStatus.class);
                    int type = data.getIntExtra("result_detail_type", 0);
                    switch (type)
                    {
                        case 1:
                            if (mClubStatusTopModule != null)
                                mClubStatusTopModule.onStatusRemove(temp);
                            break;
                    }
                    break;
            }
            changeEmptyLayout();
        }
    }

    @Override
    protected boolean isAddStatus(ClubStatus temp)
    {
        // Id 0 accepts every status; otherwise the status's topic must have the same getToipc
        // value as the selected topic, and a null status is rejected.
        return mTopicEntry.getId() == 0 || (temp != null && temp.topic.getToipc().equals(mTopicEntry.getToipc()));
    }

    /**
     * EventBus calls this on the main thread while the fragment is registered; only CAMPUS topic
     * events update the tag bar.
     */
    public void onEventMainThread(TopicDataChangedEvent event)
    {
        if (event != null && event.getType() == TopicType.CAMPUS)
        {
            // 标签改变的时候
            clubStatusTopicModule.applyContentData(event.getTopicList());
        }
    }


    public void onEventMainThread(OnSchoolChangedEvent event)
    {
        if (event != null && event.getSchool() != null)
        {
            // 学校改变的时候
            mSchoolChannel = AppStatusManager.getInstance().getSchoolChannel();
            onRefresh();
        }
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

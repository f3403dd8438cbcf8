/*
 * Shows the status posts of one topic as a paged list in one of two modes chosen by the isHot
 * argument: hot posts or newest posts, requested from HabitApi with "hot" or "new". The base class
 * holds the response and does the paging, and this class supplies a TopicListAdapter linked to the
 * parent TopicMainFragment. In the newest mode only, cached draft posts for the topic are placed
 * at the head of the list after the first page loads and when a PostFeedEvent of the add type
 * arrives. Recommending a post sends a TopicMainEvent that makes the hot list of the same topic
 * reload.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.DensityUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.cache.PostFeedCache;
import com.torvefen.xiaodaow.helper.cache.exception.PostFeedException;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.upload.event.PostFeedEvent;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;
import com.torvefen.xiaodaow.ui.fragment.habit.adapter.TopicListAdapter;
import com.torvefen.xiaodaow.ui.fragment.habit.event.TopicMainEvent;
import com.torvefen.xiaodaow.ui.fragment.status.BaseStatusListFragment2;
import com.torvefen.xiaodaow.ui.fragment.status.MultiItemStatusAdapter;
import com.torvefen.xiaodaow.ui.fragment.status.inter.TopicMenuListener;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import java.util.ArrayList;
import java.util.List;

public class TopicListFragment extends BaseStatusListFragment2 implements TopicMenuListener {

    /**
     * Chooses the hot or newest mode; saved and restored under the "type" key, next to "id".
     */
    private boolean isHot;
    private long oid;

    private TopicListAdapter mTopicListAdapter;

    /**
     * Stores the two arguments under the keys parserParams reads back.
     */
    public static TopicListFragment getInstance(long oid, boolean isHot) {
        Bundle args = new Bundle();
        args.putLong("id", oid);
        args.putBoolean("type", isHot);
        TopicListFragment mInstance = new TopicListFragment();
        mInstance.setArguments(args);
        return mInstance;
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        if (arg != null) {
            oid = arg.getLong("id");
            isHot = arg.getBoolean("type");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        if (outState != null) {
            outState.putLong("id", oid);
            outState.putBoolean("type", isHot);
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        parserParams(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is off in both modes.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected MultiItemStatusAdapter getAdapter() {
        return mTopicListAdapter;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        // The base layoutInit runs first because mListResponse.mList is read on the next line; the
        // parent fragment must be a TopicMainFragment or the cast fails.
        super.layoutInit(inflater, savedInstanceSate);
        mTopicListAdapter = new TopicListAdapter(this, mListResponse.mList, oid, isHot, (TopicMainFragment) getParentFragment());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPrepare() {
        View view = View.inflate(getContext(), R.layout.tatter_campus_list_empty, null);
        TextView emptyText = (TextView) view.findViewById(R.id.xi_listview_empty);
        ViewGroup.LayoutParams layoutParams = emptyText.getLayoutParams();
        layoutParams.height = AppStructure.getInstance().getScreenHeight() - DensityUtils.dp2px(getContext(), 435);
        emptyText.setLayoutParams(layoutParams);
        emptyText.setText("暂时还没有动态哦~");
        mListView.setEmptyView(view);
        mListView.setAdapter(mTopicListAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Menu actions from the adapter come back to the callbacks below.
        mTopicListAdapter.setMenuListener(this);
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // An oid of 0 shows a toast and sends no request.
        if (oid == 0) {
            MaterialToast.makeoldText(getContext(), R.string.wrong_id_must_over_zero).show();
        } else {
            if (isHot)
                HabitApi.getTopicStatusList(oid, offset, limit, "hot", getCallback());
            else
                HabitApi.getTopicStatusList(oid, offset, limit, "new", getCallback());
        }
    }

    public void onEventMainThread(TopicMainEvent event) {
        if (event != null) {
            // Only the hot list of this topic reacts, and only to type 1, the type that
            // addRecommendCallback posts.
            if (event.getId() == oid && isHot && event.getType() == 1) {
                onRefresh();
            }
        }
    }

    @Override
    public void deleteCallback(ClubStatus mCurrentStatus) {
        mTopicListAdapter.removeItem(mCurrentStatus);
    }

    @Override
    public void reportCallback(ClubStatus mCurrentStatus) {

    }

    @Override
    public void addRecommendCallback(ClubStatus mCurrentStatus) {
        MaterialToast.makeText(getContext(),"推荐成功").show();
        // Reloads the hot list of this topic, which may be a different fragment than this one, so
        // the new recommendation shows there.
        EventBus.getDefault().post(new TopicMainEvent(oid, 1));
    }

    @Override
    public void removeRecommendCallback(ClubStatus mCurrentStatus) {
        // The item is removed locally; no reload is posted.
        mTopicListAdapter.removeItem(mCurrentStatus);
        MaterialToast.makeText(getContext(),"取消成功").show();
    }

    @Override
    public void addFindStatusCallback(ClubStatus mCurrentStatus) {
        MaterialToast.makeText(getContext(),"推荐成功").show();
    }

    @Override
    public void onSuccess(ClubStatusResponse response) throws Exception {
        // Unlike the habit list, the drafts are added after the base class has handled the page,
        // straight into the adapter's data.
        super.onSuccess(ClubStatusResponse.getClubStatusTypeData(response));
        if (getCurrentPage() == 0)
            insertResponse();
    }

    public void onEventMainThread(PostFeedEvent event) {
        if (event != null) {
            // Only the newest list takes drafts, and the update type is ignored.
            if (event.getId() == oid && !isHot) {
                if (event.getType() == PostFeedEvent.TODO_ADD_TOPIC) {
                    insertResponse();
                } else if (event.getType() == PostFeedEvent.TODO_UPDATA_TOPIC) {

                }
            }
        }
    }

    private void insertResponse() {
        List<ClubStatus> clubStatus = getCacheStatus();
        List<ClubStatus> temp=mTopicListAdapter.getDataSource();
        // With no drafts, or in the hot list, the list is left as it is, including any earlier id
        // -1 entries.
        if (!ArrayUtils.isEmpty(clubStatus) && !isHot) {
            // Walks backward and inserts each item at index 0, so the drafts keep their cached
            // order. For example, [a, b] becomes [a, b, ...]. Drafts shown before (id -1) go out
            // first: getCacheStatus builds new objects each time, so contains never finds them.
            for (int i = temp.size() - 1; i >= 0; i--)
                if (temp.get(i).id == -1) temp.remove(i);
            for (int i = clubStatus.size() - 1; i >= 0; i--) {
                ClubStatus status = clubStatus.get(i);
                if(!temp.contains(status))
                    temp.add(0,status);
            }
            ClubStatusResponse.getClubStatusTypeData(temp);
            mTopicListAdapter.notifyDataSetChanged();
        }
    }


    private List<ClubStatus> getCacheStatus() {
        List<PostFeedStatus> temps = null;
        List<ClubStatus> items=new ArrayList<>();
        try {
            // A failed cache read is swallowed and ends as a null return, the same as an empty
            // cache.
            temps = PostFeedCache.getInstance().loadPostFeedListFormTopic((int) oid);
        } catch (PostFeedException e) {
        }
        if (!ArrayUtils.isEmpty(temps)) {
            for (PostFeedStatus postFeedStatus : temps) {
                // Each draft gets an empty title, -1 days and the plain status type.
                ClubStatus status = ClubStatus.getCacheStatus((int) oid, "", -1);
                status.type = ClubStatusType.STATUS.type;
                status.content = postFeedStatus.getContent();
                if (!ArrayUtils.isEmpty(postFeedStatus.getImageUrl()))
                    status.album.addAll(postFeedStatus.getImageUrl());
                if (postFeedStatus.getSyncModel() != null && postFeedStatus.getSyncModel().getSyncClub() != null &&
                        !StringUtils.isEmpty(postFeedStatus.getSyncModel().getSyncClub().getName()))
                    status.organization.name = postFeedStatus.getSyncModel().getSyncClub().getName();
                items.add(status);
            }
        }else {
            // Returns null, not an empty list, when there are no drafts.
            items=null;
        }
        return items;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in layoutInit.
        EventBus.getDefault().unregister(this);
    }
}

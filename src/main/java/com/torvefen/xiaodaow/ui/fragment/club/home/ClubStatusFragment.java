/*
 * Shows one club's posts in a list whose three headers are a topic filter, a pinned-post strip and
 * a spacer, with paged posts from ClubStatusApi below them. Nothing is requested until a
 * ClubInfoChangedEvent of type 100 or 104 supplies the club model. After that, onLoadData fetches
 * pages filtered by topicId. On page 0, posts with top_sort > 0 move to the pinned module and
 * locally cached unsent posts go at the head of the list. Menu callbacks and detail-screen results
 * then change both lists in place or reload them. The fragment listens on the EventBus from
 * onCreate until onDestroy.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubStatusApi;
import com.torvefen.xiaodaow.helper.cache.PostFeedCache;
import com.torvefen.xiaodaow.helper.cache.exception.PostFeedException;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.upload.event.PostFeedEvent;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.model.entry.TopicEntry;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.status.MultiItemClubStatusAdapter;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Club View
 */
public class ClubStatusFragment extends ClubBaseFragment<ClubStatusResponse>
        implements ClubStatusTopicModule.OnFilterStatusListener,
        ClubStatusTopModule.OnClickListener, ClubStatusMenu.StatusMenuListener {

    public static ClubStatusFragment newInstance() {
        ClubStatusFragment clubStatusFragment = new ClubStatusFragment();
        return clubStatusFragment;
    }

    private MultiItemClubStatusAdapter mMultiItemStatusAdapter;
    private ClubStatusTopicModule clubStatusTopicModule;
    private ClubStatusTopModule mClubStatusTopModule;
    private ClubIntervalModule mClubTopInterval;

    /**
     * Topic filter sent with every page request; it starts at 0 and only filterTopic changes it.
     */
    private long topicId;
    /**
     * Club on display; null until a type 100 or 104 event, and while null every load ends at once
     * without a request.
     */
    private ClubModel mClubModel = null;

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_status;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The response and its list must exist before the adapter, which is built over
        // mListResponse.mList.
        mListResponse = new ClubStatusResponse();
        mListResponse.mList = new ArrayList<>();
        mMultiItemStatusAdapter =  new MultiItemClubStatusAdapter(this, mListResponse.mList);
        clubStatusTopicModule = new ClubStatusTopicModule(this);
        mClubStatusTopModule = new ClubStatusTopModule(this,false);
        mClubTopInterval = new ClubIntervalModule(getContext());
    }
    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Headers are added in this order: topic filter, pinned posts, spacer; list positions
        // therefore count these three views first.
        mParallaxListView.setPosition(0);
        mSupperScrollView = mParallaxListView;
        mParallaxListView.addHeaderView(clubStatusTopicModule.getContentView());
        mParallaxListView.addHeaderView(mClubStatusTopModule.getContentView());
        mParallaxListView.addHeaderView(mClubTopInterval.getContentView());
        mParallaxListView.setEmptyView(View.inflate(getContext(), R.layout.tatter_status_list_empty, null));
        mParallaxListView.setAdapter(mMultiItemStatusAdapter);

    }

    @Override
    protected void setListener() {
        super.setListener();
        mParallaxListView.setOnItemClickListener(this);
        mParallaxListView.setOnLoadMoreListener(this);
        clubStatusTopicModule.setOnFilterStatusListener(this);
        mClubStatusTopModule.setOnItemClickListener(this);
        mClubStatusTopModule.setOnMenuListener(this);
        mMultiItemStatusAdapter.setStatusMenuListener(this);
    }

    /**
     * False until the first successful page arrives, so the first page-0 load of a club posts no
     * 101 event and later page-0 reloads do.
     */
    private boolean isFirst = false;
    @Override
    protected void onLoadData(long currPage, long mPageSize) {
        // With no club yet there is nothing to ask for, so the pending refresh is closed at once.
        if(mClubModel == null){
            onRefreshCompleted();
        }else {
            // On a reload of page 0 after the first success, other listeners are told to refresh
            // the club's info.
            if(getCurrentPage() == 0 && isFirst){
                EventBus.getDefault().post(new ClubInfoChangedEvent(mClubModel.id, 101));
            }
            ClubStatusApi.getClubStatusList(mClubModel.id, topicId, currPage, mPageSize, getCallback());
        }
    }
    @Override
    public void filterTopic(TopicEntry topicEntry) {
        // Nothing happens if the tapped topic is already active. While a locked load is showing,
        // another tap is dropped, not queued. Going from topic 0 to topic 7 sets topicId to 7 and
        // reloads from page 0.
        if(topicEntry.getId() != topicId ){
            if(!isLocked()){
                showLockLoading();
                topicId = topicEntry.getId();
                onRefresh();
            }
        }
    }

    @Override
    public void onSuccess(ClubStatusResponse mResponse) throws Exception {
        // isFirst is set before anything else in this method, so even a page that fails later in
        // it still counts.
        isFirst = true;
        // choiceTopData removes pinned posts from the response list itself, so the list handed to
        // super below holds only unpinned posts. Cached drafts are inserted after super has stored
        // the page.
        if(getCurrentPage() == 0){
            mClubStatusTopModule.setAllData(choiceTopData(mResponse.getListResponse()));
        }
        super.onSuccess(ClubStatusResponse.getClubStatusTypeData(mResponse));
        if(isLocked()) hideLockLoading();
        if(getCurrentPage() == 0){
            insertResponse();
        }
    }

    @Override
    public int getCurrentPagesize(ClubStatusResponse response) {
        // Adds the pinned count back on the first page, since choiceTopData already removed pinned
        // items from it. A page of 10 with 2 pinned reports 8 + 2 = 10.
        return response.getListResponse().size() + (getCurrentPage() == 0 ? mClubStatusTopModule.getCount() : 0);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // The lock is released on failure too, so the topic filter can be used again.
        if(isLocked()) hideLockLoading();
    }

    @Override
    public void onNetworkError(HttpException mError) {
        // Same as onError: a failed request must not leave the lock loading on screen.
        super.onNetworkError(mError);
        if(isLocked()) hideLockLoading();
    }

    @Override
    public void notifyDataSetChanged() {
        // The pinned strip sits outside the list adapter, so it is refreshed separately before the
        // spacer visibility is rechecked.
        super.notifyDataSetChanged();
        mMultiItemStatusAdapter.notifyDataSetChanged();
        mClubStatusTopModule.notifyDataSetChanged();
        changeEmptyLayout();
    }

    public void changeEmptyLayout() {
        // The spacer is hidden only when the topic module is empty and there are no pinned posts.
        // An empty topic list with 2 pinned posts keeps it VISIBLE.
        mClubTopInterval.show((clubStatusTopicModule.isEmpty() && mClubStatusTopModule.getCount() == 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * Splits a page in place: posts with top_sort > 0 are taken out of allData and returned in
     * their order. Each other post gets item type 0 without album images or 1 with them. Pinned
     * posts get no item type here. For [A top 2, B no album, C 3 images] it returns [A] and leaves
     * allData as [B(0), C(1)]. allData must support Iterator.remove.
     */
    public static ArrayList<ClubStatus> choiceTopData(List<ClubStatus> allData){
        ArrayList<ClubStatus> topData = new ArrayList<>();

        Iterator<ClubStatus> it = allData.iterator();

        while(it.hasNext()){
            ClubStatus temp = it.next();
            if(temp.top_sort > 0){
                topData.add(temp);
                it.remove();
            }else {
                if(ArrayUtils.isEmpty(temp.album)){
                    temp.setItemType(0);
                }else {
                    temp.setItemType(1);
                }
            }
        }
        return topData;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            // The item comes from the list view's own adapter rather than mMultiItemStatusAdapter,
            // so position includes the header rows. Any exception on the way is caught and the
            // click does nothing.
            ClubStatus responses = (ClubStatus) mParallaxListView.getAdapter().getItem(position);
            openStatus(responses,false);
        }catch (Exception e){

        }
    }
    @Override
    public void OnClicListener(ClubStatus status,int position) {
        // Negative positions from the pinned strip are ignored, and the post is read from the
        // pinned module, not the main list.
        if(position>=0){
            try{
                ClubStatus responses = mClubStatusTopModule.getItem(position);
                openStatus(responses,true);
            }catch (Exception e){

            }
        }
    }


    public void openStatus(ClubStatus responses, boolean isTop) {

        // STATUS and HABIT both open the detail screen by post id. ACTIVITY reads the "id" and
        // "type" query parameters from the post url and opens the activity screen. Any other type
        // does nothing.
        ClubStatusType type = ClubStatusType.valueOf(responses.type);
        switch (type){
            case STATUS:
                StatusDetailFragment.launch(this,responses.id);
                break;
            case ACTIVITY:
                String activity_id = UIHelper.getQueryParameter(responses.url, "id");
                String activity_type =  UIHelper.getQueryParameter(responses.url, "type");

                DetailsEntry  detailsEntry = new DetailsEntry(null,null,activity_id,activity_type);
                UIHelper.showActivity(getContext(), detailsEntry);
                break;
            case HABIT:
                StatusDetailFragment.launch(this,responses.id);
                break;
        }
    }

    public void onEventMainThread(ClubInfoChangedEvent event){
        if(event != null) {
            switch (event.getType()){
                // A new post in any club scrolls to the top and reloads, and the club checks below
                // are skipped.
                case ClubInfoChangedEvent.DATA_CHANGED_TYPE_STATUS_ADD:
                    mParallaxListView.setSelection(0);
                    onRefresh();
                    return;
            }
        }
        if (event != null && event.getClubModel() != null) {
            // Events are accepted for the club already shown, or for any club while none is set
            // yet; after that, events for other clubs are ignored.
            if(mClubModel == null || mClubModel.id == event.getClubModel().id) {
                switch (event.getType()) {
                    // 100 adopts the club, rebuilds the topic filter and manager menu, and reloads
                    // the posts. 104 does the same without reloading. Other types are ignored
                    // here.
                    case 100:
                        mClubModel = event.getClubModel();
                        clubStatusTopicModule.notifyDataSetChanged(event.getClubModel().id, event.getClubModel().topicList);
                        setTopicManager();
                        onRefresh();
                        break;
                    case 104:
                        mClubModel = event.getClubModel();
                        clubStatusTopicModule.notifyDataSetChanged(event.getClubModel().id, event.getClubModel().topicList);
                        setTopicManager();
                        break;
                }
            }
        }
    }

    public ClubUserType getUserType() {
        // VISITOR until a club model arrives; after that the role comes from the model.
        return mClubModel == null ? ClubUserType.VISITOR : ClubUserType.valueOf(mClubModel.role);
    }

    private void setTopicManager() {
        // Needs mClubModel to be set; both callers assign it just before.
        if(clubStatusTopicModule != null)
            clubStatusTopicModule.setManagerMenu(ClubUserType.valueOf(mClubModel.role));
    }

    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void deleteCallback(ClubStatus mCurrentStatus) {
        // The item is removed from whichever list holds it, chosen by top_sort. unTopCallback
        // reuses this to take an unpinned item off the pinned list.
        if (mCurrentStatus.top_sort > 0) {
            if (mClubStatusTopModule != null) {
                mClubStatusTopModule.remove(mCurrentStatus);
            }
        } else {
            if (mMultiItemStatusAdapter != null) {
                mMultiItemStatusAdapter.removeItem(mCurrentStatus);
            }
        }
        changeEmptyLayout();
    }

    @Override
    public void topCallback(ClubStatus mCurrentStatus) {
        // Pinning moves the post from the main list to the end of the pinned strip without a
        // reload.
        if (mMultiItemStatusAdapter != null) {
            mMultiItemStatusAdapter.removeItem(mCurrentStatus);
        }

        if (mClubStatusTopModule != null) {
            mClubStatusTopModule.addTop(mCurrentStatus);
        }
        changeEmptyLayout();
    }

    @Override
    public void unTopCallback(ClubStatus mCurrentStatus) {
        deleteCallback(mCurrentStatus);
        // the post stays in the club: the list loads again to show it among the others
        onRefresh();
    }

    @Override
    public void upCallback(int mCurrentIndex, ClubStatus mCurrentStatus) {
        // Moves a pinned post to mCurrentIndex within the strip.
        if (mClubStatusTopModule != null) {
            mClubStatusTopModule.setTop(mCurrentIndex,mCurrentStatus);
            changeEmptyLayout();
        }
    }

    @Override
    public void forbiddenCallback(ClubStatus mCurrentStatus) {
        // The whole list is reloaded instead of edited locally.
        onRefresh();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3022 with RESULT_OK and data is handled. The extras carry the post as JSON
        // in "result_detail_entry" and an action in "result_detail_type": 1 removes it from both
        // lists, 2 updates it in the main list only, and any other value changes nothing.
        if(data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3022:
                    ClubStatus temp = new Gson().fromJson(data.getStringExtra("result_detail_entry"), ClubStatus.class);
                    int type = data.getIntExtra("result_detail_type", 0);
                    switch (type){
                        case 1:
                            if(mMultiItemStatusAdapter != null)
                                mMultiItemStatusAdapter.onStatusRemove(temp);
                            if(mClubStatusTopModule != null)
                                mClubStatusTopModule.onStatusRemove(temp);
                            break;
                        case 2:
                            if(mMultiItemStatusAdapter != null)
                                mMultiItemStatusAdapter.onStatusUpdata(temp);
                            break;
                    }

                    break;
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PostFeedEvent event){
        // Only type 6 for the club on display triggers a new merge of cached posts. Events that
        // arrive before a club is set are ignored.
        if(event != null && mClubModel != null && event.getId() == mClubModel.id){
            switch (event.getType()){
                case 6:
                    insertResponse();
                    break;
            }
        }
    }
    private void insertResponse() {
        List<ClubStatus> clubStatus = getCacheStatus();
        // The adapter's data is edited in place and then redrawn once with notifyDataSetChanged.
        List<ClubStatus> temp = mMultiItemStatusAdapter.getDataSource();
        if(!ArrayUtils.isEmpty(clubStatus)){
            // Walks the cache backwards while inserting at index 0, so the cache order is kept.
            // Cache [P1, P2] gives a list starting P1, P2. Drafts shown before (id -1) go out
            // first: getCacheStatus builds new objects each time, so contains never finds them.
            for (int i = temp.size() - 1; i >= 0; i--)
                if (temp.get(i).id == -1) temp.remove(i);
            for (int i = clubStatus.size() - 1; i >= 0; i--){
                ClubStatus status = clubStatus.get(i);
                if(!temp.contains(status)){
                    temp.add(0, status);
                }
            }
            // The merged list, drafts included, goes through the same type step as server pages.
            ClubStatusResponse.getClubStatusTypeData(temp);
            mMultiItemStatusAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Builds a new ClubStatus for each post cached as unsent for this club, with type STATUS, its
     * text and images, and the sync club name when one is set. It returns null, not an empty list,
     * when nothing is cached. If the cache load fails, the exception is swallowed and the result
     * is also null.
     */
    private List<ClubStatus> getCacheStatus() {
        List<PostFeedStatus> feedHabit = null;
        List<ClubStatus> clubStatuses = new ArrayList<>();
        try {
            feedHabit = PostFeedCache.getInstance()
                    .loadPostFeedListFormClub((int) mClubModel.id);
        } catch (PostFeedException e) {

        }
        if (!ArrayUtils.isEmpty(feedHabit)) {
            for (PostFeedStatus postFeedStatus : feedHabit) {
                ClubStatus clubStatus = ClubStatus.getCacheStatus((int) mClubModel
                        .id, "", -1);
                clubStatus.type = ClubStatusType.STATUS
                        .type;
                clubStatus.content = postFeedStatus.getContent();

                if (!ArrayUtils.isEmpty(postFeedStatus.getImageUrl())) {
                    clubStatus.album.addAll(postFeedStatus.getImageUrl());
                }

                if (postFeedStatus.getSyncModel() != null && postFeedStatus
                        .getSyncModel().getSyncClub() != null &&
                        !StringUtils.isEmpty(postFeedStatus.getSyncModel()
                                .getSyncClub().getName())) {
                    clubStatus.organization.name = postFeedStatus.getSyncModel()
                            .getSyncClub().getName();
                }
                clubStatuses.add(clubStatus);
            }
        } else {
            clubStatuses = null;
        }
        return clubStatuses;
    }
}

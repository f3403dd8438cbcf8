/*
 * Keeps an in-memory list of feed posts being uploaded and runs their upload tasks on a fixed pool
 * of five threads. OnRefreshPostFeedHabit fetches pending posts through HabitApi and skips any
 * whose oid is already listed. Each remaining post in state NONE is added to the list, submitted
 * as a PostHabitCallable, and announced with a PostFeedEvent. deleteFeedHabit removes a listed
 * post by oid. The instance is a lazily built singleton, which UploadService clears in onDestroy.
 */
package com.torvefen.xiaodaow.helper.upload.service;

import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.helper.upload.callable.PostHabitCallable;
import com.torvefen.xiaodaow.helper.upload.event.PostFeedEvent;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.newmodel.domain.PostFeedHabitResponse;
import com.torvefen.xiaodaow.newmodel.entry.PostFeedEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PostFeedHabitManager {

    /**
     * Pool size; tasks beyond five wait in the executor's queue until a thread frees up.
     */
    private static final int MAX_EXECU = 5;

    /**
     * Volatile, so double-checked locking publishes a fully built instance; it is public so
     * UploadService can reset it to null.
     */
    public static volatile PostFeedHabitManager mPostFeedHabitManager;

    public static PostFeedHabitManager getInstance() {
        if (mPostFeedHabitManager == null) {
            synchronized (PostFeedHabitManager.class) {
                if (mPostFeedHabitManager == null)
                    mPostFeedHabitManager = new PostFeedHabitManager();
            }
        }
        return mPostFeedHabitManager;
    }

    private ExecutorService service;
    private ArrayList<PostFeedStatus> mUploadFeeds;

    /**
     * Each instance owns its own pool of MAX_EXECU threads.
     */
    public PostFeedHabitManager() {
        service = Executors.newFixedThreadPool(MAX_EXECU);
    }

    public void OnRefreshPostFeedHabit() {
        HabitApi.getPostFeedList(0L, (long) Integer.MAX_VALUE, new RetrofitCallback<PostFeedHabitResponse>() {
            @Override
            public void onSuccess(PostFeedHabitResponse postFeedHabitResponse) throws Exception {
                List<PostFeedStatus> mList = postFeedHabitResponse.mList;
                for (PostFeedStatus status : mList) {
                    // Deduplicates by oid, so repeated refreshes from adds and network changes do
                    // not submit the same post twice.
                    if (!isHaveHabit(status)) {
                        if (status.getState() == PostFeedEntry.PostState.NONE.type) {
                            // Listed before being submitted, so a later refresh sees it and skips
                            // it.
                            getUploadList().add(status);
                            service.submit(new PostHabitCallable(status));
                            // Event codes by type: HABIT posts 2, TOPIC posts 4, CLUB posts 6,
                            // each with the post's oid; a null feedType posts no event.
                            if (status.getFeedType() == PostFeedStatus.FeedType.HABIT)
                                EventBus.getDefault().post(new PostFeedEvent(status.getOid(), 2));
                            if (status.getFeedType() == PostFeedStatus.FeedType.TOPIC)
                                EventBus.getDefault().post(new PostFeedEvent(status.getOid(), 4));
                            if (status.getFeedType() == PostFeedStatus.FeedType.CLUB)
                                EventBus.getDefault().post(new PostFeedEvent(status.getOid(), 6));
                        }
                    }
                }
            }

            // Failures are ignored, so a failed refresh changes nothing until the next call.
            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * Removes the first listed post with this oid and returns true, or false if none is found;
     * only the list entry is dropped, and already submitted tasks are not touched here.
     */
    public synchronized boolean deleteFeedHabit(long habitId) {
        try {
            PostFeedStatus feedHabit = getFeedHabit(habitId);
            if (feedHabit != null) {
                getUploadList().remove(feedHabit);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The list is created lazily on first access, so callers never get null.
     */
    public ArrayList<PostFeedStatus> getUploadList() {
        if (mUploadFeeds == null)
            mUploadFeeds = new ArrayList<>();
        return mUploadFeeds;
    }

    public boolean isHaveHabit(PostFeedStatus status) {
        return isHaveHabit(status.getOid(), getUploadList());
    }

    /**
     * Linear scan by oid; a list of posts is searched in order.
     */
    public boolean isHaveHabit(long habitId, ArrayList<PostFeedStatus> mDatas) {
        for (PostFeedStatus mData : mDatas) {
            if (mData.getOid() == habitId)
                return true;
        }
        return false;
    }

    /**
     * Returns the first post whose oid matches, or null.
     */
    public PostFeedStatus getFeedHabit(long habitId) {
        for (PostFeedStatus mData : getUploadList()) {
            if (mData.getOid() == habitId)
                return mData;
        }
        return null;
    }
}

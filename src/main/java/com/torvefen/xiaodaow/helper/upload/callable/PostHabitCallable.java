/*
 * Publishes one pending habit or topic post held in a PostFeedStatus and returns it, or null on
 * failure. call blocks the calling thread on network work. If there are no images it sends the
 * text at once. Otherwise it first uploads the images through PostImageTask and sends their URLs
 * with the text to HabitApi. On success postHabitSuccess removes the post from PostFeedCache and
 * PostFeedHabitManager, saves the sync setting and posts update and refresh events. On failure
 * postHabitError marks the cached post ERROR and also deletes its database row.
 */
package com.torvefen.xiaodaow.helper.upload.callable;

import com.qiniu.common.QiniuException;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.cache.PostFeedCache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.cache.exception.PostFeedException;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.upload.event.PostFeedEvent;
import com.torvefen.xiaodaow.helper.upload.model.ImageItem;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.helper.upload.service.PostFeedHabitManager;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.newmodel.entry.AddStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.PostFeedEntry;
import com.torvefen.xiaodaow.ui.fragment.habit.event.HabitMainEvent;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PostHabitCallable implements Callable<PostFeedStatus> {

    /**
     * The post being published; call writes the server id into it on success.
     */
    private PostFeedStatus feedHabit;

    public PostHabitCallable(PostFeedStatus feedHabit) {
        this.feedHabit = feedHabit;
    }

    @Override
    public PostFeedStatus call() {
        // null is the result callers receive for every failure path.
        PostFeedStatus value = null;
        try {
            List<String> path = feedHabit.getImageUrl();
            //如果没有选拍照，直接发送到服务器
            AddStatusResponse msg;
            // With no images the post is sent with a null image list and no upload takes place.
            if (ArrayUtils.isEmpty(path)) {

                msg = HabitApi.pubHabitRecord(feedHabit.getFeedType(),feedHabit.getOid(), feedHabit.getContent(),
                        null, feedHabit.getSyncModel()).execute().body();
            } else {
                PostImageTask postImageTask = new PostImageTask();
                // getResultStr turns the upload results into URLs, or gives null if any upload
                // failed.
                List<ImageItem> items = postImageTask.run(path);
                List<String> mImgUrl = getResultStr(items);

                // If any image failed, nothing is posted. The throw lands in the generic catch,
                // which marks the post as failed.
                if (ArrayUtils.isEmpty(mImgUrl)) {
                    throw new Exception("图片上传异常");
                }
                msg = HabitApi.pubHabitRecord(feedHabit.getFeedType(),feedHabit.getOid(), feedHabit.getContent(),
                        mImgUrl, feedHabit.getSyncModel()).execute().body();
            }

            // A null body is treated as failure.
            if (msg != null) {
                // The id is set before success handling so the events and the caller see the
                // server id. A PostFeedException from postHabitSuccess reaches call's catch, which
                // runs the error path and returns null.
                feedHabit.setId(msg.id);
                postHabitSuccess(msg);
                value = feedHabit;
            } else {
                postHabitError();
                value = null;
            }

        } catch (UnknownHostException e) {
            postHabitError();
            value = null;
        } catch (QiniuException e) {
            postHabitError();
            value = null;
        } catch (TaskException e) {
            postHabitError();
            value = null;
        } catch (Exception e) {
            postHabitError();
            value = null;
        }
        return value;
    }


    /**
     * 习惯打卡成功后执行相应的逻辑
     *
     * @param msg
     * @throws PostFeedException
     */
    public void postHabitSuccess(AddStatusResponse msg) throws PostFeedException {
        // 缓存更改状态
        PostFeedCache.getInstance().removePostFeed(feedHabit);
        // 删除数据库中的数据
        PostFeedHabitManager.getInstance().deleteFeedHabit(feedHabit.getOid());
        // A failure while saving the sync setting does not stop the events below.
        try {
            Cache.getInstance().saveHabitSyncClub(feedHabit.getOid(), feedHabit.getSyncModel());
        } catch (CacheException e) {
        }


        // The type-specific update event is posted first, then the general refresh event, then
        // HabitMainEvent with the oid.
        updataStatusItem(msg);

        // 发送刷新数据的事件
        EventBus.getDefault().post(new PostFeedEvent(PostFeedEvent.TODO_REFRESH_DATA));
        EventBus.getDefault().post(new HabitMainEvent(feedHabit.getOid(), 1));
    }

    /**
     * 更改正在发送的状态为成功状态
     *
     * @param msg
     */
    private void updataStatusItem(AddStatusResponse msg) {
        // Only HABIT and TOPIC posts get an update event. Posts of other types still get the
        // refresh events from postHabitSuccess.
        if (feedHabit.getFeedType()== PostFeedStatus.FeedType.HABIT){
            EventBus.getDefault().post(new PostFeedEvent(feedHabit.getOid(),
                    PostFeedEvent.TODO_UPDATA_HABIT,msg));
        }else if (feedHabit.getFeedType()== PostFeedStatus.FeedType.TOPIC){
            EventBus.getDefault().post(new PostFeedEvent(feedHabit.getOid(),
                    PostFeedEvent.TODO_UPDATA_TOPIC,msg));
        }
    }

    /**
     * 发送失败执行相应的逻辑
     */
    public void postHabitError() {
        // If setting the ERROR state throws, the refresh event is skipped, but the database row
        // below is still deleted.
        try {
            // 缓存更改状态
            PostFeedCache.getInstance().setPostFeedHabitState(feedHabit, PostFeedEntry.PostState.ERROR);
            // 发送刷新界面的事件
            EventBus.getDefault().post(new PostFeedEvent(PostFeedEvent.TODO_REFRESH_DATA));
        } catch (PostFeedException e) {
            e.printStackTrace();
        }

        // 删除数据库中的数据
        PostFeedHabitManager.getInstance().deleteFeedHabit(feedHabit.getOid());
    }

    /**
     * All or nothing: returns null if the list is null or empty, or if any item has a null url or
     * a code other than 200. Otherwise it returns the URLs in input order. Example: with three
     * items where the second has code 500, the result is null and no post is sent.
     */
    private List<String> getResultStr(List<ImageItem> list) {
        if (!ArrayUtils.isEmpty(list)) {
            List<String> result = new ArrayList<>();
            for (ImageItem item : list) {
                if (item.url == null || item.code != 200) {
                    return null;
                }
                result.add(item.url);
            }
            return result;
        }
        return null;
    }
}

/*
 * Keeps pending post tasks for habits, topics and clubs in a local greenDAO table. Each PostFeed
 * row stores a PostFeedStatus as JSON in its content, a type from 1 to 3, a per-user key from
 * DBCacheHelper and an add time. Writers de-duplicate by comparing toString output, change state
 * by oid and delete by oid. Readers filter by the current user's key, newest first, and habit and
 * paged reads first mark rows added before today as OVERDUE. Public methods are synchronized on
 * the singleton, and lookups by oid deserialize every stored row of every user and type.
 */
package com.torvefen.xiaodaow.helper.cache;

import com.google.gson.Gson;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.cache.exception.PostFeedException;
import com.torvefen.xiaodaow.helper.dao.DbHelper;
import com.torvefen.xiaodaow.helper.dao.PostFeed;
import com.torvefen.xiaodaow.helper.dao.PostFeedDao;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.newmodel.domain.PostFeedHabitResponse;
import com.torvefen.xiaodaow.newmodel.entry.PostFeedEntry;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PostFeedCache {

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static PostFeedCache mPostFeedCache = null;

    /**
     * Stored in PostFeed.type; loadPostFeedList(int) filters on these values.
     */
    private static final  int CACHE_TYPE_HABIT = 1;
    private static final  int CACHE_TYPE_TOPIC = 2;
    private static final  int CACHE_TYPE_CLUB = 3;

    private PostFeedCache(){}

    public static PostFeedCache getInstance(){
        // The outer check skips the lock once the instance exists; the inner check stops two
        // racing threads from each creating one.
        if (mPostFeedCache == null){
            synchronized (PostFeedCache.class){
                if (mPostFeedCache == null){
                    mPostFeedCache = new PostFeedCache();
                }
            }
        }
        return mPostFeedCache;
    }

    /**
     * 获取所有待发送任务
     * @return
     * @throws PostFeedException
     */
    public synchronized List<PostFeed> loadPostFeedList() throws PostFeedException {
        // No filter, so rows of every user and every type come back.
        QueryBuilder<PostFeed> queryBuilder = DbHelper.getDbHelper().getPostFeedDao().queryBuilder();
        List<PostFeed> list = queryBuilder.list();
        return list;
    }


    public synchronized List<PostFeed> loadPostFeedList(int releaseType) throws PostFeedException {
        QueryBuilder<PostFeed> queryBuilder = DbHelper.getDbHelper().getPostFeedDao().queryBuilder();
        // greenDAO joins where calls on one builder with AND, and list() uses the builder's
        // conditions, so the Query objects returned by build() are not needed.
        queryBuilder.where(PostFeedDao.Properties.Type.eq(releaseType)).build();
        // The key depends only on the user id, so getUserInfo() must return a logged-in user here.
        String key = DBCacheHelper.getCacheKey(PostFeedStatus.class, "" + AccountManager.getInstance().getUserInfo().getId());
        queryBuilder.where(PostFeedDao.Properties.Key.eq(key)).build();
        queryBuilder.orderDesc(PostFeedDao.Properties.Addtime).build();
        List<PostFeed> list = queryBuilder.list();
        return list;
    }


    public synchronized void addPostFeed(PostFeed postFeed) throws PostFeedException {
        if (postFeed == null){
            throw new PostFeedException("任务为null!");
        }else {
            // A row whose id already exists is replaced rather than duplicated.
            DbHelper.getDbHelper().getPostFeedDao().insertOrReplace(postFeed);
        }
    }

    private synchronized void removePostFeed(long id) throws PostFeedException {
        QueryBuilder<PostFeed> postFeedQueryBuilder = DbHelper.getDbHelper().getPostFeedDao().queryBuilder();
        // Deletes in SQL without detaching cached entities, so objects already loaded still hold
        // the removed row's data.
        postFeedQueryBuilder.where(PostFeedDao.Properties.Id.eq(id))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public synchronized void clearPostFeedCache() throws PostFeedException {
        // Removes every user's tasks, not just the current user's.
        DbHelper.getDbHelper().getPostFeedDao().deleteAll();
    }


    //习惯、话题和社团
    public synchronized void addPostFeed(PostFeedStatus feedHabit) throws PostFeedException {
        // A null status is rejected before any database access.
        if (feedHabit == null){
            throw new PostFeedException("任务为null!");
        }else {
            List<PostFeed> postFeed = loadPostFeedList();

            //在缓存中查找看有没有存在(去重)
            for (PostFeed feed : postFeed){
                PostFeedStatus postFeedStatus = new Gson().fromJson(feed.getContent(),PostFeedStatus.class);

                // An identical task already stored is not inserted again; instead every row with
                // the same oid is reset to NONE so it can be sent again.
                if (postFeedStatus.toString().equals(feedHabit.toString())){
                    setPostFeedHabitState(feedHabit, PostFeedEntry.PostState.NONE);
                    return;
                }
            }

            // Stays -1 if the feed type is none of the three, so such a row never matches a typed
            // query but still appears in unfiltered scans.
            int type = -1;
            String key = DBCacheHelper.getCacheKey(PostFeedStatus.class, "" + AccountManager.getInstance().getUserInfo().getId());
            if (feedHabit.getFeedType() == PostFeedStatus.FeedType.HABIT){
                type = CACHE_TYPE_HABIT;
            }else if (feedHabit.getFeedType() == PostFeedStatus.FeedType.TOPIC){
                type = CACHE_TYPE_TOPIC;
            }else if (feedHabit.getFeedType() == PostFeedStatus.FeedType.CLUB){
                type = CACHE_TYPE_CLUB;
            }

            String content = new Gson().toJsonTree(feedHabit).toString();

            PostFeed feed = new PostFeed();
            feed.setContent(content);
            feed.setType(type);
            // The count starts at 0, and no code here reads or changes it.
            feed.setCount(0);

            feed.setKey(key);

            // Milliseconds since the epoch; used both for newest-first ordering and for the today
            // check.
            feed.setAddtime(System.currentTimeMillis());
            // Calls the PostFeed overload; the lock is reentrant, so holding it already is fine.
            addPostFeed(feed);
        }
    }



    /**
     * Pages over all task types of the current user, newest first, and marks rows from earlier
     * days OVERDUE before returning them.
     */
    private synchronized PostFeedHabitResponse loadPostHabitFeedList(final long offset, final long limit) throws PostFeedException {
        PostFeedHabitResponse postFeedHabitResponse = new PostFeedHabitResponse();
        postFeedHabitResponse.mList = new ArrayList<>();
        QueryBuilder<PostFeed> queryBuilder = DbHelper.getDbHelper().getPostFeedDao().queryBuilder();
        String key = DBCacheHelper.getCacheKey(PostFeedStatus.class, "" + AccountManager.getInstance().getUserInfo().getId());
        queryBuilder.where(PostFeedDao.Properties.Key.eq(key)).build();
        // Limit and offset are cast to int; for example offset 20 and limit 10 give the 21st to
        // 30th newest rows.
        queryBuilder.limit((int) limit).offset((int) offset).build();
        queryBuilder.orderDesc(PostFeedDao.Properties.Addtime).build();
        List<PostFeed> list = queryBuilder.list();
        if(!ArrayUtils.isEmpty(list)){
            // Changes the rows in place and saves them, so the statuses added below already show
            // OVERDUE.
            List<PostFeed> list1 = getPostFeedHabitOverdue(list);
            for (PostFeed postFeed : list1){
                PostFeedStatus feedHabit = new Gson().fromJson(postFeed.getContent(), PostFeedStatus.class);
                // Gson returns null for null content, and such rows are left out of the response.
                if (feedHabit != null){
                    postFeedHabitResponse.mList.add(feedHabit);
                }
            }
        }
        return postFeedHabitResponse;
    }


    /**
     * The query runs again on each subscription, on the subscribing thread; this method's lock
     * only covers creating the Observable, and loadPostHabitFeedList takes the lock itself when
     * call runs.
     */
    public synchronized Observable<PostFeedHabitResponse> getPostHabitFeedList(final long offset, final long limit){
        return Observable.create(new Observable.OnSubscribe<PostFeedHabitResponse>() {
            @Override
            public void call(Subscriber<? super PostFeedHabitResponse> subscriber) {
                try {
                    PostFeedHabitResponse postFeedHabitResponse = loadPostHabitFeedList(offset,limit);
                    subscriber.onNext(postFeedHabitResponse);
                    subscriber.onCompleted();
                } catch (PostFeedException e) {
                    // Only PostFeedException is sent to onError.
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 修复ERROR状态为NONE
     */
    public synchronized void OnPostFeedHabitNone() throws PostFeedException {
        // Scans every stored row; only rows in ERROR are rewritten and saved, and all others are
        // left untouched.
        List<PostFeed> postFeed = loadPostFeedList();
        for (PostFeed feed : postFeed){
            PostFeedStatus postFeedStatus = new Gson().fromJson(feed.getContent(),PostFeedStatus.class);
            if (postFeedStatus.getState() == PostFeedEntry.PostState.ERROR.type){
                postFeedStatus.setState(PostFeedEntry.PostState.NONE.type);
                feed.setContent(new Gson().toJsonTree(postFeedStatus).toString());
                DbHelper.getDbHelper().getPostFeedDao().update(feed);
            }
        }
    }


    /**
     * 设置习惯的待发送状态
     * @param feedHabit
     * @param state
     * @throws PostFeedException
     */
    public synchronized void setPostFeedHabitState(PostFeedStatus feedHabit,PostFeedEntry.PostState state) throws PostFeedException {
        if (feedHabit == null){
            throw new PostFeedException("任务为null!");
        }else {
            List<PostFeed> postFeed = loadPostFeedList();
            for (PostFeed feed : postFeed){
                PostFeedStatus postFeedStatus = new Gson().fromJson(feed.getContent(),PostFeedStatus.class);
                // Matching is by oid alone, so rows of any type or user that share the oid all get
                // the new state.
                if (postFeedStatus.getOid() == feedHabit.getOid()){
                    postFeedStatus.setState(state.type);
                    feed.setContent(new Gson().toJsonTree(postFeedStatus).toString());
                    DbHelper.getDbHelper().getPostFeedDao().update(feed);
                }
            }
        }
    }

    /**
     * 删除习惯
     * @param feedHabit
     * @throws PostFeedException
     */
    public synchronized void removePostFeed(PostFeedStatus feedHabit) throws PostFeedException {
        if (feedHabit == null){
            throw new PostFeedException("任务为null!");
        }else {
            List<PostFeed> postFeed = loadPostFeedList();
            for (PostFeed feed : postFeed){
                PostFeedStatus postFeedStatus = new Gson().fromJson(feed.getContent(),PostFeedStatus.class);
                // Type is not checked, so a habit, topic or club task with the same oid is removed
                // as well.
                if (postFeedStatus.getOid() == feedHabit.getOid()){
                    removePostFeed(feed.getId());
                }
            }
        }
    }

    public synchronized void removePostFeedID(long id) throws PostFeedException {
        // Unlike the private removePostFeed(long), this id is compared with the status oid, not
        // the row id.
        if (id == 0){
            throw new PostFeedException("id异常");
        }else {
            List<PostFeed> postFeed = loadPostFeedList();
            for (PostFeed feed : postFeed){
                PostFeedStatus postFeedStatus = new Gson().fromJson(feed.getContent(),PostFeedStatus.class);
                if (postFeedStatus.getOid() == id){
                    removePostFeed(feed.getId());
                }
            }
        }
    }


    private synchronized List<PostFeed> getPostFeedHabitOverdue(List<PostFeed> postFeeds) {
        for (PostFeed feed : postFeeds){
            // A row added yesterday at 23:00 and read today fails this check and is saved as
            // OVERDUE; rows added today keep their state.
            if (!RelativeDateFormat.isToDay(feed.getAddtime())){
                PostFeedStatus postFeedStatus = new Gson().fromJson(feed.getContent(), PostFeedStatus.class);
                postFeedStatus.setState(PostFeedEntry.PostState.OVERDUE.type);
                feed.setContent(new Gson().toJsonTree(postFeedStatus).toString());
                DbHelper.getDbHelper().getPostFeedDao().update(feed);
            }
        }
        return postFeeds;
    }


    /**
     * 获取所有待发送习惯
     * @return
     * @throws PostFeedException
     */
    private synchronized List<PostFeed> loadPostFeedListFormHabit() throws PostFeedException {
        // Only the current user's habit rows, newest first, with earlier days already marked
        // OVERDUE.
        return getPostFeedHabitOverdue(loadPostFeedList(CACHE_TYPE_HABIT));
    }


    /**
     * 今天是否有习惯的待发送任务
     * @return
     * @throws PostFeedException
     */
    public synchronized boolean isTodayPost() throws PostFeedException {
        List<PostFeed> PostFeedList = loadPostFeedListFormHabit();
        for (PostFeed postFeed : PostFeedList){
            PostFeedStatus postFeedStatus = new Gson().fromJson(postFeed.getContent(),PostFeedStatus.class);
            // Both checks are needed, because a row added today can still carry OVERDUE if that
            // state was set through setPostFeedHabitState.
            if (RelativeDateFormat.isToDay(postFeed.getAddtime()) && PostFeedEntry.PostState.OVERDUE.type != postFeedStatus.getState()){
                return true;
            }
        }
        return false;
    }


    /**
     * 获取习惯的待发送状态
     * @param id
     * @return
     * @throws PostFeedException
     */
    public synchronized PostFeedStatus getCachePostFeedHabit(long id) throws PostFeedException {
        // Returns the newest matching task from today, or null if none exists.
        if (id == 0){
            throw new PostFeedException("习惯id异常");
        }else {
            List<PostFeed> postFeed = loadPostFeedListFormHabit();
            for (PostFeed feed : postFeed){
                PostFeedStatus postFeedStatus = new Gson().fromJson(feed.getContent(),PostFeedStatus.class);
                //只获取今天的发送任务
                if (postFeedStatus.getOid() == id && postFeedStatus.getState() != PostFeedEntry.PostState.OVERDUE.type){
                    return postFeedStatus;
                }
            }
            return null;
        }
    }


    private synchronized List<PostFeed> loadPostFeedListFormTopic() throws PostFeedException {
        // Topic rows are returned as stored, without the OVERDUE marking that habit reads get.
        return loadPostFeedList(CACHE_TYPE_TOPIC);
    }


    /**
     * 获取指定话题ID的所有待发送任务
     * @param tid
     * @return
     * @throws PostFeedException
     */
    public synchronized List<PostFeedStatus> loadPostFeedListFormTopic(int tid) throws PostFeedException {
        List<PostFeedStatus> tasks = new ArrayList<>();

        List<PostFeed> postFeedList = loadPostFeedListFormTopic();
        for (PostFeed feed : postFeedList){
            PostFeedStatus postFeedStatus = new Gson().fromJson(feed.getContent(),PostFeedStatus.class);
            // The int tid is widened for comparison with the oid; statuses keep newest-first
            // order, and the list is empty when nothing matches.
            if (postFeedStatus.getOid() == tid) {
                tasks.add(postFeedStatus);
            }
        }

        return tasks;
    }


    private synchronized List<PostFeed> loadPostFeedListFormClub() throws PostFeedException {
        return loadPostFeedList(CACHE_TYPE_CLUB);
    }


    /**
     * 获取指定社团ID的所有待发送任务
     * @param tid
     * @return
     * @throws PostFeedException
     */
    public synchronized List<PostFeedStatus> loadPostFeedListFormClub(int tid) throws PostFeedException {
        List<PostFeedStatus> tasks = new ArrayList<>();

        List<PostFeed> postFeedList = loadPostFeedListFormClub();
        for (PostFeed feed : postFeedList){
            PostFeedStatus postFeedStatus = new Gson().fromJson(feed.getContent(),PostFeedStatus.class);
            // Same matching as the topic version, applied to club rows of the current user.
            if (postFeedStatus.getOid() == tid) {
                tasks.add(postFeedStatus);
            }
        }

        return tasks;
    }

}

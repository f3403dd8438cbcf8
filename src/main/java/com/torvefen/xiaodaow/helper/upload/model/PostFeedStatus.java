/*
 * Describes one feed post waiting to be uploaded: its target id (oid), text, image paths, sync
 * data and feed type. The upload state comes from PostFeedEntry. The constructor starts every new
 * post in state NONE, the state PostFeedHabitManager looks for before queuing a post. FeedType
 * maps the integer codes 1 to 3 onto CLUB, TOPIC and HABIT.
 */
package com.torvefen.xiaodaow.helper.upload.model;

import com.torvefen.xiaodaow.model.params.SyncModel;
import com.torvefen.xiaodaow.newmodel.entry.PostFeedEntry;

import java.util.List;

public class PostFeedStatus extends PostFeedEntry {

    /**
     * 动态类型
     */
    public enum FeedType {
        //圈子类型:1
        CLUB(1),
        //话题类型:2
        TOPIC(2),
        //(打卡)日记类型:3
        HABIT(3);

        public int type;

        FeedType(int type) {
            this.type = type;
        }

        /**
         * This overload of the enum's valueOf takes an int instead of a name. Unknown codes fall
         * back to HABIT, so valueOf(0) or valueOf(7) returns HABIT and the method never returns
         * null.
         */
        public static FeedType valueOf(int type) {
            switch (type) {
                case 1:
                    return CLUB;
                case 2:
                    return TOPIC;
                case 3:
                    return HABIT;
                default:
                    return HABIT;
            }
        }

    }

    /**
     * count and id are not set by the constructor and stay 0 until their setters or setFeed run.
     */
    public int count;
    public long oid;
    public long id;
    public String content;
    public List<String> imageUrl;
    public SyncModel syncModel;
    public FeedType feedType;

    /**
     * habitId is stored as oid, the key PostFeedHabitManager uses to find, dedupe and delete
     * queued posts.
     */
    public PostFeedStatus(FeedType feedType, long habitId, String content, List<String> imageUrl, SyncModel syncModel) {
        this.oid = habitId;
        this.content = content;
        this.imageUrl = imageUrl;
        this.syncModel = syncModel;
        // Starting in NONE is what makes the manager submit this post on its next refresh.
        this.state = PostFeedEntry.PostState.NONE.type;
        this.feedType = feedType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }


    public SyncModel getSyncModel() {
        return syncModel;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSyncModel(SyncModel syncModel) {
        this.syncModel = syncModel;
    }

    /**
     * Copies every field declared in this class but leaves the inherited state alone; a null
     * argument changes nothing.
     */
    public void setFeed(PostFeedStatus status) {
        if (status != null) {
            this.count = status.count;
            this.oid = status.oid;
            this.id = status.id;
            this.content = status.content;
            // Only the list reference is copied, so both objects share the same list of image
            // paths afterwards.
            this.imageUrl = status.imageUrl;
            this.syncModel = status.syncModel;
            this.feedType = status.feedType;
        }
    }

    public FeedType getFeedType() {
        return feedType;
    }

    public void setFeedType(FeedType feedType) {
        this.feedType = feedType;
    }

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    @Override
    public String toString() {
        return "PostFeedStatus{" +
                "count=" + count +
                ", oid=" + oid +
                ", id=" + id +
                ", content='" + content + '\'' +
                ", imageUrl=" + imageUrl +
                ", syncModel=" + syncModel +
                ", feedType=" + feedType +
                '}';
    }

}

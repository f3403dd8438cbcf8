/*
 * Wraps Umeng MobclickAgent calls for activity, page and event tracking, and holds a single
 * StatisticsComponent that owns a StatisticsQueue. The queue is started as soon as the component
 * is constructed. The statisticsActivity and statisticsSpecial overloads fill in defaults, build a
 * click-event StatisticsRequest through newRequest and enqueue it. init must run first, or
 * getComponent fails its precondition check.
 */
package com.torvefen.xiaodaow.helper.component;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.library.utils.Preconditions;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.statistics.ChannelType;
import com.torvefen.xiaodaow.helper.statistics.EventType;
import com.torvefen.xiaodaow.helper.statistics.ObjectType;
import com.torvefen.xiaodaow.helper.statistics.PageSource;
import com.torvefen.xiaodaow.helper.statistics.StatisticsQueue;
import com.torvefen.xiaodaow.helper.statistics.StatisticsRequest;

public class StatisticsComponent {

    private static StatisticsComponent mStatisticsComponent;
    private final Context mContext;
    private final StatisticsQueue mStatisticsQueue;

    /**
     * The Umeng settings are applied on every call, but the component and its queue are created
     * only on the first call. Automatic activity duration tracking is turned off, so page timing
     * relies on onPageStart and onPageEnd.
     */
    public static void init(Context context){
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(context);
        AnalyticsConfig.enableEncrypt(true);
        if (mStatisticsComponent == null) {
            synchronized (StatisticsComponent.class) {
                if (mStatisticsComponent == null) {
                    mStatisticsComponent = new StatisticsComponent(context);
                }
            }
        }
    }

    public static void onResume(Activity activity){
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity){
        MobclickAgent.onPause(activity);
    }

    public static void onPageStart(String pageName){
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName){
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onEvent(Context context, String eventId){
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Preconditions.checkState throws with the given message if init has not yet created the
     * component.
     */
    public static StatisticsComponent getComponent(){
        Preconditions.checkState(mStatisticsComponent != null,"The StatisticsComponent is not initialize!");
        return mStatisticsComponent;
    }

    /**
     * Event id strings for share tracking, in the form onEvent accepts as eventId.
     */
    public static final String EVENT_QQ_SHARE = "qq_share";
    public static final String EVENT_QQ_ZONE_SHARE = "qq_zone_share";
    public static final String EVENT_WX_SHARE = "wx_share";
    public static final String EVENT_FRIENDS_SHARE = "friends_share";

    /**
     * Starts the queue here, so requests added through addRequest have a running queue from the
     * first call.
     */
    StatisticsComponent(Context context){
        mContext =context;
        mStatisticsQueue = new StatisticsQueue();
        mStatisticsQueue.start();
    }

    /**
     * Hands the request to the queue and returns whatever StatisticsQueue.add returns.
     */
    public StatisticsRequest addRequest(StatisticsRequest request){
        return mStatisticsQueue.add(request);
    }

    /**
     * Uses the current account's user id and a module id of 0. For example,
     * statisticsActivity("42", src) enqueues an OBJECT_ACTIVITY click for object "42" on
     * CHANNEL_APP.
     */
    public StatisticsRequest statisticsActivity(String objectId, PageSource pageSource){
        return statisticsActivity(objectId,pageSource, AccountManager.getInstance().getUserInfo().getId());
    }

    public StatisticsRequest statisticsActivity(String objectId, PageSource pageSource, long userId){
        return statisticsActivity(objectId,pageSource,0,userId);
    }

    /**
     * This overload takes moduleId before pageSource, unlike the four-argument form, and fills in
     * the current account's user id.
     */
    public StatisticsRequest statisticsActivity(String objectId, long moduleId, PageSource pageSource){
        return statisticsActivity(objectId,pageSource,moduleId,AccountManager.getInstance().getUserInfo().getId());
    }

    public StatisticsRequest statisticsActivity(String objectId, PageSource pageSource, long moduleId, long userId){
        StatisticsRequest request = newRequest(objectId,ObjectType.OBJECT_ACTIVITY,pageSource,null,moduleId,userId, ChannelType.CHANNEL_APP);
        return addRequest(request);
    }

    /**
     * Defaults the user id to the current account's id.
     */
    public StatisticsRequest statisticsSpecial(PageSource pageSource, String pageUrl){
        return statisticsSpecial(pageSource,pageUrl,AccountManager.getInstance().getUserInfo().getId());
    }

    /**
     * Special pages have no object id and a module id of 0, and are reported on
     * CHANNEL_ANDROID_BROWSER with their page URL.
     */
    public StatisticsRequest statisticsSpecial(PageSource pageSource, String pageUrl, long userId) {
        StatisticsRequest request =  newRequest(null, ObjectType.OBJECT_SPECIAL,pageSource,pageUrl,0,userId,ChannelType.CHANNEL_ANDROID_BROWSER);
        return addRequest(request);
    }


    /**
     * Every request built here is an EVENT_CLICK; callers choose the object type, channel and ids.
     */
    StatisticsRequest newRequest(String mObjectId,
            ObjectType mObjectType,
            PageSource mPageSource,
            String mPageUrl,
            long mModuleId,
            long mUserId,
            ChannelType mChannelType){
        return new StatisticsRequest(mObjectId,mObjectType,mPageSource,mPageUrl,mModuleId,mUserId, EventType.EVENT_CLICK,mChannelType);
    }


}

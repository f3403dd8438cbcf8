/*
 * One statistics event for StatisticsDispatcher to send. Fields are set through the constructor or
 * the setters, and getBody turns them into the parameter map posted to the server. That map leaves
 * out empty text, null enums and zero ids, but it always includes platform, os and device_no.
 * compareTo orders requests by sequence number, and cancel() makes the dispatcher skip a request.
 * The dispatcher calls the protected hooks onStartRequest, onRequestFinish and onError around the
 * network call.
 */
package com.torvefen.xiaodaow.helper.statistics;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torvefen.xiaodaow.model.domain.ResultResponse;

import java.util.HashMap;
import java.util.Map;

public class StatisticsRequest implements Comparable<StatisticsRequest> {
    static final boolean DEBUG = false;
    static final String LOG_TAG = "StatisticsRequest:";
    private static final int mPlatform = 1;
    private String mObjectId;
    private ObjectType mObjectType;
    private PageSource mPageSource;
    private String mPageUrl;
    private long mModuleId;
    private long mUserId;
    private EventType mEventType;
    /**
     * Built from the API level, so a device reporting SDK_INT 28 gives "Android-28".
     */
    private String mOS = "Android-"+Build.VERSION.SDK_INT;
    private ChannelType mChannelType;
    /**
     * Device model string, sent as device_no.
     */
    private String mEquipmentType = Build.MODEL;
    /**
     * Must be set through setSequence on both requests before they are compared.
     */
    private Integer mSequence;
    /**
     * Set by cancel(); the dispatcher checks it only before sending, so cancelling after the send
     * has started has no effect.
     */
    private boolean mCanceled;
    private long mRequestTimeMs;
    private ResultResponse mResponse;

    public StatisticsRequest(String mObjectId, ObjectType mObjectType, PageSource mPageSource,
                             String mPageUrl, long mModuleId, long mUserId, EventType mEventType, ChannelType mChannelType) {
        this();
        this.mObjectId = mObjectId;
        this.mObjectType = mObjectType;
        this.mPageSource = mPageSource;
        this.mPageUrl = mPageUrl;
        this.mModuleId = mModuleId;
        this.mUserId = mUserId;
        this.mEventType = mEventType;
        this.mChannelType = mChannelType;
    }

    public StatisticsRequest() {

    }

    public void setObjectId(String mObjectId) {
        this.mObjectId = mObjectId;
    }

    public void setObjectType(ObjectType mObjectType) {
        this.mObjectType = mObjectType;
    }

    public void setPageSource(PageSource mPageSource) {
        this.mPageSource = mPageSource;
    }

    public void setPageUrl(String mPageUrl) {
        this.mPageUrl = mPageUrl;
    }

    public void setModuleId(long mModuleId) {
        this.mModuleId = mModuleId;
    }

    public void setUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public void setEventType(EventType mEventType) {
        this.mEventType = mEventType;
    }

    public void setChannelType(ChannelType mChannelType) {
        this.mChannelType = mChannelType;
    }

    /**
     * Builds a new map on each call, and enums contribute their raw value rather than toString.
     * For example, OBJECT_SPECIAL gives object_type 2 and CHANNEL_APP gives channel "app". Ids of
     * 0 count as unset and are left out.
     */
    public Map<String, Object> getBody() {
        Map<String, Object> body = new HashMap<>();
        if (!TextUtils.isEmpty(mObjectId)) body.put("object_id", mObjectId);
        if (null != mObjectType) body.put("object_type", mObjectType.type);
        if (null != mPageSource) body.put("from_page_type", mPageSource.source);
        if (!TextUtils.isEmpty(mPageUrl)) body.put("page_url", mPageUrl);
        if (mModuleId != 0) body.put("module_id", mModuleId);
        if (mUserId != 0) body.put("user_id", mUserId);
        if (null != mEventType) body.put("event", mEventType.type);
        body.put("platform", mPlatform);
        body.put("os", mOS);
        if (null != mChannelType) body.put("channel", mChannelType.type);
        body.put("device_no", mEquipmentType);
        return body;
    }

    /**
     * JSON-like text for logging with the same keys as getBody, except that every value is quoted,
     * as in "module_id":"5".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (!TextUtils.isEmpty(mObjectId)) sb.append("\"").append("object_id").append("\":\"").append(mObjectId).append("\"");
        if (null != mObjectType) sb.append(",").append(mObjectType.toString());
        if (null != mPageSource) sb.append(",").append(mPageSource.toString());
        if (!TextUtils.isEmpty(mPageUrl)) sb.append(",\"").append("page_url").append("\":\"").append(mPageUrl).append("\"");
        if (mModuleId != 0) sb.append(",\"").append("module_id").append("\":\"").append(mModuleId).append("\"");
        if (mUserId != 0) sb.append(",\"").append("user_id").append("\":\"").append(mUserId).append("\"");
        if (null != mEventType) sb.append(",").append(mEventType.toString());
        sb.append(",\"").append("platform").append("\":\"").append(mPlatform).append("\"");
        sb.append(",\"").append("os").append("\":\"").append(mOS).append("\"");
        if (null != mChannelType) sb.append(",").append(mChannelType.toString());
        sb.append(",\"").append("device_no").append("\":\"").append(mEquipmentType).append("\"");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int compareTo(@NonNull StatisticsRequest another) {
        // Negative when this sequence is lower, so lower sequence numbers sort first.
        return this.mSequence - another.mSequence;
    }

    /**
     * Empty hook that the dispatcher calls just before it reads the body.
     */
    protected void onStartRequest() {}

    /**
     * Stores the response; the dispatcher calls this only with a non-null response.
     */
    protected void onRequestFinish(ResultResponse response) {
        mResponse = response;
    }

    /**
     * Empty hook that receives any exception from the send, including the empty-body and
     * null-response cases.
     */
    protected void onError(Exception e) {}

    /**
     * Set by the dispatcher only on failure, in milliseconds from before take() until the error.
     */
    protected void setRequestTimeMs(long time) {
        this.mRequestTimeMs = time;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public void setSequence(Integer seq) {
        this.mSequence = seq;
    }
}

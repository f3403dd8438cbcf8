/*
 * Builds the organization-center header view for a list and keeps its follow button in step with
 * the server. onCreate must run first: it inflates the layout, finds the summary and background
 * views and reads the current user id. setOrganizeId, then reload, fetches the organization; the
 * success callback caches it in mOrganizeResponse and pushes logo, name, summary and subscribe
 * state to the views and to the owning fragment. onSubscriberClick uses the cached is_subscribe
 * flag to choose follow or unfollow, and mSubscribeRunning blocks further taps while a request is
 * in flight. onDestroy drops the view and context references.
 */
package com.torvefen.xiaodaow.helper.header;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torvefen.library.utils.Preconditions;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.adapter.view.ViewHolder;
import com.torvefen.xiaodaow.api.OrganizeApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.internal.IResources;
import com.torvefen.xiaodaow.internal.LifePeriod;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.Organizer;
import com.torvefen.xiaodaow.ui.fragment.OrganizeCenterFragment;
import com.torvefen.xiaodaow.ui.view.ExpandableTextView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

/**
 * 功能:组织中心
 */
public class OrganizeCenterHelper implements LifePeriod, IResources {

    private static final String LOG_TAG = "OrganizeCenterHelper:";
    private static final boolean DEBUG = false;
    private View mContentView;
    private Context mContext;
    private IViewHolder mViewHolder;
    private ExpandableTextView mSummaryText;
    private ImageView mBackgroundView;
    private OrganizeCenterFragment mOrganizeCenterFragment;
    /**
     * Set when a follow or unfollow request is sent. It is cleared in the status-1 success branch
     * and in onFailure, and while it is set onSubscriberClick does nothing.
     */
    private boolean mSubscribeRunning = false;
    /**
     * Last organization loaded by reload. It stays null until the first successful load, so taps
     * on subscribe are ignored until then. The follow callbacks change is_subscribe on this object
     * directly instead of reloading.
     */
    private Organizer mOrganizeResponse;
    private String mOrganizeId;
    private long mUserId;

    /**
     * The fragment is used for finished checks, the subscribe button text and the loading
     * indicator.
     */
    public OrganizeCenterHelper(OrganizeCenterFragment organizeCenterFragment) {
        mOrganizeCenterFragment = organizeCenterFragment;
    }

    @Override
    public void onCreate(Context context) {
        mContext = context;
        // Inflated without a parent so that bindHelper can later add it to a ListView as a header.
        mContentView = LayoutInflater.from(context).inflate(R.layout.header_helper_organize_center, null);
        mViewHolder = ViewHolder.create(context, mContentView);
        mSummaryText = mViewHolder.getView(R.id.xi_organizer_center_summary);
        mBackgroundView = mViewHolder.getView(R.id.xi_organizer_center_header_background);

        // Read once here and reused by every follow and unfollow call. getUserInfo() must return a
        // user at this point, since getId() is called on it directly.
        mUserId = AccountManager.getInstance().getUserInfo().getId();

    }

    /**
     * Must be set before reload or onSubscriberClick, because both pass it to OrganizeApi.
     */
    public void setOrganizeId(String organizeId){
        mOrganizeId = organizeId;
    }

    public void onSubscriberClick() {
        // A request goes out only when data has loaded and no earlier request is still pending.
        if(mOrganizeResponse != null && mSubscribeRunning == false){
            mSubscribeRunning = true;
            // 1 means the user is already subscribed, so the tap unfollows. Any other value, for
            // example 0, sends a follow.
            if(mOrganizeResponse.is_subscribe == 1){
                OrganizeApi.unfollowOrganize(mUserId,mOrganizeId, getUnFollowSubscriber());
            }else{
                OrganizeApi.followOrganize(mUserId,mOrganizeId, getFollowSubscriber());
            }
        }
    }

    public void reload() {
        OrganizeApi.getOrganize(mOrganizeId, getOrganizerSubscriber());
    }

    public RetrofitCallback<Organizer> getOrganizerSubscriber() {
        return new RetrofitCallback<Organizer>() {
            @Override
            public void onSuccess(Organizer organizeResponse) {
                // Results that arrive after the fragment has finished are dropped, so no views or
                // toasts are touched.
                if (mOrganizeCenterFragment != null && !mOrganizeCenterFragment.isFragmentFinished()) {
                    mOrganizeResponse = organizeResponse;
                    applyContentData(mOrganizeResponse);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (mOrganizeCenterFragment != null && !mOrganizeCenterFragment.isFragmentFinished()) {
                    MaterialToast.makeText(mContext, R.string.xs_get_organize_info_failed).show();
                }
            }
        };
    }

    /**
     * The parameter shadows the field of the same name; the value passed in is used. Each setter
     * returns this, which allows the chain.
     */
    private void applyContentData(Organizer mOrganizeResponse) {
        setOrganizeLogo(mOrganizeResponse.logo)
                .setOrganizeName(mOrganizeResponse.name)
                .setOrganizeSummary(mOrganizeResponse.about)
                .setSubscriberState(mOrganizeResponse.is_subscribe);
    }

    public OrganizeCenterHelper setOrganizeLogo(String logo) {
        // A null or empty logo leaves whatever image is already shown.
        if (!TextUtils.isEmpty(logo)) {
            mViewHolder.displayLogo(mContext, R.id.xi_organizer_center_logo, logo);
        }
        return this;
    }

    public OrganizeCenterHelper setOrganizeName(CharSequence name) {
        mViewHolder.setText(R.id.xi_organizer_center_name, name);
        return this;
    }

    public OrganizeCenterHelper setOrganizeSummary(CharSequence summary) {
        mSummaryText.setText(summary);
        return this;
    }

    /**
     * The subscribe button belongs to the fragment; this helper only supplies the label resource
     * and the state.
     */
    public OrganizeCenterHelper setOrganizeSubscriberText(@StringRes int strRes, int state) {
        mOrganizeCenterFragment.setSubscriberText(strRes, state);
        return this;
    }

    public OrganizeCenterHelper setSubscriberState(int state) {
        // A state of 1 shows the cancel-subscribe label, and any other value, such as 0, shows
        // subscribe-now.
        if(state == 1){
            setOrganizeSubscriberText(R.string.xs_cancel_subscribe, state);
        }else{
            setOrganizeSubscriberText(R.string.xs_subscribe_now, state);
        }
        return this;
    }

    @Override
    public Resources getResources() {
        // Usable only between onCreate and onDestroy, since onDestroy sets mContext to null.
        return mContext.getResources();
    }


    /**
     * 直接绑定 helper 与 listView
     */
    public void bindHelper(ListView listView) {
        Preconditions.checkNotNull(listView);
        // Added as a non-selectable header with no data object, so list clicks never report it as
        // an item.
        listView.addHeaderView(getContentView(), null, false);
    }

    /**
     * 这个 Header 将要添加是 ListView
     */
    public View getContentView() {
        return mContentView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // mViewHolder is recycled before it is set to null. mBackgroundView and mOrganizeResponse
        // keep their references.
        mContext = null;
        mSummaryText = null;
        mViewHolder.recycle();
        mViewHolder = null;
        mContentView = null;
        System.gc();
    }

    public RetrofitCallback<ResultResponse> getFollowSubscriber() {
        return new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator appears when the request starts and is hidden only in the
                // status-1 success branch or in onFailure.
                mOrganizeCenterFragment.showLoading();
            }

            @Override
            public void onSuccess(ResultResponse organizeResponse) throws Exception{
                if (mOrganizeCenterFragment != null && !mOrganizeCenterFragment.isFragmentFinished()) {
                    // Only status 1 counts as success. The cached flag becomes 1 without a reload,
                    // the button label is refreshed and a toast confirms. Any other status throws
                    // IllegalStateException out of onSuccess, which declares throws Exception.
                    if(organizeResponse.status == 1){
                        mOrganizeResponse.is_subscribe = 1;
                        setSubscriberState(mOrganizeResponse.is_subscribe);
                        MaterialToast.makeText(mContext, "订阅成功").show();
                        mSubscribeRunning = false;
                        mOrganizeCenterFragment.hideLoading();
                    }else{
                        throw new IllegalStateException("resultResponse.status != 1");
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (mOrganizeCenterFragment != null && !mOrganizeCenterFragment.isFragmentFinished()) {
                    MaterialToast.makeText(mContext, R.string.xs_no_network).show();
                    mSubscribeRunning = false;
                    mOrganizeCenterFragment.hideLoading();
                }
            }
        };
    }
    public RetrofitCallback<ResultResponse> getUnFollowSubscriber() {
        return new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                mOrganizeCenterFragment.showLoading();
            }

            @Override
            public void onSuccess(ResultResponse organizeResponse) throws Exception {
                if (mOrganizeCenterFragment != null && !mOrganizeCenterFragment.isFragmentFinished()) {
                    if(organizeResponse.status == 1){
                        // Mirrors the follow callback, except that it sets the flag to 0 so the
                        // next tap follows again.
                        mOrganizeResponse.is_subscribe = 0;
                        setSubscriberState(mOrganizeResponse.is_subscribe);
                        MaterialToast.makeText(mContext, "取消订阅成功").show();
                        mSubscribeRunning = false;
                        mOrganizeCenterFragment.hideLoading();
                    }else{
                        throw new IllegalStateException("resultResponse.status != 1");
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (mOrganizeCenterFragment != null && !mOrganizeCenterFragment.isFragmentFinished()) {
                    MaterialToast.makeText(mContext, R.string.xs_no_network).show();
                    mSubscribeRunning = false;
                    mOrganizeCenterFragment.hideLoading();
                }
            }
        };
    }

}

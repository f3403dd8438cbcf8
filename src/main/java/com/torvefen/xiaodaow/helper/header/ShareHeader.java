/*
 * Manages a share icon in a fragment's title bar. onCreateTitleBarMenu adds the icon disabled,
 * onSuccess supplies a HeaderEntry that enables it, and a click builds a SocialShareScene from
 * that entry and passes it to ShareHelper. The scene is built on the first click and then reused,
 * so later edits to the entry do not change what is shared. A callback factory handles collect and
 * uncollect responses by updating the entry's is_follow flag, showing a toast and hiding the
 * fragment's loading indicator. onCreateTitleBarMenu must run before onSuccess gets a non-null
 * entry, because enabling the icon goes through the menu item it stores.
 */
package com.torvefen.xiaodaow.helper.header;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.IBaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.helper.share.ShareEntry;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import retrofit.RetrofitError;

public class ShareHeader{
	
    private IBaseFragment mFragment;
	private Activity mContext;
	
	private boolean mSubscribeRunning;
	private boolean mCollectRunning;

	private HeaderEntry mHeaderEntry;
	/**
	 * Holds the activity id and follow state; title, summary, web url and thumbnail live in the
	 * embedded ShareEntry, and their accessors return "" or do nothing if shareEntry has been set
	 * to null.
	 */
	public static class HeaderEntry{
		public String mActId;
		/**
		 * Set to 1 after a successful collect and to 0 after a successful cancel by the callbacks
		 * below.
		 */
		public int is_follow;

		public ShareEntry shareEntry = new ShareEntry();
		
		/**
		 * headUrl becomes the share thumbnail and shareUrl the shared web url.
		 */
		public HeaderEntry(String id,String title,String summary,String shareUrl,String headUrl) {
			shareEntry.setSummary(summary);
			shareEntry.setTitle(title);
			shareEntry.setWeb_url(shareUrl);
			shareEntry.setThumb(headUrl);
			mActId = id ;
		}

		public String getmActId() {
			return mActId;
		}

		public void setmActId(String mActId) {
			this.mActId = mActId;
		}

		public int getIs_follow() {
			return is_follow;
		}

		public void setIs_follow(int is_follow) {
			this.is_follow = is_follow;
		}

		public String getTitle() {
			return shareEntry != null ? shareEntry.getTitle() : "";
		}

		public void setTitle(String title) {
			if (shareEntry != null)
				shareEntry.setTitle(title);
		}

		public String getSummary() {
			return shareEntry != null ? shareEntry.getSummary() : "";
		}

		public void setSummary(String summary) {
			if (shareEntry != null)
				shareEntry.setSummary(summary);
		}

		public String getWeb_url() {
			return shareEntry != null ? shareEntry.getWeb_url() : "";
		}

		public void setWeb_url(String web_url) {
			if (shareEntry != null)
				shareEntry.setWeb_url(web_url);
		}

		public String getThumb() {
			return shareEntry != null ? shareEntry.getThumb() : "";
		}

		public void setThumb(String thumb) {
			if (shareEntry != null)
				shareEntry.setThumb(thumb);
		}
	}
	
	private MenuItem mFollowMenu;
	private SocialShareScene mShareContent;
	
    /**
     * The activity is read once here, and the toasts and the share call use this stored reference.
     */
    public ShareHeader(IBaseFragment fragment) {
        this.mFragment = fragment;
	    this.mContext =  fragment.getActivity();
    }

	public void onSuccess(HeaderEntry content) {
        setHeaderEntry(content);
    }
	
	public void onCreateTitleBarMenu(TitleBar titleBar , ViewGroup parent){
		// The share icon uses android.R.id.button1 as its id, and both onMenuClicked and
		// setHeaderEntry look it up by that id.
		titleBar.addIcon(R.mipmap.icon_voting_activity_details_share, android.R.id.button1);
		mFollowMenu = titleBar.findMenuItem(android.R.id.button1);
		View item = titleBar.findViewById(android.R.id.button1);
		// Starts disabled so a click cannot reach sharing before setHeaderEntry supplies data.
		item.setEnabled(false);
	}
	
	public void onMenuClicked(TitleBar titleBar , MenuItem menu){
		switch (menu.getId()){
			case android.R.id.button1:
				// Clicks before an entry arrives do nothing. If building the scene throws, for
				// example NumberFormatException from a non-numeric id, the trace is printed and
				// the click is dropped.
				if(mHeaderEntry != null){
					try {
						initializeShare();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
		}
	}
	
	private void setHeaderEntry(HeaderEntry content) {
        // A null entry clears the data but leaves the icon's enabled state as it was.
        if (content == null) {
            mHeaderEntry = null;
        } else {
            // Depends on mFollowMenu having been set by onCreateTitleBarMenu.
            View item = mFollowMenu.findViewById(android.R.id.button1);
            item.setEnabled(true);
            mHeaderEntry = content;
        }
    }

	private void initializeShare() throws Exception {
		// Built only once and kept in mShareContent. A null id becomes 0, and "42" becomes 42.
		if(mShareContent == null && mHeaderEntry != null){
			mShareContent = new SocialShareScene( mHeaderEntry.getmActId() != null ? Integer.valueOf(mHeaderEntry.getmActId()) : 0,
					                              mHeaderEntry.getTitle(),
					                              mHeaderEntry.getSummary(),
					                              mHeaderEntry.getThumb(),
					                              mHeaderEntry.getWeb_url());
		}
		ShareHelper.share(mContext,mShareContent);
	}
	
    /**
     * isCollect selects the is_follow value and the toast. Only status 1 counts as success; any
     * other status calls onFailure(null), which shows the network error toast.
     */
    private RetrofitCallback<ResultResponse> getCollectSubscriber(final boolean isCollect){
        return new RetrofitCallback<ResultResponse>(){
            @Override
            public void onStart() {
                super.onStart();
                mFragment.showLoading();
            }
            @Override
            public void onSuccess(ResultResponse resultResponse) {
            	if(isCollect){
	            	if(resultResponse.status == 1){
	            		mHeaderEntry.is_follow = 1;
	            		MaterialToast.makeText(mContext, "收藏成功").show();
	            	}else{
	            		onFailure(null);
	            	}
            	}else{
            		if(resultResponse.status == 1){
	            		mHeaderEntry.is_follow = 0;
	            		MaterialToast.makeText(mContext, "取消成功").show();
	            	}else{
	            		onFailure(null);
	            	}
            	}
            	
            	// Both branches clear the running flag and hide the loading indicator shown in
            	// onStart.
            	mCollectRunning = false;
            	mFragment.hideLoading();
            }

            // Used for transport errors and for non-1 statuses alike, so both show the same
            // message.
            public void onFailure(RetrofitError throwable) {
            	MaterialToast.makeText(mContext, R.string.xs_no_network).show();
            	mCollectRunning = false;
            	mFragment.hideLoading();
            }

        };
    }
}

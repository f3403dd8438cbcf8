/*
 * Shows either a web page or an HTML snippet inside a fragment, with a progress bar and a share
 * action in the title bar. The arguments supply a URL, a title and HTML content, and onLoadData
 * loads the URL if it is present, otherwise the content. The web view reports back through the
 * loading, page-action and share-content listener methods here. Loading start and finish drive the
 * progress bar and decide whether the share item belongs in the title bar, and each finished page
 * is asked for share data. Page actions open detail, collect, vote or join screens, and sharing
 * goes through a SocialComponent that also receives activity results.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.RegexUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.cms.utils.ViewUtils;
import com.torvefen.library.view.HorizontalProgressBar;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.component.SocialComponent;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OnLineCollectFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OnLineVoteFragment;
import com.torvefen.xiaodaow.ui.widget.BrowserWebView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MaterialWebView;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.Constant;

public class BrowserFragment extends BaseFragment implements MaterialWebView.OnLoadingListener, MaterialWebView.OnWebActionHandler, MaterialWebView.OnGetShareContentListener {

    private static final boolean DEBUG = false;

    /**
     * Serves as the history URL when HTML content is loaded; its value is the class's simple name.
     */
    static final String HISTORY_URL = BrowserFragment.class.getSimpleName();
    private static final String LOG_TAG = "BrowserFragment:";

    /**
     * Title from the arguments; onPrepare uses a fixed fallback title when this is null or empty.
     */
    String mTitle;

    /**
     * URL to load; when non-empty it wins over mContentData and turns on the share-item checks in
     * onShareStatusChanged.
     */
    String mRequestUrl;

    /**
     * HTML body, loaded only when no URL was given.
     */
    String mContentData;

    SocialComponent mSocialComponent;

    /**
     * Share data sent by the page; it stays null until onReceivedShareContent runs, and share
     * clicks are ignored while it is null.
     */
    SocialShareScene mShareContent;

    /**
     * Share button created in onCreateTitleBarMenu with id android.R.id.button1; it stays hidden
     * until share content arrives.
     */
    MenuItem mShareMenuItem;

    @InjectView(R.id.xi_browser)
    BrowserWebView mBrowserWebView;

    @InjectView(R.id.xi_browser_layout)
    FrameLayout mBrowserLayout;

    @InjectView(R.id.xi_browser_progress)
    HorizontalProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHomeAsUpEnabled(true);
        // The component must exist before a share or onActivityResult uses it, so it is created on
        // fragment creation.
        mSocialComponent = new SocialComponent(getActivity(), "com.umeng.share");
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so inputs in
        // the page stay above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        // Any of the three keys may be absent; onLoadData and onPrepare both handle null or empty
        // values.
        mRequestUrl = arg.getString("url");
        mTitle = arg.getString("title");
        mContentData = arg.getString("content");
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        if (StringUtils.isEmpty(mTitle)) {
            setTitle("活动内容");
        } else {
            setTitle(mTitle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        InputMethodUtils.hideMethod(getContext(), getView());
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBrowserWebView.setOnLoadingListener(this);
        mBrowserWebView.setOnWebActionHandler(this);
        // Downloads are not handled inside the web view; the download URL is handed to another app
        // through an ACTION_VIEW intent.
        mBrowserWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that a share started by onOpenShareAction can complete with its result.
        mSocialComponent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadData() {
        // The URL has priority over the HTML content; if both are empty, nothing is loaded.
        if (!TextUtils.isEmpty(mRequestUrl)) {
            mBrowserWebView.loadUrl(mRequestUrl);
        } else if (!TextUtils.isEmpty(mContentData)) {
            // Adds 10 dp of padding on the left, top and right and none at the bottom, converted
            // to pixels for the screen density.
            int paddings = ViewUtils.dp2px(10.0F, getResources());
            mBrowserLayout.setPadding(paddings, paddings, paddings, 0);
            // Relative links in the HTML resolve against the server base URL, and the text is read
            // as UTF-8 HTML.
            mBrowserWebView.loadDataWithBaseURL(Constant.getServer(), mContentData, "text/html", "UTF-8", HISTORY_URL);
            mBrowserWebView.setVerticalScrollBarEnabled(false);
            mBrowserWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_browser;
    }

    @Override
    public void onLoadingStart(MaterialWebView webView, String url) {
        // Re-checks the share item for each new page before resetting the progress bar for the new
        // load.
        onShareStatusChanged(url);
        if (mProgressBar != null) {
            if (!mProgressBar.isShown()) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.reset();
        }
    }

    @Override
    public void onProgressChanged(MaterialWebView webView, int newProgress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
        }
    }

    /**
     * Shows the share item in the title bar only while the page is exactly the requested URL, and
     * removes it on any other page, for example after the user follows a link. In HTML content
     * mode there is no URL, so the title bar is left unchanged.
     */
    private void onShareStatusChanged(String url) {

        if (!TextUtils.isEmpty(mRequestUrl)) {
            if (mRequestUrl.equals(url)) {
                getTitleBar().add(mShareMenuItem);
            } else {
                getTitleBar().removeMenuItem(mShareMenuItem);
            }
        }
    }

    @Override
    public void onLoadingFinish(MaterialWebView webView, String url) {
        if (mProgressBar != null) {
            // This block runs only while the progress bar exists; onDestroy sets it to null, so
            // loads that finish after destroy do nothing here.
            onShareStatusChanged(url);
            // Asks the page for share data; the answer arrives at onReceivedShareContent or
            // onGetShareContentError.
            this.mBrowserWebView.getShareContent(this);

            if (mProgressBar.isShown()) {
                mProgressBar.setVisibility(View.GONE);
            }
            mProgressBar.reset();
            try {
                // Tells the base fragment the load succeeded, passing no data; any exception is
                // printed and does not reach the web view callback.
                super.onSuccess(null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadingError(MaterialWebView webView, String error) {
        // Only an error value that matches the requested URL, ignoring case, puts the fragment
        // into the network error state. Other errors, and every error in HTML content mode, are
        // ignored.
        if (!StringUtils.isEmpty(mRequestUrl) && mRequestUrl.equalsIgnoreCase(error)) {
            super.onNetworkError(null);
        }
    }

    @Override
    public void onReceivedWebTitle(String title) {
        setTitle(title);
    }

    @Override
    public void jumpActivityDetails(String actId, int type) {
        // Non-numeric ids are dropped without opening any screen.
        if (!RegexUtils.matcherNumber(actId)) {
            return;
        }
        Bundle arg = new Bundle();
        arg.putString("act_id", actId);

        // Type 0 opens activity details, 1 the online collect screen and 2 the vote screen; any
        // other type opens nothing.
        switch (type) {
            case 0:
                jumpFragment(ActDetailsFragment.class, arg);
                break;
            case 1:
                jumpFragment(OnLineCollectFragment.class, arg);
                break;
            case 2:
                // the vote screen reads its id as a long
                arg.putLong("act_id", StringUtils.parseLong(actId));
                jumpFragment(OnLineVoteFragment.class, arg);
                break;
        }
    }

    @Override
    public void applyActivity(String actId) {
        if (!RegexUtils.matcherNumber(actId)) {
            return;
        }

        Bundle arg = new Bundle();
        arg.putString("act_id", actId);
        // Opened with JoinActivityFragment's request code so that a result can come back to this
        // fragment.
        jumpFragment(JoinActivityFragment.REQUEST_CODE, JoinActivityFragment.class, arg);
    }

    @Override
    public void onOpenShareAction(SocialShareScene shareContent) {
        // The share content must be set on the component before share is called.
        this.mSocialComponent.initializeShare(shareContent);
        this.mSocialComponent.share(getActivity());
    }

    @Override
    public void onOpenShareError(Throwable throwable) {
        MaterialToast.makeText(getContext(), R.string.xs_share_failed).show();
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup menuContainer) {
        super.onCreateTitleBarMenu(titleBar, menuContainer);

        mShareMenuItem = new MenuItem(getContext());
        mShareMenuItem.setText(R.string.xs_share);
        // onMenuClicked checks this id to recognise the share item.
        mShareMenuItem.setId(android.R.id.button1);
        titleBar.add(mShareMenuItem);
        // Added but hidden; onReceivedShareContent makes it visible once the page has supplied
        // share data.
        mShareMenuItem.setVisibility(View.GONE);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem item) {
        super.onMenuClicked(titleBar, item);

        if (item.getId() == android.R.id.button1 && mShareContent != null) {
            onOpenShareAction(mShareContent);
        }
    }

    @Override
    public void onReceivedShareContent(SocialShareScene shareContent) {
        this.mShareContent = shareContent;
        // Relies on onCreateTitleBarMenu having already created mShareMenuItem.
        this.mShareMenuItem.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onGoBack() {
        super.onGoBack();
    }

    @Override
    public void onGetShareContentError(Throwable throwable) {
        MaterialToast.makeText(getContext(), R.string.xs_share_failed).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        InputMethodUtils.hideMethod(getContext(), getView());
        // Cleared so that later loading callbacks skip their progress-bar work; onLoadingStart,
        // onProgressChanged and onLoadingFinish all check for null.
        mProgressBar = null;
    }
}

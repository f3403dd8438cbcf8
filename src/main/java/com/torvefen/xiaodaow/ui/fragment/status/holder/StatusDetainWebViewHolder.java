/*
 * Renders a status detail header whose body is a web page: it loads the status's article URL into
 * an X5WebView, shows up to nine album thumbnails, and opens image previews for both. The holder
 * registers itself as the JavaScript object App. After each page load, ImageWebClient injects
 * scripts that report the page height to resize, keep _blank links in this view, and send image
 * taps to showImage. showImage finds the tapped URL in the list parsed from the status content.
 * resize sizes the web view and then notifies OnHeaderListener.
 */
package com.torvefen.xiaodaow.ui.fragment.status.holder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.web.X5WebView;
import com.torvefen.library.web.jsbridge.X5WebViewClient;
import com.torvefen.library.widget.IndexImageView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;
import com.torvefen.xiaodaow.newmodel.entry.PreviewImageInfo;
import com.torvefen.xiaodaow.ui.activity.ImagePreviewActivity;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.widget.text.TopicTextView2;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StatusDetainWebViewHolder extends StatusImgViewHolder {

    /**
     * Nine fixed image slots; the grid and the preview list both stop at this many, so album
     * entries past the ninth are never shown.
     */
    private int mImgID[] = new int[]{
            R.id.xi_club_status_img1,
            R.id.xi_club_status_img2,
            R.id.xi_club_status_img3,
            R.id.xi_club_status_img4,
            R.id.xi_club_status_img5,
            R.id.xi_club_status_img6,
            R.id.xi_club_status_img7,
            R.id.xi_club_status_img8,
            R.id.xi_club_status_img9,
    };
    /**
     * Preview list for the album grid, built by getImgs; it is null for an empty album, which
     * makes thumbnail taps do nothing.
     */
    private List<DragsPhoto> mPreviewPhotos;
    /**
     * Image URLs parsed from mStatus.content in page order; showImage uses an index into this list
     * as the preview start position.
     */
    private List<PreviewImageInfo> webPreviewPhotos;

    private X5WebView mWebView;
    private Activity mActivity;
    /**
     * Set once resize has applied a height; setTextView then notifies the header listener right
     * away on later binds.
     */
    private boolean isWebHeight = false;

    public interface OnHeaderListener{
        void OnHeaderSuccess();
    }

    private OnHeaderListener mOnHeaderListener;

    /**
     * The activity is used to post JavaScript callbacks onto the UI thread and to launch image
     * previews.
     */
    public StatusDetainWebViewHolder(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void initWidgets() {
        mWebView = mViewFinder.getView(R.id.xi_club_status_web);
        mWebView.setWebViewClient(new ImageWebClient());
        // Exposes showImage and resize to page scripts under the name App, which the scripts
        // injected in onPageFinished call.
        mWebView.addJavascriptInterface(this, "App");
    }


    @Override
    protected int getItemLayout() {
        return R.layout.listview_topic_web;
    }

    @Override
    public void setTextView() {
        if (mStatus != null) {
            super.setTextView();
            // The topic's status_count is passed only when a topic exists; otherwise 0 is passed.
            mViewFinder.setText(R.id.xi_comment_title, mStatus.title);
            ((TopicTextView2) mViewFinder.getView(R.id.xi_comment_title)).setTopicEntry(
                    mStatus.topic,
                    mStatus.oid,
                    mStatus.organization != null ? mStatus.organization.name : null,
                    mStatus.topic_id,
                    mStatus.topic != null ? mStatus.status_count : 0,
                    mStatus.role);
            // Parsed before the page loads, so the list is ready when image taps arrive from the
            // page.
            webPreviewPhotos = getWebImageList(mStatus.content);
            mWebView.loadUrl(mStatus.article_url);
            // Notifies immediately when a height was measured earlier; resize notifies again once
            // the new page finishes.
            if(isWebHeight && mOnHeaderListener != null){
                mOnHeaderListener.OnHeaderSuccess();
            }
        }
    }

    @Override
    public void setFooterView() {
        if (mStatus != null) {
            super.setFooterView();
            mViewFinder.setVisibility(R.id.xi_comment_club, View.GONE);
            // Swaps the base club label for the status-club label, which is hidden when the
            // organization name is empty; tapping it opens the club home for mStatus.oid.
            mViewFinder.setVisibility(R.id.xi_comment_status_club, TextUtils.isEmpty(mStatus.organization.name) ? View.GONE : View.VISIBLE);
            mViewFinder.setText(R.id.xi_comment_status_club, mStatus.organization.name == null ? "" : mStatus.organization.name);
            mViewFinder.setOnClickListener(R.id.xi_comment_status_club, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClubUIHelper.showClubHomeFragment(getContext(), mStatus.oid);
                }
            });
        }
    }

    @Override
    public void setupImageGridView() {
        if (mStatus != null) {
            // All slots are hidden first, so a rebind with fewer images leaves no stale
            // thumbnails. For example, a 4-image album shows slots 1 to 4, and a 12-image album
            // shows all 9.
            for (int i = 0; i < mImgID.length; i++) {
                mViewFinder.setVisibility(mImgID[i], View.GONE);
            }
            mPreviewPhotos = getImgs(mStatus.album);
            if (!ArrayUtils.isEmpty(mStatus.album)) {
                for (int i = 0; i < (mStatus.album.size() > 9 ? 9 : mStatus.album.size()); i++) {
                    ImageView tmpView = mViewFinder.getView(mImgID[i]);
                    tmpView.setVisibility(View.VISIBLE);
                    tmpView.setOnClickListener(mImgLintener);
                    ImageLoaderHelper.display(getContext(), mStatus.album.get(i), tmpView, R.mipmap.interact_color);
                }
            }
        }
    }

    /**
     * listener
     */
    private View.OnClickListener mImgLintener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Taps are ignored unless the view is an IndexImageView and a preview list exists. The
            // view's current image id and its parent are passed to the preview.
            if (v instanceof IndexImageView && !ArrayUtils.isEmpty(mPreviewPhotos)) {
                IndexImageView h = (IndexImageView) v;
                ImagePreviewActivity.lanuchList(mActivity, h.getCurImageId(), mPreviewPhotos, (ViewGroup) v.getParent());
            }
        }
    };

    private List<DragsPhoto> getImgs(List<String> strings) {
        if (ArrayUtils.isEmpty(strings)) {
            return null;
        } else {
            List<DragsPhoto> tmpList = new ArrayList<>();
            // Each URL is passed as both constructor arguments of DragsPhoto.
            for (int i = 0; i < (strings.size() > 9 ? 9 : strings.size()); i++) {
                tmpList.add(new DragsPhoto(strings.get(i), strings.get(i)));

            }
            return tmpList;
        }
    }

    /**
     * The pattern captures everything after src= up to the next '>'. The value is then cut at its
     * closing quote or, when unquoted, at the first whitespace. For example, src="a.png" alt="b"
     * yields a.png, and src=a.png width=5 also yields a.png. Empty results are skipped.
     */
    private List<PreviewImageInfo> getWebImageList(String content){
        String rule = "<img\\s+(?:[^>]*)src\\s*=\\s*([^>]+)";
        Pattern p = Pattern.compile(rule, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
        Matcher m = p.matcher(content);
        List<PreviewImageInfo> previewImageInfos = new ArrayList<>();
        while (m.find()) {
            String str = m.group(1);
            if(str == null){
                continue;
            }
            if (str.startsWith("'"))
            {
                str = str.substring(1, str.indexOf("'", 1));
            }
            else if (str.startsWith("\""))
            {
                str = str.substring(1, str.indexOf("\"", 1));
            }
            else
            {
                str = str.split("\\s")[0];
            }

            if(TextUtils.isEmpty(str)){
                continue;
            }
            PreviewImageInfo previewImageInfo = new PreviewImageInfo();
            previewImageInfo.setBigImageUrl(str);
            previewImageInfos.add(previewImageInfo);
        }
        return previewImageInfos;
    }

    @JavascriptInterface
    public void showImage(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }

        if(webPreviewPhotos == null || webPreviewPhotos.isEmpty()){
            return;
        }

        int tmpPos = -1;
        for(int i = 0; i < webPreviewPhotos.size(); i++){
            if(url.equalsIgnoreCase(webPreviewPhotos.get(i).getBigImageUrl())){
                tmpPos = i;
                break;
            }
        }

        if(tmpPos >= 0){
            ImagePreviewActivity.lanuch(mActivity, tmpPos, webPreviewPhotos);
        }
    }


    @JavascriptInterface
    public void resize(final float height) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, (int) (height * getContext().getResources().getDisplayMetrics().density)));
                isWebHeight = true;
                if(mOnHeaderListener != null){
                    mOnHeaderListener.OnHeaderSuccess();
                }
            }
        });
    }

    public void setOnHeaderListener(OnHeaderListener listener){
        mOnHeaderListener = listener;
    }

    private class ImageWebClient extends X5WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // All three scripts run after the page has loaded. The first reports the body height
            // to resize. The second rewrites target _blank links to _self so they open in this
            // view rather than a new window.
            view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
            view.loadUrl("javascript: " +
                    "var allLinks = document.getElementsByTagName('a'); " +
                    "if (allLinks) {" +
                    "var i;" +
                    "for (i=0; i<allLinks.length; i++) " +
                    "{" +
                    "var link = allLinks[i];" +
                    "var target = link.getAttribute('target'); " +
                    "if (target && target == '_blank') " +
                    "{" +
                    "link.setAttribute('target','_self');" +
                    "}" +
                    "}" +
                    "}");
            // Binds a click on every img to App.showImage through the page's $ function, so it
            // relies on the page defining $.
            view.loadUrl("javascript:$(\"img\").click(function(){App.showImage(this.src);})");
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty URL is still reported as handled, so nothing loads. Otherwise
            // UIHelper.showWebLink gets the first chance. When it declines, a URL whose host
            // differs from the app's own host goes to an external ACTION_VIEW activity in a new
            // task, and only a same-host URL is left to the default client behaviour.
            if (!TextUtils.isEmpty(url))
            {
                XLog.e("shouldOverrideUrlLoading", url);
                boolean working = UIHelper.showWebLink(view.getContext(), url, true);
                if (!working) {
                    XLog.e("shouldOverrideUrlLoading2", url);
                    Uri mUri = Uri.parse(url);
                    String url_client = "http://www.campus-app.example";
                    String host = url_client.replace("http://", "");
                    // links without a host (e.g. tel:, mailto:) are opened externally too
                    if (!host.equals(mUri.getHost())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // If no app can open the link, the failure is logged and the tap is still
                        // consumed.
                        try {
                            view.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            XLog.e("shouldOverrideUrlLoading", "no activity for " + url);
                        }
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return true;
            }
            return true;
        }
    }

}

/*
 * Shows an article status: its title, the article page loaded from article_url, a club link, and
 * an image grid that opens a preview of the album. It extends the habit detail holder but
 * overrides initWidgets to wire the web view and the "App" JavaScript interface in place of the
 * parent's text and copy setup. setupImageGridView builds mPreviewPhotos (at most nine entries)
 * before filling the slots, and a single shared listener opens the preview at the index the tapped
 * IndexImageView reports. The page's showImage and resize callbacks behave as in the web text
 * holder, matching URLs against images taken from mStatus.content and resizing on the UI thread.
 */
package com.torvefen.xiaodaow.ui.fragment.status.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.web.X5WebView;
import com.torvefen.library.widget.IndexImageView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;
import com.torvefen.xiaodaow.newmodel.entry.PreviewImageInfo;
import com.torvefen.xiaodaow.ui.activity.ImagePreviewActivity;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.status.StatusImageSize;
import com.torvefen.xiaodaow.ui.fragment.web.ImageWebClient;
import com.torvefen.xiaodaow.ui.fragment.web.ImageWebTool;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情
 */
public class StatusDetailWebViewHolder extends StatusDetailHabitViewHolder {

    private X5WebView mWebView;
    private List<PreviewImageInfo> webPreviewPhotos;
    private List<DragsPhoto> mPreviewPhotos;
    private Activity mActivity;

    /**
     * This activity launches previews and runs resize on the UI thread.
     */
    public StatusDetailWebViewHolder(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void initWidgets() {
        // super.initWidgets is not called, so only the web view and its JavaScript interface are
        // set up here.
        mWebView = mViewFinder.getView(R.id.xi_club_status_web);
        mWebView.setWebViewClient(new ImageWebClient());
        mWebView.addJavascriptInterface(this, "App");
    }

    @Override
    protected int getItemLayout() {
        return R.layout.listview_topic_web;
    }

    @Override
    public void setTextView() {
        // With a null status, none of the text, title or page is bound.
        if (mStatus != null) {
            super.setTextView();
            mViewFinder.setText(R.id.xi_comment_title, mStatus.title);
            // The preview list comes from the status content, while the page itself is loaded from
            // article_url.
            webPreviewPhotos = ImageWebTool.getWebImageList(mStatus.content);
            mWebView.loadUrl(mStatus.article_url);
        }
    }

    @Override
    public void setFooterView() {
        if (mStatus != null) {
            super.setFooterView();
            // The club label is hidden when the name is null or empty. A null name is set as "" so
            // the text never reads "null".
            mViewFinder.setVisibility(R.id.xi_comment_status_club, TextUtils.isEmpty(mStatus.organization.name) ? View.GONE : View.VISIBLE);
            mViewFinder.setText(R.id.xi_comment_status_club, mStatus.organization.name == null ? "" : mStatus.organization.name);
            mViewFinder.setOnClickListener(R.id.xi_comment_status_club, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the club home for the status's oid.
                    ClubUIHelper.showClubHomeFragment(getContext(), mStatus.oid);
                }
            });
        }
    }

    //===========================设置状态图片的宽高====================================
    private int[] mImgID = new int[]{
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

    @Override
    public void setupImageGridView() {
        if (mStatus != null) {
            // All nine slots are hidden first, so slots from an earlier bind don't stay visible.
            for (int i = 0; i < mImgID.length; i++) {
                mViewFinder.setVisibility(mImgID[i], View.GONE);
            }
            // Built before the slots are filled. It is null for an empty album, and the click
            // listener then does nothing.
            mPreviewPhotos = getImgs(mStatus.album);
            if (!ArrayUtils.isEmpty(mStatus.album)) {
                // At most nine slots are filled, one per album entry, matching the nine ids in
                // mImgID.
                for (int i = 0; i < (mStatus.album.size() > 9 ? 9 : mStatus.album.size()); i++) {
                    StatusImageSize.setImageDetailSize(mViewFinder.getView(mImgID[i]), mStatus.album.get(i));
                    ImageView tmpView = mViewFinder.getView(mImgID[i]);
                    tmpView.setVisibility(View.VISIBLE);
                    tmpView.setOnClickListener(mImgLintener);
                    ImageLoaderHelper.display(getContext(), mStatus.album.get(i), tmpView, R.mipmap.interact_color);
                }
            }
        }
    }

    private List<DragsPhoto> getImgs(List<String> imgs) {
        if (ArrayUtils.isEmpty(imgs)) {
            return null;
        }
        List<DragsPhoto> list = new ArrayList<>();
        // Also caps at nine, so preview positions line up with the slot indices filled in
        // setupImageGridView.
        for (int i = 0; i < (imgs.size() > 9 ? 9 : imgs.size()); i++) {
            list.add(new DragsPhoto(imgs.get(i), imgs.get(i)));
        }
        return list;
    }

    /**
     * One listener is shared by all slots. The starting position comes from the tapped view, not
     * from its id.
     */
    private View.OnClickListener mImgLintener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only an IndexImageView opens the preview, starting at the index it reports through
            // getCurImageId, and only when preview photos exist.
            if (v instanceof IndexImageView && !ArrayUtils.isEmpty(mPreviewPhotos)) {
                ImagePreviewActivity.lanuchList(mActivity, ((IndexImageView) v).getCurImageId(), mPreviewPhotos, (ViewGroup) v.getParent());
            }
        }
    };

    @JavascriptInterface
    public void showImage(String imgUrl) {
        // Returns when the URL is empty or the content held no images.
        if (TextUtils.isEmpty(imgUrl) || webPreviewPhotos == null || webPreviewPhotos.isEmpty()) {
            return;
        }
        int pos = -1;
        for (int i = 0; i < webPreviewPhotos.size(); i++) {
            // The first big-image URL equal to the clicked URL, ignoring case, gives the position.
            // With no match, no preview opens.
            if (imgUrl.equalsIgnoreCase(webPreviewPhotos.get(i).getBigImageUrl())) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            ImagePreviewActivity.lanuch(mActivity, pos, webPreviewPhotos);
        }
    }

    @JavascriptInterface
    public void resize(final float height) {
        // Posted to the UI thread because interface calls arrive on the WebView's own thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XLog.e("StatusDetailWebViewHolder resize height:", (height + "  "));
                // Full screen width, with the page height converted to pixels by density. For
                // example, 400 at density 2.0 gives 800 px.
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels,
                        (int) (height * getContext().getResources().getDisplayMetrics().density)));
                if (mOnHeaderListener != null) {
                    mOnHeaderListener.OnHeaderSuccess();
                }
            }
        });
    }

    /**
     * Optional. It is notified after each height change from resize.
     */
    private OnHeaderListener mOnHeaderListener;

    public void setOnHeaderListener(OnHeaderListener pOnHeaderListener) {
        mOnHeaderListener = pOnHeaderListener;
    }

    public interface OnHeaderListener {
        void OnHeaderSuccess();
    }
}

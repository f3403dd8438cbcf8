/*
 * Builds the header of a club status page: a web view showing the article, a title, and up to nine
 * thumbnail images that open a full-screen preview when tapped. onViewCreated must run before
 * onLoadData, because it sets up the web view client, registers this object as the page's "App"
 * script bridge and creates the preview helper. When a page finishes loading, injected script
 * reports the body height back through resize. resize sizes the web view on the UI thread and then
 * tells the listener stored by the latest onLoadData that loading is done. Key events are passed
 * on to the preview.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.assur.multiphotopicker.preview.PreviewEntry;
import com.assur.multiphotopicker.preview.PreviewPhoto;
import com.tencent.smtt.sdk.WebView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.web.X5WebView;
import com.torvefen.library.web.jsbridge.X5WebViewClient;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.header.BaseHeader;
import com.torvefen.xiaodaow.helper.qiniu.ImageIdUtils;
import com.torvefen.xiaodaow.helper.qiniu.ImageInfo;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class ClubStatusHeader extends BaseHeader {
    private X5WebView mWebView;
    private List<Album> mList;

    /**
     * Nine fixed image view ids; the array length caps how many album images are shown, while the
     * preview list keeps the whole album.
     */
    private int[] mImgID = {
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
     * Preview entries for the whole album, rebuilt on each onLoadData and read at click time by
     * the image listeners.
     */
    private List<PreviewEntry> preview;
    private PreviewPhoto previewPhoto;
    private ClubStatusFragment mFragment;
    /**
     * Replaced on each onLoadData and notified from resize once the page height is known; may be
     * null.
     */
    private OnLoadDataListener mLoadDataListener;

    /**
     * The fragment supplies the context and is kept so the reply header can start a reply on it.
     */
    public ClubStatusHeader(ClubStatusFragment fragment) {
        super(fragment.getContext());
        mFragment = fragment;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        mWebView = (X5WebView) findViewById(R.id.xi_club_status_web);
        //处理webView
        mWebView.setWebViewClient(new X5WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs script in the page that passes the body height, in CSS pixels, to the
                // bridge's resize, so the web view can be sized to its content.
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that the app's own handler accepts are consumed here and true is returned;
                // the rest fall through.
                boolean handled = UIHelper.showWebLink(getContext(), url, true);
                boolean ret = true;
                if (!handled) {
                    // Links outside the configured server are handed to another app through
                    // ACTION_VIEW; NEW_TASK lets the start succeed when getContext() is not an
                    // Activity. Links on the server go to the base client, whose result is
                    // returned.
                    if (!url.startsWith(Constant.getInstance().getServer())) {
                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app handles this link; leave it unopened.
                        }
                    } else {
                        ret = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return ret;
            }
        });
        // Exposes this object's @JavascriptInterface methods, here resize, to page script under
        // the name "App".
        mWebView.addJavascriptInterface(this, "App");
        previewPhoto = new PreviewPhoto(getContext());
    }

    @Override
    public void setListener() {
        super.setListener();
        mViewHolder.setOnClickListener(R.id.xi_reply_header_context, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mFragment.startReplyLZ();
            }
        });
    }

    /**
     * A null entity only hides the images and leaves the web view and title as they were. Example:
     * an album of 12 URLs shows the first 9 thumbnails, and tapping the fourth opens the preview
     * at index 3 of all 12 entries.
     */
    public void onLoadData(ClubStatus entity, OnLoadDataListener listener) {
        mLoadDataListener = listener;
        if (entity == null) {
            hideImg();
        } else {

            mWebView.loadUrl(entity.article_url);
            // A null album gives empty lists from getImgs and getPreviewImgs, before the
            // emptiness check below.
            mList = getImgs(entity.album);
            mViewHolder.setText(R.id.xi_comment_title, entity.title);

            preview = getPreviewImgs(entity.album);
            if (!ArrayUtils.isEmpty(entity.album)) {
                // All nine views are hidden first so that views made visible by a longer earlier
                // album are hidden again; after 5 images, loading 2 leaves the third to fifth
                // views gone.
                hideImg();
                // only as many images as there are image views
                for (int i = 0; i < entity.album.size() && i < mImgID.length; i++) {
                    mViewHolder.setVisibility(mImgID[i], View.VISIBLE);
                    mViewHolder.display(getContext(), mImgID[i], entity.album.get(i), 0);
                    mViewHolder.setOnClickListener(mImgID[i], getImgLintener(i));
                }
            } else {
                hideImg();
            }
        }
    }

    /**
     * index is fixed per view, but preview is read only when clicked, so a tap uses the list from
     * the latest onLoadData.
     */
    private View.OnClickListener getImgLintener(final int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewPhoto.startPreview((ImageView) v, index, preview);
            }
        };
    }

    /**
     * Wraps each URL in an Album and fills its size from ImageIdUtils.getUrlImageInfo, keeping the
     * order of the input.
     */
    private List<Album> getImgs(List<String> list) {
        List<Album> ablumList = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            ImageInfo info = ImageIdUtils.getUrlImageInfo(list.get(i));
            Album ablum = new Album();
            ablum.url = list.get(i);
            if (info != null) {
                ablum.width = info.getWidth();
                ablum.height = info.getHeight();
            }
            ablumList.add(ablum);
        }
        return ablumList;
    }

    /**
     * One entry per URL in the same order, so preview indexes match thumbnail indexes.
     */
    private List<PreviewEntry> getPreviewImgs(List<String> list) {
        List<PreviewEntry> entry = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            PreviewEntry previewEntry = new PreviewEntry(list.get(i),false);
            entry.add(previewEntry);
        }
        return entry;
    }

    private void hideImg() {

        for (int i = 0; i < mImgID.length; i++) {
            mViewHolder.setVisibility(mImgID[i], View.GONE);
        }
    }

    /**
     * Called by page script with the content height in CSS pixels; runOnUiThread is used because
     * layout changes must happen on the UI thread. Width is the full screen width, and height is
     * scaled by density: 400 at density 2.0 gives 800 pixels. The listener is told only after the
     * new size is set.
     */
    @JavascriptInterface
    public void resize(final float height) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(getResources()
                        .getDisplayMetrics().widthPixels,
                        (int) (height * getResources().getDisplayMetrics().density)));
                if (mLoadDataListener != null) {
                    mLoadDataListener.loadDataEnd();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // attachToRoot is ignored: with a non-null container, View.inflate attaches the layout to
        // it and returns the container rather than the inflated layout.
        return View.inflate(getContext(), R.layout.header_club_status, container);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE for the empty-state view.
     */
    public void showEmpty(int visibility) {
        mViewHolder.setVisibility(R.id.xi_club_status_empty, visibility);
    }

    /**
     * Screen width minus the status image padding dimension, in pixels.
     */
    public int getImgeMaxWidth() {
        return AppStructure.getInstance().getScreenWidth() - (int) getActivity().getResources().getDimension(R.dimen
                .xd_status_image_padding);
    }

    /**
     * Image URL with its pixel size; width and height stay 0 when no image info is found for the
     * URL.
     */
    public class Album {
        public String url;
        public int width;
        public int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public interface OnLoadDataListener {
        public void loadDataEnd();
    }

    /**
     * Returns the preview's result, telling the caller whether the preview consumed the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return previewPhoto.onKeyDown(keyCode, event);
    }

}

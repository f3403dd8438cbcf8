/*
 * Shows an article in an X5WebView, with a footer for time, likes and reply count. bindItemData
 * stores the model, collects image entries from the article content, loads the article URL with an
 * Authorization header and app query parameters, then builds the footer. The page calls back
 * through the JavaScript name "App": showImage opens a preview at the matching image, and resize
 * sets the web view height on the UI thread and then notifies the OnHeaderListener. A tap on the
 * like icon updates the count and icon at once, sends the request, and undoes the change if the
 * request fails.
 */
package com.torvefen.xiaodaow.ui.fragment.status.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.library.web.X5WebView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.api.ArticleApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ArticleModel;
import com.torvefen.xiaodaow.newmodel.entry.PreviewImageInfo;
import com.torvefen.xiaodaow.ui.activity.ImagePreviewActivity;
import com.torvefen.xiaodaow.ui.fragment.web.ImageWebClient;
import com.torvefen.xiaodaow.ui.fragment.web.ImageWebTool;
import com.torvefen.xiaodaow.utils.AnimUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:动态web holder
 */
public class StatusDetailWebTextViewHolder extends ViewHolder<ArticleModel> {
    private X5WebView mWebView;
    private List<PreviewImageInfo> webPreviewPhotos;
    private Activity mActivity;
    private ABaseFragment mABaseFragment;

    /**
     * The activity is read from the fragment at construction. It is used later for image previews
     * and for running resize on the UI thread.
     */
    public StatusDetailWebTextViewHolder(ABaseFragment pABaseFragment){
        mABaseFragment = pABaseFragment;
        mActivity = mABaseFragment.getActivity();
    }

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_status_text_web;
    }

    @Override
    public void initWidgets() {
        mWebView = mViewFinder.getView(R.id.xi_club_status_web);
        mWebView.setWebViewClient(new ImageWebClient());
        // Exposes this holder's @JavascriptInterface methods, showImage and resize, to page
        // scripts under the name "App".
        mWebView.addJavascriptInterface(this,"App");
    }

    private ArticleModel mArticleModel;

    @Override
    public void bindItemData(ArticleModel pArticleModel) {
        if(pArticleModel != null){
            mArticleModel = pArticleModel;

            // The preview list comes from the model's content HTML, not from the loaded page.
            // showImage can only open images whose URL appears here.
            webPreviewPhotos = ImageWebTool.getWebImageList(pArticleModel.content);
            Map<String,String> headers = new HashMap<>();
            // The header value is the token type, a space, then the access token, as read from the
            // current account.
            headers.put("Authorization",String.format("%s %s",AccountManager.getInstance().getAccountToken().getToken_type(),
                    AccountManager.getInstance().getAccountToken().getAccess_token()));
            String mAppVersion = AppStructure.getInstance().getAppVersion();
            String mParams = "inApp=1&__version=" + mAppVersion;
            // Uses '&' when the URL already has a query and '?' otherwise. A URL with no query
            // thus ends with "?inApp=1&__version=" plus the app version.
            mWebView.loadUrl(pArticleModel.url+ (pArticleModel.url.contains("?") ? "&" : "?") + mParams, headers);
            // Must run after mArticleModel is assigned, because setFooterView reads it.
            setFooterView();
        }
    }

    @JavascriptInterface
    public void showImage(String imgUrl){
        // Does nothing for an empty URL or when the content held no images.
        if (TextUtils.isEmpty(imgUrl) || webPreviewPhotos == null || webPreviewPhotos.isEmpty()) {
            return;
        }
        int pos = -1;
        for (int i = 0; i < webPreviewPhotos.size(); i++) {
            // Matching ignores case and uses the first entry whose big-image URL equals the
            // clicked URL. With no match, pos stays -1 and no preview opens.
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
        // Interface methods are invoked from the WebView's own thread, not the main thread, so the
        // layout change is posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XLog.e("resize height:", (height + "  "));
                // Width is the full screen width, and the reported height is scaled by screen
                // density into pixels. For example, 500 at density 3.0 becomes 1500 px.
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels,
                        (int) (height * getContext().getResources().getDisplayMetrics().density)));
                // The listener is told only after the new height is applied, so it sees the final
                // header size.
                if (mOnHeaderListener != null) {
                    mOnHeaderListener.OnHeaderSuccess();
                }
            }
        });
    }

    public ArticleModel getArticleModel(){
        return mArticleModel;
    }

    /**
     * Optional. When it is null, resize only changes the height.
     */
    private OnHeaderListener mOnHeaderListener;

    public void setOnHeaderListener(OnHeaderListener pOnHeaderListener) {
        mOnHeaderListener = pOnHeaderListener;
    }

    public interface OnHeaderListener {
        void OnHeaderSuccess();
    }

    public void setFooterView() {
        // Requires mArticleModel to be set. The only call shown is from bindItemData, after the
        // assignment.
        mViewFinder.setText(R.id.xi_comment_time, RelativeDateFormat.format(mArticleModel.addtime));
        mViewFinder.setVisibility(R.id.xi_comment_club, View.VISIBLE);
        mViewFinder.setVisibility(R.id.xi_comment_like_count, View.VISIBLE);
        mViewFinder.setVisibility(R.id.xi_comment_count, View.VISIBLE);
        mViewFinder.setVisibility(R.id.xi_comment_like_img, View.VISIBLE);
        mViewFinder.setVisibility(R.id.xi_comment_imgs, View.VISIBLE);
        mViewFinder.setText(R.id.xi_comment_like_count, String.valueOf(mArticleModel.like_count));
        mViewFinder.setText(R.id.xi_comment_count, String.valueOf(mArticleModel.replie_count));
        // An is_like of 0 shows the plain icon, and any other value shows the selected icon.
        mViewFinder.setImageResource(R.id.xi_comment_like_img, mArticleModel.is_like == 0 ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel);
        mViewFinder.setOnClickListener(R.id.xi_comment_like_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.animScale(v);
                // The local state flips first and the request follows. Each failure callback
                // applies the opposite change, returning the count and icon to where they were.
                if (mArticleModel.is_like == 0) {
                    addLikeCallback();
                    ArticleApi.addArticleLike(mArticleModel.id, new RetrofitStateCallback<ResultResponse>(mABaseFragment) {
                        @Override
                        public void onSuccess(ResultResponse msg) {
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            deleteLikeCallback();
                        }
                    });
                } else {
                    deleteLikeCallback();
                    ArticleApi.deleteArticleLike(mArticleModel.id, new RetrofitStateCallback<ResultResponse>(mABaseFragment) {
                        @Override
                        public void onSuccess(ResultResponse msg) {
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            addLikeCallback();
                        }
                    });
                }
            }
        });
    }

    private void addLikeCallback() {
        // Raises the count by one and marks the article as liked, then refreshes the icon and
        // count text from the model.
        mArticleModel.like_count += 1;
        mArticleModel.is_like = 1;
        mViewFinder.setImageResource(R.id.xi_comment_like_img, mArticleModel.is_like == 0 ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel);
        mViewFinder.setText(R.id.xi_comment_like_count, String.valueOf(mArticleModel.like_count));
    }

    private void deleteLikeCallback() {
        // Lowers the count by one and clears the liked flag, then refreshes the icon and count
        // text from the model.
        mArticleModel.like_count -= 1;
        mArticleModel.is_like = 0;
        mViewFinder.setImageResource(R.id.xi_comment_like_img, mArticleModel.is_like == 0 ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel);
        mViewFinder.setText(R.id.xi_comment_like_count, String.valueOf(mArticleModel.like_count));
    }

    public void onChangeStatusReplyCount(int newCount) {
        // Replaces the stored reply count with the new value and makes sure the count view is
        // visible.
        mArticleModel.replie_count = newCount;
        mViewFinder.setVisibility(R.id.xi_comment_count, View.VISIBLE);
        mViewFinder.setText(R.id.xi_comment_count, String.valueOf(mArticleModel.replie_count));
    }
}

/*
 * Header for a club status detail screen. onLoadData fetches the status by activity id, and
 * onSuccess caches it in mHeadInfoResponse and binds the title, topic, author, album thumbnails,
 * like and comment counts. It also loads article_url into an X5 web view. When the page finishes
 * loading, injected scripts call back through the "App" bridge: resize sizes the web view and
 * reports header success, and showImage opens a preview among image URLs parsed from the status
 * HTML content. Load errors are forwarded to the callback from the constructor, and the owning
 * fragment pushes comment counts back through checkShowEmpty.
 */
package com.torvefen.xiaodaow.ui.fragment.club.header;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.web.X5WebView;
import com.torvefen.library.web.jsbridge.X5WebViewClient;
import com.torvefen.library.widget.IndexImageView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.api.ClubStatusApi;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.helper.retrofit.list.KindRetrofitCallBack;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.PreviewImageInfo;
import com.torvefen.xiaodaow.ui.activity.ImagePreviewActivity;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubStatusDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusMenu;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubUser;
import com.torvefen.xiaodaow.ui.widget.text.TopicTextView2;
import com.torvefen.xiaodaow.utils.AnimUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.adapter.rxjava.HttpException;

@Deprecated
public class ClubStatusHeader extends AbsBaseHeader<ClubStatus> implements View.OnClickListener {

    private ClubStatusDetailFragment mFragment;
    private X5WebView mWebView;
    ClubStatusMenu mClubStatusMenu;
    /**
     * Activity id sent to ClubStatusApi.getClubStatus in onLoadData.
     */
    long mActId;
    /**
     * 帖子图片组
     */
    List<DragsPhoto> mPreviewPhotos;

    /**
     * Image URLs parsed from the status content HTML; showImage looks up the clicked image here.
     */
    List<PreviewImageInfo> webPreviewPhotos;

    /**
     * Receives the load errors this header gets, so the caller can react to a failed header.
     */
    KindRetrofitCallBack mHeadCallBack;

    /**
     * Nine fixed thumbnail slots, so album entries after the ninth get no thumbnail.
     */
    private int[] mImgID = new int[] {
            R.id.xi_club_status_img1,
            R.id.xi_club_status_img2,
            R.id.xi_club_status_img3,
            R.id.xi_club_status_img4,
            R.id.xi_club_status_img5,
            R.id.xi_club_status_img6,
            R.id.xi_club_status_img7,
            R.id.xi_club_status_img8,
            R.id.xi_club_status_img9
    };

    /**
     * The fragment is kept for starting replies, opening previews and finishing the screen.
     */
    public ClubStatusHeader(ClubStatusDetailFragment fragment, @NonNull KindRetrofitCallBack headCallBack, long activtiyId) {
        instantiate(fragment);
        this.mFragment = fragment;
        this.mHeadCallBack = headCallBack;
        this.mActId = activtiyId;
    }

    @Override
    public int inflateViewId() {
        return R.layout.header_club_status;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        mWebView = (X5WebView) findViewById(R.id.xi_club_status_web);
        mWebView.setWebViewClient(new ImageWebClient());
        // Exposes this object to page scripts under the name "App", so the scripts injected in
        // ImageWebClient can call the @JavascriptInterface methods resize and showImage.
        mWebView.addJavascriptInterface(this, "App");
    }

    @Override
    public void setListener() {
        super.setListener();
        findViewById(R.id.xi_reply_header_context).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.startHeadReply();
            }
        });
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // The result comes back through getCallback into onSuccess, onError or onNetworkError
        // below.
        ClubStatusApi.getClubStatus(mActId, getCallback());
    }

    @Override
    public void onError(Throwable error) {
        mHeadCallBack.onError(error);
    }

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
        mHeadCallBack.onNetworkError(error);
    }

    @Override
    public void onSuccess(ClubStatus response) throws Exception {
        // Cached before binding because the click handlers, doLike, showPopAdmin and
        // checkShowEmpty all read this field later.
        this.mHeadInfoResponse = response;
        bindingData(response);
    }

    @Override
    public void bindingData(ClubStatus curDto) {
        // With no status there is nothing to bind, but the listener is still told the header
        // finished so it is not left waiting. For non-null data, that signal comes from resize
        // instead.
        if (curDto == null) {
            if (mOnHeaderLoadListener != null) {
                mOnHeaderLoadListener.onHeaderSuccess();
            }
            return;
        }

        setText(R.id.xi_comment_title, curDto.title);
        ((TopicTextView2) findViewById(R.id.xi_comment_title)).setTopicEntry(
                curDto.topic,
                curDto.oid,
                curDto.organization != null ? curDto.organization.name : null,
                curDto.topic_id,
                curDto.topic != null ? curDto.status_count : 0,
                curDto.role
        );
        setVisibility(R.id.xi_comment_more_content, View.GONE);

        //content
        webPreviewPhotos = getWebImageList(curDto.content);
        mPreviewPhotos = getImgs(curDto.album);
        mWebView.loadUrl(curDto.article_url);

        //album
        for (int i = 0; i < mImgID.length; i++) {
            setVisibility(mImgID[i], View.GONE);
        }
        if (!ArrayUtils.isEmpty(curDto.album)) {
            // Bounded by both lists. For example, a 12-image album fills all 9 slots, while
            // mPreviewPhotos still holds all 12 for the preview.
            for (int i = 0; i < curDto.album.size() && i < mImgID.length; i++) {
                ImageView tmpView = (ImageView) findViewById(mImgID[i]);
                tmpView.setVisibility(View.VISIBLE);
                tmpView.setOnClickListener(mImgLintener);
                ImageLoaderHelper.display(getContext(), curDto.album.get(i), tmpView, R.mipmap.interact_color);
            }
        }
        setHeaderView(curDto);

        ImageView likeImg = (ImageView) findViewById(R.id.xi_comment_like_img);
        setText(R.id.xi_comment_like_count, String.valueOf(curDto.like_count));
        setText(R.id.xi_comment_count, String.valueOf(curDto.comment_count));
        setText(R.id.xi_comment_time, RelativeDateFormat.format(curDto.addtime));

        likeImg.setImageResource(curDto.like == 0 ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel);
        if (curDto.organization == null || StringUtils.isEmpty(curDto.organization.name)) {
            setVisibility(R.id.xi_comment_status_club, View.GONE);
        } else {
            setVisibility(R.id.xi_comment_status_club, View.VISIBLE);
            setText(R.id.xi_comment_status_club, curDto.organization.name);
        }
        // The listener is set even while the club label is hidden, and it opens the club home for
        // the oid captured from this binding.
        findViewById(R.id.xi_comment_status_club).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubUIHelper.showClubHomeFragment(getContext(), curDto.oid);
            }
        });
    }

    /**
     * The logo and like listeners are set only here, after data exists, so onClick can read
     * mHeadInfoResponse without a null check.
     */
    private void setHeaderView(ClubStatus item) {
        ImageView userLogo = (ImageView) findViewById(R.id.xi_comment_logo);
        ImageLoaderHelper.displayLogo(getContext(), item.member.logo, userLogo);
        userLogo.setOnClickListener(this);
        this.findViewById(R.id.xi_comment_like_img).setOnClickListener(this);
        this.setText(R.id.xi_comment_name, item.member.nickname);
        // Campus identities show the school name; everyone else shows company and job joined by a
        // space.
        setText(R.id.xi_comment_school,
                item.member.identity == AuthApi.IDENTIFY_CAMPUS
                        ? item.member.school.getName()
                        : item.member.company + " " + item.member.job);
        ImageView userLevelImg = (ImageView) findViewById(R.id.xi_club_user_level);
        if (item.level > 0) {
            userLevelImg.setVisibility(View.VISIBLE);
            // The level is passed with the pattern lv%d to pick the badge image. Levels of 0 or
            // below hide the badge in the else branch.
            userLevelImg.setImageResource(ResourceUtils.getDrawable("lv%d", item.level));
            userLevelImg.setOnClickListener(this);
        } else {
            setVisibility(R.id.xi_club_user_level, View.GONE);
        }
        setVisibility(R.id.xi_comment_img, item.member.role == ClubUserType.BOSS.type ? View.VISIBLE : View.GONE);
    }

    /**
     * The regex captures everything after src= up to the next '>'. For example, for <img class="a"
     * src="x.png" alt="b"> group 1 is "x.png" alt="b", and the quote branch cuts it down to x.png.
     */
    private List<PreviewImageInfo> getWebImageList(String html) {
        String patternStr = "<img\\s+(?:[^>]*)src\\s*=\\s*([^>]+)";
        Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(html);
        List<PreviewImageInfo> list = new ArrayList<>();
        for (; matcher.find(); ) {
            String imgUrl = matcher.group(1);
            if (imgUrl != null) {
                // Grab the path
                String temp = null;
                if (imgUrl.startsWith("'")) {
                    temp = imgUrl.substring(1, imgUrl.indexOf("'", 1));
                } else if (imgUrl.startsWith("\"")) {
                    temp = imgUrl.substring(1, imgUrl.indexOf("\"", 1));
                } else {
                    // Unquoted values end at the first whitespace. For example, src=y.png width=10
                    // gives y.png.
                    temp = imgUrl.split("\\s")[0];
                }
                // Empty values such as src="" produce no preview entry.
                if (!TextUtils.isEmpty(temp)) {
                    PreviewImageInfo info = new PreviewImageInfo();
                    info.setBigImageUrl(temp);
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * Preview FullScreen Images
     */
    private List<DragsPhoto> getImgs(List<String> list) {
        // Each album URL is used for both DragsPhoto arguments.
        List<DragsPhoto> ablumList;
        if (ArrayUtils.isEmpty(list)) {
            ablumList = null;
        } else {
            ablumList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ablumList.add(new DragsPhoto(list.get(i), list.get(i)));
            }
        }
        return ablumList;
    }

    /**
     * Preview FullScreen Images
     */
    private View.OnClickListener mImgLintener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only IndexImageView carries the index used as the preview start position, and the
            // parent group is handed to the preview activity.
            if (v instanceof IndexImageView
                    && !ArrayUtils.isEmpty(mPreviewPhotos)) {
                ImagePreviewActivity.lanuchList(
                        mFragment.getActivity(),
                        ((IndexImageView) v).getCurImageId(),
                        mPreviewPhotos,
                        (ViewGroup) v.getParent());
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xi_comment_logo:
                ClubStatus item = mHeadInfoResponse;
                UIHelper.showUserHomeFragment(mContext, item.member.id);
                break;
            case R.id.xi_comment_like_img:
                AnimUtils.animScale(v);
                doLike();
                break;
            case R.id.xi_club_user_level:
                // Opens the member level page through the in-app web link handler.
                UIHelper.showWebLink(getContext(), "http://www.campus-club.example/mobile/member/level", true);
                break;
        }
    }

    private void showPopAdmin() {
        ClubStatus curDto = mHeadInfoResponse;
        // The menu is built once and reused on later calls.
        if (mClubStatusMenu == null) {
            mClubStatusMenu = new ClubStatusMenu(mFragment, getMenuListener());
        }
        // Describes the viewer to the menu by the status's role and club id.
        ClubUser mUser = new ClubUser();
        mUser.setType(ClubUserType.valueOf(curDto.role));
        mUser.setId(curDto.oid);
        mClubStatusMenu.showStatusMenu(mUser, curDto);
    }

    private ClubStatusMenu.StatusMenuListener getMenuListener() {
        return new ClubStatusMenu.StatusMenuListener() {
            @Override
            public void topCallback(ClubStatus mCurrentStatus) {

            }

            @Override
            public void unTopCallback(ClubStatus mCurrentStatus) {

            }

            @Override
            public void upCallback(int mCurrentIndex, ClubStatus mCurrentStatus) {

            }

            @Override
            public void deleteCallback(ClubStatus mCurrentStatus) {
                // Sets the fragment's mType to 1 before closing the screen.
                mFragment.mType = 1;
                mFragment.finish();
            }

            @Override
            public void forbiddenCallback(ClubStatus mCurrentStatus) {

            }
        };
    }

    private void doLike() {
        final ClubStatus item = mHeadInfoResponse;
        // The direction is taken from the state at tap time: like 0 means this request adds a
        // like, anything else removes it.
        final boolean toLike = item.like == 0;
        ActivityApiV1.doLikeAction(
                item.id,
                ActivityApiV1.TYPE_LIKES.STATUS,
                toLike,
                new RetrofitStateCallback<ResultResponse>(mFragment) {
                    @Override
                    public void onSuccess(ResultResponse msg) {
                        // Counters change only if the state still matches the request. For
                        // example, with like 0 and count 4, a success gives count 5 and like 1,
                        // and a second success for the same request finds like 1 and leaves 5.
                        if (toLike && item.like == 0) {
                            item.like_count++;
                            item.like = 1;
                        } else if (!toLike && item.like != 0) {
                            item.like_count--;
                            item.like = 0;
                        }
                        ImageView like_img = (ImageView) findViewById(R.id.xi_comment_like_img);
                        like_img.setImageResource(item.like == 0 ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel);
                        setText(R.id.xi_comment_like_count, String.valueOf(item.like_count));
                    }

                    // A failed request leaves the count and icon untouched.
                    @Override
                    protected void onFailure(ResultResponse error) {

                    }
                }
        );

    }

    @JavascriptInterface
    public void resize(final float height) {
        // Called from page script rather than the UI thread, so the layout change is posted to the
        // UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page height in CSS pixels is scaled by screen density. For example, 500 ×
                // 3.0 gives 1500 px, at full screen width.
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, (int) (height * getContext().getResources().getDisplayMetrics().density)));
                if (mOnHeaderLoadListener != null) {
                    mOnHeaderLoadListener.onHeaderSuccess();
                }
            }
        });

    }

    @JavascriptInterface
    public void showImage(final String imgUrl) {
        // Nothing happens for an empty URL or when the content held no images.
        if (TextUtils.isEmpty(imgUrl)
                || webPreviewPhotos == null
                || webPreviewPhotos.isEmpty()
                ) {
            return;
        }
        int curPosition = -1;
        for (int i = 0; i < webPreviewPhotos.size(); i++) {
            // Case-insensitive match against the parsed URLs; a src with no match opens nothing.
            if (imgUrl.equalsIgnoreCase(webPreviewPhotos.get(i).getBigImageUrl())) {
                curPosition = i;
                break;
            }
        }
        if (curPosition >= 0) {
            ImagePreviewActivity.lanuch(getActivity(), curPosition, webPreviewPhotos);
        }
    }

    class ImageWebClient extends X5WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Three scripts run in order. The first reports the body height to resize. The second
            // turns target _blank links into _self, so taps reach shouldOverrideUrlLoading. The
            // third uses the page's $ function to route image clicks to showImage.
            view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
            view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');}}}");
            view.loadUrl("javascript:$(\"img\").click(function(){App.showImage(this.src);})");
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the web view navigates itself only through the own-site
            // fallback below. An empty URL is swallowed.
            if (!TextUtils.isEmpty(url)) {
                XLog.e("shouldOverrideUrlLoading", url);
                // First tries the in-app link handler; only when it declines is the URL handled
                // here.
                boolean isSuccess = UIHelper.showWebLink(view.getContext(), url, true);
                if (!isSuccess) {
                    XLog.e("shouldOverrideUrlLoading2", url);
                    // Links outside the own site are opened by an external app
                    if (!"http://www.campus-club.example".replace("http://", "").equals(Uri.parse(url).getHost())) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        // NEW_TASK lets the view's context start the activity even when that
                        // context is not an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            view.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app handles this link; leave it unopened.
                        }
                    } else {
                        // Own-site links that the in-app handler declined are left to the base
                        // client.
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }
            return true;
        }
    }

    /**
     * Takes the comment list size. A size of 0 shows the empty view, and any size also updates the
     * count text.
     */
    public void checkShowEmpty(int size) {
        setVisibility(R.id.xi_club_status_empty, size == 0 ? View.VISIBLE : View.GONE);
        setText(R.id.xi_comment_count, String.valueOf(size));

        ClubStatus item = mHeadInfoResponse;
        if (item != null) {
            // Keeps the cached status's comment count in step with the list.
            item.comment_count = size;
        }

    }
}

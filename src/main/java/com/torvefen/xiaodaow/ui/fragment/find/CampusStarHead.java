/*
 * Shows the header of a campus star detail screen: onLoadData asks for the detail of mClubId, and
 * onSuccess stores the response in mHeadInfoResponse and binds it to the views. The web view then
 * loads the page at content_url, whose script calls App.resize to size the view and report that
 * the header has loaded. Taps on join and like do nothing until a response is stored, and a like
 * updates the counts locally once the server accepts it. Load errors go to the
 * KindRetrofitCallBack given to the constructor, and addReplyCount also needs a stored response.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvefen.library.web.X5WebView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.helper.retrofit.list.KindRetrofitCallBack;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.CampusStarDetailResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.X5WebViewClientWrap;
import com.torvefen.xiaodaow.utils.AnimUtils;

import retrofit2.adapter.rxjava.HttpException;

public class CampusStarHead extends AbsBaseHeader<CampusStarDetailResponse> {
    /**
     * Id used only to request the detail; the join and like actions use organize.id from the
     * response instead.
     */
    long mClubId;
    X5WebView mWebView;
    TextView mDigView;
    ImageView mDigImg;
    KindRetrofitCallBack mHeadCallBack;

    @Override
    public int inflateViewId() {
        return R.layout.home_campus_star_head;
    }

    public CampusStarHead(AbsFragment replyFragment, @NonNull KindRetrofitCallBack headCallBack, long cId) {
        instantiate(replyFragment);
        mHeadCallBack = headCallBack;
        mClubId = cId;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        mWebView = (X5WebView) findViewById(R.id.xi_club_about_web);
        mWebView.setWebViewClient(new X5WebViewClientWrap());
        // Exposes this object to page script under the name "App"; only methods marked
        // @JavascriptInterface, here resize, can be called from the page.
        mWebView.addJavascriptInterface(this, "App");
        mDigView = (TextView) findViewById(R.id.xi_club_dig_txt);
        mDigImg = (ImageView) findViewById(R.id.xi_club_dig_img);
        findViewById(R.id.xi_club_join_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check ignores taps made before the detail has arrived.
                if (mHeadInfoResponse != null) {
                    ClubUIHelper.showClubHomeFragment(getContext(), mHeadInfoResponse.organize.id);
                }
            }
        });
        findViewById(R.id.xi_club_dig_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scale animation runs at once, before the server answers the like request.
                if (mHeadInfoResponse != null) {
                    AnimUtils.animScale(mDigImg);
                    addClubLike();
                }
            }
        });
    }

    /**
     * Sends a like for the loaded club and, on success, raises the counts locally instead of
     * reloading. For example, like_count 5 and my_like_count 0 become 6 and 1, the icon turns
     * selected and the text reads "6".
     */
    private void addClubLike() {
        ClubManagerApi.putClubLike(mHeadInfoResponse.organize.id, new RetrofitStateCallback<ResultResponse>(getFragment()) {
            @Override
            public void onSuccess(ResultResponse msg) {
                mHeadInfoResponse.organize.like_count++;
                mHeadInfoResponse.my_like_count++;
                mDigImg.setSelected(mHeadInfoResponse.my_like_count > 0);
                mDigView.setText(String.valueOf(mHeadInfoResponse.organize.like_count));
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // Shows the string form of the server's error object as a short toast.
                MaterialToast.showShortToast(getContext(), error.error.toString());
            }
        });
    }


    /**
     * Called by page script with the content height in density-independent units. Script calls
     * arrive off the UI thread, so the layout change is posted to the UI thread. A height of 300
     * at density 2.0 gives 600 pixels, at full screen width.
     */
    @JavascriptInterface
    public void resize(final float height) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, (int) (height * getContext().getResources().getDisplayMetrics().density)));
                // The header reports success only once the page has sized itself, not when the
                // detail data arrives.
                if (mOnHeaderLoadListener != null)
                    mOnHeaderLoadListener.onHeaderSuccess();
            }
        });
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        ClubApi.getCampusStarDetail(mClubId, getCallback());

    }

    @Override
    public void onError(Throwable error) {
        // Passes the error on to the owner without calling the base handler, unlike onNetworkError
        // below.
        mHeadCallBack.onError(error);
    }

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
        mHeadCallBack.onNetworkError(error);
    }

    @Override
    public void onSuccess(CampusStarDetailResponse response) throws Exception {
        // Stored before binding so the click handlers and addReplyCount see the new data.
        mHeadInfoResponse = response;
        bindingData(response);
    }


    @Override
    public void bindingData(CampusStarDetailResponse curDto) {
        ImageView mlogo = (ImageView) findViewById(R.id.xi_club_photo);
        ImageLoaderHelper.displayLogo(getContext(), curDto.organize.logo, mlogo);
        setText(R.id.xi_club_reply_count_txt, String.valueOf(curDto.comment_count));
        mDigView.setText(String.valueOf(curDto.organize.like_count));
        mDigImg.setSelected(curDto.my_like_count > 0);
        setText(R.id.xi_club_name, curDto.organize.name);
        // Status count and member count fill the two positional slots of the format string.
        setText(R.id.xi_club_attention_text, String.format("动态:%1$s / 成员:%2$s", curDto.organize.status_count, curDto.organize.member_count));
        // Loaded last; the page's script later calls resize.
        mWebView.loadUrl(curDto.content_url);
    }

    /**
     * A reply sent (1) or deleted (-1) on the screen changes the reply count shown.
     */
    public void addReplyCount(int change) {
        // Needs a stored response, or this throws a NullPointerException. For example, 3 replies
        // with change -1 shows 2.
        mHeadInfoResponse.comment_count += change;
        setText(R.id.xi_club_reply_count_txt, String.valueOf(mHeadInfoResponse.comment_count));
    }

    public void checkShowEmpty(int size) {
        // A size of 0 shows the empty layout; any other size hides it.
        setVisibility(R.id.xi_empty_layout, size == 0 ? View.VISIBLE : View.GONE);
    }


}

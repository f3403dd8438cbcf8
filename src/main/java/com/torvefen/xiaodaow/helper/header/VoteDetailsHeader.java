/*
 * Builds and drives the header of a vote activity page. onLoadData requests the activity by
 * mActId, and bindingData stores the response in mVoteDetails and fills the image, title,
 * location, close time, summary, publisher row and vote counts. Share, collect, the full-content
 * page and the organiser page all read mVoteDetails and do nothing while it is null, so they only
 * act after a bind. Load errors are forwarded to the KindRetrofitCallBack given at construction.
 * The two sort tabs recolour themselves and report 1 for hot or 0 for default to the registered
 * onVoteSortTypeListener.
 */
package com.torvefen.xiaodaow.helper.header;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.helper.retrofit.list.KindRetrofitCallBack;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.model.domain.VoteActDetailResponse;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.web.X5BrowserFragment;
import com.torvefen.xiaodaow.ui.widget.Dofollow;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import retrofit2.adapter.rxjava.HttpException;

public class VoteDetailsHeader extends AbsBaseHeader<VoteActDetailResponse> implements View.OnClickListener{


    /**
     * Last bound response; it stays null until bindingData receives a non-null value, and each
     * later bind replaces it.
     */
    VoteActDetailResponse mVoteDetails;

    private long mActId;

    private int MAX_LINE = 3;

    /**
     * Receives every load error reported through onError and onNetworkError.
     */
    KindRetrofitCallBack mHeadCallBack;
    onVoteSortTypeListener mOnVoteSortTypeListener;

    /**
     * The fields are assigned after instantiate(fragment) returns, so any code run during
     * instantiate sees mActId as 0 and mHeadCallBack as null.
     */
    public VoteDetailsHeader(@NonNull AbsFragment fragment, @NonNull KindRetrofitCallBack headCallBack, long actId) {
        instantiate(fragment);
        mHeadCallBack = headCallBack;
        this.mActId = actId;

    }

    /**
     * Created on the first collect tap and reused afterwards, so its follow listener is attached
     * only once.
     */
    private Dofollow mDofollow;

    public void initializeShare() {
        if (mVoteDetails != null) {
            // The activity id is narrowed to int for the share scene; title, summary, thumb and
            // web_url come from the bound response.
            ShareHelper.share(getContext(), new SocialShareScene((int) mActId, mVoteDetails.title, mVoteDetails.summary, mVoteDetails.thumb, mVoteDetails.web_url));
        }
    }

    public void onCollectClick() {
        if (mVoteDetails == null) {
            return;
        }
        if (mDofollow == null) {
            mDofollow = new Dofollow(getFragment());
            // The listener writes the new state back into is_follow, so the next tap passes the
            // updated flag: starting from 0, collect gets 0, and after the listener reports true
            // the following tap passes 1.
            mDofollow.setFollowlistener(new Dofollow.onFollowListener() {
                @Override
                public void onFollowEvent(int pos, boolean isfollow) {
                    mVoteDetails.is_follow = isfollow ? 1 : 0;
                }
            });
        }
        mDofollow.collect(mActId, 0, mVoteDetails.is_follow);
    }

    public void setOnVoteSortTypeListener(onVoteSortTypeListener OnVoteSortTypeListener){
        mOnVoteSortTypeListener = OnVoteSortTypeListener;
    }

    public VoteActDetailResponse getVoteDetails() {
        return mVoteDetails;
    }

    @Override
    public int inflateViewId() {
        return R.layout.header_vot_details;
    }

    @Override
    protected void setListener() {
        // The section title is fixed text set here, not taken from the response.
        setText(R.id.xi_act_details_view_title, "活动简介");
        findViewById(R.id.xi_act_details_view_item).setOnClickListener(this);
        findViewById(R.id.xi_act_details_organizer_layout).setOnClickListener(this);
        findViewById(R.id.xi_head_default).setOnClickListener(this);
        findViewById(R.id.xi_head_hot).setOnClickListener(this);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // The base load step runs first, then the request is sent with the callback supplied by
        // the base header.
        ActivityApiV1.getVoteActDetails(mActId, getCallback());
    }

    @Override
    public void onError(Throwable error) {
        // Unlike onNetworkError, this does not call the base implementation; the error goes only
        // to mHeadCallBack.
        mHeadCallBack.onError(error);
    }

    @Override
    public void onNetworkError(HttpException error) {
        // Base handling runs first, then the same error is passed on to mHeadCallBack.
        super.onNetworkError(error);
        mHeadCallBack.onNetworkError(error);
    }

    @Override
    public void bindingData(VoteActDetailResponse voteDetails) {
        // A null response leaves the views and any earlier mVoteDetails untouched.
        if (voteDetails == null) {
            return;
        }
        mVoteDetails = voteDetails;
        ImageView headThumb = (ImageView)findViewById(R.id.xi_head_vote_img);
        ImageLoaderHelper.displayList(mContext, mVoteDetails.thumb, headThumb, R.mipmap.boutique_activities);
        /**
         * 标题显示
         */
        setText(R.id.xi_head_vote_title, mVoteDetails.title);
        /**
         * 地址
         */
        String tmpProvince = mVoteDetails.province == null ?"" : mVoteDetails.province.getName();
        String tmpCity = mVoteDetails.city == null ? "" : mVoteDetails.city.getName();
        String tmpSchool = mVoteDetails.school == null ? "":mVoteDetails.school.name;
        // The parts are joined with no separator, and each missing, empty or "无" part becomes
        // empty text; for example province "无", city "A" and no school show just "A".
        setText(R.id.xi_head_vote_province, nullIfEmpty(tmpProvince)+nullIfEmpty(tmpCity)+nullIfEmpty(tmpSchool));

        TextView textView = (TextView) findViewById(R.id.xi_act_details_summary);
        // Caps the summary at MAX_LINE lines (3) before its text is set below.
        textView.setMaxLines(MAX_LINE);

        /**
         * 结束时间
         */
        CharSequence stopTime = TimerUtils.timestampFormat(mVoteDetails.getClose(), "yyyy-MM-dd HH:mm");
        // The close value from getClose() is formatted as year-month-day hour:minute by
        // TimerUtils.
        setText(R.id.xi_head_vote_close, stopTime);

        // The summary is treated as HTML markup and rendered as styled text.
        setText(R.id.xi_act_details_summary, Html.fromHtml(mVoteDetails.summary));
        ImageView publishLogo = (ImageView) findViewById(R.id.xi_act_details_publisher_logo);
        // No operator, or an operator with id 0, means the organisation published the vote. Its
        // name and logo fill the publisher row and the separate organiser row is hidden.
        if (mVoteDetails.operator == null || (mVoteDetails.operator != null && mVoteDetails.operator.id == 0)) {
            ImageLoaderHelper.displayLogo(mContext, mVoteDetails.organize.logo, publishLogo);
            setText(R.id.xi_act_details_publisher_name, mVoteDetails.organize.name);
            setVisibility(R.id.xi_act_details_organizer_layout, View.GONE);
            // The publisher row's click listener is replaced on every bind so it matches the
            // branch taken; here it opens the organisation page.
            findViewById(R.id.xi_act_details_publish_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    organizeClick();
                }
            });
        }else {
            // With a real operator, the operator is shown as publisher and the organisation moves
            // to the separate organiser row, so the publisher row opens the operator's home page
            // and the organiser row opens the organisation page.
            setVisibility(R.id.xi_act_details_organizer_layout, View.VISIBLE);

            ImageLoaderHelper.displayLogo(mContext, mVoteDetails.operator.logo, publishLogo);
            setText(R.id.xi_act_details_publisher_name, mVoteDetails.operator.name);
            setText(R.id.xi_act_details_organizer_name, mVoteDetails.organize.name);

            // The level icon is hidden first and shown again only for a positive member_level,
            // which is passed with the "lv%d" pattern to pick the drawable.
            setVisibility(R.id.xi_club_user_level, View.GONE);
            if (mVoteDetails.operator.member_level > 0) {
                setVisibility(R.id.xi_club_user_level, View.VISIBLE);
                ((ImageView) findViewById(R.id.xi_club_user_level)).setImageResource(ResourceUtils.getDrawable("lv%d", mVoteDetails.operator.member_level));
            } else {
                setVisibility(R.id.xi_club_user_level, View.GONE);
            }

            findViewById(R.id.xi_act_details_publish_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showUserHomeFragment(getContext(), mVoteDetails.operator.id);
                }
            });

            findViewById(R.id.xi_act_details_organizer_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    organizeClick();
                }
            });
        }
        /**
         * 投票
         */
        setText(R.id.xi_head_vote_count, ResourceUtils.getString(R.string.xs_vote_count_vote,mVoteDetails.count_vote));

        // count_vote and user_vote are formatted into their string resources on either side of
        // this fixed label.
        setText(R.id.xi_head_vote_temp, "给每个参赛者");

        setText(R.id.xi_head_vote_user, ResourceUtils.getString(R.string.xs_vote_user_vote,mVoteDetails.user_vote));

    }


    @Override
    public void onClick(View v) {
        // Ids not listed here, such as the publisher row, are handled by listeners set in
        // bindingData.
        switch (v.getId()) {
            case R.id.xi_act_details_view_item:
                viewDetailsClick();
                break;
            case R.id.xi_head_hot:
                // The hot tab passes true and the default tab false to order_defaule.
                order_defaule(true);
                break;
            case R.id.xi_head_default:
                order_defaule(false);
                break;
            case R.id.xi_act_details_organizer_layout:
                organizeClick();
                break;
        }
    }

    private void viewDetailsClick() {
        // Opens the browser page only when content is non-empty, passing the raw content and a
        // fixed title as arguments.
        if (mVoteDetails != null && !TextUtils.isEmpty(mVoteDetails.content)) {
            Bundle args = new Bundle();
            args.putString("content", mVoteDetails.content);
            args.putString("title", "活动内容");
            CommonUtils.jumpFragment(getContext(), X5BrowserFragment.class, args);
        }
    }

    private void organizeClick() {
        // Needs both bound data and an organisation; the organisation's id and type choose the
        // page UIHelper opens.
        if (mVoteDetails != null && mVoteDetails.organize != null) {
            UIHelper.showCluborOrg(getContext(), mVoteDetails.organize.id, mVoteDetails.organize.type);
        }
    }

   /**
    * The selected tab turns green and the other black; the listener then gets 1 for hot or 0 for
    * default, and is skipped when none is registered.
    */
   void order_defaule( boolean hot){
        TextView headdefault = (TextView)findViewById(R.id.xi_head_default);
        TextView headhot = (TextView)findViewById(R.id.xi_head_hot);

        headdefault.setTextColor(ResourceUtils.getColor(hot?R.color.xc_black:R.color.xc_green$FF36D68E));
        headhot.setTextColor(ResourceUtils.getColor(!hot?R.color.xc_black:R.color.xc_green$FF36D68E));
        if (mOnVoteSortTypeListener != null) {
            mOnVoteSortTypeListener.onSortTypeClick(hot ? 1 : 0);
        }
   }
    /**
     * Returns "" rather than null for null, empty or the literal "无", and the input unchanged
     * otherwise, so callers can concatenate the result directly.
     */
    public static String nullIfEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else if (string.equals("无")) {
            return "";
        }
        return string;
    }

    /**
     * Receives the sort choice from the header tabs: 1 for hot, 0 for default.
     */
    public interface onVoteSortTypeListener{
        void onSortTypeClick(int type);
    }

}

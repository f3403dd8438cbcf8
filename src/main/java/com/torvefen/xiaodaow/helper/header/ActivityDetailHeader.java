/*
 * Header for one activity's detail page. onLoadData asks ActivityApiV1 for the details of the
 * activity id, using the base header's callback. bindingData fills the status, cover, title,
 * address, time range, sign-up deadline, review and price rows, the publisher/organizer rows and
 * the related item. Tap handlers read the inherited mHeadInfoResponse at click time, not the
 * argument that was bound. Errors are passed on to the KindRetrofitCallBack given at construction.
 */
package com.torvefen.xiaodaow.helper.header;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.amap.map2d.Address;
import com.amap.map2d.BasicMapActivity;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.helper.retrofit.list.KindRetrofitCallBack;
import com.torvefen.xiaodaow.model.domain.CommActDetailResponse;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OnLineEnrollFragment;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import retrofit2.adapter.rxjava.HttpException;

public final class ActivityDetailHeader extends AbsBaseHeader<CommActDetailResponse> implements View.OnClickListener {

    @Override
    public int inflateViewId() {
        return R.layout.header_act_details;
    }

    /**
     * Host fragment, used to reach its Activity when the map is opened.
     */
    AbsFragment fragment;

    private long mUserId;
    private long mActId;
    /**
     * Guard read and set by onCollectClick; while it is true, further calls do nothing.
     */
    private boolean mCollectRunning;
    /**
     * Gate checked by actSignUp; while it is false, the sign-up tap does nothing.
     */
    private boolean mSignEnabled;

    /**
     * Receives this header's load errors so the owner can react to them.
     */
    KindRetrofitCallBack mHeadCallBack;

    /**
     * instantiate runs first with the fragment. actId is used for both the details request and the
     * enrollment screen.
     */
    public ActivityDetailHeader(@NonNull AbsFragment fragment, @NonNull KindRetrofitCallBack headCallBack, @NonNull long actId) {
        instantiate(fragment);
        this.fragment = fragment;
        mHeadCallBack = headCallBack;
        mActId = actId;
        // The current user's id is read once, here, from AccountManager.
        mUserId = AccountManager.getInstance().getUserInfo().getId();
    }


    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    protected void setListener() {
        // Register the three fixed tap targets. bindingData later swaps the organizer row's
        // listener for one that also calls organizeClick.
        findViewById(R.id.xi_act_details_act_sign_up_layout).setOnClickListener(this);
        findViewById(R.id.xi_act_details_organizer_layout).setOnClickListener(this);
        findViewById(R.id.xi_act_details_location_layout).setOnClickListener(this);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Request details for mActId; the callback comes from the base header.
        ActivityApiV1.getActDetails(mActId, getCallback());
    }

    @Override
    public void onSubscriberStart() {

    }
    @Override
    public void bindingData(CommActDetailResponse actDetailsResponse) {
        // A null response leaves every view as it was.
        if (actDetailsResponse != null) {
            // ------------- 状态 -------------

            ImageView actStatusImg = (ImageView) findViewById(R.id.xi_act_status_img);
            // The closed stamp shows only when is_close is 1.
            actStatusImg.setVisibility(actDetailsResponse.is_close == 1 ? View.VISIBLE : View.GONE);

            // ------------- 封面 -------------
            ImageView actThumbImg = (ImageView) findViewById(R.id.xi_act_details_img);
            ImageLoaderHelper.displayDetail(mContext, actDetailsResponse.thumb, actThumbImg, R.mipmap.activity_details);

            // ------------- 标题 -------------
            setText(R.id.xi_act_details_title, actDetailsResponse.title);

            // ------------- 地址 -------------
            setText(R.id.xi_act_details_address, actDetailsResponse.address);
            // province 535 has no map location
            if(actDetailsResponse.province != null && actDetailsResponse.province.getId() == 535){
                // Hide the locate icon and its divider and disable the row; onClick repeats the
                // province check as well.
                setVisibility(R.id.xi_icon_locate, View.GONE);
                setVisibility(R.id.xi_icon_locate_line, View.GONE);
                setEnabled(R.id.xi_act_details_location_layout, false);
            }else{
                setEnabled(R.id.xi_act_details_location_layout, true);
            }

            // ------------- 时间 -------------
            CharSequence start;
            CharSequence end;

            // On a single day the end shows only its time, for example "09:00" to "17:30".
            // Otherwise both ends carry the full date.
            if (TimerUtils.equalsDay(actDetailsResponse.getBegin(), actDetailsResponse.getEnd())) {
                start = TimerUtils.timestampFormat(actDetailsResponse.getBegin(), "yyyy-MM-dd HH:mm");
                end = TimerUtils.timestampFormat(actDetailsResponse.getEnd(), "HH:mm");
            } else {
                start = TimerUtils.timestampFormat(actDetailsResponse.getBegin(), "yyyy-MM-dd HH:mm");
                end = TimerUtils.timestampFormat(actDetailsResponse.getEnd(), "yyyy-MM-dd HH:mm");
            }

            CharSequence sign_end = TimerUtils.timestampFormat(actDetailsResponse.getClose(), "yyyy-MM-dd HH:mm");
            // Every highlighted value shares this one color string, wrapped through
            // StringUtils.fontColor.
            String colorStr = ResourceUtils.getColorStr(R.color.xc_red$FFF77056);
            setText(R.id.xi_act_details_time, ResourceUtils.getStringForHtml(R.string.xs_$s_to_$s,
                    StringUtils.fontColor(colorStr, start), StringUtils.fontColor(colorStr, end)));
            setText(R.id.xi_act_details_sign_up_stop, StringUtils.forHtml(StringUtils.fontColor(colorStr, sign_end)));
            // is_examine equal to 1 picks the registration-required text; any other value picks
            // the no-review text.
            setText(R.id.xi_act_details_sign_up_verify, ResourceUtils.getStringOr(actDetailsResponse.is_examine == 1, R.string.xs_registration_required, R.string.xs_without_review));
            // pay equal to 1 formats price into the yuan string; any other value shows the free
            // label.
            String money = actDetailsResponse.pay == 1 ? ResourceUtils.getString(R.string.xs_$s_yuan, actDetailsResponse.price) : ResourceUtils.getString(R.string.xs_price_free);
            setText(R.id.xi_act_details_money, StringUtils.forHtml(StringUtils.fontColor(colorStr, money)));

            // ------------- 赞助商 -------------
            ImageView logoImg = (ImageView) findViewById(R.id.xi_act_details_publisher_logo);

            // This branch needs an operator with a non-zero id. The publisher row then shows the
            // operator, and the organizer row is shown separately with organize's name, so
            // organize must be non-null here.
            if (actDetailsResponse.operator != null&&(actDetailsResponse.operator != null && actDetailsResponse.operator.id != 0)) {
                //显示组织者布局
                setVisibility(R.id.xi_act_details_organizer_layout, View.VISIBLE);
                ImageLoaderHelper.displayLogo(mContext, actDetailsResponse.operator.logo, logoImg);
                setText(R.id.xi_act_details_publisher_name, actDetailsResponse.operator.name);
                setText(R.id.xi_act_details_organizer_name, actDetailsResponse.organize.name);
                // The level icon is looked up by the name "lv" plus the level, so level 3 becomes
                // lv3; this only happens for levels above 0.
                if (actDetailsResponse.operator.member_level > 0) {
                    setVisibility(R.id.xi_club_user_level, View.VISIBLE);
                    ((ImageView) findViewById(R.id.xi_club_user_level)).setImageResource(ResourceUtils.getDrawable("lv%d", actDetailsResponse.operator.member_level));
                }

                findViewById(R.id.xi_act_details_publish_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The operator id is read from mHeadInfoResponse when the tap happens.
                        UIHelper.showUserHomeFragment(getContext(), mHeadInfoResponse.operator.id);
                    }
                });
                findViewById(R.id.xi_act_details_organizer_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        organizeClick();
                    }
                });
            } else {
                // Without an operator, the publisher row stands for the organizer and tapping it
                // opens the organizer page; the separate organizer row and the level icon are
                // hidden.
                ImageLoaderHelper.displayLogo(mContext, actDetailsResponse.organize.logo, logoImg);
                setText(R.id.xi_act_details_publisher_name, actDetailsResponse.organize.name);
                setVisibility(R.id.xi_act_details_organizer_layout, View.GONE);
                setVisibility(R.id.xi_club_user_level, View.GONE);


                findViewById(R.id.xi_act_details_publish_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        organizeClick();
                    }
                });
            }

            // relation_info is dereferenced, so it must be non-null. The related block shows only
            // when its id is non-empty.
            if(StringUtils.isEmpty(actDetailsResponse.relation_info.id)){
                setVisibility(R.id.xi_relation_layout, View.GONE);
            }else{
                setVisibility(R.id.xi_relation_layout, View.VISIBLE);
                setText(R.id.xi_relation_title, actDetailsResponse.relation_info.title);
                findViewById(R.id.xi_relation_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the related item through a DetailsEntry built from relation_info's
                        // native_h5, id and type, with an empty second argument.
                        UIHelper.showActivity(getContext(), new DetailsEntry(actDetailsResponse.relation_info.native_h5, "", actDetailsResponse.relation_info.id, actDetailsResponse.relation_info.type));
                    }
                });
            }
        }
    }


    @Override
    public void onError(Throwable e) {
        // Errors are only forwarded. onNetworkError also runs the base handling first.
        mHeadCallBack.onError(e);
    }

    @Override
    public void onNetworkError(HttpException httpStatusException) {
        super.onNetworkError(httpStatusException);
        mHeadCallBack.onNetworkError(httpStatusException);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xi_act_details_location_layout:
                // A map opens only when the data is loaded and has an address; province 535
                // returns early, matching the disabled row.
                if (mHeadInfoResponse != null && mHeadInfoResponse.address != null) {
                    // province 535 has no map location
                    if(mHeadInfoResponse.province != null && mHeadInfoResponse.province.getId() == 535)
                        return;
                    addressClick();
                }
                break;
            case R.id.xi_act_details_act_sign_up_layout:
                actSignUp();
                break;
            case R.id.xi_act_details_organizer_layout:
                organizeClick();
                break;
        }
    }

    private void actSignUp() {
        if (mSignEnabled) {
            // The activity id is passed as a string to the enrollment screen, and its result comes
            // back to this header's fragment.
            OnLineEnrollFragment.launchForResult(getFragment(), String.valueOf(mActId));
        }
    }

    /**
     * 组织者
     */
    private void organizeClick() {
        // Needs loaded data with an organize entry. It opens the club or organization page chosen
        // by organize's id and type.
        if(mHeadInfoResponse != null && mHeadInfoResponse.organize != null){
            UIHelper.showCluborOrg(getContext(), mHeadInfoResponse.organize.id, mHeadInfoResponse.organize.type);
        }
    }

    /**
     * 地址
     */
    private void addressClick() {
        if(mHeadInfoResponse != null) {
            // The map receives the address text together with its latitude and longitude.
            BasicMapActivity.openMap(fragment.getActivity(), new Address(mHeadInfoResponse.address, mHeadInfoResponse.latitude, mHeadInfoResponse.longitude));
        }

    }

    public void onCollectClick() {
        // Only acts when no collect is running and data is loaded, and then marks a collect as
        // running.
        if (!mCollectRunning && mHeadInfoResponse != null) {
            if(mHeadInfoResponse.is_follow == 1){
            }else{
            }
            mCollectRunning = true;
        }

    }



}

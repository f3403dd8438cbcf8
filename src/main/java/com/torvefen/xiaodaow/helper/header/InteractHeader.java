/*
 * Loads one interact activity's details by id and fills a list header with them: the publisher or
 * organizer, the close time, the title, collapsible content, up to five host avatars, a related
 * item and a reward. onLoadData sends the request through ActivityApiV1 with the callback from
 * getCallback, and bindingData puts the response on screen. Errors are forwarded to the
 * KindRetrofitCallBack given at construction. The response is kept in mInteractResponse, which the
 * click listeners set in setListener read when tapped, so they depend on bindingData having run
 * first. The content view's tag holds its current line limit, which the expand toggle reads and
 * flips.
 */
package com.torvefen.xiaodaow.helper.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.helper.retrofit.list.KindRetrofitCallBack;
import com.torvefen.xiaodaow.model.domain.InteractResponse;
import com.torvefen.xiaodaow.model.entry.Compere;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.CompereFragment;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.text.MyLinkTextView;
import com.torvefen.xiaodaow.utils.ResourceUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class InteractHeader extends AbsBaseHeader<InteractResponse> {

    private boolean isSuccess;
    /**
     * View ids of the five avatar slots: slot i shows the i-th entry of mCompereList, and the
     * array length matches the cap of five used in bindingData.
     */
    private int[] compereID = {R.id.xi_compere_logo1, R.id.xi_compere_logo2, R.id.xi_compere_logo3, R.id.xi_compere_logo4, R.id.xi_compere_logo5};
    private List<Compere> mCompereList;
    /**
     * Assigned only in bindingData, and only for a response with status 1; it stays null until
     * then, which isSuccess reports.
     */
    public InteractResponse mInteractResponse;
    /**
     * Receives this header's request failures from onError and onNetworkError.
     */
    KindRetrofitCallBack mHeadCallBack;

    private long mActId;


    /**
     * Collapsed line limit for the content; it is also stored as the content view's tag to mark
     * the collapsed state.
     */
    public final static int TEXT_MIN_LINE = 4;
    /**
     * Expanded line limit, stored as the tag while expanded.
     */
    public final static int TEXT_MAX_LINE = 100;


    public InteractHeader(@NonNull AbsFragment uiContext, @NonNull KindRetrofitCallBack callBack, long actId) {
        instantiate(uiContext);
        this.mHeadCallBack = callBack;
        this.mActId = actId;
        mCompereList = new ArrayList<>();
    }

    @Override
    public int inflateViewId() {
        return R.layout.header_interact;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Requests the detail for mActId; the response comes back through the callback returned by
        // getCallback.
        ActivityApiV1.getInteractActDetail(mActId, getCallback());
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.xi_compere_layout).setOnClickListener(getCompereClickLister());
        findViewById(R.id.xi_act_details_organizer_button_more).setOnClickListener(getMoreClickLister());
        findViewById(R.id.xi_interact_text_all).setOnClickListener(getMoreTextClickLister());
    }


    @Override
    public void bindingData(InteractResponse actDetailsResponse) {
        XLog.e("bindingData", "bindingData");
        // A null response or one whose status is not 1 leaves the views and mInteractResponse
        // unchanged.
        if (actDetailsResponse == null || actDetailsResponse.status != 1) {
            return;
        }
        mInteractResponse = actDetailsResponse;
        ImageView publisherLogo = (ImageView) findViewById(R.id.xi_act_details_publisher_logo);

        // The condition reduces to: operator is non-null and its id is not 0. Then operator fills
        // the publisher row and organize gets its own organizer row; otherwise organize takes the
        // publisher row and the organizer row is hidden.
        if (mInteractResponse.operator != null && !(mInteractResponse.operator != null && mInteractResponse.operator.id == 0)) {
            setVisibility(R.id.xi_act_details_organizer_layout, View.VISIBLE);
            ImageLoaderHelper.displayLogo(mContext, mInteractResponse.operator.logo, publisherLogo);
            setText(R.id.xi_act_details_publisher_name, mInteractResponse.operator.name);
            setText(R.id.xi_act_details_organizer_name, mInteractResponse.organize.name);
            if (mInteractResponse.operator.member_level > 0) {
                // The level icon is looked up by name from the "lv%d" pattern, e.g. member_level 3
                // gives "lv3"; a level of 0 or less hides the icon.
                setVisibility(R.id.xi_club_user_level, View.VISIBLE);
                ((ImageView) findViewById(R.id.xi_club_user_level)).setImageResource(ResourceUtils.getDrawable("lv%d", mInteractResponse.operator.member_level));
                findViewById(R.id.xi_club_user_level).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showWebLink(getContext(), "http://www.app.example/mobile/member/level",
                                true);
                    }
                });
            } else {
                setVisibility(R.id.xi_club_user_level, View.GONE);
            }
            findViewById(R.id.xi_act_details_publish_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the operator's home page using the id checked as non-zero above.
                    UIHelper.showUserHomeFragment(getContext(), mInteractResponse.operator.id);
                }
            });
            findViewById(R.id.xi_act_details_organizer_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    organizeClick();
                }
            });
        } else {
            // Without a usable operator, the organize data fills the publisher row, and tapping
            // that row opens the organize page.
            ImageLoaderHelper.displayLogo(mContext, mInteractResponse.organize.logo, publisherLogo);
            setText(R.id.xi_act_details_publisher_name, mInteractResponse.organize.name);
            setVisibility(R.id.xi_act_details_organizer_layout, View.GONE);
            setVisibility(R.id.xi_club_user_level, View.GONE);
            findViewById(R.id.xi_act_details_publish_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    organizeClick();
                }
            });

        }
        //圈子时间
        setText(R.id.xi_interact_time, actDetailsResponse.close == 0 ?
                (ResourceUtils.getString(R.string.xs_interact_close) + "永久") :
                (ResourceUtils.getString(R.string.xs_interact_close) + TimerUtils.timestampFormat(TimerUtils.php2Java(actDetailsResponse.close), "yyyy-MM-dd HH:mm")));

        //设置标题
        setText(R.id.xi_interact_title, actDetailsResponse.title);
        //设置内容
        MyLinkTextView interactText = (MyLinkTextView) findViewById(R.id.xi_interact_content);
        // Every bind resets the content to collapsed, setting the line limit and the tag together
        // so the toggle in getMoreTextClickLister starts from the collapsed branch.
        interactText.setMaxLines(TEXT_MIN_LINE);
        interactText.setTag(TEXT_MIN_LINE);
        interactText.setContent(actDetailsResponse.content);
        // The more control appears only when the content runs past TEXT_MIN_LINE lines: 6 lines
        // show it, 4 lines hide it.
        setVisibility(R.id.xi_interact_text_more, interactText.getLineCount() > TEXT_MIN_LINE ? View.VISIBLE : View.GONE);
        setText(R.id.xi_interact_text_more_text, "展开");
        //设置主持人
        setText(R.id.xi_compere_size, ResourceUtils.getString(R.string.xs_interact_compere, actDetailsResponse.compere_list.size()));
        // The related block is shown only when relation_info has a title; getMoreClickLister
        // checks the same condition before navigating.
        setVisibility(R.id.details_layout, actDetailsResponse.relation_info.title == null ? View.GONE : View.VISIBLE);
        setText(R.id.xi_act_details_organizer_name_more, actDetailsResponse.relation_info.title);
        // Cleared first so that binding again does not append to the previous hosts.
        mCompereList.clear();
        //判断是否超过5个
        mCompereList.addAll(actDetailsResponse.compere_list.subList(0,
                actDetailsResponse.compere_list.size() > 5 ? 5 : actDetailsResponse.compere_list.size()));
        // Only the first hosts up to five get avatars, while xi_compere_size above shows the full
        // count: with 7 hosts the text shows 7 and slots 0–4 are filled; with 3 hosts slots 0–2
        // are filled.
        for (int i = 0; i < mCompereList.size(); i++) {
            setVisibility(compereID[i], View.VISIBLE);
            ImageView tmpImg = (ImageView) findViewById(compereID[i]);
            ImageLoaderHelper.displayLogo(mContext, mCompereList.get(i).logo, tmpImg);
        }

        // Hides the slots left unused; with 3 hosts, slots 3 and 4 go.
        for (int i = mCompereList.size(); i < 5; i++) {
            setVisibility(compereID[i], View.GONE);
        }
        //奖励
        if (!TextUtils.isEmpty(mInteractResponse.reward)) {
            setVisibility(R.id.rewards_layout, View.VISIBLE);
            setText(R.id.xi_act_rewards_summary, mInteractResponse.reward);
        } else {
            setVisibility(R.id.rewards_layout, View.GONE);
        }

    }

    /**
     * True once bindingData has stored a response with status 1.
     */
    public boolean isSuccess() {
        return mInteractResponse != null;
    }

    public void showEmptyContent(int size) {
        // The empty placeholder is visible only when size is 0.
        setVisibility(R.id.xi_empty_layout, size == 0 ? View.VISIBLE : View.GONE);

    }


    @Override
    public void onError(Throwable e) {

        // Only forwards the error to the caller's callback; the base class handler is not invoked
        // here.
        mHeadCallBack.onError(e);
    }

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
        mHeadCallBack.onNetworkError(error);
    }

    /**
     * Left empty, so nothing runs here when the request's subscriber starts.
     */
    @Override
    public void onSubscriberStart() {
    }

    public View.OnClickListener getCompereClickLister() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full host list, not the first five shown in the header.
                CompereFragment.launch(getContext(), (ArrayList) mInteractResponse.compere_list);
            }
        };
    }


    public View.OnClickListener getMoreClickLister() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a related title the tap does nothing, matching the hidden related block.
                if (mInteractResponse.relation_info.title != null)
                    UIHelper.showActivity(getContext(),
                            new DetailsEntry(mInteractResponse.relation_info.native_h5, "", mInteractResponse.relation_info.id, mInteractResponse.relation_info.type));
            }
        };
    }

    public View.OnClickListener getMoreTextClickLister() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView contentTV = (TextView) findViewById(R.id.xi_interact_content);
                // The tag holds a boxed Integer, so equals compares it by value; any tag other
                // than TEXT_MIN_LINE counts as expanded and collapses the text.
                if (contentTV.getTag().equals(TEXT_MIN_LINE)) {
                    contentTV.setMaxLines(TEXT_MAX_LINE);
                    contentTV.setTag(TEXT_MAX_LINE);
                    setText(R.id.xi_interact_text_more_text, "收起");
                } else {
                    contentTV.setMaxLines(TEXT_MIN_LINE);
                    contentTV.setTag(TEXT_MIN_LINE);
                    setText(R.id.xi_interact_text_more_text, "展开");
                }
            }
        };
    }

    /**
     * Ignores the tap if no response has been bound or it has no organize entry.
     */
    private void organizeClick() {
        if (mInteractResponse != null && mInteractResponse.organize != null)
            UIHelper.showCluborOrg(getContext(), mInteractResponse.organize.id, mInteractResponse.organize.type);
    }
}

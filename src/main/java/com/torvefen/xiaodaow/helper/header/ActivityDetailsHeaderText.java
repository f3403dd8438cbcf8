/*
 * Text part of an activity's detail page. onSuccess shows the HTML summary, an optional reward
 * block and the title above the people list. It also stores the response, so a tap on the
 * view-details item can open content_url in the in-app browser. The public setters let other code
 * show, hide or retitle that people-list title.
 */
package com.torvefen.xiaodaow.helper.header;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.model.domain.CommActDetailResponse;
import com.torvefen.xiaodaow.ui.fragment.web.X5BrowserFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class ActivityDetailsHeaderText extends com.torvefen.xiaodaow.base.head.BaseHeader implements View.OnClickListener {

    @Override
    public int inflateViewId() {
        return R.layout.header_act_details_text;
    }
    /**
     * Set by onSuccess; until then it is null and the view-details tap does nothing.
     */
    private CommActDetailResponse mActDetailsResponse;

    public ActivityDetailsHeaderText(@NonNull AbsFragment fragment) {
        instantiate(fragment);
    }


    @Override
    protected void setListener() {
        findViewById(R.id.xi_act_details_view_item).setOnClickListener(this);
    }

    /**
     * Passing true for isEmpty hides the title row; passing false shows it.
     */
    public void visibleWantGoTitle(boolean isEmpty) {
        setVisibility(R.id.xi_act_details_want_go_title_layout, !isEmpty ? View.VISIBLE : View.GONE);
    }

    public void visibleWantGoTitle(int visibility) {
        setVisibility(R.id.xi_act_details_want_go_title_layout, visibility);
    }

    public void setWantGoTitle(String title) {
        setText(R.id.xi_act_details_want_go_title, title);
    }

    public void onSuccess(CommActDetailResponse actDetailsResponse, boolean isShowJoinCount) {
        mActDetailsResponse = actDetailsResponse;
        // The summary is parsed as HTML before display.
        setText(R.id.xi_act_details_summary, Html.fromHtml(actDetailsResponse.summary));
        // An empty reward leaves the block as it was; this method only ever shows it and never
        // hides it.
        if(!TextUtils.isEmpty(actDetailsResponse.reward)) {
            setVisibility(R.id.rewards_layout, View.VISIBLE);
            setText(R.id.xi_act_rewards_summary, actDetailsResponse.reward);
        }

        // With isShowJoinCount set, a join_count of 12 gives "报名的人(12)"; otherwise the fixed
        // "想去的人" title is used.
        setWantGoTitle(isShowJoinCount ? "报名的人(" + actDetailsResponse.join_count + ")" : "想去的人");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xi_act_details_view_item:
                viewDetailsClick();
                break;
        }
    }

    private void viewDetailsClick() {
        // Requires bound data with a non-empty content_url. The browser receives content_url under the
        // "url" key.
        if (mActDetailsResponse != null && !TextUtils.isEmpty(mActDetailsResponse.content_url)) {
            Bundle args = new Bundle();
            args.putString("url", mActDetailsResponse.content_url);
            CommonUtils.jumpFragment(getContext(), X5BrowserFragment.class, args);
        }
    }

}

/*
 * Header that inflates the rewards text layout and remembers its root view so that hide can
 * collapse it. setRewardsContent writes a non-empty reward string into the summary view through
 * the inherited view holder.
 */
package com.torvefen.xiaodaow.helper.header;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.domain.ActDetailsResponse;

public class ActivityRewardsHeaderText extends BaseHeader {
    private View mRootView;
    private ActDetailsResponse mActDetailsResponse;

    public ActivityRewardsHeaderText(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void hide() {
        // Before onCreateView has run there is no root, and hide does nothing.
        if (mRootView != null)
            mRootView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.header_act_rewards_text, container, attachToRoot);
        // When attaching, inflate returns the container, so the new root is taken as the
        // container's last child; for example, a container with 3 children yields the child at
        // index 2.
        mRootView = attachToRoot ? container.getChildAt(container.getChildCount() - 1) : view;
        return view;
    }

    public void setRewardsContent(String reward) {
        // A null or empty reward keeps whatever text was there before.
        if(!TextUtils.isEmpty(reward))
            mViewHolder.setText(R.id.xi_act_rewards_summary, reward);
    }
}

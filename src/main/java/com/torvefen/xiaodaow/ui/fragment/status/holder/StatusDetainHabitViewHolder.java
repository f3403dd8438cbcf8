/*
 * Detail-view form of the habit status row: it shows long comment text, lets the user copy it by
 * long-pressing the comment area, and turns the organization name into a link to that club's home
 * page.
 */
package com.torvefen.xiaodaow.ui.fragment.status.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.dynamic.input.CopyView;

public class StatusDetainHabitViewHolder extends StatusHabitViewHolder implements CopyView.InputCopyListener {

    private TextView textView;
    private CopyView mCopyView;

    @Override
    public void initWidgets() {
        textView = mViewFinder.getView(R.id.xi_comment_content);
        // Allows up to 100 lines, so long comment text is shown up to that limit.
        textView.setMaxLines(100);
        mCopyView = new CopyView(getContext());
        mViewFinder.setOnLongClickListener(R.id.xi_comment_layout, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press. CopyView receives this holder so it can
                // fetch the text through getCopyText.
                mCopyView.copyView(v, StatusDetainHabitViewHolder.this);
                return true;
            }
        });
    }

    @Override
    public void setFooterView() {
        if (mStatus != null) {
            super.setFooterView();
            // The base club label is hidden and replaced by the status-club label, which is hidden
            // when the organization name is empty.
            mViewFinder.setVisibility(R.id.xi_comment_club, View.GONE);
            mViewFinder.setVisibility(R.id.xi_comment_status_club, TextUtils.isEmpty(mStatus.organization.name) ? View.GONE : View.VISIBLE);
            mViewFinder.setText(R.id.xi_comment_status_club, mStatus.organization.name == null ? "" : mStatus.organization.name);
            mViewFinder.setOnClickListener(R.id.xi_comment_status_club, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClubUIHelper.showClubHomeFragment(getContext(), mStatus.oid);
                }
            });
        }
    }

    @Override
    public String getCopyText() {
        String text = "";
        // If mStatus is null, the exception is swallowed and an empty string is returned.
        try {
            text = mStatus.content;
        } catch (Exception e) {

        }
        return text;
    }
}

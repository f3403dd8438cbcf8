/*
 * Builds the notice block for a habit detail, which shows either an activity card or a notice text
 * but never both. bindItemData decides the activity card first. It then reads the card's resulting
 * visibility back from the view to choose the notice text, the exit row and the title, so those
 * steps must run in that order. initWidgets wires the exit button to hide the whole item view, and
 * that hide outlasts later binds because bindItemData never resets the convert view's visibility.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.HabitDetail;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.web.HrefTextView;

public class HabitNoticeViewHolder extends ViewHolder<HabitDetail> {
    @Override
    protected int getItemLayout() {
        return R.layout.tatter_habit_notice;
    }

    @Override
    protected void initWidgets() {
        mViewFinder.setOnClickListener(R.id.xi_habit_notice_exit, OnClickExit());
    }

    /**
     * Hides the convert view itself, which collapses this whole item; the bound data is not
     * touched.
     */
    private View.OnClickListener OnClickExit() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConvertView().setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void bindItemData(final HabitDetail data) {
        // The card shows only when activity_info exists and has a non-empty title. A missing title
        // hides the card even if a thumb or url is present.
        if(data.getActivity_info() != null && !StringUtils.isEmpty(data.getActivity_info().getTitle())) {
            mViewFinder.setVisibility(R.id.xi_habit_notice_activity_layout, View.VISIBLE);
            mViewFinder.displayList(getContext(), R.id.xi_habit_notice_activity_img, data.getActivity_info().getThumb(), R.mipmap.activity_details);
            mViewFinder.setText(R.id.xi_habit_notice_activity_title, data.getActivity_info().getTitle());
            mViewFinder.setText(R.id.xi_habit_notice_activity_label, data.getActivity_info().getSummary());
            // The listener reads data.getActivity_info() at click time from the item captured for
            // this bind, so each rebind replaces the target URL.
            mViewFinder.setOnClickListener(R.id.xi_habit_notice_activity_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.openUrl(getContext(),data.getActivity_info().getUrl());
                }
            });
        }else{
            mViewFinder.setVisibility(R.id.xi_habit_notice_activity_layout, View.GONE);
        }
        // Reading the visibility back, instead of repeating the condition, keeps this branch the
        // exact opposite of the card branch.
        if(mViewFinder.getVisibility(R.id.xi_habit_notice_activity_layout) == View.GONE) {
            mViewFinder.setVisibility(R.id.xi_habit_notice_text, StringUtils.isEmpty(data.getNotice()) ? View.GONE : View.VISIBLE);
            TextView textView = mViewFinder.getView(R.id.xi_habit_notice_text);
            // Links inside the notice HTML open through UIHelper.openUrl with the clicked URL.
            // This call runs even when the notice is empty and the view was just hidden.
            HrefTextView.setHtmlTextView(textView, data.getNotice(), new HrefTextView.OnClickCallback() {
                @Override
                public void OnClickHtml(String mUrl) {
                    UIHelper.openUrl(getContext(),mUrl);
                }
            });
        } else {
            mViewFinder.setVisibility(R.id.xi_habit_notice_text, View.GONE);
        }
        // The exit row shows if either the card or the text is visible. With no activity title and
        // an empty notice, the whole block's parts are gone.
        mViewFinder.setVisibility(R.id.xi_habit_notice_exit_layout, (mViewFinder.getVisibility(R.id.xi_habit_notice_activity_layout) == View.VISIBLE || mViewFinder.getVisibility(R.id.xi_habit_notice_text) == View.VISIBLE) ? View.VISIBLE : View.GONE);

        // The title is 公告 when the text shows and 活动 when the card shows; when neither is visible,
        // the title text is left as it was.
        if(mViewFinder.getVisibility(R.id.xi_habit_notice_text) == View.VISIBLE){
            mViewFinder.setText(R.id.xi_habit_notice_title,"公告");
        }else if(mViewFinder.getVisibility(R.id.xi_habit_notice_activity_layout) == View.VISIBLE){
            mViewFinder.setText(R.id.xi_habit_notice_title,"活动");
        }
    }
}

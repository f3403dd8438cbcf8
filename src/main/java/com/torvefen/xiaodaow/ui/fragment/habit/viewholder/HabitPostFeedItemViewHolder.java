/*
 * Shows the upload status row for one pending habit post (PostFeedStatus). The row holds a
 * thumbnail of the first image with an image count, the post text or a default title, and a status
 * line driven by the post state. In the ERROR state, a resend label forwards taps to the
 * OnClickCallback set through setOnClickCallback. Because that callback takes no argument, its
 * owner must know which post to resend. In the OVERDUE state, an expired label is shown that does
 * nothing on tap.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.newmodel.entry.PostFeedEntry.PostState;

public class HabitPostFeedItemViewHolder extends ViewHolder<PostFeedStatus> {

    /**
     * Parameterless callback, fired only from the resend label in the ERROR state.
     */
    public interface OnClickCallback {
        public void OnClick();
    }

    /**
     * Null until setOnClickCallback is called; any tap before then is dropped by the null check in
     * the listener.
     */
    private OnClickCallback mOnClickCallback;

    @Override
    protected int getItemLayout() {
        return R.layout.listview_habit_postfeed_item;
    }

    public void setOnClickCallback(OnClickCallback mOnClickCallback) {
        this.mOnClickCallback = mOnClickCallback;
    }

    @Override
    public void bindItemData(PostFeedStatus data) {
        // A null item leaves every view showing whatever the previous bind put there.
        if (data != null) {
            if (ArrayUtils.isEmpty(data.imageUrl)) {
                mViewFinder.setVisibility(R.id.xi_habit_postfeed_img, View.GONE);
            } else {
                mViewFinder.setVisibility(R.id.xi_habit_postfeed_img, View.VISIBLE);
                mViewFinder.displayList(getContext(), R.id.xi_habit_postfeed_img, data.imageUrl.get(0), R.mipmap.interact_color);
            }

            // The count is the full list size, so three images show the first as the thumbnail and
            // the text 3.
            if (!ArrayUtils.isEmpty(data.imageUrl)) {
                mViewFinder.setVisibility(R.id.xi_habit_postfeed_img_count, View.VISIBLE);
                mViewFinder.setText(R.id.xi_habit_postfeed_img_count, data.imageUrl.size() + "");
            } else {
                mViewFinder.setVisibility(R.id.xi_habit_postfeed_img_count, View.GONE);
            }

            // Null or empty content falls back to the 发布习惯记录 title.
            if (TextUtils.isEmpty(data.getContent())) {
                mViewFinder.setText(R.id.xi_habit_postfeed_title, "发布习惯记录");
            } else {
                mViewFinder.setText(R.id.xi_habit_postfeed_title, data.getContent());
            }

            // Each branch calls PostState.valueOf on the same state. A state outside NONE, ERROR
            // and OVERDUE matches no branch and leaves the content and state views unchanged.
            if (PostState.valueOf(data.getState()) == PostState.NONE) {
                mViewFinder.setText(R.id.xi_habit_postfeed_content, "发布中");
                mViewFinder.setVisibility(R.id.xi_habit_postfeed_state, View.GONE);
            } else if (PostState.valueOf(data.getState()) == PostState.ERROR) {
                mViewFinder.setText(R.id.xi_habit_postfeed_content, "发送失败");
                mViewFinder.setText(R.id.xi_habit_postfeed_state, "重新发送");
                mViewFinder.setVisibility(R.id.xi_habit_postfeed_state, View.VISIBLE);
                // The listener is set again on each ERROR bind, so a recycled row that was last
                // OVERDUE becomes tappable again.
                mViewFinder.setOnClickListener(R.id.xi_habit_postfeed_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickCallback != null)
                            mOnClickCallback.OnClick();
                    }
                });
            } else if (PostState.valueOf(data.getState()) == PostState.OVERDUE) {
                mViewFinder.setText(R.id.xi_habit_postfeed_content, "发布中");
                mViewFinder.setText(R.id.xi_habit_postfeed_state, "已过期");
                mViewFinder.setVisibility(R.id.xi_habit_postfeed_state, View.VISIBLE);
                // Drops any resend listener that an earlier ERROR bind left on this recycled view.
                mViewFinder.setOnClickListener(R.id.xi_habit_postfeed_state, (View.OnClickListener) null);
                // setOnClickListener made the label clickable; undo it so a long press on the label
                // still reaches the row.
                mViewFinder.getView(R.id.xi_habit_postfeed_state).setClickable(false);
            }


        }
    }
}

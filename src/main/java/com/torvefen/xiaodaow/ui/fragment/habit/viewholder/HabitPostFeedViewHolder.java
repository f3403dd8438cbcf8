/*
 * Binds one cell of a photo grid whose item is either a string handed to the image loader or the
 * HabitPublishRecordFragment.ADD_PHOTO marker. The marker cell acts as the add button and hides
 * its delete icon, while every other cell shows its image with a delete icon. Both actions go to
 * the single OnClickListener stored by setOnClickListener.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPublishRecordFragment;

public class HabitPostFeedViewHolder extends ViewHolder<String> {

    public interface OnClickListener {
        public void OnAddClick();

        public void OnDeleteClick();
    }

    private OnClickListener mOnClickListener;

    @Override
    protected int getItemLayout() {
        return R.layout.listview_habit_postfeed;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void bindItemData(final String data) {
        mViewFinder.display(getContext(), R.id.xi_habit_postfeed_img, data, R.mipmap.interact_color);
        mViewFinder.setOnClickListener(R.id.xi_habit_postfeed_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a real photo does nothing; only the marker cell triggers OnAddClick.
                if (HabitPublishRecordFragment.ADD_PHOTO.equals(data) && mOnClickListener != null)
                    mOnClickListener.OnAddClick();
            }
        });
        mViewFinder.setVisibility(R.id.xi_habit_postfeed_delete, HabitPublishRecordFragment.ADD_PHOTO.equals(data) ? View.GONE : View.VISIBLE);
        // OnDeleteClick receives no data string, so whoever sets the listener must know which cell
        // it belongs to.
        mViewFinder.setOnClickListener(R.id.xi_habit_postfeed_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null)
                    mOnClickListener.OnDeleteClick();
            }
        });
    }
}

/*
 * Header for a target's detail list, showing the habit title, a weeks/per-week label and the
 * challenger count. Below that it shows either a join button or the viewer's own target. The own
 * target is drawn by an embedded TargetDetainItemViewHolder, whose view is inflated once in
 * initWidgets and rebound on each bind. Tapping join fills the shared AddTarget and opens the
 * start-time step.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.TargetDeatin;
import com.torvefen.xiaodaow.ui.fragment.habit.target.AddTarget;
import com.torvefen.xiaodaow.ui.fragment.habit.target.AddTargetStartTimeFragment;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class TargetDetainHeaderViewHolder extends ViewHolder<TargetDeatin> {

    /**
     * Its view must be inflated in initWidgets before bindItemData can delegate to it.
     */
    TargetDetainItemViewHolder mTargetDetainItemViewHolder = new TargetDetainItemViewHolder();
    private String habitName = "";

    public TargetDetainHeaderViewHolder() {
    }

    private boolean isSign;

    public TargetDetainHeaderViewHolder(boolean isSign, String habitName) {
        this();
        this.isSign = isSign;
        this.habitName = habitName;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_target_detain;
    }

    @Override
    protected void initWidgets() {
        FrameLayout frameLayout = mViewFinder.getView(R.id.xi_target_my_item_layout);
        // Inflated with no parent and not attached, then added to the FrameLayout by hand, so it
        // is added once per initWidgets call.
        frameLayout.addView(mTargetDetainItemViewHolder.inflate(getContext(), null, false));
    }

    @Override
    public void bindItemData(final TargetDeatin data) {
        mViewFinder.setText(R.id.xi_target_title, data.getHabit_title());
        // The format resource receives weeks as its first argument and sign_per_week as its
        // second.
        mViewFinder.setText(R.id.xi_target_label, ResourceUtils.getString(R.string.xs_target_weeks_$1_$2, data.getWeeks(), data.getSign_per_week()));
        mViewFinder.setText(R.id.xi_target_people, "" + data.getChallenge_count() + "人正在挑战");
        // An id of 0 marks "no own target yet" and shows the join button; any other id shows the
        // embedded item. Reading the id needs getMy_target() to be non-null.
        if (data.getMy_target().getId() == 0) {
            mViewFinder.setVisibility(R.id.xi_target_my, View.VISIBLE);
            mViewFinder.setVisibility(R.id.xi_target_my_item, View.GONE);
            mViewFinder.setOnClickListener(R.id.xi_target_my, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The habit, weeks and per-week values go on the shared AddTarget instance.
                    // The launch call passes only isSign and the target's habit title.
                    AddTarget.getInstance().setHabit_id(data.getHabit_id());
                    AddTarget.getInstance().setSign_per_week(data.getSign_per_week());
                    AddTarget.getInstance().setWeeks(data.getWeeks());
                    AddTargetStartTimeFragment.launch(getContext(), isSign, data.getHabit_title());
                }
            });
        } else {
            mViewFinder.setVisibility(R.id.xi_target_my, View.GONE);
            mViewFinder.setVisibility(R.id.xi_target_my_item, View.VISIBLE);
            // Reuses the item holder's binding for the viewer's own target.
            mTargetDetainItemViewHolder.bindItemData(data.getMy_target());
        }
    }
}

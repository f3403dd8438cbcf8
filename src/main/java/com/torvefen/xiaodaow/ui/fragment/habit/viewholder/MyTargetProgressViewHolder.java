/*
 * Binds a TargetModel into a weekly-target card. The card shows a list of week days, a "progress
 * weeks / total weeks" text with a matching bar, and a tap that opens one of two target lists. The
 * HabitTarget overload then either shows the challenge members in a LinearView or swaps the card
 * for an empty layout. That empty layout's button stores habitID on the shared AddTarget, starts
 * the add-days flow and backs out of the current activity. Both overloads toggle the same layouts,
 * so whichever runs last decides what is visible.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.HabitTarget;
import com.torvefen.xiaodaow.newmodel.entry.TargetModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.habit.MyTargetListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.TargetDetainListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.adapter.TargetDaysAdapter;
import com.torvefen.xiaodaow.ui.fragment.habit.target.AddTarget;
import com.torvefen.xiaodaow.ui.fragment.habit.target.AddTargetDaysFragment;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusTextViewHolder;
import com.torvefen.xiaodaow.ui.widget.LinearLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class MyTargetProgressViewHolder extends ViewHolder<TargetModel> {
    /**
     * Built in initWidgets over mDataSet, then cleared and refilled on every TargetModel bind, so
     * bindItemData relies on initWidgets having run first.
     */
    private TargetDaysAdapter mTargetDaysAdapter;
    private List<Boolean> mDataSet;
    /**
     * Created lazily on the first HabitTarget bind that has members, then reused by later binds.
     */
    private StatusTextViewHolder.LikeAdapter mLikeAdapter;
    private LinearView mLinearView;
    private LinearLayoutListView mTargetListView;
    /**
     * Passed unchanged to every launched fragment; it stays "" unless the four-argument
     * constructor is used.
     */
    private String habitName = "";

    /**
     * With this constructor habitID stays 0, and that 0 is what the empty-state button stores on
     * AddTarget.
     */
    public MyTargetProgressViewHolder(boolean isMyTarget) {
        this.isMyTarget = isMyTarget;
    }

    public MyTargetProgressViewHolder(boolean isMyTarget, long id) {
        this.isMyTarget = isMyTarget;
        this.habitID = id;
    }

    private boolean isMyTarget;
    private boolean isSign;
    private long habitID;

    public MyTargetProgressViewHolder(boolean isMyTarget, long id, boolean isSign, String habitName) {
        this(isMyTarget, id);
        this.isSign = isSign;
        this.habitName = habitName;
    }

    @Override
    public void initWidgets() {
        mDataSet = new ArrayList<>();
        mTargetDaysAdapter = new TargetDaysAdapter(getContext(), mDataSet);
        mTargetListView = mViewFinder.getView(R.id.xi_habit_target_days);
        mTargetListView.setAdapter(mTargetDaysAdapter);

        mLinearView = mViewFinder.getView(R.id.xi_habit_target_peoples_list);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_target_my_progress;
    }

    @Override
    public void bindItemData(final TargetModel data) {
        // Clearing before adding keeps a rebound holder from appending a second week's days to the
        // first.
        mTargetDaysAdapter.clear();
        mTargetDaysAdapter.addData(data.getTargetDays());

        // Only the value 1 hides the day list; any other value shows it with the this-week title.
        if (data.getStart_next_week() == 1) {
            mViewFinder.setText(R.id.xi_habit_target_title, "目标下周开始");
            mViewFinder.setVisibility(R.id.xi_habit_target_days, View.GONE);
        } else {
            mViewFinder.setText(R.id.xi_habit_target_title, "本周目标");
            mViewFinder.setVisibility(R.id.xi_habit_target_days, View.VISIBLE);
        }

        // Always hidden here; only the HabitTarget overload makes the members strip visible again.
        mViewFinder.setVisibility(R.id.xi_habit_target_peoples_list_layout, View.GONE);
        mViewFinder.setText(R.id.xi_habit_target_week, "" + data.getProgress() + "周/" + data.getWeeks() + "周");

        ProgressBar progressBar = mViewFinder.getView(R.id.xi_habit_target_progress);
        // Float division keeps fractions, e.g. progress 3 of 12 weeks gives 0.25 * 100 = 25, where
        // int division would give 0. With 0 weeks the quotient is NaN or infinity, so the cast
        // gives 0 or Integer.MAX_VALUE, and setProgress clamps that to the bar's range.
        int progress = (int) (((float) data.getProgress() / (float) data.getWeeks()) * 100);

        progressBar.setProgress(progress);

        mViewFinder.setOnClickListener(R.id.xi_habit_my_target_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isMyTarget is false, the click opens the target list keyed by the habit id;
                // when true, it opens the detail list keyed by this target's own id.
                if (!isMyTarget) {
                    MyTargetListFragment.launch(MyTargetProgressViewHolder.this.getContext(), data.getHabit_id(), isSign, habitName);
                } else {
                    TargetDetainListFragment.launch(MyTargetProgressViewHolder.this.getContext(), data.getId(), isSign, habitName);
                }

            }
        });

        // Restores the card, because an earlier HabitTarget bind with no members may have hidden
        // it and shown the empty layout.
        mViewFinder.setVisibility(R.id.xi_habit_my_target_layout, View.VISIBLE);
        mViewFinder.setVisibility(R.id.xi_habit_my_target_layout_empty, View.GONE);
    }

    public void bindItemData(final HabitTarget habitTarget) {
        if (!ArrayUtils.isEmpty(habitTarget.getComplete_list())) {

        }
        // A non-empty member list shows the people strip; an empty one switches the whole card to
        // the empty state.
        if (!ArrayUtils.isEmpty(habitTarget.getTarget().getChallenge_members())) {
            mViewFinder.setVisibility(R.id.xi_habit_target_peoples_list_layout, View.VISIBLE);
            if (mLikeAdapter == null) {
                List<ClubStatus.Members> mList = new ArrayList<>();
                mLikeAdapter = new StatusTextViewHolder.LikeAdapter(getContext(), mList);
            }
            mLikeAdapter.clear();
            mLikeAdapter.addData(habitTarget.getTarget().getChallenge_members());

            // The listener looks up the member at click time, so it follows whatever the adapter
            // holds after later rebinds.
            if (mLinearView != null) {
                mLinearView.setAdapter(mLikeAdapter);
                mLikeAdapter.notifyDataSetChanged();
                mLinearView.setOnItemClickListener(new LinearView.OnItemClickListener() {
                    @Override
                    public void onItemClick(LinearView parent, View view, int position, long id) {
                        UIHelper.showUserHomeFragment(getContext(), mLikeAdapter.getItem(position).id);
                    }
                });
            }
            // The count comes from the list size, e.g. 3 members gives "3" followed by the
            // challenge suffix.
            mViewFinder.setText(R.id.xi_habit_target_peoples_text, "" + habitTarget.getTarget().getChallenge_members().size() + "人正在挑战");

        } else {
            mViewFinder.setVisibility(R.id.xi_habit_target_peoples_list_layout, View.GONE);
            // Hides the card that the TargetModel overload made visible, so this must run after
            // that overload for the empty state to stay.
            mViewFinder.setVisibility(R.id.xi_habit_my_target_layout, View.GONE);
            mViewFinder.setVisibility(R.id.xi_habit_my_target_layout_empty, View.VISIBLE);

            mViewFinder.setOnClickListener(R.id.xi_habit_target_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The habit id travels through the AddTarget singleton; the launch itself
                    // carries only isSign and habitName.
                    AddTarget.getInstance().setHabit_id(habitID);
                    AddTargetDaysFragment.launch(getContext(), isSign, habitName);
                    // Runs after the launch and pops the current screen by simulating a back
                    // press.
                    finish();
                }
            });
        }
    }

    private void finish() {
        // Does nothing when the context is not a FragmentActivity.
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).onBackPressed();
        }
    }

    /**
     * True only for a non-null model with a nonzero id whose weekly quota equals this week's sign
     * count, e.g. 3 and 3 gives true, 3 and 2 gives false.
     */
    public boolean isTargetWeekSign(TargetModel mTargetModel) {
        return mTargetModel != null
                && mTargetModel.getId() != 0
                && mTargetModel.getSign_per_week() == mTargetModel.getThis_week_sign();
    }
}

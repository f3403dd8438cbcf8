/*
 * Binds a followed habit card: logo, title, a day-count label and a sign marker, then a weekly
 * target area whose parts show or hide from the target data. initWidgets builds one
 * TargetDaysAdapter per holder over an empty list and attaches it to the days list view.
 * bindItemData refills that adapter each time a card with an unmet target is bound.
 */
package com.torvefen.xiaodaow.ui.fragment.follow.viewholder;

import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubHabit;
import com.torvefen.xiaodaow.ui.fragment.habit.adapter.TargetDaysAdapter;
import com.torvefen.xiaodaow.ui.widget.LinearLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class FollowViewHolder extends ViewHolder<ClubHabit> {

    private TargetDaysAdapter mTargetDaysAdapter;
    private List<Boolean> mDataSet;

    private LinearLayoutListView mLinearLayoutListView;

    @Override
    protected void initWidgets() {
        // The list is handed to the adapter, and bindItemData changes the days only through the
        // adapter's clear and addData.
        mDataSet = new ArrayList<Boolean>();
        this.mTargetDaysAdapter = new TargetDaysAdapter(getContext(), mDataSet);
        mLinearLayoutListView = mViewFinder.getView(R.id.xi_follow_target_days);
        mLinearLayoutListView.setAdapter(mTargetDaysAdapter);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.listview_follow_item;
    }

    @Override
    public void bindItemData(ClubHabit clubHabit) {
        mViewFinder.displayLogo(getContext(), R.id.xi_follow_item_logo, clubHabit.getHabit().getLogo());
        mViewFinder.setText(R.id.xi_follow_item_title, clubHabit.getHabit().getTitle());
        // The day count sits in the middle of the label, so 12 days gives 已坚持12天.
        mViewFinder.setText(R.id.xi_follow_item_label, "已坚持" + clubHabit.getDays() + "天");
        // The sign marker shows only when is_sign equals 1, and any other value hides it.
        mViewFinder.setVisibility(R.id.xi_follow_item_sign, clubHabit.getHabit().is_sign == 1 ? View.VISIBLE : View.GONE);

        // An addtime of 0 is taken as no target: the whole target area is hidden and the card
        // keeps fully rounded corners.
        if (clubHabit.getTarget().getAddtime() == 0) {
            mViewFinder.setVisibility(R.id.xi_follow_item_target, View.GONE);
            mViewFinder.setVisibility(R.id.xi_follow_item_target_days, View.GONE);
            mViewFinder.setVisibility(R.id.xi_follow_item_target_over, View.GONE);
            mViewFinder.setBackgroundResource(R.id.xi_follow_item_layout, R.drawable.white_round_background);
        } else {
            mViewFinder.setVisibility(R.id.xi_follow_item_target, View.VISIBLE);
            // The goal counts as met once the weekly count reaches sign_per_week. A weekly count
            // above sign_per_week also counts as met. When met, the finished banner shows and the card switches
            // to top-only rounded corners.
            if (clubHabit.getTarget().getThis_week_sign() >= clubHabit.getTarget().getSign_per_week()) {
                mViewFinder.setVisibility(R.id.xi_follow_item_target_over, View.VISIBLE);
                mViewFinder.setBackgroundResource(R.id.xi_follow_item_layout, R.drawable.white_top_round_background);
                mViewFinder.setVisibility(R.id.xi_follow_item_target_days, View.GONE);
            } else {
                mViewFinder.setVisibility(R.id.xi_follow_item_target_over, View.GONE);
                mViewFinder.setBackgroundResource(R.id.xi_follow_item_layout, R.drawable.white_round_background);
                mViewFinder.setVisibility(R.id.xi_follow_item_target_days, View.VISIBLE);
                // The holder is reused across cards, so clearing first stops a previous card's
                // days from staying in the list. With a met or missing target the adapter is left
                // as it was, but its view is hidden.
                mTargetDaysAdapter.clear();
                mTargetDaysAdapter.addData(clubHabit.getTarget().getTargetDays());
            }
        }
    }
}

/*
 * Header that lists up to six habit badges, plus a trailing "more" badge when there are more.
 * getBadgeList turns each habit entry into a BadgeModel, using getImgs to pick an image from its
 * longest streak. The adapter feeds those models to HabitBadgeViewHolder rows inside a
 * LinearLayoutListView. Clicks on the first six positions go to the registered ClickListener, and
 * a click on the trailing "more" item opens HabitBadgeMyListFragment.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.content.Context;
import android.view.View;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.domain.HabitBadgeResponse;
import com.torvefen.xiaodaow.newmodel.entry.BadgeModel;
import com.torvefen.xiaodaow.newmodel.entry.HabitBadgeModel;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitBadgeListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitBadgeMyListFragment;
import com.torvefen.xiaodaow.ui.widget.LinearLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class HabitTargetHeaderViewHolder extends ViewHolder<HabitBadgeResponse> implements LinearLayoutListView.OnItemClickListener {

    /**
     * Number of badges shown before the "more" item is appended. It also sets which click
     * positions are forwarded.
     */
    private static int TARGET_MAX = 6;


    private LinearLayoutListView mLinearView;
    private List<BadgeModel> mDataSet = new ArrayList<>();
    private TagetHeaderAdapter mTagetHeaderAdapter;

    private ClickListener mClickListener;

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_habit_target;
    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        // The adapter is created here, so a bindItemData call before initWidgets does nothing.
        mTagetHeaderAdapter = new TagetHeaderAdapter(getContext(), mDataSet);
        mLinearView = mViewFinder.getView(R.id.xi_habit_badge);
    }


    @Override
    public void bindItemData(HabitBadgeResponse data) {
        if (mTagetHeaderAdapter != null) {
            mTagetHeaderAdapter.clear();
          List<BadgeModel>   info = getBadgeList(data);
            if (info.size() > TARGET_MAX) {
                // subList gives a view of the first six items, and add appends to it through the
                // backing list. For example, 9 badges become 6 plus the "more" item, 7 in total.
                info = info.subList(0, TARGET_MAX);
                info.add(new BadgeModel("", R.mipmap.icon_honor_more, 1));
            }

            // An empty list shows the empty view and hides the badge strip; one or more items do
            // the reverse.
            if (ArrayUtils.isEmpty(info)) {
                mViewFinder.setVisibility(R.id.xi_habit_badge_layout, View.GONE);
                mViewFinder.setVisibility(R.id.xi_habit_badge_empty, View.VISIBLE);
            } else {
                mViewFinder.setVisibility(R.id.xi_habit_badge_layout, View.VISIBLE);
                mViewFinder.setVisibility(R.id.xi_habit_badge_empty, View.GONE);
            }

            mTagetHeaderAdapter.addData(info);
            // The adapter and the click listener are set again on every bind, after new data has
            // been added.
            mLinearView.setAdapter(mTagetHeaderAdapter);
            mLinearView.setOnItemClickListener(this);
        }
    }



    @Override
    public void onItemClick(Object item, View view, int position) {
        // Positions 0 to 5 go to the listener. Position 6 exists only when "more" was appended;
        // with 7 items it equals getCount() - 1 and opens the badge list.
        if (position < TARGET_MAX) {
            if (mClickListener != null) {
                mClickListener.onItemClick(item, view, position);
            }
        } else if (position == mTagetHeaderAdapter.getCount() - 1) {
            HabitBadgeMyListFragment.launch(getContext());
        }
    }

    /**
     * Sets the visibility of a separate empty view, independent of the badge empty view toggled in
     * bindItemData.
     */
    public void setListEmpty(int visibility) {
        mViewFinder.setVisibility(R.id.xi_habit_target_list_empty, visibility);
    }


    /**
     * Adapter that builds a fresh HabitBadgeViewHolder for each position and binds that position's
     * BadgeModel.
     */
    class TagetHeaderAdapter extends CommonAdapter<BadgeModel, HabitBadgeViewHolder> {

        public TagetHeaderAdapter(Context context, List<BadgeModel> dataSet) {
            super(context, dataSet);
        }

        @Override
        protected HabitBadgeViewHolder createViewHolder(int position) {
            return new HabitBadgeViewHolder();
        }

        @Override
        protected void convert(HabitBadgeViewHolder viewHolder, BadgeModel item, int position, View rootView) {
            viewHolder.bindItemData(item);
        }
    }


    /**
     * Builds one BadgeModel per habit entry, in order, from its title and the streak image. It
     * passes 1 as the last argument.
     */
    public List<BadgeModel>  getBadgeList(HabitBadgeResponse data){
        List<BadgeModel> mlist=new ArrayList<>();
        List<HabitBadgeModel> mList = data.mList;
        for(HabitBadgeModel model:mList){
            mlist.add(new BadgeModel(model.habit_title,getImgs(model.max_consecutive_days),1));
        }
        return mlist;
    };
    public int  getImgs(int max_consecutive_days){
        // Walks mDays from the last entry back and returns mImgs at the first index whose
        // threshold the streak meets. If mDays is ascending, that is the highest threshold
        // reached.
        for (int i=HabitBadgeListFragment.mDays.length-1;i>=0;i--){
            int day=HabitBadgeListFragment.mDays[i];

            if(max_consecutive_days >=day){
                return  HabitBadgeListFragment.mImgs[i];
            }

        }
        // Returned when the streak is below every threshold.
        return 0;
    }



    public interface ClickListener {
        void onItemClick(Object item, View view, int position);
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

}

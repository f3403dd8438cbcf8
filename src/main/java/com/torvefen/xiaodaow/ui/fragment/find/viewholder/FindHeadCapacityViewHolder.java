/*
 * Builds the header of the find page: four entry tiles that open the habit category, club rank,
 * campus main and hot activities screens, plus a list of topics. initWidgets wires the tile clicks
 * and creates the topic adapter, so it must run before bindItemData. bindItemData replaces the
 * adapter's content with the given topics and hides the topic section when none are left. Each
 * topic row is drawn by a FindHeadTopicViewHolder.
 */
package com.torvefen.xiaodaow.ui.fragment.find.viewholder;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.newmodel.entry.TopicModel;
import com.torvefen.xiaodaow.ui.fragment.campus.CampusMainFragment;
import com.torvefen.xiaodaow.ui.fragment.club.HotActivitiesFragment;
import com.torvefen.xiaodaow.ui.fragment.find.club.ClubRankFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitCategoryFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitType;
import com.torvefen.xiaodaow.ui.fragment.habit.inter.HabitCategoryListener;
import com.torvefen.xiaodaow.ui.widget.LinearLayoutListView;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FindHeadCapacityViewHolder  extends ViewHolder<List<TopicModel>> {

    /**
     * 数据==============================================获取话题
     */
    private List<TopicModel> mFindTopicModels = new ArrayList<>();
    /**
     * Built over mFindTopicModels in initWidgets.
     */
    private TopicAdapter mTopicAdapter;
    private LinearLayoutListView mLinearView;
    @Override
    public void initWidgets() {
        super.initWidgets();

        mViewFinder.setOnClickListener(R.id.xi_find_habit,OnClickHabit());
        mViewFinder.setOnClickListener(R.id.xi_find_club,OnClickClub());
        mViewFinder.setOnClickListener(R.id.xi_find_topic,OnClickTopic());
        mViewFinder.setOnClickListener(R.id.xi_find_hotclub,OnClickHotClub());
        mTopicAdapter = new TopicAdapter(getContext(), mFindTopicModels);
        mLinearView = mViewFinder.getView(R.id.xi_find_topic_list);


    }

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_find_head_sort;
    }

    @Override
    public void bindItemData(List<TopicModel> data) {
        // Clearing before adding makes each bind a replacement rather than an append; if the
        // adapter ends up empty, xi_topic_layout is hidden.
        mTopicAdapter.clear();
        mTopicAdapter.addData(data);
        mViewFinder.setVisibility(R.id.xi_topic_layout,mTopicAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        // The adapter is set on the list view after it is filled, on every bind.
        mLinearView.setAdapter(mTopicAdapter);

    }


    View.OnClickListener OnClickHabit(){
        return new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The listener gives the category screen its inputs: the owner id is the cached
                // school's id, read when asked; there are no preset habits; the type is FOLLOW;
                // and create mode is off.
                HabitCategoryFragment.launch(getContext(), new HabitCategoryListener() {
                    @Override
                    public long getOid() {
                        return AppStatusManager.getInstance().getCacheSchool().getId();
                    }

                    @Override
                    public List<Habit> getHabit() {
                        return null;
                    }

                    @Override
                    public HabitType getHabitType() {
                        return HabitType.FOLLOW;
                    }

                    @Override
                    public boolean isCreate() {
                        return false;
                    }
                });
            }
        };
    }

    View.OnClickListener OnClickClub(){
        return new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ClubRankFragment.launch(getContext());
            }
        };
    }

    View.OnClickListener OnClickTopic(){
        return new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                CampusMainFragment.launch(getContext());
            }
        };
    }

    View.OnClickListener OnClickHotClub(){
        return new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                CommonUtils.jumpFragment(getContext(), HotActivitiesFragment.class);
            }
        };
    }

    /**
     * Makes a new FindHeadTopicViewHolder for each position and binds that position's topic to it
     * in convert.
     */
    class TopicAdapter extends CommonAdapter<TopicModel, FindHeadTopicViewHolder> {

        public TopicAdapter(Context context, List<TopicModel> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected FindHeadTopicViewHolder createViewHolder(int position) {
            return new FindHeadTopicViewHolder();
        }

        @Override
        protected void convert(FindHeadTopicViewHolder viewHolder,
                               TopicModel item, int position,View rootView) {
            viewHolder.bindItemData(item);
        }
    }
}

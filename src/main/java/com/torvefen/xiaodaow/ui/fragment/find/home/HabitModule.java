/*
 * Shows recommended habits in a home module with a fixed title string. onCreate builds an empty
 * mHabits list and its adapter, and onViewCreated adds a "more" link and attaches the adapter and
 * item clicks to the LinearView. applyContentData replaces the adapter's items when isSuccess
 * accepts a non-empty list, and a null or empty list passes false to show. Item taps open the
 * habit's main screen by its id, and the more link opens the habit category screen.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.content.Context;
import android.view.View;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.newmodel.entry.HabitDetail;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.HomeHabitRecommendAdapter;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitCategoryFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitType;
import com.torvefen.xiaodaow.ui.fragment.habit.inter.HabitCategoryListener;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;

import java.util.ArrayList;
import java.util.List;

public class HabitModule extends ModuleContext<HabitDetail> {

    private List<HabitDetail> mHabits;

    private HomeHabitRecommendAdapter homeHabitRecommendAdapter;

    public HabitModule(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.layout_module_list);
        setModularTitle("习惯养成");
        mHabits = new ArrayList<>();
        homeHabitRecommendAdapter = new HomeHabitRecommendAdapter(getContext(), mHabits, R.layout.layout_habit_common_item);
    }

    @Override
    public void onViewCreated(View container) {
        super.onViewCreated(container);
        hasMoreTitle(true);
        setMoreTitle(R.string.xs_home_more);
        setMoreOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener handed to the category screen answers its queries on demand. getOid
                // returns the cached school's id, read each time it is called. getHabit supplies
                // no list, the type is FOLLOW, and isCreate is false.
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
        });
        LinearView mLinearView = mViewHolder.getView(R.id.xi_module_list_view);
        mLinearView.setAdapter(homeHabitRecommendAdapter);
        mLinearView.setOnItemClickListener(getViewItemListener());
    }

    private LinearView.OnItemClickListener getViewItemListener() {
        return new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView parent, View view, int position, long id) {
                // Looks up the tapped habit in mHabits, the list handed to the adapter, and opens
                // HabitMainFragment with its id and an empty string as the third argument.
                HabitDetail habitDetail = mHabits.get(position);
                if (mHabits != null) {
                    HabitMainFragment.launch(getContext(), habitDetail.getId(), "");
                }
            }
        };
    }

    @Override
    public void applyContentData(List<HabitDetail> response) {
        if (response == null || response.size() == 0) {
            show(false);
        } else {
            show(true);
            // Clearing first means each accepted response replaces the habits on screen instead of
            // adding to them.
            if (isSuccess(mHabits, response)) {
                homeHabitRecommendAdapter.clear();
                homeHabitRecommendAdapter.addAll(response);
            }
        }
    }

    @Override
    public int getModuleIndex() {
        return 2;
    }


    /**
     * Delegates to the adapter, which exists only from onCreate until onDestroy clears it.
     */
    public HabitDetail getItem(int position) {
        return homeHabitRecommendAdapter.getItem(position);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        homeHabitRecommendAdapter = null;
    }
}

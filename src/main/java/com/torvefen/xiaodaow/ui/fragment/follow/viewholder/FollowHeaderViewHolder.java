/*
 * Row holder for the header of a follow list. The row binds no data, and a click on its header
 * view opens the habit category screen with a listener that sets the follow habit type.
 */
package com.torvefen.xiaodaow.ui.fragment.follow.viewholder;

import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitCategoryFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitType;
import com.torvefen.xiaodaow.ui.fragment.habit.inter.HabitCategoryListener;

import java.util.List;

public class FollowHeaderViewHolder extends ViewHolder {

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_follow_head;
    }

    @Override
    protected void initWidgets() {
        // The click handler is registered once in initWidgets, so it stays the same for every item
        // this row is bound to.
        mViewFinder.setOnClickListener(R.id.xi_follow_head, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener answers with fixed values: owner id 0, a null habit list, the
                // FOLLOW type and isCreate false, so the category screen gets no habits from here.
                HabitCategoryFragment.launch(getContext(), new HabitCategoryListener() {
                    @Override
                    public long getOid() {
                        return 0;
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
    }

    /**
     * The item is ignored, so rebinding changes nothing shown.
     */
    @Override
    public void bindItemData(Object item) {

    }
}

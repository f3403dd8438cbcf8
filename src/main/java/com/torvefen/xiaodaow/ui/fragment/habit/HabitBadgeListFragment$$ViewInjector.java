/*
 * Binds the grid with id xi_habit_badge_list to HabitBadgeListFragment's mGridView field and sets
 * that field back to null on reset.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class HabitBadgeListFragment$$ViewInjector<T extends HabitBadgeListFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the layout lacks this id.
        view = finder.findRequiredView(source, R.id.xi_habit_badge_list, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.xi_habit_badge_list, "field 'mGridView'");
    }

    @Override
    public void reset(T target) {
        target.mGridView = null;
    }


}

/*
 * Binds the fragment's views and click handlers. inject looks up the list and the empty-boss
 * layout by id and stores them in the target's fields, then puts debouncing click listeners on the
 * add-status and add-boss views that call the target's methods; reset clears the two fields again.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class CampusMainFragment$$ViewInjector<T extends CampusMainFragment> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails with the given description if source lacks the id, so all four
        // bindings here are required.
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.xi_campus_no_boss_layout, "field 'mEmptyBoss'");
        target.mEmptyBoss = view;
        view = finder.findRequiredView(source, R.id.xi_campus_menu_add, "method 'clickAddStatus'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.clickAddStatus();
            }
        });
        view = finder.findRequiredView(source, R.id.xi_campus_add_boss, "method 'clickAddBoss'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.clickAddBoss();
            }
        });
    }

    @Override
    public void reset(T target)
    {
        // Only the two view fields are cleared; the click listeners stay attached to their views.
        target.mListView = null;
        target.mEmptyBoss = null;
    }
}

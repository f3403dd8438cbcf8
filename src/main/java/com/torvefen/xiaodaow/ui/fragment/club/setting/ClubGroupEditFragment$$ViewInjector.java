/*
 * Connects three rows of the group edit layout to the fragment's tap handlers. inject looks up the
 * logo, name and about views in source and gives each a DebouncingOnClickListener. Each listener
 * calls chickLogo, clickName or clickAbout on target.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubGroupEditFragment$$ViewInjector<T extends ClubGroupEditFragment> implements ButterKnife.Injector<T>
{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {

        View view6;
        // findRequiredView fails if the id is missing from the layout, and the quoted description
        // names the handler in that error. The same local is reused for each view because only the
        // listener has to outlive the lookup.
        view6 = finder.findRequiredView(source, R.id.xi_club_group_logo, "method 'chickLogo'");
        view6.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override public void doClick(android.view.View p0)
                    {
                        target.chickLogo();
                    }
                }
        );
        view6 = finder.findRequiredView(source, R.id.xi_club_group_text, "method 'clickName'");
        view6.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override public void doClick(android.view.View p0)
                    {
                        target.clickName();
                    }
                }
        );
        view6 = finder.findRequiredView(source, R.id.xi_club_about, "method 'clickAbout'");
        view6.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override public void doClick(android.view.View p0)
                    {
                        target.clickAbout();
                    }
                }
        );
    }

    /**
     * Left empty because inject assigns no fields on target, so there is nothing to clear.
     */
    @Override public void reset(T target)
    {

    }
}

/*
 * Binds mSwitchButton from the settings layout and sends taps on the edit row to onClickEdit,
 * using a debouncing listener.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.library.widget.switchbutton.SwitchButton;
import com.torvefen.xiaodaow.R;

public class ClubGroupSetFragment$$ViewInjector<T extends ClubGroupSetFragment> implements ButterKnife.Injector<T>
{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {

        View view1;
        view1 = finder.findRequiredView(source, R.id.xi_club_group_set_shield, "field 'mSwitchButton'");
        // castView returns the found view as the field's SwitchButton type, and the description is
        // used if that cast fails.
        target.mSwitchButton = finder.castView(view1, R.id.xi_club_group_set_shield, "field 'mSwitchButton'");
        view1 = finder.findRequiredView(source, R.id.xi_club_group_edit, "method 'onClickEdit'");
        view1.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override public void doClick(android.view.View p0)
                    {
                        target.onClickEdit();
                    }
                }
        );
    }

    @Override public void reset(T target)
    {

        // Clears the bound view reference; the click listener is not removed.
        target.mSwitchButton = null;
    }
}

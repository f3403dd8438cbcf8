/*
 * Binds FollowMainFragment's views from its inflated layout: inject looks up each required view by
 * id, stores the list and the tip image in the target's fields, and attaches click listeners that
 * forward to the target's handler methods. reset clears the two stored fields again. The direct
 * field assignments compile only because those fields are not private.
 */
package com.torvefen.xiaodaow.ui.fragment.follow;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class FollowMainFragment$$ViewInjector<T extends FollowMainFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // binding in the message, so a layout missing any of these ids makes injection fail.
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListViewEx'");
        target.mListViewEx = finder.castView(view, R.id.xi_comm_page_list, "field 'mListViewEx'");
        // One lookup serves two bindings here: the image is both the firstTip field and the
        // trigger for onClick.
        view = finder.findRequiredView(source, R.id.first_tip_img, "field 'firstTip' and method 'onClick'");
        target.firstTip = finder.castView(view, R.id.first_tip_img, "field 'firstTip'");
        // ButterKnife's debouncing listener drops further clicks until the first has been handled,
        // so a double tap runs the handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick();
            }
        });
        // The three buttons below are bound for clicks only and no field holds them, which is why
        // reset leaves them alone.
        view = finder.findRequiredView(source, R.id.xi_follow_s, "method 'onClickHonor'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClickHonor();
            }
        });
        view = finder.findRequiredView(source, R.id.xi_follow_d, "method 'onClickStorage'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClickStorage();
            }
        });
        view = finder.findRequiredView(source, R.id.xi_follow_habit_add, "method 'onClickAddHabit'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClickAddHabit();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the references are cleared; the listeners set in inject stay on the views.
        target.mListViewEx = null;
        target.firstTip = null;
    }
}

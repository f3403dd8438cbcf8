/*
 * Binds the category screen's views and clicks onto a HabitCategoryFragment. inject looks up the
 * tab strip, pager and keyword text by id and stores them in the target's fields. It then attaches
 * listeners to the back, search and add views, and these call the matching target methods. reset
 * clears only the three view fields and leaves the listeners on their views.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

public class HabitCategoryFragment$$ViewInjector<T extends HabitCategoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.xi_category_tab, "field 'mTypeTabStrip'");
    target.mTypeTabStrip = finder.castView(view, R.id.xi_category_tab, "field 'mTypeTabStrip'");
    view = finder.findRequiredView(source, R.id.xi_category_pager, "field 'mTypeViewPager'");
    target.mTypeViewPager = finder.castView(view, R.id.xi_category_pager, "field 'mTypeViewPager'");
    view = finder.findRequiredView(source, R.id.keywords, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.keywords, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.xi_club_hone_title_back, "method 'OnClickkBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // step, so a fast double tap yields a single OnClickkBack call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickkBack();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_home_parallax_search, "method 'OnClickSerch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickSerch();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_habit_add, "method 'OnClickAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickAdd();
      }
    });
  }

  @Override public void reset(T target) {
    target.mTypeTabStrip = null;
    target.mTypeViewPager = null;
    target.mTextView = null;
  }
}

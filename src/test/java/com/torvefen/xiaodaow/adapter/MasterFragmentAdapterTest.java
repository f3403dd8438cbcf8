/*
 * Builds MasterFragmentAdapter inside a real ViewPager in a FragmentActivity, runs the main looper
 * so the pager adds its page fragments, then checks the count, the titles, and that getItem(1) is
 * the very fragment the FragmentManager holds for page 1, carrying the arguments given through
 * FragmentPagerParams.
 */
package com.torvefen.xiaodaow.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.torvefen.xiaodaow.model.params.FragmentPagerParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's pager: a page's fragment is made with its arguments, and getItem gives the
 * fragment the pager shows (MainActivity hands results to getItem(3)).
 */
@RunWith(RobolectricTestRunner.class)
public class MasterFragmentAdapterTest {

    /**
     * Public and static, with a no-argument constructor, so the adapter can build it from its
     * class.
     */
    public static class PageFragment extends Fragment {
    }

    @Test
    public void getItemIsThePageShownWithItsArguments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The pager needs an id, because the fragment tag looked up below is built from the id and
        // the page position.
        pager.setId(android.R.id.list);
        activity.setContentView(pager);
        Bundle args = new Bundle();
        args.putString("tab", "second");
        MasterFragmentAdapter adapter = new MasterFragmentAdapter(activity, activity.getSupportFragmentManager(),
                new String[]{"one", "two"},
                new FragmentPagerParams(PageFragment.class), new FragmentPagerParams(PageFragment.class, args));
        pager.setAdapter(adapter);
        // Running the main looper lets the pager's fragment transactions commit before the adapter
        // is queried.
        shadowOf(getMainLooper()).idle();

        assertEquals(2, adapter.getCount());
        assertEquals("two", adapter.getPageTitle(1));
        Fragment second = adapter.getItem(1);
        // The tag has the form android:switcher:<pager id>:<position>, so getItem must return the
        // added fragment and not a new one.
        assertSame(second, activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + android.R.id.list + ":1"));
        assertEquals("second", second.getArguments().getString("tab"));
    }
}

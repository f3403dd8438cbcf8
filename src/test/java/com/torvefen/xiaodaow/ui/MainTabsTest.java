/*
 * Checks the main tab bar under Robolectric, using a member who has just signed up and logged in.
 * One test taps each tab and requires the pager to move to that tab's position, with the matching
 * fragment resumed and visible to the user. The other test scrolls the Find page, double-taps its
 * tab after an earlier lone tap, and polls until the scroll is back at 0.
 */
package com.torvefen.xiaodaow.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.fragment.find.FindMainFragment2;
import com.torvefen.xiaodaow.ui.fragment.follow.FollowMainFragment;
import com.torvefen.xiaodaow.ui.pager.MessageFragment;
import com.torvefen.xiaodaow.ui.pager.SelfFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main tabs: tapping Me, Messages, Habits and Find each shows that page; a double tap on Find takes it to the top. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void tappingATabShowsItsPage() throws Exception {
        AppFlow app = new AppFlow();
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "看板");
        MainActivity main = (MainActivity) AppFlow.login(app.start(), phone, "abc123");
        ViewPager pager = (ViewPager) main.findViewById(R.id.xi_main_view_pager);

        // The two arrays are paired by index, and the index is also the pager position each tab
        // must select.
        int[] tabs = {R.id.xi_main_tab_find, R.id.xi_main_tab_habit, R.id.xi_main_tab_message, R.id.xi_main_tab_self};
        Class<?>[] pages = {FindMainFragment2.class, FollowMainFragment.class, MessageFragment.class, SelfFragment.class};
        // Walks from Me down to Find, so Find is the last tab tapped.
        for (int i = tabs.length - 1; i >= 0; i--) {
            AppFlow.tap(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].getSimpleName(), shown(main, pages[i]));
        }
    }

    /** A double tap on Find takes its page to the top, though Find was tapped once a while before. */
    @Test
    public void doubleTapAfterALoneTapScrollsFindToTheTop() throws Exception {
        AppFlow app = new AppFlow();
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "双击");
        MainActivity main = (MainActivity) AppFlow.login(app.start(), phone, "abc123");
        AppFlow.waitFor("the Find page", JobSupport::settled);
        View find = main.findViewById(R.id.xi_main_tab_find);
        // The lone tap, followed by 1500 ms of idle time, so that the two taps below pair only
        // with each other.
        find.performClick();
        AppFlow.idle(1500);
        View page = main.findViewById(R.id.xi_find_scrollableLayout);
        page.scrollTo(0, 200);
        assertEquals(200, page.getScrollY());
        find.performClick();
        find.performClick();
        AppFlow.waitFor("Find at the top", () -> page.getScrollY() == 0);
    }

    private static boolean shown(MainActivity main, Class<?> page) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // A page counts as shown only when it is the user-visible one and also resumed; a
            // fragment the pager keeps off screen fails the first check.
            if (page.isInstance(fragment) && fragment.getUserVisibleHint() && fragment.isResumed()) {
                return true;
            }
        }
        return false;
    }
}

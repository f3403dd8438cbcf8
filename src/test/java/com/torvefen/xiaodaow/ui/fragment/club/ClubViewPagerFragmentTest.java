/*
 * Robolectric tests of the campus club list opened through ClubUIHelper with
 * ClubListItemType.CAMPUS. Clubs are made on the server through AppFlow, a fresh student logs in,
 * and the test reads club names straight from the list's adapter. One test checks that a club
 * created with school 1002 is left out, that rows show no follow text, and that tapping a club
 * opens its home. The other creates more than a page of clubs and taps the last row so the next
 * page loads.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.widget.ListView;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubHomeFragment;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 40: the club list of my school shows the school's clubs, not another school's, and a tap
 * opens the club's home page.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubViewPagerFragmentTest {

    /**
     * The one password given to every account these tests create.
     */
    private static final String PW = "secret123";

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        // The task's background work is called directly, before any account or screen is set up.
        new CopyExDataBaseTask().workInBackground();
    }

    /**
     * Returns club names in adapter order, with null for a null item; a list with no adapter gives
     * an empty list. Every item is cast to ClubModel.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            ClubModel club = (ClubModel) list.getAdapter().getItem(i);
            names.add(club == null ? null : club.name);
        }
        return names;
    }

    @Test
    public void studentBrowsesTheClubsOfTheSchool() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "话剧社长");
        String mine = "话剧社" + boss.substring(7);
        app.newClub(boss, PW, mine);
        String elsewhere = "外校社" + boss.substring(7);
        // This club is created through a raw request with school 1002, while mine goes through
        // newClub; the list must show mine and not this one.
        app.request(boss, PW, "POST", "/v1/organizations", "name", elsewhere, "logo", "http://image.example/l.png",
                "type", "3", "sub_type", "2", "category_id", "1", "school", "1002", "city", "0");
        String student = AppFlow.newPhone();
        app.signUp(student, PW, "新生");
        Activity main = AppFlow.login(app.start(), student, PW);

        ClubUIHelper.showClubListFragment(main, ClubListItemType.CAMPUS);
        ReuseActivity list = next(main, ClubViewPagerFragment.class);

        ListView campus = (ListView) list.findViewById(R.id.xi_comm_page_list);
        waitFor("the school's clubs", () -> names(campus).contains(mine));
        // Checked after the wait, so the list has loaded before the absence is asserted.
        assertFalse(names(campus).contains(elsewhere));
        // a row of the list has no follow button (the recommended clubs' rows have one)
        assertFalse(texts(campus).toString(), texts(campus).contains(list.getString(R.string.xs_follow)));
        // The club's index in the adapter is used as both the position and the id of the click.
        int row = names(campus).indexOf(mine);
        campus.performItemClick(null, row, row);
        ReuseActivity home = next(list, ClubHomeFragment.class);
        waitFor("the club's home", () -> texts(home).contains(mine));
    }

    /** Job 40: with more than a page (30) of the school's clubs, a tap on the loading row opens nothing; the next page comes. */
    @Test
    public void loadingRowTapOpensNothing() throws Exception {
        String boss = null;
        String first = null;
        // three clubs to a head, one more than the first page; the newest come first
        for (int n = 1; n <= 31; n++) {
            // n = 1, 4, 7 … 31 start a new head, so the 31 clubs take 11 heads, and the last head
            // has only club 31.
            if (n % 3 == 1) {
                boss = AppFlow.newPhone();
                app.signUp(boss, PW, "多社社长" + n);
            }
            String name = "多社" + n + "号" + boss.substring(7);
            // first keeps club 1, the oldest, which the test expects only after the next page has
            // loaded.
            if (first == null) first = name;
            app.newClub(boss, PW, name);
        }
        String student = AppFlow.newPhone();
        app.signUp(student, PW, "翻页新生");
        Activity main = AppFlow.login(app.start(), student, PW);

        ClubUIHelper.showClubListFragment(main, ClubListItemType.CAMPUS);
        ReuseActivity list = next(main, ClubViewPagerFragment.class);
        ListView campus = (ListView) list.findViewById(R.id.xi_comm_page_list);
        // With a page of 30, an adapter count above 30 needs one more entry than the first page's
        // clubs.
        waitFor("the first page", () -> JobSupport.settled() && names(campus).size() > 30);
        AppFlow.scrollToEnd(campus);
        // Taps the last position of the list, where the loading row is expected to be.
        campus.performItemClick(null, campus.getCount() - 1, 0);
        final String oldest = first;
        waitFor("the next page", () -> {
            // Scrolling again on each poll keeps the end in view while the next page's rows
            // arrive.
            AppFlow.scrollToEnd(campus);
            return names(campus).contains(oldest);
        });
        // No activity was started from the list screen, so the tap on the loading row opened
        // nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}

/*
 * Robolectric tests for the paths in the head's management menu that hand the club to a member or
 * dismiss it. setUp creates a fresh head and club for every test. openManager reaches the menu as
 * the head or as another member, and confirmWithCode asks for an SMS code, reads it from the test
 * server, types it and confirms. The dismissal and hand-over tests then poll the server until the
 * club leaves the head's list or its owner changes. Other tests check that the member picker
 * refuses to go on when its pick is no longer a shown member, and that an admin's menu lacks the
 * head's entries.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.widget.ListView;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.model.entry.ClubMember;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.type;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 47c and 47d: the club's head confirms with an SMS code to hand the club to a member, or to
 * dismiss it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubManageTransferCheckFragmentTest {

    private static final String PW = "secret123";

    private AppFlow app;
    /**
     * Head phone, club name and club id are set in setUp and shared by the helpers and tests.
     */
    private String boss;
    private String name;
    private long club;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
        boss = AppFlow.newPhone();
        app.signUp(boss, PW, "辩论社长");
        name = "辩论社" + boss.substring(7);
        club = app.newClub(boss, PW, name);
    }

    /** The head's management menu, reached from the club home as the app reaches it. */
    private ReuseActivity openManager() throws Exception {
        return openManager(boss);
    }

    /** The management menu as the given member reaches it from the club home. */
    private ReuseActivity openManager(String viewer) throws Exception {
        return app.clubManager(viewer, PW, club, name);
    }

    private void confirmWithCode(ReuseActivity check, String smsType) throws Exception {
        tap(check, R.id.xi_club_get_verification);
        // The code is only sent after the tap, so the wait polls the test server's record for the
        // head's phone and this type until one exists.
        waitFor("the SMS code", () -> app.server.smsCode(boss, smsType) != null);
        // The code is read again once it exists; smsType is dismiss_organize or transfer_organize,
        // matching the action under test.
        type(check, R.id.xi_club_verification_txt, app.server.smsCode(boss, smsType));
        tap(check, R.id.xi_club_manager_confirm_btn);
    }

    private String clubsOfBoss() {
        // Returns the raw body of the head's club list; callers search it for the club name as
        // plain text.
        try {
            return app.request(boss, PW, "GET", "/v1/members/{mid}/organizations");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** An admin's menu offers neither the hand-over nor the muted members, which are the head's. */
    @Test
    public void adminIsNotOfferedTheHeadsEntries() throws Exception {
        String admin = AppFlow.newPhone();
        app.signUp(admin, PW, "副社长");
        app.joinClub(admin, boss, PW, club, "");
        // Makes the new member an admin, by their member id, before the menu is opened as them.
        app.request(boss, PW, "PUT", "/v1/organizations/" + club + "/admin/" + app.idOf(admin, PW));

        ReuseActivity manager = openManager(admin);

        // Both entries are matched by their resource strings, so the check follows the app's own
        // wording; the first argument prints the menu texts on failure.
        assertFalse(texts(manager).toString(), texts(manager).contains(manager.getString(R.string.xs_club_manager_headtransition_step))
                || texts(manager).contains(manager.getString(R.string.xs_club_manager_forbid_title)));
    }

    @Test
    public void headDismissesTheClub() throws Exception {
        ReuseActivity manager = openManager();
        tap(manager, R.id.xi_club_manager_dismiss_club);
        ReuseActivity check = next(manager, ClubManageTransferCheckFragment.class);
        // The check page shows the head's phone, the number the code is requested for.
        assertTrue(texts(check).contains(boss));

        confirmWithCode(check, "dismiss_organize");

        // The name holds part of the head's phone, so its absence means this club, and no other,
        // left the list.
        waitFor("the club to be gone", () -> !clubsOfBoss().contains(name));
    }

    @Test
    public void headHandsTheClubToAMember() throws Exception {
        String next = AppFlow.newPhone();
        app.signUp(next, PW, "二辩");
        long nextId = app.idOf(next, PW);
        app.joinClub(next, boss, PW, club, "");
        app.request(next, PW, "PUT", "/v1/organizations/" + club + "/set_phone/{mid}", "publicly_phone", "1");
        ReuseActivity manager = openManager();
        tap(manager, R.id.xi_club_manager_head_transition);
        ReuseActivity members = next(manager, ClubManagerHeadTransition.class);
        ListView list = (ListView) members.findViewById(R.id.xi_comm_page_list);
        // The member list loads asynchronously; rowOf stays -1 until the adapter holds the member.
        waitFor("the members", () -> rowOf(list, "二辩") >= 0);
        // a finger on the member's check box picks them as the row does, so 确定 asks about them
        AppFlow.touchRow(list, "二辩", R.id.xi_club_item_cb);
        ((TitleBar) members.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.button1).performClick();
        ReuseActivity check = next(members, ClubManageTransferCheckFragment.class);

        confirmWithCode(check, "transfer_organize");

        // The hand-over counts as done when the owner field, read back by the former head, equals
        // the picked member's id.
        waitFor("the new head", () -> {
            try {
                return new JsonParser().parse(app.request(boss, PW, "GET", "/v1/organizations/" + club))
                        .getAsJsonObject().get("owner").getAsLong() == nextId;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A search made after a pick shows other rows: 确定 then asks for a pick again (it read a row the search took away). */
    @Test
    public void searchAfterAPickAsksForANewPick() throws Exception {
        // Two members whose names differ in one character, so a search for 一 keeps 一辩 and drops
        // 二辩.
        for (String nickname : new String[]{"一辩", "二辩"}) {
            String member = AppFlow.newPhone();
            app.signUp(member, PW, nickname);
            app.joinClub(member, boss, PW, club, "");
        }
        ReuseActivity manager = openManager();
        tap(manager, R.id.xi_club_manager_head_transition);
        ReuseActivity members = next(manager, ClubManagerHeadTransition.class);
        ListView list = (ListView) members.findViewById(R.id.xi_comm_page_list);
        // Waits for JobSupport.settled() as well as the row, so the pick is made only once loading
        // has stopped.
        waitFor("the members", () -> JobSupport.settled() && rowOf(list, "二辩") >= 0);
        AppFlow.touchRow(list, "二辩", R.id.xi_club_item_cb);

        type(members, R.id.xi_search_title_bar_input, "一");
        // The search must both remove the picked row and show the other one before 确定 is tapped.
        waitFor("the search", () -> JobSupport.settled() && rowOf(list, "二辩") < 0 && rowOf(list, "一辩") >= 0);
        ((TitleBar) members.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.button1).performClick();

        assertEquals(members.getString(R.string.xs_club_next_leader_choose), ShadowToast.getTextOfLatestToast());
        // No activity was started, so the check page did not open.
        assertNull(shadowOf(members).getNextStartedActivity());
    }

    /** A tap on the loading row below the first page picks nobody (it picked the member the next page put there). */
    @Test
    public void loadingRowTapPicksNobody() throws Exception {
        // Thirty members give the list a second page to load.
        for (int n = 1; n <= 30; n++) {
            String member = AppFlow.newPhone();
            app.signUp(member, PW, "辩手" + n);
            app.joinClub(member, boss, PW, club, "");
        }
        ReuseActivity manager = openManager();
        tap(manager, R.id.xi_club_manager_head_transition);
        ReuseActivity members = next(manager, ClubManagerHeadTransition.class);
        ListView list = (ListView) members.findViewById(R.id.xi_comm_page_list);
        waitFor("the first page", () -> JobSupport.settled() && rowOf(list, "辩手1") >= 0);

        // Taps the loading row at the bottom of the list, passing 辩手30 as a name from the page
        // that loads there.
        AppFlow.tapLoadingRow(members, list, "辩手30");
        ((TitleBar) members.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.button1).performClick();

        assertEquals(members.getString(R.string.xs_club_next_leader_choose), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Skips items that are not ClubMember, such as a loading row, and returns the first index
     * whose member nickname matches, or -1; a null adapter reads as no rows. With 一辩 at 0 and 二辩
     * at 1, rowOf(list, "二辩") is 1; after the search leaves only 一辩 it is -1.
     */
    private static int rowOf(ListView list, String nickname) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ClubMember && nickname.equals(((ClubMember) item).member.nickname)) return i;
        }
        return -1;
    }
}

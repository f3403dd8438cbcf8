/*
 * Tests the head's 活动管理 list. Each test signs up a head, creates a club and seeds it with
 * activities through server requests. It then opens the list with the activities helper, which
 * also clears the guide shown on a first visit. The tests cover deleting a row, the state page for
 * rows under review or refused, 征集 rows never showing a start time while the list scrolls, a tap
 * on the loading row, and 报名管理 for an activity with sign-ups. rowOf finds rows by ActivityModel
 * title, so no test depends on a fixed position.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.dynamic.ActivityStateFragment;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;
import com.torvefen.xiaodaow.ui.widget.dialog.GuideDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.torvefen.xiaodaow.ui.AppFlow.idle;
import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 47e: the club's head sees the club's published activities in the management menu and
 * deletes one.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubActivityManagerFragmentTest {

    private static final String PW = "secret123";

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
    }

    /**
     * Returns the first adapter position whose item is an ActivityModel with the given title, or
     * -1 if none matches. Items of other types, such as a loading row, are passed over. While the
     * adapter is still null, the loop condition fails at once and the method returns -1.
     */
    private static int rowOf(ListView list, String title) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ActivityModel && title.equals(((ActivityModel) item).title)) return i;
        }
        return -1;
    }

    /** The head's 活动管理, reached from the club home's menu through 社团管理, its first visit's guide gone. */
    private ReuseActivity activities(String boss, long club, String name) throws Exception {
        // Opens the list from the club home's 社团管理 page, which the AppFlow helper reaches for this
        // head and club.
        ReuseActivity manager = app.clubManager(boss, PW, club, name);
        tap(manager, R.id.xi_club_manager_edit_activity);
        ReuseActivity activities = next(manager, ClubActivityManagerFragment.class);
        // The first visit's guide shows a word, and a tap on it takes it away.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog && guide.isShowing());
        assertFalse("the guide shows no word", texts(guide.getWindow().getDecorView()).isEmpty());
        ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
        waitFor("the guide to go", () -> !guide.isShowing());
        return activities;
    }

    @Test
    public void headDeletesAnActivity() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "骑行社长");
        String name = "骑行社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        // Posts one activity with fixed begin and end values, sent as strings like every other
        // field.
        app.request(boss, PW, "POST", "/v1/activities", "oid", String.valueOf(club), "title", "环湖骑行",
                "address", "西湖", "begin", "1893456000", "end", "1893470400");
        ReuseActivity activities = activities(boss, club, name);
        ListView list = (ListView) activities.findViewById(R.id.xi_comm_page_list);
        // The list loads asynchronously, so the test polls until the posted title shows up as a
        // row.
        waitFor("the club's activities", () -> rowOf(list, "环湖骑行") >= 0);

        // A row under review (status 0) or refused (-1) opens the state page, as onItemClick opens it: it tells that state.
        for (int status : new int[]{0, -1}) {
            // The status goes into the bundle under "type", as onItemClick passes it. Each pass
            // opens a new state page and checks its empty text: status 0 expects 活动正在审核中, and -1
            // expects 活动未通过审核.
            Bundle state = new Bundle();
            state.putInt("type", status);
            CommonUtils.jumpFragment(activities, ActivityStateFragment.class, state);
            assertEquals(status == 0 ? "活动正在审核中" : "活动未通过审核", ((TextView) next(activities, ActivityStateFragment.class)
                    .findViewById(R.id.xi_loading_empty_text)).getText().toString());
        }

        // getView with a null convertView inflates a fresh row for the activity. The click goes to
        // child 1 of the row's last child, and the prompt confirmed next completes the delete.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(rowOf(list, "环湖骑行"), null, list);
        ((ViewGroup) row.getChildAt(row.getChildCount() - 1)).getChildAt(1).performClick();
        // Idling lets the prompt dialog show, so getLatestDialog returns it and not an older
        // dialog.
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();

        waitFor("the activity to be gone", () -> {
            try {
                // Polls the server until the club's activities no longer hold the title. Any
                // request failure is rethrown as an AssertionError, so the lambda throws no
                // checked exception.
                return !app.request(boss, PW, "GET", "/v1/organizations/" + club + "/activities").contains("环湖骑行");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // its last activity gone, the page says so, as it does when opened with none
        waitFor("社团还没有活动", () -> texts(activities).contains(activities.getString(R.string.xs_no_club_activity_title)));
    }

    /** A 征集 row shows no start time, whichever row's view the list gives it as the head scrolls down. */
    @Test
    public void collectRowsShowNoStartTimeAsTheListScrolls() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "征集社长");
        String name = "征集社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        // Posts eight activities. Numbers 1 to 4 are type "1" titled 征集1 to 征集4, and numbers 5 to
        // 8 are type "0" titled 线下5 to 线下8.
        for (int i = 1; i <= 8; i++) {
            app.request(boss, PW, "POST", "/v1/activities", "oid", String.valueOf(club), "type", i <= 4 ? "1" : "0",
                    "title", (i <= 4 ? "征集" : "线下") + i, "summary", "简介" + i, "address", "西湖",
                    "begin", "1893456000", "end", "1893470400");
        }
        ReuseActivity activities = activities(boss, club, name);
        ListView list = (ListView) activities.findViewById(R.id.xi_comm_page_list);
        // 线下8 is the last one posted; the test waits for it to show before it starts scrolling.
        waitFor("the newest activity", () -> texts(activities).contains("线下8"));
        // Formatting the start label with an empty argument leaves only its fixed words, and trim
        // removes spaces around them before the contains check.
        String start = activities.getString(R.string.cs_$s_start, "");
        boolean collectSeen = false;
        // Scrolls until the last visible position reaches 征集1's row. If 征集1 were missing, rowOf
        // would give -1, the loop would not run, and the collectSeen assertion would fail.
        while (list.getLastVisiblePosition() < rowOf(list, "征集1")) {
            list.scrollListBy(100);
            idle(50);
            // Only the children attached at this moment are checked, so each pass sees the row
            // views the list has just reused.
            for (int i = 0; i < list.getChildCount(); i++) {
                String row = texts(list.getChildAt(i)).toString();
                if (row.contains("征集")) {
                    collectSeen = true;
                    assertFalse("a 征集 row shows a start time: " + row, row.contains(start.trim()));
                }
            }
        }
        // Fails if no 征集 row was ever on screen, since then the start-time check never ran.
        assertTrue(collectSeen);
    }

    /** A tap on the list's loading row, while the head's next page of activities loads, opens nothing; the page comes. */
    @Test
    public void loadingRowTapOpensNothing() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "读书社长");
        String name = "读书社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        // Posts 31 activities, with 读书会1 first. The wait for 读书会2 marks the first page as shown,
        // and tapLoadingRow is given 读书会1 as the title it expects once the next page comes.
        for (int i = 1; i <= 31; i++) {
            app.request(boss, PW, "POST", "/v1/activities", "oid", String.valueOf(club), "title", "读书会" + i,
                    "address", "图书馆", "begin", "1893456000", "end", "1893470400");
        }
        ReuseActivity activities = activities(boss, club, name);
        ListView list = (ListView) activities.findViewById(R.id.xi_comm_page_list);
        waitFor("a full page", () -> rowOf(list, "读书会2") >= 0);
        AppFlow.tapLoadingRow(activities, list, "读书会1");
    }

    /** Job 60: an activity taking sign-ups offers 报名管理 on its row, whatever the number signed up, and it lists them. */
    @Test
    public void anActivityWithSignUpsOffersTheirManagement() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "登山社长");
        String name = "登山社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        // enroll_fields is sent as an empty JSON array. The new activity's id is read as a string
        // from the response, ready to go into the sign-up path.
        String aid = new JsonParser().parse(app.request(boss, PW, "POST", "/v1/activities", "oid", String.valueOf(club),
                "title", "周末登山", "address", "香山", "begin", "1893456000", "end", "1893470400", "enroll_fields", "[]"))
                .getAsJsonObject().get("id").getAsString();
        for (String nickname : new String[]{"登山甲", "登山乙"}) {
            String phone = AppFlow.newPhone();
            app.signUp(phone, PW, nickname);
            // Each of the two members signs up for the activity with a name and phone, so the
            // activity ends up with two sign-ups.
            app.request(phone, PW, "PUT", "/v1/activities/" + aid + "/enroll_data", "name", nickname, "phone", phone);
        }
        ReuseActivity activities = activities(boss, club, name);
        String manage = activities.getString(R.string.xs_club_signup_manage);
        waitFor("the activity's row with " + manage, () -> texts(activities).contains("周末登山") && texts(activities).contains(manage));
        // Taps the xi_activity_manager view in the row that shows 周末登山. That opens the sign-up
        // list, which must show both nicknames.
        AppFlow.tapNear(activities, "周末登山", R.id.xi_activity_manager);
        ReuseActivity signUps = next(activities, SignupMembersFragment.class);
        waitFor("both sign-ups", () -> texts(signUps).toString().contains("登山甲") && texts(signUps).toString().contains("登山乙"));
    }
}

/*
 * Tests of MyTargetListFragment and TargetDetainListFragment for targets on habits 50 and 41. They
 * cover a member's own running target and ending it, and another member's target offered to the
 * logged-in member and taken up through AddTargetStartTimeFragment and AddTargetDetainFragment. A
 * third test checks the challengers list after paging and taking the target up. Targets are
 * created with POST /v1/targets, and their ids are read back from GET /v1/habits/{id}/targets.
 * challengers collects the nickname of each TargetModel in list order.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.widget.AbsListView;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.newmodel.entry.TargetModel;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.habit.target.AddTargetDetainFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.target.AddTargetStartTimeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 81: my running target with this week's check-ins; ending it removes it from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyTargetListFragmentTest {

    private JobSupport.Member member;

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        member = newMember("坚持同学", "secret123", 1001);
        // A target of 3 check-ins a week over 4 weeks with start_next_week 0, followed by one
        // check-in to habit 50.
        call("POST", "/v1/targets", member.token, "habit_id", "50", "sign_per_week", "3", "weeks", "4",
                "start_next_week", "0");
        call("POST", "/v1/habits/50/sign", member.token);
        logIn(member);
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void seeAndEndMyTarget() throws Exception {
        MyTargetListFragment.launch(RuntimeEnvironment.getApplication(), 50, true, "跑步");
        ReuseActivity targets = JobSupport.follow(MyTargetListFragment.class);
        // 终止 showing means the running target has loaded.
        waitUntil("the target", () -> shownTexts(targets).contains("终止"));
        // The week progress is matched as the literal text 0周/4周.
        assertTrue(shownTexts(targets).toString(), shownTexts(targets).contains("0周/4周"));
        // with a target running, the header offers no 设定目标
        assertFalse(shownTexts(targets).toString(), shownTexts(targets).contains("设定目标"));

        // button1 ends the target, after which the screen closes.
        click(targets, android.R.id.button1);
        waitUntil("the screen to close", targets::isFinishing);
        String left = call("GET", "/v1/habits/50/targets", member.token);
        // After ending, the server answers with a target whose id is 0.
        assertTrue(left, left.contains("\"target\":{\"id\":0"));
        // opened again without a target, the header offers 设定目标 and no week's progress
        MyTargetListFragment.launch(RuntimeEnvironment.getApplication(), 50, true, "跑步");
        ReuseActivity none = JobSupport.follow(MyTargetListFragment.class);
        waitUntil("the header without a target", () -> shownTexts(none).contains("还没有目标"));
        assertFalse(shownTexts(none).toString(), shownTexts(none).contains("本周目标"));
    }

    /** Job 81: another member's target shows its plan and offers it to me, with no row of mine in it; taken up, it previews under its habit. */
    @Test
    public void anotherMembersTargetHasNoRowOfMine() throws Exception {
        JobSupport.Member other = newMember("挑战同学", "secret123", 1001);
        // 2 a week for 3 weeks, which the plan line shows as 3周，每周2次.
        call("POST", "/v1/targets", other.token, "habit_id", "41", "sign_per_week", "2", "weeks", "3",
                "start_next_week", "0");
        // The id is read from the nested "target" object of the habit's targets answer.
        long target = new JsonParser().parse(call("GET", "/v1/habits/41/targets", other.token)).getAsJsonObject()
                .getAsJsonObject("target").get("id").getAsLong();
        TargetDetainListFragment.launch(RuntimeEnvironment.getApplication(), target);
        ReuseActivity detail = JobSupport.follow(TargetDetainListFragment.class);
        waitUntil("the target's plan", () -> shownTexts(detail).contains("3周，每周2次"));
        // The logged-in member has no target there, so the row for their own target is hidden.
        assertFalse(detail.findViewById(R.id.xi_target_my_item_layout).isShown());
        // taken up (the detail opened as from their post, with no habit named), it previews under its habit (job 80)
        click(detail, R.id.xi_target_my);
        // Steps past the start-time screen to the target preview.
        click(JobSupport.follow(AddTargetStartTimeFragment.class), R.id.xi_target_next);
        ReuseActivity preview = JobSupport.follow(AddTargetDetainFragment.class);
        // The preview must show 读书 even though the detail was opened with no habit named.
        assertTrue(shownTexts(preview).toString(), shownTexts(preview).contains("读书"));
    }

    /** Job 81: taken up after its challengers were paged on, the target lists each challenger once, mine among them. */
    @Test
    public void takenUpPagedTargetListsEachChallengerOnce() throws Exception {
        // Holds the id of the first challenger's target, which is the one opened below.
        long target = 0;
        // Creates 31 members, each with a 4-a-week, 5-week target on habit 41.
        for (int n = 1; n <= 31; n++) {
            JobSupport.Member other = newMember("挑战者" + n, "secret123", 1001);
            call("POST", "/v1/targets", other.token, "habit_id", "41", "sign_per_week", "4", "weeks", "5",
                    "start_next_week", "0");
            if (n == 1) {
                target = new JsonParser().parse(call("GET", "/v1/habits/41/targets", other.token)).getAsJsonObject()
                        .getAsJsonObject("target").get("id").getAsLong();
            }
        }
        TargetDetainListFragment.launch(RuntimeEnvironment.getApplication(), target);
        ReuseActivity detail = JobSupport.follow(TargetDetainListFragment.class);
        // Reads the fragment's list view directly, so rows can be scrolled and read as data.
        AbsListView list = ((TargetDetainListFragment) detail.getFragment()).mListView;
        // Each poll scrolls to the end, which lets the next page load, until 挑战者31 is among the
        // rows.
        waitUntil("the challengers paged to their end", () -> {
            AppFlow.scrollToEnd(list);
            return challengers(list).contains("挑战者31");
        });
        click(detail, R.id.xi_target_my);
        click(JobSupport.follow(AddTargetStartTimeFragment.class), R.id.xi_target_next);
        // Confirms taking up the target from the preview screen.
        click(JobSupport.follow(AddTargetDetainFragment.class), R.id.xi_add_target_over);
        // the list reloads from its first page, in place of the rows shown
        waitUntil("the first page once", () -> challengers(list).size() == 30
                && new HashSet<>(challengers(list)).size() == 30);
        // 32 rows is the 31 challengers plus the logged-in member. A set of the same size proves
        // no name appears twice.
        waitUntil("each challenger once, mine among them", () -> {
            AppFlow.scrollToEnd(list);
            List<String> rows = challengers(list);
            return rows.size() == 32 && new HashSet<>(rows).size() == 32 && rows.contains("坚持同学");
        });
    }

    /**
     * Rows are returned in adapter order, and items that are not TargetModel are skipped.
     */
    private static List<String> challengers(AbsListView list) {
        List<String> rows = new ArrayList<>();
        for (int p = 0; p < list.getCount(); p++) {
            if (list.getItemAtPosition(p) instanceof TargetModel) {
                rows.add(((TargetModel) list.getItemAtPosition(p)).getMember().nickname);
            }
        }
        return rows;
    }
}

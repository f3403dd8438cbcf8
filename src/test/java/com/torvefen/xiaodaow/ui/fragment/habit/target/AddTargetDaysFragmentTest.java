/*
 * Drives the weekly-target wizard through its four screens under Robolectric and then reads the
 * saved target back from the server over HTTP. Before each test, setUp starts a fresh app, creates
 * a member, makes them follow habit 50 and logs them in, and tearDown closes everything
 * afterwards. The test keeps each screen's ReuseActivity so that it can press that screen's next
 * button and read the texts the screen shows.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.target;

import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertTrue;

/** Job 80: a weekly target set in four steps (times a week, weeks, start, preview) lands on the server. */
@RunWith(RobolectricTestRunner.class)
public class AddTargetDaysFragmentTest {

    private JobSupport.Member member;

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        member = newMember("目标同学", "secret123", 1001);
        // The member follows the habit through the API before logIn, so the session starts with
        // that follow already in place.
        call("PUT", "/v1/habits/50/follow", member.token);
        logIn(member);
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void setAWeeklyTarget() throws Exception {
        // The habit id is set on the AddTarget instance before the first screen is launched.
        AddTarget.getInstance().setHabit_id(50);
        AddTargetDaysFragment.launch(RuntimeEnvironment.getApplication(), false, "跑步");
        ReuseActivity days = JobSupport.follow(AddTargetDaysFragment.class);
        RadioGroup perWeek = (RadioGroup) days.findViewById(R.id.xi_target_radio);
        // Every child is checked in turn, so if more than one button's text contains "3", the last
        // of them ends up checked.
        for (int i = 0; i < perWeek.getChildCount(); i++) {
            if (shownTexts(perWeek.getChildAt(i)).contains("3")) perWeek.check(perWeek.getChildAt(i).getId());
        }
        click(days, R.id.xi_add_target_next);

        ReuseActivity weeks = JobSupport.follow(AddTargetWeekFragment.class);
        ((SeekBar) weeks.findViewById(R.id.xi_add_target_seek)).setProgress(4);
        click(weeks, R.id.xi_add_target_next);

        ReuseActivity start = JobSupport.follow(AddTargetStartTimeFragment.class);
        click(start, R.id.xi_target_next);

        ReuseActivity preview = JobSupport.follow(AddTargetDetainFragment.class);
        assertTrue(shownTexts(preview).contains("坚持4周"));
        assertTrue(shownTexts(preview).contains("每周打卡3次"));
        click(preview, R.id.xi_add_target_over);
        // Both the preview and the first screen must be finishing, so the wizard's whole stack has
        // closed before the server is queried.
        waitUntil("the add screens to close", () -> preview.isFinishing() && days.isFinishing());

        String targets = call("GET", "/v1/habits/50/targets", member.token);
        // The fields must appear side by side and in this order in the JSON text, and a failed
        // check prints the whole response.
        assertTrue(targets, targets.contains("\"sign_per_week\":3,\"weeks\":4"));
    }
}

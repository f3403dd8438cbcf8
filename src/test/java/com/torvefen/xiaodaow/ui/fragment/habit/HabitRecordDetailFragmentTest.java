/*
 * Tests of HabitRecordDetailFragment on habit 60. They cover the day counts and record text,
 * deleting a record from its row menu or from StatusDetailFragment, another member's records when
 * a member id is passed, and the calendar marking today. setUp checks the member in to habit 60
 * and posts one record, 午饭十五块, and bothRecords adds 晚饭二十块 and waits until both show. marked walks
 * a view tree and collects the text of cells coloured with the green check-in colour.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.clickRow;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 77: my check-in record of a habit: days counted and today's record. */
@RunWith(RobolectricTestRunner.class)
public class HabitRecordDetailFragmentTest {

    private JobSupport.Member me;

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        me = newMember("记录同学", "secret123", 1001);
        // One check-in before the record, so the counts read one day in total and one day in a
        // row.
        call("POST", "/v1/habits/60/sign", me.token);
        call("POST", "/v1/status", me.token, "type", "3", "id", "60", "content", "午饭十五块");
        logIn(me);
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void myRecords() throws Exception {
        HabitRecordDetailFragment.launch(RuntimeEnvironment.getApplication(), 60L);
        ReuseActivity records = JobSupport.follow(HabitRecordDetailFragment.class);
        waitUntil("my days and my record", () -> shownTexts(records).contains("已坚持打卡1天，连续打卡1天")
                && shownTexts(records).contains("午饭十五块"));
    }

    /** 删除 from a record's menu takes that record off 我的历程; the other stays. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void deletingARecordFromItsMenuDropsItsRow() throws Exception {
        ReuseActivity records = bothRecords();

        // Taps the more button next to the row holding 午饭十五块, which opens the record's menu
        // dialog.
        AppFlow.tapNear(records, "午饭十五块", R.id.xi_comment_more_content);
        // After 删除 is picked, the confirm prompt becomes the latest dialog, and the next line
        // confirms it there.
        clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list), "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        // The second check confirms that only the tapped row went and not the whole list.
        waitUntil("the record gone", () -> !shownTexts(records).contains("午饭十五块"));
        assertTrue(shownTexts(records).contains("晚饭二十块"));
    }

    /** A record opened from 我的历程 and deleted on its own page is gone from 我的历程 on the way back; the other stays. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aRecordDeletedOnItsPageLeavesMyRecords() throws Exception {
        ReuseActivity records = bothRecords();

        // Tapping the text opens the record's detail for a result. Its request code is kept so the
        // detail's answer can be handed back below.
        AppFlow.tapText(records, "午饭十五块");
        ShadowActivity.IntentForResult asked = shadowOf(records).getNextStartedActivityForResult();
        ReuseActivity detail = JobSupport.follow(StatusDetailFragment.class);
        // Waits until all work has settled and the detail's more button exists before clicking it.
        waitUntil("the record's menu", () -> JobSupport.settled() && detail.findViewById(R.id.xi_comment_more_content) != null);
        click(detail, R.id.xi_comment_more_content);
        clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list), "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        // Deletion is taken as done once the latest toast equals the delete-ok string.
        waitUntil("the record deleted", () -> JobSupport.string(R.string.xs_interact_comment_delete_ok)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The result code and intent are read only after back is pressed, so they are the ones the
        // detail leaves with.
        detail.onBackPressed();
        // the detail's answer, handed back as the system does
        shadowOf(records).callOnActivityResult(asked.requestCode, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitUntil("the record gone", () -> !shownTexts(records).contains("午饭十五块"));
        assertTrue(shownTexts(records).contains("晚饭二十块"));
    }

    /** 我的历程 of habit 60 once it shows both my records, 午饭十五块 and a second, 晚饭二十块. */
    private ReuseActivity bothRecords() throws Exception {
        // The second record is posted before launch, so the first load already contains both
        // records.
        call("POST", "/v1/status", me.token, "type", "3", "id", "60", "content", "晚饭二十块");
        HabitRecordDetailFragment.launch(RuntimeEnvironment.getApplication(), 60L);
        ReuseActivity records = JobSupport.follow(HabitRecordDetailFragment.class);
        waitUntil("both records", () -> JobSupport.settled() && shownTexts(records).contains("午饭十五块")
                && shownTexts(records).contains("晚饭二十块"));
        return records;
    }

    /** Another member's records (TA的历程) show the days that member checked in. */
    @Test
    public void theirRecordsShowTheirDays() throws Exception {
        JobSupport.Member other = newMember("别的同学", "secret123", 1001);
        call("POST", "/v1/habits/60/sign", other.token);
        call("POST", "/v1/status", other.token, "type", "3", "id", "60", "content", "晚饭二十块");
        // The third argument is the other member's id, so the screen shows that member's records
        // and not the logged-in member's.
        HabitRecordDetailFragment.launch(RuntimeEnvironment.getApplication(), 60L, other.token.getMid());
        ReuseActivity records = JobSupport.follow(HabitRecordDetailFragment.class);
        // Only the total-days text is checked here; the in-a-row part is not matched.
        waitUntil("their days and their record", () -> shownTexts(records).contains("已坚持打卡1天")
                && shownTexts(records).contains("晚饭二十块"));
    }

    /** The calendar above my records marks the day I checked in. */
    @Test
    public void calendarMarksMyCheckIn() throws Exception {
        // The previous default zone is saved and restored in finally, so later tests keep their
        // own zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // the server's days, so both show one month
        try {
            HabitRecordDetailFragment.launch(RuntimeEnvironment.getApplication(), 60L);
            ReuseActivity records = JobSupport.follow(HabitRecordDetailFragment.class);
            // Today's day of the month in Shanghai, as text, compared against the cell labels.
            String today = String.valueOf(LocalDate.now(ZoneId.of("Asia/Shanghai")).getDayOfMonth());
            View calendar = records.findViewById(R.id.xi_calendar_pager);
            // A new list on each poll, so cells found in earlier passes don't count.
            waitUntil("today marked on the calendar", () -> marked(calendar, new ArrayList<>()).contains(today));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The day cells under the view that the calendar colours as checked in. */
    private static List<String> marked(View view, List<String> days) {
        // A cell counts only if it is a TextView whose background is a ColorDrawable of exactly
        // the green resource colour; other background types are skipped.
        if (view instanceof TextView && view.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view.getBackground()).getColor()
                == ContextCompat.getColor(view.getContext(), R.color.xc_green$FF31C37C)) {
            days.add(((TextView) view).getText().toString());
        }
        // Children are searched depth-first in child order, into the one shared list; the loop
        // condition stops at once for any view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            marked(((ViewGroup) view).getChildAt(i), days);
        }
        return days;
    }
}

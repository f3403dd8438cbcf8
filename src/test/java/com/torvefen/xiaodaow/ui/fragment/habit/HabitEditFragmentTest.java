/*
 * Tests a club head's habit editing. The test creates a club, sets its habits to 5, 40 and 50
 * through the API, and opens HabitEditFragment as BOSS. It drags the first row onto the second
 * between two taps of button1, then adds 早睡早起 from the categories. After each step it polls
 * titles(), which reads the club's habit titles from the server in order; the test expects 5, 40
 * and 50 to show as 早起, 背单词 and 跑步. setUp runs CopyExDataBaseTask's background work directly, so
 * that work is done before any screen opens.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;

/** Job 47h: a club's head orders the club's habits, then adds one; the club's list on the server follows. */
@RunWith(RobolectricTestRunner.class)
public class HabitEditFragmentTest {

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        new CopyExDataBaseTask().workInBackground();
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void orderThenAddClubHabits() throws Exception {
        JobSupport.Member boss = JobSupport.newMember("晨练社长", "secret123", 1001);
        JobSupport.logIn(boss);
        // The club name ends with the phone's characters from index 7 on; the id is read from the
        // response.
        long oid = new JsonParser().parse(call("POST", "/v1/organizations", boss.token, "name",
                "晨练社" + boss.phone.substring(7), "school", "1001", "category_id", "3")).getAsJsonObject().get("id").getAsLong();
        String habits = "/v1/organizations/" + oid + "/habits";
        // The order given here is the order the server lists, as the first wait below expects.
        call("PUT", habits, boss.token, "habits", "5,40,50");

        HabitEditFragment.launch(RuntimeEnvironment.getApplication(), oid, ClubUserType.BOSS);
        ReuseActivity edit = JobSupport.follow(HabitEditFragment.class);
        ListView list = (ListView) edit.findViewById(R.id.xi_comm_page_list);
        // The list must show all three titles and no request may be pending before the drag
        // begins.
        waitUntil("the club's habits, every load answered", () -> JobSupport.requestsAnswered()
                && shownTexts(list).containsAll(Arrays.asList("早起", "背单词", "跑步")));

        click(edit, android.R.id.button1);
        // Dragging row 0 onto row 1 swaps the first two: 早起, 背单词, 跑步 becomes 背单词, 早起, 跑步.
        drag(list, 0, 1);
        click(edit, android.R.id.button1);
        // The new order is expected on the server only after the second tap of button1.
        waitUntil("the new order on the server", () -> titles(habits).equals(Arrays.asList("背单词", "早起", "跑步")));
        waitUntil("修改成功", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        click(edit, R.id.xi_campus_add_admin);
        ReuseActivity categories = JobSupport.follow(HabitCategoryFragment.class);
        waitUntil("the habits to add", () -> shownTexts(categories).contains("早睡早起"));
        // Taps the add button nearest 早睡早起 on the categories page.
        AppFlow.tapNear(categories, "早睡早起", R.id.xi_habit_btn);
        waitUntil("添加成功", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The added habit comes last in the server's list.
        waitUntil("the added habit on the server",
                () -> titles(habits).equals(Arrays.asList("背单词", "早起", "跑步", "早睡早起")));
    }

    /** Drags a row by its handle onto another row and lets go, as a finger does. */
    private static void drag(ListView list, int from, int to) {
        // The child index of adapter row 0, past the headers and any scrolled-off rows; with one
        // header and nothing scrolled, row 0 is child 1.
        int first = list.getHeaderViewsCount() - list.getFirstVisiblePosition();
        View handle = list.getChildAt(first + from).findViewById(R.id.drag_handle);
        Rect at = new Rect();
        handle.getDrawingRect(at);
        // The handle's own rectangle is moved into the list's coordinates, so the touch lands on
        // the handle's centre.
        list.offsetDescendantRectToMyCoords(handle, at);
        View target = list.getChildAt(first + to);
        // The vertical middle of the target row, in the list's coordinates.
        float y = target.getTop() + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Down, move and up share one down time and are 100 ms apart, so the list sees one gesture
        // from the handle to the target.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, at.centerX(), y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, at.centerX(), y, 0));
    }

    /** The titles of the club's habits as the server lists them. */
    private static List<String> titles(String path) {
        List<String> titles = new ArrayList<>();
        try {
            // Reads each element of the response's "data" array and keeps its title, in the order
            // the server returns them.
            for (JsonElement h : new JsonParser().parse(call("GET", path, null)).getAsJsonObject().getAsJsonArray("data")) {
                titles.add(h.getAsJsonObject().get("title").getAsString());
            }
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so titles needs no throws clause.
            throw new UncheckedIOException(e);
        }
        return titles;
    }
}

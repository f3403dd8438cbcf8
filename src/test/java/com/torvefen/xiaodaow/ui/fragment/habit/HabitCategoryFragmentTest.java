/*
 * Tests HabitCategoryFragment and its search screen. categories() launches the fragment with a
 * listener that supplies the mode and club id, either to follow habits or to add them to a club.
 * The tests then create a habit by searching for a title no habit has, join a habit found by
 * search, and add a habit to a club. The search is started for a result, so two tests take the
 * recorded start request and pass the search's result back through callOnActivityResult. They then
 * poll until the category row shows the change. rowText reads one view on a habit's row by
 * climbing from the matching text up to the parent that holds it.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.habit.inter.HabitCategoryListener;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import xdserver.XdServer;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.clickRow;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.type;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 74: habits by category; a searched title no habit has yet is created and opened. */
@RunWith(RobolectricTestRunner.class)
public class HabitCategoryFragmentTest {

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        logIn(newMember("找习惯同学", "secret123", 1001));
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void browseThenCreateBySearch() throws Exception {
        // Follow mode; the club id passed is 0.
        ReuseActivity categories = categories(HabitType.FOLLOW, 0);
        waitUntil("the categories and their habits",
                () -> shownTexts(categories).contains("学习") && shownTexts(categories).contains("早睡早起"));

        click(categories, R.id.xi_home_parallax_search);
        ReuseActivity search = JobSupport.follow(HabitCategorySerchFragment.class);
        type(search, R.id.xi_search_title_bar_input, "冥想十分钟");
        AbsListView list = (AbsListView) search.findViewById(R.id.xi_comm_page_list);
        // The search list offers the typed title even though no habit has it yet.
        waitUntil("the new title offered", () -> shownTexts(list).contains("冥想十分钟"));
        clickRow(list, "冥想十分钟");

        ReuseActivity habit = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the new habit's page", () -> shownTexts(habit).contains("冥想十分钟"));
        // The server's search for 冥想 must now return a habit whose title is exactly the typed
        // text, followed in the JSON by its logo field.
        assertTrue(call("GET", "/v1/habits?keywords=冥想", null).contains("\"title\":\"冥想十分钟\",\"logo\""));
    }

    /** A habit joined from the search: back on the categories, the shown page counts its new member. */
    @Test
    public void shownCategoryCountsAHabitJoinedFromTheSearch() throws Exception {
        ReuseActivity categories = categories(HabitType.FOLLOW, 0);
        waitUntil("the habits", () -> shownTexts(categories).contains("早睡早起"));
        // The row's member count as shown, for example 12人参加.
        String before = rowText(categories, "早睡早起", R.id.xi_club_topic_edit_item_label);

        click(categories, R.id.xi_home_parallax_search);
        // Taken right after the tap, so this is the search's start request, whose request code is
        // passed back below.
        ShadowActivity.IntentForResult asked = shadowOf(categories).getNextStartedActivityForResult();
        ReuseActivity search = JobSupport.follow(HabitCategorySerchFragment.class);
        type(search, R.id.xi_search_title_bar_input, "早睡");
        AbsListView list = (AbsListView) search.findViewById(R.id.xi_comm_page_list);
        waitUntil("the habit found", () -> shownTexts(list).contains("早睡早起"));
        clickRow(list, "早睡早起");
        ReuseActivity habit = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the habit's page", () -> shownTexts(habit).contains("加入"));
        XdServer server = JobSupport.server();
        // The server's follow rows before the join, so the wait below sees a new one.
        int joins = server.rows("habit_follows").size();
        click(habit, R.id.xi_habit_btn);
        waitUntil("the join on the server", () -> server.rows("habit_follows").size() > joins);
        // The habit page is closed and the search cancelled, so the search has set its result
        // before that result is handed back.
        habit.finish();
        click(search, R.id.xi_search_title_cancel);
        // the search's answer, handed back as the system does (Robolectric would match the asked screen by its
        // intent, which the habit page's intent equals)
        shadowOf(categories).callOnActivityResult(asked.requestCode, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Strips the suffix, adds one and puts it back, so 12人参加 becomes 13人参加.
        String after = (Integer.parseInt(before.replace("人参加", "")) + 1) + "人参加";
        waitUntil("the new count", () -> rowText(categories, "早睡早起", R.id.xi_club_topic_edit_item_label).equals(after));
    }

    /** A club's manager adds a habit from the search: back on the categories, its row shows 已添加. */
    @Test
    public void aHabitAddedFromTheSearchShowsAddedOnTheCategories() throws Exception {
        JobSupport.Member boss = newMember("加习惯社长", "secret123", 1001);
        logIn(boss);
        // The name ends with the phone's characters from index 7 on, the last four of an 11-digit
        // number; the new club's id is read from the response's "id".
        long oid = new JsonParser().parse(call("POST", "/v1/organizations", boss.token, "name",
                "早睡社" + boss.phone.substring(7))).getAsJsonObject().get("id").getAsLong();
        // Club mode with the new club's id, so rows offer adding rather than joining.
        ReuseActivity categories = categories(HabitType.CLUB, oid);
        waitUntil("the habits to add", () -> JobSupport.settled() && shownTexts(categories).contains("早睡早起"));

        click(categories, R.id.xi_home_parallax_search);
        ShadowActivity.IntentForResult asked = shadowOf(categories).getNextStartedActivityForResult();
        ReuseActivity search = JobSupport.follow(HabitCategorySerchFragment.class);
        type(search, R.id.xi_search_title_bar_input, "早睡");
        waitUntil("the habit found", () -> JobSupport.settled() && shownTexts(search).contains("早睡早起"));
        // Taps the image nearest the habit's text, the row's add control in the search.
        AppFlow.tapNear(search, "早睡早起", R.id.xi_my_people_img);
        waitUntil("添加成功", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        click(search, R.id.xi_search_title_cancel);
        // The same hand-back of the search's result as in the join test.
        shadowOf(categories).callOnActivityResult(asked.requestCode, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitUntil("the habit shown as added", () -> JobSupport.settled()
                && "已添加".equals(rowText(categories, "早睡早起", R.id.xi_habit_btn)));
    }

    /** The categories, opened to follow a habit (HabitType.FOLLOW) or to add one to a club's habits. */
    private static ReuseActivity categories(HabitType type, long oid) throws Exception {
        // getHabit gives null and isCreate false; only the id and the mode vary between tests.
        HabitCategoryFragment.launch(RuntimeEnvironment.getApplication(), new HabitCategoryListener() {
            @Override
            public long getOid() {
                return oid;
            }

            @Override
            public List<Habit> getHabit() {
                return null;
            }

            @Override
            public HabitType getHabitType() {
                return type;
            }

            @Override
            public boolean isCreate() {
                return false;
            }
        });
        // Returns the activity that hosts the fragment just launched.
        return JobSupport.follow(HabitCategoryFragment.class);
    }

    /** The text of the given view on the habit's row. */
    private static String rowText(ReuseActivity page, String habit, int id) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view under the window whose text matches the habit title.
        page.getWindow().getDecorView().findViewsWithText(found, habit, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match; when none matches, get throws and the test fails.
        View row = found.get(0);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        // The first ancestor holding the id is the row, and its view of that id is read.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

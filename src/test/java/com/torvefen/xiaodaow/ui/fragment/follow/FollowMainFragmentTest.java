package com.torvefen.xiaodaow.ui.fragment.follow;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.MainActivity;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitStorageListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 73: the habits tab lists the habits I follow; archiving one moves it to the archived list. */
@RunWith(RobolectricTestRunner.class)
public class FollowMainFragmentTest {

    private JobSupport.Member member;

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        member = newMember("习惯同学", "secret123", 1001);
        call("PUT", "/v1/habits/41/follow", member.token);
        call("PUT", "/v1/habits/50/follow", member.token);
        logIn(member);
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void archiveAFollowedHabit() throws Exception {
        MainActivity main = JobSupport.launch(MainActivity.class);
        click(main, R.id.xi_main_tab_habit);
        View tab = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof FollowMainFragment) tab = page.getView();
        }
        View habits = tab;
        waitUntil("my habits", () -> shownTexts(habits).contains("读书") && shownTexts(habits).contains("跑步"));

        ListView list = (ListView) habits.findViewById(R.id.xi_comm_page_list);
        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains("读书")) row = i;
        }
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row),
                row + list.getFirstVisiblePosition(), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_habit_set_1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        waitUntil("the row to go", () -> !shownTexts(habits).contains("读书"));
        assertTrue(shownTexts(habits).contains("跑步"));

        click(main, R.id.xi_follow_d);
        ReuseActivity archived = JobSupport.follow(HabitStorageListFragment.class);
        waitUntil("the archived habit", () -> shownTexts(archived).contains("读书"));
        assertFalse(shownTexts(archived).contains("跑步"));
    }

    /** A habit I checked in today shows 已打卡 on its row, one I did not does not. */
    @Test
    public void checkedInHabitShowsSigned() throws Exception {
        call("POST", "/v1/habits/41/sign", member.token);
        MainActivity main = JobSupport.launch(MainActivity.class);
        click(main, R.id.xi_main_tab_habit);
        View tab = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof FollowMainFragment) tab = page.getView();
        }
        ListView list = (ListView) tab.findViewById(R.id.xi_comm_page_list);
        waitUntil("my habits", () -> !row(list, "读书").isEmpty() && !row(list, "跑步").isEmpty());
        assertTrue(row(list, "读书").toString(), row(list, "读书").contains("已打卡"));
        assertFalse(row(list, "跑步").toString(), row(list, "跑步").contains("已打卡"));
    }

    /** The texts of the row that shows the title, none when no row does. */
    private static List<String> row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains(title)) return shownTexts(list.getChildAt(i));
        }
        return Collections.emptyList();
    }
}

package com.torvefen.xiaodaow.ui.fragment.habit;

import com.google.gson.Gson;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.newmodel.entry.HabitDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;

/**
 * Job 79: a habit's details and the clubs active in it, opened with the habit the page loaded
 * (HabitMainFragment's info item; its title bar does not show that item).
 */
@RunWith(RobolectricTestRunner.class)
public class HabitInfoDetailFragmentTest {

    private JobSupport.Member me;

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        me = newMember("看详情同学", "secret123", 1001);
        logIn(me);
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void habitDetails() throws Exception {
        HabitDetail habit = new Gson().fromJson(call("GET", "/v1/habits/41", me.token), HabitDetail.class);
        HabitInfoDetailFragment.launch(RuntimeEnvironment.getApplication(), habit);
        ReuseActivity info = JobSupport.follow(HabitInfoDetailFragment.class);
        waitUntil("the habit and its active clubs",
                () -> shownTexts(info).contains("读书") && shownTexts(info).contains("暂无活跃社团哦~"));
    }
}

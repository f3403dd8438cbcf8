package com.torvefen.xiaodaow.ui.fragment.habit;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.base.ReuseActivity;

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

/** Job 77: my check-in record of a habit: days counted and today's record. */
@RunWith(RobolectricTestRunner.class)
public class HabitRecordDetailFragmentTest {

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        JobSupport.Member me = newMember("记录同学", "secret123", 1001);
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
}

package com.torvefen.xiaodaow.ui.fragment.find;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.MainActivity;
import com.torvefen.xiaodaow.ui.activity.CreditActivity;
import com.torvefen.xiaodaow.ui.fragment.campus.CampusMainFragment;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.FindMainAdapter;
import com.torvefen.xiaodaow.ui.fragment.habit.main.TopicMainFragment;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Find tab (jobs 18, 19, 20, 26): home header, status feeds, likes, the credits mall, topics. */
@RunWith(RobolectricTestRunner.class)
public class FindMainFragment2Test {

    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    private AppFlow app;
    private String viewer;
    private long statusId;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        String poster = AppFlow.newPhone();
        app.signUp(poster, "abc123", "晨跑同学");
        statusId = new JsonParser().parse(app.request(poster, "abc123", "POST", "/v1/status", "type", "3", "id", "5",
                "content", "晨跑第一天打卡")).getAsJsonObject().get("id").getAsLong();
        viewer = AppFlow.newPhone();
        app.signUp(viewer, "abc123", "看首页");
    }

    /** Job 18: the Find tab shows the topics of the home header and, under 最新, the habit statuses of the feed. */
    private Activity openFindTab() throws Exception {
        Activity main = AppFlow.login(app.start(), viewer, "abc123");
        AppFlow.waitFor("the home page", () -> AppFlow.texts(main).contains("新生报到"));
        AppFlow.tapText(main, "最新");
        AppFlow.waitFor("the feed", () -> AppFlow.texts(main).toString().contains("晨跑第一天打卡"));
        return main;
    }

    /**
     * Job 18: after the phone is turned, a pull on the Find tab shows the feed's new status (the pull reloaded a
     * page of its own that nobody sees, not the page the turned screen shows).
     */
    @Test
    public void aPullAfterTurningShowsTheNewStatus() throws Exception {
        JobSupport.Member me = JobSupport.newMember("转屏同学", "abc123", 1001);
        JobSupport.logIn(me);
        ActivityController<MainActivity> turned = JobSupport.opened(Robolectric.buildActivity(MainActivity.class)).setup();
        AppFlow.waitFor("the home page", () -> AppFlow.texts(turned.get()).contains("新生报到"));
        AppFlow.tapText(turned.get(), "最新");
        AppFlow.waitFor("the feed", () -> AppFlow.texts(turned.get()).contains("晨跑第一天打卡"));
        turned.recreate();
        AppFlow.waitFor("the turned feed", () -> AppFlow.texts(turned.get()).contains("晨跑第一天打卡")
                && JobSupport.requestsAnswered());

        JobSupport.call("POST", "/v1/status", me.token, "type", "3", "id", "5", "content", "转屏后的新打卡");
        for (Fragment page : turned.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof FindMainFragment2) ((FindMainFragment2) page).onRefresh(); // as a pull down starts it
        }
        AppFlow.waitFor("the new status", () -> AppFlow.texts(turned.get()).contains("转屏后的新打卡"));
    }

    /** Job 18: the 精选 tab lists the recommended statuses (the seed's) alone. */
    @Test
    public void findTabShowsTopicsAndHabitStatuses() throws Exception {
        Activity main = openFindTab();
        View picked = ((FindMainAdapter) ((ViewPager) main.findViewById(R.id.xi_find_viewpager)).getAdapter()).getItem(0).getView();
        AppFlow.waitFor("the recommended status", () -> AppFlow.texts(picked).contains("早睡早起，一整天精神满满"));
        assertFalse(AppFlow.texts(picked).toString(), AppFlow.texts(picked).contains("晨跑第一天打卡"));
    }

    /** Job 18: the tab strip the page shows marks 最新 once it is tapped, as the floating strip does. */
    @Test
    public void theShownStripMarksTheTappedTab() throws Exception {
        Activity main = openFindTab();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.xi_find_tab_strip)).getChildAt(0);
        assertTrue(tabs.getChildAt(2).isShown() && tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    /** Job 19: liking a status of the feed, then taking the like back. */
    @Test
    public void likingAStatusInTheFeed() throws Exception {
        Activity main = openFindTab();
        AppFlow.tapNear(main, "晨跑第一天打卡", R.id.xi_comment_like_layout);
        AppFlow.waitFor("the like", () -> likes() == 1);
        AppFlow.tapNear(main, "晨跑第一天打卡", R.id.xi_comment_like_layout);
        AppFlow.waitFor("the like taken back", () -> likes() == 0);
    }

    private int likes() {
        try {
            return new JsonParser().parse(app.request(viewer, "abc123", "GET", "/v1/status/" + statusId))
                    .getAsJsonObject().get("like_count").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Job 18: the shortcut row's entry that opens the campus says 校园. */
    @Test
    public void theCampusShortcutSaysCampus() throws Exception {
        Activity main = AppFlow.login(app.start(), viewer, "abc123");
        AppFlow.waitFor("the home page", () -> AppFlow.texts(main).contains("新生报到"));
        AppFlow.tapText(main, "校园");
        AppFlow.next(main, CampusMainFragment.class);
    }

    /** Job 20: the gold button opens the credits mall at the exchange address the server gives. */
    @Test
    public void goldOpensTheCreditsMall() throws Exception {
        Activity main = openFindTab();
        AppFlow.tap(main, R.id.xi_home_parallax_gold);
        Intent mall = shadowOf(main).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), mall.getComponent().getClassName());
        assertTrue(mall.getExtras().toString(), mall.getExtras().toString().contains("/mobile/shop/exchange"));
    }

    /** Jobs 26 and 70: a topic of the home header opens that topic's page, where a post of it is liked from its row. */
    @Test
    public void topicOfTheHeaderOpensTheTopic() throws Exception {
        statusId = new JsonParser().parse(app.request(viewer, "abc123", "POST", "/v1/status", "type", "2", "id", "1",
                "content", "报到第一天好热闹")).getAsJsonObject().get("id").getAsLong();
        Activity main = openFindTab();
        AppFlow.tapNear(main, "新生报到", R.id.xi_find_topic_bj);
        Activity topic = AppFlow.next(main, TopicMainFragment.class);
        AppFlow.waitFor("the topic's post", () -> AppFlow.texts(topic).contains("报到第一天好热闹"));
        AppFlow.tapNear(topic, "报到第一天好热闹", R.id.xi_comment_like_layout);
        AppFlow.waitFor("the like", () -> likes() == 1);
    }
}

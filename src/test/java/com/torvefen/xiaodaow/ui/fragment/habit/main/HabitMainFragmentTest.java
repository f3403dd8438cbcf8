package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.HabitRankModel;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitBadgeListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.HabitBadgeDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.HabitShareDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.TargetOkDialog;
import com.torvefen.xiaodaow.utils.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 75: join a habit on its page, then check in; the page shows the day counted. */
@RunWith(RobolectricTestRunner.class)
public class HabitMainFragmentTest {

    private JobSupport.Member me;

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        me = newMember("打卡同学", "secret123", 1001);
        logIn(me);
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void joinAndCheckIn() throws Exception {
        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), 50L);
        ReuseActivity page = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the habit's page", () -> shownTexts(page).contains("加入"));

        click(page, R.id.xi_habit_btn);
        waitUntil("the join on the server", () -> habit50().contains("\"is_follow\":1"));
        // the join reloads the page: its answer lands before the check-in's reload
        waitUntil("the joined page", () -> shownTexts(page).contains("点击打卡") && JobSupport.requestsAnswered());

        click(page, R.id.xi_habit_days);
        waitUntil("the check-in on the server", () -> habit50().contains("\"sign_days\":1"));
        waitUntil("the check-in on the page", () -> shownTexts(page).contains("已打卡"));
        // today's count of check-ins shows beside my days, with room of its own
        View count = page.findViewById(R.id.xi_habit_main_sign_count);
        waitUntil("the count laid out", () -> !count.isLayoutRequested());
        assertTrue(count.isShown() && count.getWidth() > 0);
        int rowWithCount = page.findViewById(R.id.xi_habit_main_days_layout).getHeight();

        // a habit nobody has checked in on today shows no count of 0 beside my days
        long quiet = new JsonParser().parse(call("POST", "/v1/habits", me.token, "title", "冥想" + me.phone))
                .getAsJsonObject().get("id").getAsLong();
        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), quiet);
        ReuseActivity quietPage = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the quiet habit's page", () -> shownTexts(quietPage).contains("今日已有0人打卡"));
        assertFalse(quietPage.findViewById(R.id.xi_habit_main_sign_count).isShown());
        // but a picture in its place, no taller than the row with a count
        View none = quietPage.findViewById(R.id.xi_habit_main_sign_count_img);
        waitUntil("the picture laid out", () -> !none.isLayoutRequested());
        assertTrue(none.isShown() && none instanceof ImageView && ((ImageView) none).getDrawable() != null);
        assertTrue(none.getHeight() + " > " + rowWithCount, none.getHeight() > 0 && none.getHeight() <= rowWithCount);
    }

    /** Checking in on the morning habit shows the share card: how many checked in after me, and today's count. */
    @Test
    public void morningCheckInShowsShareCard() throws Exception {
        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), 31L);
        ReuseActivity page = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the habit's page", () -> shownTexts(page).contains("加入"));
        click(page, R.id.xi_habit_btn);
        waitUntil("the joined page", () -> shownTexts(page).contains("点击打卡") && JobSupport.requestsAnswered());

        click(page, R.id.xi_habit_days);
        waitUntil("the share card", () -> ShadowDialog.getLatestDialog() instanceof HabitShareDialog
                && shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.matches("早起超过了\\d+%的人"))
                && shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.matches("今日共\\d+人打卡")));
    }

    /** A record posted from a club's habit page after the phone is turned still goes to that club, and with 同步到校园 to my campus. */
    @Test
    public void clubHabitRecordKeepsItsClubWhenTurned() throws Exception {
        long club = new JsonParser().parse(call("POST", "/v1/organizations", me.token, "name",
                "晨跑社" + me.phone.substring(7))).getAsJsonObject().get("id").getAsLong();
        call("POST", "/v1/habits/50/sign", me.token);
        ActivityController<ReuseActivity> page = turnedHabitPage(club);
        waitUntil("the turned page's add-record button", () -> JobSupport.requestsAnswered()
                && page.get().findViewById(R.id.xi_habit_record_addbtn) != null
                && page.get().findViewById(R.id.xi_habit_record_addbtn).getVisibility() == View.VISIBLE);

        click(page.get(), R.id.xi_habit_record_addbtn);
        ReuseActivity post = JobSupport.follow(HabitPostFeedFragment.class);
        JobSupport.type(post, R.id.xi_post_feed_topic, "社团晨跑五公里");
        click(post, R.id.xi_pub_habit_record_sync_campus); // 同步到校园: my school's campus shows it too
        click(post, android.R.id.button1);
        waitUntil("the record in the club", () -> {
            try {
                return call("GET", "/v1/organizations/" + club + "/status", me.token).contains("社团晨跑五公里");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(call("GET", "/v1/campus/1001/status", me.token).contains("社团晨跑五公里"));
    }

    /** After the phone is turned, a record refused by my club waits atop the feed named by its habit (its title went to a page not shown). */
    @Test
    public void aWaitingRecordKeepsItsHabitWhenTurned() throws Exception {
        JobSupport.Member head = newMember("社长", "secret123", 1001);
        long club = new JsonParser().parse(call("POST", "/v1/organizations", head.token, "name", "夜跑社" + me.phone,
                "type", "3", "school", "1001")).getAsJsonObject().get("id").getAsLong();
        call("PUT", "/v1/organizations/" + club + "/member_block/" + me.token.getMid(), head.token);
        call("POST", "/v1/habits/50/sign", me.token);
        ActivityController<ReuseActivity> page = turnedHabitPage(club);
        waitUntil("the turned page", () -> shownTexts(page.get()).contains("已打卡") && JobSupport.requestsAnswered());

        click(page.get(), R.id.xi_habit_record_addbtn);
        ReuseActivity post = JobSupport.follow(HabitPostFeedFragment.class);
        JobSupport.type(post, R.id.xi_post_feed_topic, "禁言中的晨跑");
        click(post, android.R.id.button1);
        AbsListView feed = page.get().getFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HabitStatusListFragment).map(f -> ((HabitStatusListFragment) f).getMylistView())
                .findFirst().get();
        String title = new JsonParser().parse(habit50()).getAsJsonObject().get("title").getAsString();
        waitUntil("the waiting record named by its habit", () -> {
            for (int p = 0; p < feed.getCount(); p++) {
                Object row = feed.getItemAtPosition(p);
                if (row instanceof ClubStatus && ((ClubStatus) row).id == -1) return title.equals(((ClubStatus) row).habit.getTitle());
            }
            return false;
        });
    }

    /** Job 75: on the first day, the morning habit's envelope tells the days still to go, and 知道了 closes it. */
    @Test
    public void envelopeTellsTheDaysToGo() throws Exception {
        call("POST", "/v1/habits/31/sign", me.token);
        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), 31L);
        ReuseActivity page = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the checked-in page", () -> shownTexts(page).stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d 起床")));

        // a finger on the envelope opens it, not the title bar's icon above it
        AppFlow.touch(page.getWindow().getDecorView(), page.findViewById(R.id.xi_habit_gift_img));
        View envelope = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shownTexts(envelope).toString(),
                shownTexts(envelope).containsAll(Arrays.asList("坚持红包", "连续打卡6天，获得红包", "知道了")));
        envelope.findViewById(R.id.xi_dialog_message_button1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // and one on 打卡 opens the record composer
        AppFlow.touch(page.getWindow().getDecorView(), page.findViewById(R.id.xi_habit_record_addbtn));
        JobSupport.follow(HabitPostFeedFragment.class);
    }

    /** Habit 50 as the server shows it to me. */
    private String habit50() {
        try {
            return call("GET", "/v1/habits/50", me.token);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Job 81: the title bar's badge button shows the badge grid. */
    @Test
    public void badges() throws Exception {
        call("POST", "/v1/habits/41/sign", me.token);
        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), 41L);
        ReuseActivity page = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the habit's page", () -> shownTexts(page).contains("已打卡"));
        click(page, android.R.id.button1);
        ReuseActivity badges = JobSupport.follow(com.torvefen.xiaodaow.ui.fragment.habit.HabitBadgeListFragment.class);
        waitUntil("the badge grid", () -> shownTexts(badges).contains("连续3天") && shownTexts(badges).contains("连续10天"));
    }

    /** Job 81: on a habit that is gone, the title bar's badge button does nothing (it stopped the app). */
    @Test
    public void badgesOfAHabitThatIsGone() throws Exception {
        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), 99999L);
        ReuseActivity page = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the habit asked for", JobSupport::requestsAnswered);
        click(page, android.R.id.button1);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** Job 81: a badge I earned (the seed's early riser: six days in a row) opens its share card from the grid. */
    @Test
    public void earnedBadgeOpensItsCard() throws Exception {
        JobSupport.server().redateSeed();
        JobSupport.Member bird = new JobSupport.Member();
        bird.token = new Gson().fromJson(call("POST", "/auth/login", null, "username", "13700000002",
                "password", StringUtils.digestMD5("abc123")), AccountTokenResponse.class);
        logIn(bird);
        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), 31L);
        ReuseActivity page = JobSupport.follow(HabitMainFragment.class);
        // before or after the bird's check-in today (HabitGiftListFragmentTest checks in)
        waitUntil("the habit's page", () -> shownTexts(page).contains("点击打卡")
                || shownTexts(page).stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d 起床")));
        click(page, android.R.id.button1);
        ReuseActivity badges = JobSupport.follow(HabitBadgeListFragment.class);
        JobSupport.clickRow((GridView) badges.findViewById(R.id.xi_habit_badge_list), "连续5天");
        waitUntil("the badge's card", () -> ShadowDialog.getLatestDialog() instanceof HabitBadgeDialog
                && shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("连续5天"));

        // 保存图片 saves the card as a picture
        ShadowDialog.getLatestDialog().findViewById(R.id.save_local).performClick();
        waitUntil("the save's answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // each card shared goes out as its own picture, not the first card's again
        File captures = new File(StorageUtils.getCaptureUrl("x")).getParentFile();
        HabitBadgeDialog card = (HabitBadgeDialog) ShadowDialog.getLatestDialog();
        shareCardToWeChat(card);
        List<String> fiveDays = new ArrayList<>(Arrays.asList(captures.list()));
        card.dismiss();
        JobSupport.clickRow((GridView) badges.findViewById(R.id.xi_habit_badge_list), "连续3天");
        waitUntil("the 3-day badge's card", () -> card.isShowing() && shownTexts(card.getWindow().getDecorView()).contains("连续3天"));
        shareCardToWeChat(card);
        List<String> threeDays = new ArrayList<>(Arrays.asList(captures.list()));
        threeDays.removeAll(fiveDays);
        assertEquals(fiveDays.toString(), 1, threeDays.size());
        // named by the card shared, not the first one opened
        assertTrue(threeDays.toString(), threeDays.get(0).contains("连续3天"));
    }

    /** Shares the badge card to WeChat, which this phone lacks. */
    private static void shareCardToWeChat(HabitBadgeDialog card) throws Exception {
        ShadowToast.reset();
        card.findViewById(R.id.share_to_wx).performClick();
        waitUntil("the share's answer", () -> "您尚未安装微信!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Job 76: the habit's feed shows the records posted to it, its ranking those who checked in. */
    @Test
    public void feedAndRanking() throws Exception {
        JobSupport.Member runner = newMember("晨跑达人", "secret123", 1001);
        call("POST", "/v1/habits/50/sign", runner.token);
        call("POST", "/v1/status", runner.token, "type", "3", "id", "50", "content", "五公里完成");

        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), 50L);
        ReuseActivity page = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the record and the ranking", () -> shownTexts(page).contains("五公里完成")
                && shownTexts(page).contains("晨跑达人"));
    }

    /** 达人榜 pins my own place as 我 第N名, lists each other member once, and pages on past the first 30. */
    @Test
    public void rankingPinsMyPlaceAndPagesOn() throws Exception {
        JobSupport.Member first = newMember("榜1", "secret123", 1001);
        long hid = new JsonParser().parse(call("POST", "/v1/habits", first.token, "title", "跳绳" + first.phone))
                .getAsJsonObject().get("id").getAsLong();
        List<String> others = new ArrayList<>();
        for (int n = 1; n <= 34; n++) {
            call("POST", "/v1/habits/" + hid + "/sign", (n == 1 ? first : newMember("榜" + n, "secret123", 1001)).token);
            others.add("榜" + n);
            // the same days for all: ranked by who checked in first, me fifth
            if (n == 4) call("POST", "/v1/habits/" + hid + "/sign", me.token);
        }
        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), hid);
        ReuseActivity page = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the habit's page", () -> shownTexts(page).contains("达人榜"));
        AppFlow.tapText(page, "达人榜");
        AbsListView list = page.getFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HabitRankListFragment).map(f -> ((HabitRankListFragment) f).mListView)
                .findFirst().get();
        waitUntil("my place pinned", () -> shownTexts(list).containsAll(Arrays.asList("我", "第5名")));
        waitUntil("the ranking paged to its end", () -> {
            AppFlow.scrollToEnd(list);
            return shownTexts(list).contains("榜34");
        });
        List<String> rows = new ArrayList<>();
        for (int p = 0; p < list.getCount(); p++) {
            if (list.getItemAtPosition(p) instanceof HabitRankModel) {
                rows.add(((HabitRankModel) list.getItemAtPosition(p)).member.nickname);
            }
        }
        assertEquals(others, rows);
    }

    /** My target of one check-in a week for the given weeks on habit 50, its page opened and checked in on. */
    private void checkInCompletingTarget(String weeks) throws Exception {
        call("POST", "/v1/targets", me.token, "habit_id", "50", "sign_per_week", "1", "weeks", weeks,
                "start_next_week", "0");
        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), 50L);
        ReuseActivity page = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the joined page", () -> shownTexts(page).contains("点击打卡") && JobSupport.requestsAnswered());
        click(page, R.id.xi_habit_days);
    }

    /** Job 81: the check-in that completes my weekly target shows the target reached. */
    @Test
    public void checkInCompletingTargetShowsItReached() throws Exception {
        // this week's target, Monday to Sunday on the server's days, as the dialog shows it (M.d-M.d)
        LocalDate monday = LocalDate.now(ZoneId.of("Asia/Shanghai")).with(DayOfWeek.MONDAY);
        String dates = monday.format(DateTimeFormatter.ofPattern("M.d")) + "-"
                + monday.plusDays(6).format(DateTimeFormatter.ofPattern("M.d"));
        checkInCompletingTarget("1");
        waitUntil("the target reached with its dates", () -> ShadowDialog.getLatestDialog() instanceof TargetOkDialog
                && shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.contains(dates)));
        // the card it shares holds them too
        View card = ((TargetOkDialog) ShadowDialog.getLatestDialog()).getShareView();
        assertTrue(shownTexts(card).toString(), shownTexts(card).stream().anyMatch(t -> t.contains(dates)));
    }

    /** Job 81: the check-in that completes a week of a longer target shows the week it completed. */
    @Test
    public void checkInCompletingAWeekShowsItsNumber() throws Exception {
        checkInCompletingTarget("2");
        waitUntil("the week reached", () -> ShadowDialog.getLatestDialog() instanceof TargetOkDialog
                && shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("第1周"));
    }

    /** Jobs 81 and 62: the target reached, shared from its card, goes out as a record of the habit. */
    @Test
    public void theTargetReachedIsSharedAsARecordOfTheHabit() throws Exception {
        checkInCompletingTarget("1");
        waitUntil("the target reached", () -> ShadowDialog.getLatestDialog() instanceof TargetOkDialog);
        // the record composer the check-in itself offered opened before the card
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_add_target_btn).performClick();
        ReuseActivity post = JobSupport.follow(HabitPostFeedFragment.class);
        click(post, android.R.id.button1);
        waitUntil("the share among the habit's records", () -> {
            try {
                String mine = call("GET", "/v1/members/" + me.token.getMid() + "/status", me.token);
                return mine.contains("达成一个小目标") && mine.contains("\"habit_id\":50");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Opens habit 50's page for the club, checked in today, and turns the phone. */
    private static ActivityController<ReuseActivity> turnedHabitPage(long club) throws Exception {
        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), 50L, club);
        ActivityController<ReuseActivity> page = JobSupport.opened(
                Robolectric.buildActivity(ReuseActivity.class, JobSupport.nextStartedActivity())).setup();
        waitUntil("the habit's page", () -> shownTexts(page.get()).contains("已打卡") && JobSupport.requestsAnswered());
        page.recreate();
        return page;
    }
}

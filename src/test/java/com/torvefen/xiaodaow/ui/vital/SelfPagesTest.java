package com.torvefen.xiaodaow.ui.vital;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.UploadFileTask;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.teldenex.framework.core.surface.activity.ReusingActivity;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.fragment.ActShowFragment;
import com.torvefen.xiaodaow.ui.fragment.NameCardFragment;
import com.torvefen.xiaodaow.ui.fragment.PersonalCenterFragment;
import com.torvefen.xiaodaow.ui.fragment.SelfActFragment;
import com.torvefen.xiaodaow.ui.fragment.TicketDetailsFragment;
import com.torvefen.xiaodaow.ui.fragment.TicketListFragment;
import com.torvefen.xiaodaow.ui.pager.SelfDynamicFragment;
import com.torvefen.xiaodaow.utils.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Collections;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import xdserver.XdServer;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older 我 tab: the name card, the member's centre and trends, activities, follows and tickets. */
@RunWith(RobolectricTestRunner.class)
public class SelfPagesTest extends VitalFlow {

    @Test
    public void nameCardCentreAndTrends() throws Exception {
        JobSupport.Member friend = JobSupport.newMember("点赞的同学", "secret1", 1001);
        call("POST", "/v1/status", friend.token, "content", "同学的动态");
        JobSupport.Member me = member("旧版名片");
        call("PUT", "/v1/members/" + me.token.getMid(), me.token, "name", "林名片");
        long mine = new JsonParser().parse(call("POST", "/v1/status", me.token, "content", "我的第一条动态"))
                .getAsJsonObject().get("id").getAsLong();
        // the friend likes it from the current status page
        call("PUT", "/v1/likes/" + mine + "?type=2", friend.token);
        VitalActivity vital = pushTap("1");
        tab(vital, 3);
        // the 我 page's own answer (the 发现 page beside it shows the nickname too, on the member's trend)
        shows(vital.findViewById(R.id.xi_personal_info_nickname), "旧版名片");
        tap(vital.findViewById(R.id.xi_personal_info_name_card_layout));
        ReusingActivity card = next(NameCardFragment.class);
        assertEquals("林名片", card.getTitleBar().getTitleText().getText().toString());

        tap(vital.findViewById(R.id.xi_personal_info_dynamic_layout));
        shows(next(SelfDynamicFragment.class), "我的第一条动态");

        // a member's centre, from the avatar of whom liked the trend in 发现
        tab(vital, 2);
        shows(vital, "我的第一条动态");
        ViewGroup praises = (ViewGroup) near(vital, "我的第一条动态", R.id.xi_vital_find_item_praise_group);
        tap(((ViewGroup) praises.getChildAt(0)).getChildAt(0));
        ReusingActivity centre = next(PersonalCenterFragment.class);
        shows(centre, "点赞的同学");
        shows(centre, "同学的动态");
    }

    /**
     * A member's centre, pulled down once the followed member (the seed's early riser, whose trend is of 1 September)
     * posts: the new trend, drawn in the older one's row, reads 今天 alone, with none of the older one's date.
     */
    @Test
    public void centreRowOfTodayKeepsNoOlderDate() throws Exception {
        JobSupport.Member bird = new JobSupport.Member();
        bird.token = new Gson().fromJson(call("POST", "/auth/login", null, "username", "13700000002",
                "password", StringUtils.digestMD5("abc123")), AccountTokenResponse.class);
        JobSupport.Member me = member("旧版看日期");
        call("PUT", "/v1/members/" + me.token.getMid() + "/following/" + bird.token.getMid(), me.token);
        VitalActivity vital = pushTap("1");
        tab(vital, 2);
        shows(vital, "早睡早起，一整天精神满满");
        tapNear(vital, "早睡早起，一整天精神满满", R.id.xi_vital_find_item_send_logo);
        ReusingActivity centre = next(PersonalCenterFragment.class);
        AbsListView list = (AbsListView) centre.findViewById(R.id.xi_personal_center_list);
        shows(list, "9月");
        long fresh = new JsonParser().parse(call("POST", "/v1/status", bird.token, "content", "旧版鸟儿今天的动态"))
                .getAsJsonObject().get("id").getAsLong();
        try {
            // what a pull down starts (the header's slide would repost itself for ever at the test host's still clock)
            View pulled = list;
            while (!(pulled instanceof PtrFrameLayout)) pulled = (View) pulled.getParent();
            ((PersonalCenterFragment) centre.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PersonalCenterFragment).findFirst().get()).onRefreshBegin((PtrFrameLayout) pulled);
            shows(list, "旧版鸟儿今天的动态");
            assertEquals(Collections.singletonList("今天"),
                    shownTexts(near(list, "旧版鸟儿今天的动态", R.id.xi_dynamic_list_item_time)));
        } finally {
            call("DELETE", "/v1/status/" + fresh, bird.token); // the seed's member as other tests find them
        }
    }

    @Test
    public void aShowWithAPhotoOpensFromMyTrends() throws Exception {
        JobSupport.Member head = JobSupport.newMember("办画展的", "secret1", 1001);
        long aid = activity(head, club(head, "旧版美术社", "2", "1001"), "旧版画展", 1000);
        JobSupport.Member me = member("旧版看画展");
        // the member's show of it with a photo, shared to the member's trends, from the older show page
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "show.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new UploadFileTask<>(ResultData.class, JobSupport.server().baseUrl() + "/dao.php/App/Activity/add_trends",
                new RequestParameter().put("mid", me.token.getMid()).put("activity_id", aid).put("content", "画展真好看")
                        .put("is_sync", 1).put("showpng", photo).put("pic1", "showpng"), null).start();
        XdServer server = JobSupport.server();
        waitUntil("the show in the trends", () -> server.rows("statuses").stream()
                .anyMatch(x -> x.has("activity_id") && x.get("activity_id").getAsLong() == aid));
        VitalActivity vital = pushTap("1");
        tab(vital, 3);
        // 动态 opens once the 我 page has its member's answer
        shows(vital.findViewById(R.id.xi_personal_info_nickname), "旧版看画展");
        tap(vital.findViewById(R.id.xi_personal_info_dynamic_layout));
        AbsListView trends = (AbsListView) next(SelfDynamicFragment.class).findViewById(R.id.xi_self_dynamic_list);
        shows(trends, "画展真好看");
        // a finger's tap on the row's text (the row holds the photo's grid) opens the show
        AppFlow.touchRow(trends, "画展真好看");
        next(ActShowFragment.class);
    }

    /** 我 → 动态: a tap on the loading row, while my next page of trends loads, opens nothing; the page comes. */
    @Test
    public void myTrendsLoadingRowTapOpensNothing() throws Exception {
        JobSupport.Member me = member("旧版我的加载");
        for (int n = 1; n <= 21; n++) call("POST", "/v1/status", me.token, "content", "我加载第" + n + "条");
        VitalActivity vital = pushTap("1");
        tab(vital, 3);
        shows(vital.findViewById(R.id.xi_personal_info_nickname), "旧版我的加载");
        tap(vital.findViewById(R.id.xi_personal_info_dynamic_layout));
        ReusingActivity trends = next(SelfDynamicFragment.class);
        AbsListView list = (AbsListView) trends.findViewById(R.id.xi_self_dynamic_list);
        shows(list, "我加载第21条");
        AppFlow.tapLoadingRow(trends, list, "我加载第1条");
    }

    /** 我 → 编辑个人资料 → 个性签名 → 保存: 我 shows the new signature once the editor closes. */
    @Test
    public void savedSignatureShownOnMe() throws Exception {
        member("旧版改签名");
        VitalActivity vital = pushTap("1");
        tab(vital, 3);
        shows(vital.findViewById(R.id.xi_personal_info_nickname), "旧版改签名");
        tap(vital.findViewById(R.id.xi_personal_info_editing_data_layout));
        Intent opened = asked(vital);
        Activity edit = next();
        typeIn(edit, "个性签名", "旧版的新签名");
        tap(edit.findViewById(android.R.id.button1));
        toast("保存成功");
        returnResult(edit, vital, opened);
        shows(vital.findViewById(R.id.xi_personal_info_signature), "旧版的新签名");
    }

    @Test
    public void activitiesFollowsAndTickets() throws Exception {
        JobSupport.Member head = JobSupport.newMember("办晚会的", "secret1", 1001);
        long club = club(head, "旧版文艺部", "2", "1001");
        long now = System.currentTimeMillis() / 1000;
        long talk = activity(head, club, "旧版讲座", now + 86400);
        long party = activity(head, club, "旧版晚会", now - 3600);
        // the party runs until tomorrow evening, 22:40
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 1);
        end.set(Calendar.HOUR_OF_DAY, 22);
        end.set(Calendar.MINUTE, 40);
        call("PUT", "/v1/activities/" + party, head.token, "end", String.valueOf(end.getTimeInMillis() / 1000));
        JobSupport.Member me = member("旧版观众");
        long mid = me.token.getMid();
        for (long aid : new long[]{talk, party}) call("PUT", "/v1/activities/" + aid + "/enroll_data", me.token);
        call("PUT", "/v1/activities/" + party + "/attention", me.token);

        ReusingActivity acts = myActivities();
        AbsListView joined = (AbsListView) acts.findViewById(R.id.xi_self_act_list);
        AbsListView followed = (AbsListView) acts.findViewById(R.id.xi_self_follow_list);
        shows(joined, "旧版讲座");
        shows(followed, "旧版晚会");
        // a finger's tap on the talk's row (a row that swipes open) opens the activity
        AppFlow.touchRow(joined, "旧版讲座");
        shows(next(), "旧版讲座");

        // the talk has not begun: its sign-up can be cancelled; the party is on: its ticket can be taken
        tap(near(acts, "旧版讲座", R.id.xi_self_act_item_cancel_join));
        waitUntil("the sign-up cancelled", () -> !shownTexts(joined).contains("旧版讲座"));
        assertEquals(0, count("enrolls", x -> x.get("aid").getAsLong() == talk && x.get("mid").getAsLong() == mid));
        tap(near(joined, "旧版晚会", R.id.xi_self_act_pic_receive_ticket));
        waitUntil("the ticket taken", () -> near(joined, "旧版晚会", R.id.xi_self_act_receive_ticket_success).isShown());

        tap(near(followed, "旧版晚会", R.id.xi_self_follow_item_cancel_action));
        waitUntil("the follow cancelled", () -> !shownTexts(followed).contains("旧版晚会"));
        assertEquals(0, count("attentions", x -> x.get("aid").getAsLong() == party && x.get("mid").getAsLong() == mid));

        tap(acts.getTitleBar().getActionRight());
        ReusingActivity tickets = next(TicketListFragment.class);
        AbsListView list = (AbsListView) tickets.findViewById(R.id.xi_ticket_list);
        // the ticket's days and its evening end hour, and its QR picture served
        shows(list, TimeUtil.longToString((now - 3600) * 1000, "MM.dd") + "-"
                + TimeUtil.longToString(end.getTimeInMillis(), "MM.dd") + " 22:40");
        ImageView qr = (ImageView) near(list, "旧版晚会", R.id.xi_ticket_item_qr);
        waitUntil("the ticket's QR picture", () -> qr.getDrawable() != null);
        JobSupport.clickRow(list, "旧版晚会");
        ActivityController<ReusingActivity> ticket = JobSupport.opened(
                Robolectric.buildActivity(ReusingActivity.class, JobSupport.nextStartedActivity())).setup();
        assertEquals(TicketDetailsFragment.class, ticket.get().getFragmentParameter().getFragmentClass());
        shows(ticket.get(), "大礼堂");
        // turning the phone keeps the ticket shown
        ticket.recreate();
        shows(ticket.get(), "大礼堂");
        shows(ticket.get(), TimeUtil.longToString((now - 3600) * 1000, "E MM.dd HH:mm") + " 至 ");
    }

    /** 我 → 活动 (its 收藏 too) and 我的门票 reach the sign-ups, follows and tickets beyond their first pages. */
    @Test
    public void ticketsBeyondTheFirstPage() throws Exception {
        JobSupport.Member head = JobSupport.newMember("办讲座的", "secret1", 1001);
        long club = club(head, "旧版讲座社", "1", "1001");
        JobSupport.Member me = member("旧版票多");
        long begin = System.currentTimeMillis() / 1000 + 86400;
        // forty-one tickets taken: one more than the list's first two pages
        for (int n = 1; n <= 41; n++) {
            long aid = activity(head, club, "旧版票" + n, begin + n);
            call("PUT", "/v1/activities/" + aid + "/enroll_data", me.token);
            call("PUT", "/v1/activities/" + aid + "/attention", me.token);
            call("GET", "/dao.php/App/Member/get_bill?mid=" + me.token.getMid() + "&activity_id=" + aid, null);
        }
        ReusingActivity acts = myActivities();
        // 我 → 活动 (twenty a page) loads its later pages the same way: the first sign-up
        AbsListView joined = (AbsListView) acts.findViewById(R.id.xi_self_act_list);
        shows(joined, "旧版票41");
        // a tap on its loading row, while the next page loads, opens nothing
        AppFlow.tapLoadingRow(acts, joined, "旧版票2");
        waitUntil("my activities' third page", () -> {
            AppFlow.scrollToEnd(joined);
            return shownTexts(joined).contains("旧版票1");
        });
        // its 收藏 (each followed too): a tap on that list's loading row opens nothing either
        AbsListView followed = (AbsListView) acts.findViewById(R.id.xi_self_follow_list);
        shows(followed, "旧版票41");
        AppFlow.tapLoadingRow(acts, followed, "旧版票2");
        tap(acts.getTitleBar().getActionRight());
        ReusingActivity tickets = next(TicketListFragment.class);
        AbsListView list = (AbsListView) tickets.findViewById(R.id.xi_ticket_list);
        shows(list, "旧版票41");
        // a tap on the loading row, while the next page loads, opens nothing
        AppFlow.scrollToEnd(list);
        list.performItemClick(null, list.getCount() - 1, 0);
        assertNull(shadowOf(tickets).getNextStartedActivity());
        // a scroll that comes to rest at the list's end loads the next page, each time: the first ticket
        waitUntil("the third page", () -> {
            AppFlow.scrollToEnd(list);
            return shownTexts(list).contains("旧版票1");
        });
    }

    /** A sign-up to a paid activity not paid for (the current detail still offers 报名): 领取门票 takes no ticket and says why. */
    @Test
    public void noTicketForASignUpNotPaid() throws Exception {
        JobSupport.Member head = JobSupport.newMember("办音乐会的", "secret1", 1001);
        long now = System.currentTimeMillis() / 1000;
        long concert = activity(head, club(head, "旧版售票社", "2", "1001"), "旧版音乐会", now - 3600);
        call("PUT", "/v1/activities/" + concert, head.token, "price", "5", "end", String.valueOf(now + 86400));
        JobSupport.Member me = member("旧版没付款");
        call("PUT", "/v1/activities/" + concert + "/enroll_data", me.token);
        ReusingActivity acts = myActivities();
        AbsListView joined = (AbsListView) acts.findViewById(R.id.xi_self_act_list);
        shows(joined, "旧版音乐会");
        ViewGroup window = (ViewGroup) acts.getWindow().getDecorView();
        int layers = window.getChildCount();
        tap(near(joined, "旧版音乐会", R.id.xi_self_act_pic_receive_ticket));
        // the tap flies a copy of the ticket to 我的门票 over the window
        waitUntil("the ticket's flight over", () -> window.getChildCount() == layers);
        toast("报名还未付款");
        JobSupport.closeAll(); // once the page has its answer
        assertEquals(0, count("enrolls", x -> x.get("aid").getAsLong() == concert && x.has("received")));
    }

    @Test
    public void pullDownRefreshesMyActivities() throws Exception {
        JobSupport.Member head = JobSupport.newMember("办两场的", "secret1", 1001);
        long club = club(head, "旧版两场社", "1", "1001");
        long begin = System.currentTimeMillis() / 1000 + 86400;
        long talk = activity(head, club, "旧版先报的", begin);
        long party = activity(head, club, "旧版后报的", begin);
        JobSupport.Member me = member("旧版下拉");
        call("PUT", "/v1/activities/" + talk + "/enroll_data", me.token);
        AbsListView joined = (AbsListView) myActivities().findViewById(R.id.xi_self_act_list);
        shows(joined, "旧版先报的");
        // signed up from the current app meanwhile: a pull down the list shows it
        call("PUT", "/v1/activities/" + party + "/enroll_data", me.token);
        pullDown(joined);
        shows(joined, "旧版后报的");
    }

    /** A finger drawing the list down from its top, well past the refresh height, and letting go. */
    private static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        for (int y = 40; y <= 800; y += 20) list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 50, 800, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordResetThenLogIn() throws Exception {
        JobSupport.Member me = member("旧版改密码");
        Activity reset = passwordPage();
        JobSupport.type(reset, R.id.xi_forget_password_phone, me.phone);
        tap(reset.findViewById(R.id.xi_forget_password_get_verification));
        toast("验证码已发送");
        JobSupport.type(reset, R.id.xi_forget_password_verification, JobSupport.server().smsCode(me.phone, "reset_password"));
        JobSupport.type(reset, R.id.xi_forget_password_new_psw, "newpass1");
        tap(reset.findViewById(R.id.xi_forget_password_ok));
        toast("密码修改成功，请重新登录");
        assertNotNull(AppFlow.login(next(), me.phone, "newpass1"));
    }

    /** 我 → 修改密码: a code asked for again once the first one's countdown is over counts down again. */
    @Test
    public void secondCodeCountsDownAgain() throws Exception {
        JobSupport.Member me = member("旧版再要验证码");
        Activity reset = passwordPage();
        TextView get = (TextView) reset.findViewById(R.id.xi_forget_password_get_verification);
        JobSupport.type(reset, R.id.xi_forget_password_phone, me.phone);
        tap(get);
        waitUntil("the first countdown", () -> get.getText().toString().endsWith("秒后重新获取"));
        waitUntil("the first countdown's end", () -> get.isEnabled() && get.getText().toString().equals("获取验证码"));
        tap(get);
        boolean[] started = {false};
        waitUntil("the second countdown's first second", () -> (started[0] |= !get.isEnabled())
                && (get.isEnabled() || get.getText().toString().endsWith("秒后重新获取")));
        assertTrue(get.getText().toString(), get.getText().toString().endsWith("秒后重新获取"));
    }

    /** 我 → 修改密码: a code asked for a phone with no account is refused, and the loading dialog goes away. */
    @Test
    public void codeForAPhoneWithNoAccountIsRefused() throws Exception {
        member("旧版号码没注册");
        Activity reset = passwordPage();
        JobSupport.type(reset, R.id.xi_forget_password_phone, JobSupport.newPhone());
        tap(reset.findViewById(R.id.xi_forget_password_get_verification));
        toast("获取验证码失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** 我 → 修改密码 on the older main screen. */
    private static Activity passwordPage() throws Exception {
        VitalActivity vital = pushTap("1");
        tab(vital, 3);
        tap(vital.findViewById(R.id.xi_personal_info_update_password_layout));
        return next();
    }

    /** 我 → 活动 on the older main screen. */
    private static ReusingActivity myActivities() throws Exception {
        VitalActivity vital = pushTap("1");
        tab(vital, 3);
        tap(vital.findViewById(R.id.xi_personal_info_act_layout));
        return next(SelfActFragment.class);
    }
}

package com.torvefen.xiaodaow.ui.vital;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.teldenex.framework.core.surface.activity.ReusingActivity;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.fragment.OrganizerCenterFragment;
import com.torvefen.xiaodaow.ui.fragment.SelfOrganizerFragment;
import com.torvefen.xiaodaow.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** 我 → 我的社团 (joined, followed, search) and a club's centre: follow, apply to join, leave. */
@RunWith(RobolectricTestRunner.class)
public class ClubCentreTest extends VitalFlow {

    @Test
    public void myClubsAndAClubsCentre() throws Exception {
        JobSupport.Member head = JobSupport.newMember("老社长", "secret1", 1001);
        long reading = club(head, "旧版读书会");
        long writing = club(head, "旧版书法社");
        long photo = club(head, "旧版摄影社");
        JobSupport.Member me = member("旧版社员");
        long mid = me.token.getMid();
        call("POST", "/v1/organizations/" + reading + "/members", me.token, "msg", "想加入");
        call("PUT", "/v1/organizations/" + reading + "/members/" + mid, head.token, "confirm", "1");
        call("PUT", "/v1/organizations/" + writing + "/follow", me.token);
        call("PUT", "/v1/organizations/" + photo, head.token, "recruiting", "0");
        long begin = System.currentTimeMillis() / 1000 + 86400;
        activity(head, photo, "旧版外拍", begin);

        VitalActivity vital = pushTap("1");
        tab(vital, 3);
        tap(vital.findViewById(R.id.xi_personal_info_organize_layout));
        ActivityController<ReusingActivity> turned = JobSupport.opened(
                Robolectric.buildActivity(ReusingActivity.class, JobSupport.nextStartedActivity())).setup();
        assertEquals(SelfOrganizerFragment.class, turned.get().getFragmentParameter().getFragmentClass());
        waitUntil("the clubs", () -> shownTexts(turned.get()).contains("旧版书法社"));
        // the phone turned: the page comes back with its own title bar (its search, below) and both lists
        turned.recreate();
        ReusingActivity clubs = turned.get();
        // followed: both clubs; joined: the reading club
        waitUntil("the followed and the joined clubs", () -> Collections.frequency(shownTexts(clubs), "旧版读书会") == 2
                && Collections.frequency(shownTexts(clubs), "旧版书法社") == 1);
        tap(clubs.findViewById(R.id.xi_title_bar_right_action));
        ((EditText) clubs.findViewById(R.id.xi_title_bar_self_organizer_keyword)).setText("摄影");
        AbsListView found = (AbsListView) clubs.findViewById(R.id.xi_self_organizer_search_result_list);
        waitUntil("the search", () -> shownTexts(found).contains("旧版摄影社"));
        // a finger on the result through the whole page (the search's dimming lies behind the results)
        AppFlow.touch(clubs.getWindow().getDecorView(), AppFlow.showing(found, "旧版摄影社"));
        ReusingActivity centre = next(OrganizerCenterFragment.class);
        shows(centre, "旧版摄影社");
        shows(centre, TimeUtil.longToString(begin * 1000, "yyyy/MM/dd") + "-"); // the club's activity, on its day

        tap(centre.findViewById(R.id.xi_organizer_center_subscribe_act_layout));
        shows(centre, "取消订阅");
        assertEquals(1, count("club_follows", x -> x.get("oid").getAsLong() == photo && x.get("mid").getAsLong() == mid));

        // the club takes no members now: the page shows the server's refusal
        apply(centre);
        toast("该社团暂不招新");
        call("PUT", "/v1/organizations/" + photo, head.token, "recruiting", "1");
        apply(centre);
        toast("正在审核中");
        shows(centre, "正在审核");

        // the head admits the member from the current club pages; the centre opened again offers leaving
        call("PUT", "/v1/organizations/" + photo + "/members/" + mid, head.token, "confirm", "1");
        JobSupport.clickRow(found, "旧版摄影社");
        ReusingActivity again = next(OrganizerCenterFragment.class);
        shows(again, "退出组织");
        tap(again.findViewById(R.id.xi_organizer_center_apply_join_layout));
        toast("已退出");
        assertEquals(0, count("club_members", x -> x.get("oid").getAsLong() == photo && x.get("mid").getAsLong() == mid));

        // no club found: a finger on the dimming (below the results, which other clubs named 摄影 may fill) closes the search
        ((EditText) clubs.findViewById(R.id.xi_title_bar_self_organizer_keyword)).setText("无此社团");
        waitUntil("no club found", () -> found.getCount() == 0 && found.getHeight() == 0);
        AppFlow.touch(clubs.getWindow().getDecorView(), clubs.findViewById(R.id.xi_self_organizer_search_shadow));
        waitUntil("the search to close", () -> !found.isShown());
    }

    @Test
    public void aClubsCentreListsAllItsActivities() throws Exception {
        JobSupport.Member head = JobSupport.newMember("忙社长", "secret1", 1001);
        long club = club(head, "旧版活动多的社");
        long begin = System.currentTimeMillis() / 1000 + 86400;
        // one more than the centre's first page of twenty
        for (int n = 1; n <= 21; n++) activity(head, club, "旧版第" + n + "场", begin + n);
        member("旧版翻社团");

        VitalActivity vital = pushTap("1");
        tab(vital, 3);
        tap(vital.findViewById(R.id.xi_personal_info_organize_layout));
        ReusingActivity clubs = next(SelfOrganizerFragment.class);
        tap(clubs.findViewById(R.id.xi_title_bar_right_action));
        ((EditText) clubs.findViewById(R.id.xi_title_bar_self_organizer_keyword)).setText("活动多");
        AbsListView found = (AbsListView) clubs.findViewById(R.id.xi_self_organizer_search_result_list);
        waitUntil("the search", () -> shownTexts(found).contains("旧版活动多的社"));
        JobSupport.clickRow(found, "旧版活动多的社");
        ReusingActivity centre = next(OrganizerCenterFragment.class);
        AbsListView list = (AbsListView) centre.findViewById(R.id.xi_organizer_center_list);
        shows(list, "旧版第21场");
        // a scroll that comes to rest at the list's end loads the next page: the first activity;
        // a tap on its loading row meanwhile opens nothing
        AppFlow.tapLoadingRow(centre, list, "旧版第1场");
    }

    /** 我 → 我的社团: a tap on either tab's loading row, while its next page of clubs loads, opens nothing; the page comes. */
    @Test
    public void myClubsLoadingRowTapOpensNothing() throws Exception {
        JobSupport.Member me = member("旧版社团多");
        JobSupport.Member head = null;
        // twenty-one clubs joined (and so followed), three to a head: one more than each tab's first page
        for (int n = 1; n <= 21; n++) {
            if (n % 3 == 1) head = JobSupport.newMember("多社社长" + n, "secret1", 1001);
            long oid = club(head, "旧版多社" + n);
            call("POST", "/v1/organizations/" + oid + "/members", me.token, "msg", "想加入");
            call("PUT", "/v1/organizations/" + oid + "/members/" + me.token.getMid(), head.token, "confirm", "1");
        }
        VitalActivity vital = pushTap("1");
        tab(vital, 3);
        tap(vital.findViewById(R.id.xi_personal_info_organize_layout));
        ReusingActivity clubs = next(SelfOrganizerFragment.class);
        // the tabs' pages, followed then joined
        ViewGroup tabs = (ViewGroup) clubs.findViewById(R.id.xi_self_follow_view_pager);
        for (int i = 0; i < 2; i++) {
            AbsListView list = (AbsListView) tabs.getChildAt(i).findViewById(R.id.xi_self_organizer_list);
            shows(list, "旧版多社1");
            AppFlow.tapLoadingRow(clubs, list, "旧版多社21");
        }
    }

    private static long club(JobSupport.Member head, String name) throws Exception {
        return new JsonParser().parse(call("POST", "/v1/organizations", head.token, "name", name, "type", "3",
                "sub_type", "2", "category_id", "1", "school", "1001", "city", "0"))
                .getAsJsonObject().get("id").getAsLong();
    }

    /** 申请加入: the dialog, filled with the member's name and phone, sent. */
    private static void apply(ReusingActivity centre) throws Exception {
        tap(centre.findViewById(R.id.xi_organizer_center_apply_join_layout));
        waitUntil("the join dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.xi_dialog_join_organizer_name_input)).setText("林同学");
        tap(dialog.findViewById(R.id.xi_dialog_join_organizer_ok_action));
    }
}

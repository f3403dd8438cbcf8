package com.torvefen.xiaodaow.ui.vital;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.JsonParser;
import com.teldenex.framework.core.surface.activity.ReusingActivity;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SearchPagerAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.fragment.CategoryFragment;
import com.torvefen.xiaodaow.ui.fragment.SchoolSelectFragment;
import com.torvefen.xiaodaow.ui.pager.VitalHomeFragment;
import com.torvefen.xiaodaow.view.DropDownLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.string;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The older 首页: the activities of the located city, of a picked school, and of a category there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen: the banner, the category grid and the rows at once
public class HomeListTest extends VitalFlow {

    @Test
    public void activitiesBySchoolAndByCategory() throws Exception {
        JobSupport.Member head = JobSupport.newMember("清华社长", "secret1", 1002);
        activity(head, "1002", "旧版清华跑团", "3", "清华马拉松");
        activity(head, "1002", "旧版清华书社", "1", "清华读书讲座");
        activity(JobSupport.newMember("北大社长", "secret1", 1001), "1001", "旧版北大跑团", "3", "北大夜跑");
        activity(JobSupport.newMember("复旦社长", "secret1", 2001), "2001", "旧版复旦跑团", "3", "复旦夜跑");
        member("旧版看活动");

        VitalActivity vital = pushTap("1");
        AbsListView home = (AbsListView) vital.findViewById(R.id.xi_vital_home_list_view);
        shows(home, "北大夜跑");
        // the title bar's search icon, set as 首页 is first made, is laid out at its size
        View icon = vital.getTitleBar().getActionRight();
        waitUntil("the search icon laid out", () -> icon.getWidth() > 0 && icon.getHeight() > 0);
        // with no school picked, a category lists the located city's activities only
        shows(vital, "体育运动");
        AppFlow.tapText(vital, "体育运动");
        AbsListView city = (AbsListView) next(CategoryFragment.class).findViewById(R.id.xi_category_list_view);
        shows(city, "北大夜跑");
        waitUntil("the other city's activities gone", () -> !shownTexts(city).contains("复旦夜跑"));
        tap(vital.findViewById(R.id.xi_vital_home_location));
        Intent asked = asked(vital);
        ReusingActivity schools = next(SchoolSelectFragment.class);
        AbsListView list = (AbsListView) schools.findViewById(R.id.xi_school_select_list);
        waitUntil("the city's schools", () -> shownTexts(list).contains("清华大学"));
        JobSupport.clickRow(list, "清华大学");
        returnResult(schools, vital, asked);
        shows(home, "清华读书讲座");
        shows(home, "清华马拉松");
        waitUntil("the other schools' activities gone", () -> !shownTexts(home).contains("北大夜跑"));

        AppFlow.tapText(vital, "体育运动");
        ReusingActivity category = next(CategoryFragment.class);
        AbsListView sport = (AbsListView) category.findViewById(R.id.xi_category_list_view);
        shows(sport, "清华马拉松");
        waitUntil("the category's activities only", () -> !shownTexts(sport).contains("清华读书讲座")
                && !shownTexts(sport).contains("北大夜跑"));
        // the title's drop-down, slid shut after it showed, comes back in sight when shown without its slide
        DropDownLayout drop = (DropDownLayout) category.findViewById(R.id.xi_category_drop_down_layout);
        drop.toggle();
        View types = drop.getContentView();
        waitUntil("the drop-down's list laid out", () -> types.getHeight() > 0);
        drop.toggle();
        waitUntil("the drop-down hidden", () -> !drop.isShowing());
        drop.showContent(false);
        waitUntil("the drop-down's list in sight", () -> types.getGlobalVisibleRect(new Rect()));

        // the title bar's search finds an activity by a word of its title; it is still 首页's after a look at 消息,
        // which builds 发现 beside it
        tab(vital, 1);
        tab(vital, 0);
        tap(vital.getTitleBar().getActionRight());
        Activity search = next();
        JobSupport.type(search, R.id.xi_search_title_bar_input, "马拉松");
        shows(search, "清华马拉松");
        // a found row opens its activity's page, an offline one's and a vote one's
        AppFlow.tapText(search, "清华马拉松");
        shows(next(), "清华马拉松");
        JobSupport.type(search, R.id.xi_search_title_bar_input, "宿舍投票");
        shows(search, "最美宿舍投票");
        AppFlow.tapText(search, "最美宿舍投票");
        shows(next(), "302宿舍");
    }

    @Test
    @Config(qualifiers = "h480dp") // a short screen: the category's first page goes on below it
    public void eachStateUnderItsOwnHeader() throws Exception {
        JobSupport.Member head = JobSupport.newMember("人大社长", "secret1", 1003);
        long club = club(head, "旧版人大创业社", "6", "1003");
        long now = System.currentTimeMillis() / 1000;
        for (int n = 1; n <= 3; n++) activity(head, club, "人大路演" + n, now - 3600);
        activity(head, club, "人大创业周", now - 3 * 3600); // over an hour ago
        member("旧版看分区");

        VitalActivity vital = pushTap("1");
        shows(vital, "创业就业");
        AppFlow.tapText(vital, "创业就业");
        AbsListView list = (AbsListView) next(CategoryFragment.class).findViewById(R.id.xi_category_list_view);
        waitUntil("the activities under way under their header",
                () -> string(R.string.home_on_going_act_text).equals(header(list, "人大路演3")));
        // a scroll to its end that comes to rest there loads the next page: the activity over
        waitUntil("the activity over under its header", () -> {
            AppFlow.scrollToEnd(list);
            return string(R.string.home_close_act_text).equals(header(list, "人大创业周"));
        });
    }

    @Test
    @Config(qualifiers = "h480dp") // a short screen: the first page goes on below it
    public void refreshAfterTheLastPageShowsTheFirstAgain() throws Exception {
        JobSupport.Member head = JobSupport.newMember("人大书社长", "secret1", 1003);
        long club = club(head, "旧版人大书社", "5", "1003");
        for (int n = 1; n <= 11; n++) activity(head, club, "旧版翻页" + n, System.currentTimeMillis() / 1000 + 86400);
        member("旧版看翻页");

        VitalActivity vital = pushTap("1");
        AbsListView list = (AbsListView) vital.findViewById(R.id.xi_vital_home_list_view);
        waitUntil("the first page", () -> rows(list).contains("旧版翻页11"));
        // scrolls that come to rest at the list's end load page after page, until one asks nothing: its loading row stays hidden
        waitUntil("no page left", () -> {
            AppFlow.scrollToEnd(list);
            return list.getChildAt(list.getChildCount() - 1).getPaddingTop() < 0;
        });
        View pulled = list;
        while (!(pulled instanceof PtrFrameLayout)) pulled = (View) pulled.getParent();
        ((VitalHomeFragment) vital.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VitalHomeFragment).findFirst().get()).onRefreshBegin((PtrFrameLayout) pulled);
        // the newest ten are the first page; the eleventh is the second's
        waitUntil("the first page's rows again, each once", () -> {
            List<String> rows = rows(list);
            for (int n = 2; n <= 11; n++) if (Collections.frequency(rows, "旧版翻页" + n) != 1) return false;
            return !rows.contains("旧版翻页1");
        });
    }

    /** Back on 首页 after 发现 (the pager let 首页's page go and builds it again), a finger on a category opens it. */
    @Test
    public void categoryTakesAFingerBackFromFind() throws Exception {
        member("旧版回首页");
        VitalActivity vital = pushTap("1");
        View grid = vital.findViewById(R.id.xi_home_category_grid);
        shows(grid, "体育运动");
        tab(vital, 2);
        waitUntil("首页's page let go", () -> !grid.isAttachedToWindow());
        tab(vital, 0);
        View page = vital.findViewById(R.id.xi_vital_home_list_view);
        while (!(page.getParent() instanceof PtrFrameLayout)) page = (View) page.getParent();
        View home = page;
        waitUntil("首页's answer (its loading cover gone)", () -> JobSupport.requestsAnswered() && !spinning(home));
        AppFlow.touch(vital.getWindow().getDecorView(), AppFlow.showing(grid, "体育运动"));
        next(CategoryFragment.class);
    }

    /** Whether a spinner shows in the view: a page's loading cover. */
    private static boolean spinning(View view) {
        if (view instanceof ProgressBar) return view.isShown();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (spinning(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /**
     * Back on 首页 after 发现 (its page built again), the location strip still names the place it lists; so it does
     * when the phone turned on 发现 (the screen built anew, with 首页's page not shown).
     */
    @Test
    public void locationStripKeptBackFromFind() throws Exception {
        member("旧版回首页看城市");
        ActivityController<VitalActivity> turned = pushTapped("1");
        VitalActivity vital = turned.get();
        TextView address = (TextView) vital.findViewById(R.id.xi_vital_home_address);
        waitUntil("the located city", () -> address.length() > 0);
        tab(vital, 2);
        waitUntil("首页's page let go", () -> !address.isAttachedToWindow());
        tab(vital, 0);
        shows(vital.findViewById(R.id.xi_vital_home_address), address.getText().toString());

        tab(vital, 2);
        BDLocation located = XDApplication.getInstance().getCurrentLocation();
        turned.recreate();
        waitUntil("the city located again for the turned screen",
                () -> XDApplication.getInstance().getCurrentLocation() != located);
        tab(turned.get(), 0);
        shows(turned.get().findViewById(R.id.xi_vital_home_address), address.getText().toString());
    }

    @Test
    public void aWisherOpensTheirPage() throws Exception {
        JobSupport.Member head = JobSupport.newMember("人大影社长", "secret1", 1003);
        long club = club(head, "旧版人大影社", "2", "1003");
        long aid = activity(head, club, "人大观影会", System.currentTimeMillis() / 1000 + 86400);
        call("POST", "/api/wisher/add", JobSupport.newMember("旧版想去者", "secret1", 1003).token, "activity_id", String.valueOf(aid));
        member("旧版看想去");

        VitalActivity vital = pushTap("1");
        AbsListView home = (AbsListView) vital.findViewById(R.id.xi_vital_home_list_view);
        shows(home, "人大观影会");
        JobSupport.clickRow(home, "人大观影会");
        Activity details = next();
        AbsListView wishers = (AbsListView) details.findViewById(R.id.xi_act_details_list);
        shows(wishers, "旧版想去者");
        // the wisher's row opens that member's page
        JobSupport.clickRow(wishers, "旧版想去者");
        shows(next(), "旧版想去者");
    }

    /** 首页's search: a wall's row counts the wall's own comments, not those of a status of the same id. */
    @Test
    public void aFoundWallCountsItsOwnComments() throws Exception {
        JobSupport.Member head = JobSupport.newMember("人大墙社长", "secret1", 1003);
        String club = String.valueOf(club(head, "旧版人大墙社", "2", "1003"));
        long wall = 0;
        long status = 0;
        while (wall == 0 || wall != status) { // activities and statuses count their ids apart: one of each with the same
            if (wall <= status) {
                wall = id(call("POST", "/v1/activities", head.token, "oid", club, "type", "3", "title", "旧版凑号墙",
                        "begin", String.valueOf(System.currentTimeMillis() / 1000), "end", "4102444800"));
            } else {
                status = id(call("POST", "/v1/status", head.token, "oid", club, "content", "旧版同号动态"));
            }
        }
        call("PUT", "/v1/activities/" + wall, head.token, "title", "旧版同号留言墙");
        call("POST", "/v1/comments", head.token, "object_id", String.valueOf(wall), "type", "1", "content", "墙上留言");
        call("POST", "/v1/comments", head.token, "object_id", String.valueOf(status), "type", "2", "content", "动态评论");
        member("旧版搜墙");

        VitalActivity vital = pushTap("1");
        tap(vital.getTitleBar().getActionRight());
        Activity search = next();
        JobSupport.type(search, R.id.xi_search_title_bar_input, "同号留言墙");
        shows(search, "旧版同号留言墙");
        assertEquals("1", ((TextView) near(search, "旧版同号留言墙", R.id.xi_online_comment_view)).getText().toString());
    }

    /** Exactly a page (30) found on 活动 and on 社团: each list, scrolled to its end, keeps its rows without its empty prompt. */
    @Test
    public void olderSearchFullPageKeepsItsRows() throws Exception {
        JobSupport.Member head = null;
        for (int n = 0; n < 30; n++) {
            if (n % 3 == 0) head = JobSupport.newMember("整页旧搜社长" + n, "secret1", 5002); // three clubs a head
            activity(head, club(head, "整页旧搜社" + n, "3", "5002"), "整页旧搜活动" + n, System.currentTimeMillis() / 1000 + 86400);
        }
        member("整页旧搜者");
        VitalActivity vital = pushTap("1");
        tap(vital.getTitleBar().getActionRight());
        Activity search = next();
        JobSupport.type(search, R.id.xi_search_title_bar_input, "整页旧搜");
        fullPageKept(search, 0);
        AppFlow.tapText(search, "社团");
        fullPageKept(search, 1);
    }

    /** The search tab's full page: a scroll that comes to rest at its end asks for the next, empty, page; the footer goes. */
    private static void fullPageKept(Activity search, int tab) throws Exception {
        View page = AppFlow.screenOf(search).getChildFragmentManager()
                .findFragmentByTag(SearchPagerAdapter.makeFragmentName(R.id.xi_search_view_pager, tab)).getView();
        AbsListView list = (AbsListView) page.findViewById(R.id.xi_list);
        waitUntil("a page found", () -> list.getCount() > 30);
        waitUntil("the next page's answer", () -> {
            AppFlow.scrollToEnd(list);
            return ((View) list.findViewById(R.id.xi_footer_bar).getParent()).getVisibility() == View.GONE;
        });
        assertFalse(page.findViewById(R.id.xi_search_empty_layout).isShown());
    }

    private static long id(String answer) {
        return new JsonParser().parse(answer).getAsJsonObject().get("id").getAsLong();
    }

    /** The texts of the list's rows, each read as a scroll brings it into view. */
    private static List<String> rows(AbsListView list) {
        List<String> texts = new ArrayList<>();
        for (int p = 0; p < list.getCount(); p++) {
            list.setSelection(p);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getChildAt(p - list.getFirstVisiblePosition());
            if (row != null) texts.addAll(shownTexts(row));
        }
        return texts;
    }

    /** The section header shown nearest above the row of the title, if it shows. */
    private static String header(AbsListView list, String title) {
        List<String> texts = shownTexts(list);
        List<String> headers = Arrays.asList(string(R.string.home_not_at_act_text),
                string(R.string.home_on_going_act_text), string(R.string.home_close_act_text));
        String header = null;
        for (String text : texts.subList(0, Math.max(0, texts.indexOf(title)))) if (headers.contains(text)) header = text;
        return header;
    }

    /** A club of the school in the category, and an activity of it not yet begun: the newest of those open a list. */
    private static void activity(JobSupport.Member head, String school, String club, String category, String title)
            throws Exception {
        long oid = club(head, club, category, school);
        call("POST", "/v1/activities", head.token, "oid", String.valueOf(oid), "title", title, "begin", String.valueOf(System.currentTimeMillis() / 1000 + 86400),
                "end", "4102444800", "address", "操场");
    }
}

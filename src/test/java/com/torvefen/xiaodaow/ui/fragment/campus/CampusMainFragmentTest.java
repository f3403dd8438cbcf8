package com.torvefen.xiaodaow.ui.fragment.campus;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.club.setting.ClubManagerForbiddenUserFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.CampusFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitEditFragment;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The campus channel (jobs 27-35, 37, 38): each test uses a school of its own on the shared server, on a screen tall
 * enough for the lists' rows to be shown under the headers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CampusMainFragmentTest {

    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
    }

    /** A new member of the school. */
    private String student(long school, String nickname) throws Exception {
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", nickname);
        app.request(phone, "abc123", "PUT", "/v1/members/{mid}", "school", String.valueOf(school));
        return phone;
    }

    /** A new member who manages the school's campus. */
    private String owner(long school) throws Exception {
        String phone = student(school, "校园负责人" + school);
        app.request(phone, "abc123", "PUT", "/v1/campus/" + school + "/owners", "name", "负责人", "reason", "热爱校园");
        return phone;
    }

    /** The campus page, opened from the Find tab's shortcut. */
    private Activity openCampus(String phone) throws Exception {
        Activity main = AppFlow.login(app.start(), phone, "abc123");
        AppFlow.tap(main, R.id.xi_find_topic);
        return AppFlow.next(main, CampusMainFragment.class);
    }

    private static Activity openInfo(Activity campus) throws Exception {
        Activity info = profileOf(campus);
        AppFlow.waitFor("the campus profile", () -> info.findViewById(R.id.xi_campus_manager_layout).isShown());
        return info;
    }

    /** The profile its title bar's icon opens, once the campus is answered (the icon does nothing before). */
    private static Activity profileOf(Activity campus) throws Exception {
        AppFlow.waitFor("the campus", () -> JobSupport.settled()
                && campus.findViewById(android.R.id.text1) != null);
        AppFlow.tap(campus, android.R.id.text1);
        return AppFlow.next(campus, CampusInfoFragment.class);
    }

    private static void waitForHeader(Activity campus, int id) throws InterruptedException {
        AppFlow.waitFor("the campus header", () -> campus.findViewById(id) != null && campus.findViewById(id).isShown());
    }

    private String held(String path) {
        try {
            return app.request(reader, "abc123", "GET", path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String reader;

    /** Job 27: the campus feed shows the school's statuses. */
    @Test
    public void campusFeedShowsTheSchoolsStatuses() throws Exception {
        String poster = student(1002, "清华同学");
        app.request(poster, "abc123", "POST", "/v1/status", "type", "1", "campus_id", "1002", "content", "清华园的秋天");
        Activity campus = openCampus(student(1002, "清华读者"));
        AppFlow.waitFor("the campus feed", () -> AppFlow.texts(campus).toString().contains("清华园的秋天"));
    }

    /** Job 27: the feed puts the latest reply first (按回复排序, the default), or the newest post (按最新排序). */
    @Test
    public void theFeedSortsByTheLatestReply() throws Exception {
        String poster = student(6001, "川大同学");
        String older = new JsonParser().parse(app.request(poster, "abc123", "POST", "/v1/status", "type", "1",
                "campus_id", "6001", "content", "川大旧帖")).getAsJsonObject().get("id").getAsString();
        app.request(poster, "abc123", "POST", "/v1/status", "type", "1", "campus_id", "6001", "content", "川大新帖");
        app.request(poster, "abc123", "POST", "/v1/status/" + older + "/replies/0", "content", "顶一下");
        Activity campus = openCampus(poster);
        waitForHeader(campus, R.id.xi_campus_menu_title);
        AppFlow.waitFor("the replied post first", () -> shownBefore(campus, "川大旧帖", "川大新帖"));
        assertEquals("按回复排序", ((TextView) campus.findViewById(R.id.xi_campus_menu_title)).getText().toString());
        ((View) campus.findViewById(R.id.xi_campus_menu_layout).getParent()).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list)).performItemClick(null, 1, 1);
        AppFlow.waitFor("the newer post first", () -> shownBefore(campus, "川大新帖", "川大旧帖"));
    }

    private static boolean shownBefore(Activity campus, String first, String second) {
        String shown = AppFlow.texts(campus).toString();
        return shown.contains(first) && shown.indexOf(first) < shown.indexOf(second);
    }

    /** Job 28: the campus profile names the school and shows its intro. */
    @Test
    public void campusProfileShowsTheSchool() throws Exception {
        String owner = owner(1003);
        app.request(owner, "abc123", "PUT", "/v1/campus/1003", "about", "人大校园简介");
        Activity campus = openCampus(student(1003, "人大同学"));
        Activity info = profileOf(campus);
        AppFlow.waitFor("the campus profile", () -> AppFlow.texts(info).contains("中国人民大学")
                && AppFlow.texts(info).toString().contains("人大校园简介"));
    }

    /** Job 29: the campus owner edits the intro. */
    @Test
    public void ownerEditsTheIntro() throws Exception {
        reader = owner(2001);
        Activity info = openInfo(openCampus(reader));
        AppFlow.tap(info, R.id.xi_campus_info_edit_btn);
        Activity edit = AppFlow.next(info, CampusEditDataFragment.class);
        AppFlow.type(edit, R.id.editText, "复旦新简介");
        AppFlow.tapText(edit, "完成");
        AppFlow.waitFor("the intro on the server", () -> held("/v1/campus/2001").contains("复旦新简介"));
    }

    /** Job 30: a student applies to become the campus manager. */
    @Test
    public void studentAppliesToManageTheCampus() throws Exception {
        reader = student(2002, "申请同学");
        Activity campus = openCampus(reader);
        waitForHeader(campus, R.id.xi_campus_add_boss);
        AppFlow.tap(campus, R.id.xi_campus_add_boss);
        submitApplication(AppFlow.next(campus, ApplyCampusFragment.class), reader);
        long me = app.idOf(reader, "abc123");
        AppFlow.waitFor("the application on the server", () -> held("/v1/campus/2002").contains("\"owner\":" + me));
    }

    /** Job 30: with one owner in place, a second student applies from the campus profile and is an owner too. */
    @Test
    public void secondStudentAppliesBesideTheOwner() throws Exception {
        owner(6002);
        reader = student(6002, "电子科大同学");
        Activity campus = openCampus(reader);
        Activity info = profileOf(campus);
        AppFlow.waitFor("the owner and 申请", () -> info.findViewById(R.id.xi_campus_admin_layout).isShown()
                && info.findViewById(R.id.xi_campus_apply_master).isShown());
        AppFlow.tap(info, R.id.xi_campus_apply_master);
        submitApplication(AppFlow.next(info, ApplyCampusFragment.class), reader);
        AppFlow.waitFor("the applicant an owner on the server",
                () -> new JsonParser().parse(held("/v1/campus/6002")).getAsJsonObject().get("role").getAsInt() == 2);
    }

    private static void submitApplication(Activity form, String phone) throws InterruptedException {
        AppFlow.type(form, R.id.xi_apply_master_form_name, "申请同学");
        ((TextView) form.findViewById(R.id.xi_apply_master_form_gender)).setText("男");
        AppFlow.type(form, R.id.xi_apply_master_form_phone, phone);
        AppFlow.type(form, R.id.xi_apply_master_form_qq, "123456");
        ((TextView) form.findViewById(R.id.xi_apply_master_form_enrollment_year))
                .setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1));
        AppFlow.type(form, R.id.xi_apply_master_form_major, "物理");
        ((TextView) form.findViewById(R.id.xi_apply_master_form_club)).setText("天文社社长");
        ((TextView) form.findViewById(R.id.xi_apply_master_form_reason)).setText("想为同学服务");
        AppFlow.tapText(form, form.getString(R.string.xs_submit));
    }

    /** Job 31: the campus admin list shows the managers, and 添加管理员 knows who is one already and empties with its field. */
    @Test
    public void adminListShowsTheManagers() throws Exception {
        String owner = owner(3001);
        String admin = student(3001, "中大管理员");
        app.request(owner, "abc123", "PUT", "/v1/campus/3001/admins/" + app.idOf(admin, "abc123"));
        Activity info = openInfo(openCampus(owner));
        AppFlow.tap(info, R.id.xi_campus_admin_layout);
        Activity admins = AppFlow.next(info, CampusAdminListFragment.class);
        AppFlow.waitFor("the admins", () -> JobSupport.settled() && AppFlow.texts(admins).contains("中大管理员"));

        // 添加管理员's search marks a member who is an admin already (已是管理员), not 设为管理员
        AppFlow.tap(admins, R.id.xi_campus_add_admin);
        Activity add = AppFlow.next(admins, CampusAddAdminFragment.class);
        AppFlow.type(add, R.id.xi_search_title_bar_input, "中大管理员");
        AppFlow.waitFor("the admin found", () -> JobSupport.settled() && AppFlow.texts(add).contains("中大管理员"));
        assertTrue(AppFlow.texts(add).toString(),
                AppFlow.texts(add).contains("已是管理员") && !AppFlow.texts(add).contains("设为管理员"));

        // the search field emptied no longer shows the last keyword's members
        AppFlow.type(add, R.id.xi_search_title_bar_input, "");
        AppFlow.waitFor("the field emptied", JobSupport::settled);
        assertFalse(AppFlow.texts(add).toString(), AppFlow.texts(add).contains("中大管理员"));
    }

    /** Job 32: the campus club list holds the clubs added to the campus; one removed stays out of it. */
    @Test
    public void campusClubListShowsTheSchoolsClubs() throws Exception {
        String owner = owner(3002);
        long oid = new JsonParser().parse(app.request(owner, "abc123", "POST", "/v1/organizations", "name", "华工机器人社",
                "school", "3002", "category_id", "1")).getAsJsonObject().get("id").getAsLong();
        app.request(owner, "abc123", "PUT", "/v1/campus/3002/organizations/" + oid);
        Activity info = openInfo(openCampus(owner));
        AppFlow.tap(info, R.id.xi_campus_club_manager_btn);
        Activity clubs = AppFlow.next(info, CampusClubListFragment.class);
        AppFlow.waitFor("the clubs", () -> AppFlow.texts(clubs).contains("华工机器人社"));
        AppFlow.tapNear(clubs, "华工机器人社", R.id.xi_my_people_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        AppFlow.waitFor("the club removed", () -> !AppFlow.texts(clubs).contains("华工机器人社"));

        AppFlow.tap(info, R.id.xi_campus_club_manager_btn);
        Activity again = AppFlow.next(info, CampusClubListFragment.class);
        AppFlow.waitFor("the list's answer", JobSupport::requestsAnswered);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppFlow.texts(again).toString(), AppFlow.texts(again).contains("华工机器人社"));
    }

    /** Jobs 27 and 66: the campus owner pins a status of the feed from its menu (置顶); unpinned, it stays in the feed. */
    @Test
    public void ownerPinsAStatusOfTheFeed() throws Exception {
        Activity campus = ownerSeesAStudentsStatus(4001, "珞珈山的樱花开了");
        AppFlow.tapNear(campus, "珞珈山的樱花开了", R.id.xi_comment_more_content);
        pickFromMenu("置顶");
        AppFlow.waitFor("the status pinned", () -> held("/v1/campus/4001/status").contains("\"campus_top_sort\":1"));

        AppFlow.waitFor("the pin shown", JobSupport::settled);
        AppFlow.tapNear(campus, "珞珈山的樱花开了", R.id.xi_comment_more_content);
        pickFromMenu("取消置顶");
        AppFlow.waitFor("the unpin answered", () -> JobSupport.settled()
                && held("/v1/campus/4001/status").contains("\"campus_top_sort\":0"));
        assertTrue(AppFlow.texts(campus).toString(), AppFlow.texts(campus).toString().contains("珞珈山的樱花开了"));
    }

    /** Job 27: 上移 on the last of three pins moves it one place up; the reopened campus keeps that order and its time. */
    @Test
    public void ownerMovesAPinUp() throws Exception {
        reader = owner(3002);
        String poster = student(3002, "中大置顶发帖人"), id = "";
        for (String text : new String[]{"中大置顶一", "中大置顶二", "中大置顶三"}) {
            String posted = new JsonParser().parse(app.request(poster, "abc123", "POST", "/v1/status", "type", "1",
                    "campus_id", "3002", "content", text)).getAsJsonObject().get("id").getAsString();
            app.request(reader, "abc123", "PUT", "/v1/status/" + posted, "type", "1", "school_id", "3002");
            if (id.isEmpty()) id = posted;
        }
        String time = new JsonParser().parse(held("/v1/status/" + id)).getAsJsonObject().get("addtime").getAsString();
        Activity main = AppFlow.login(app.start(), reader, "abc123");
        for (int open = 0; open < 2; open++) {
            AppFlow.tap(main, R.id.xi_find_topic);
            Activity campus = AppFlow.next(main, CampusMainFragment.class);
            AppFlow.waitFor("the pins", () -> AppFlow.texts(campus).toString().contains("中大置顶一"));
            if (open == 0) {
                AppFlow.tapNear(campus, "中大置顶一", R.id.xi_comment_more_content);
                pickFromMenu("上移");
                AppFlow.waitFor("the move", () -> JobSupport.requestsAnswered() && shownBefore(campus, "中大置顶一", "中大置顶二"));
            }
            assertTrue(AppFlow.texts(campus).toString(),
                    shownBefore(campus, "中大置顶三", "中大置顶一") && shownBefore(campus, "中大置顶一", "中大置顶二"));
        }
        assertEquals(time, new JsonParser().parse(held("/v1/status/" + id)).getAsJsonObject().get("addtime").getAsString());
    }

    /** Job 27: the campus owner deletes a student's campus status from its detail's menu (删除). */
    @Test
    public void ownerDeletesAStatusFromItsDetail() throws Exception {
        Activity campus = ownerSeesAStudentsStatus(1002, "清华园的雪景");
        AppFlow.tapNear(campus, "清华园的雪景", R.id.xi_comment_item_layout);
        Activity detail = AppFlow.next(campus, StatusDetailFragment.class);
        AppFlow.waitFor("the detail", () -> JobSupport.requestsAnswered() && detail.findViewById(R.id.xi_comment_more_content) != null);
        AppFlow.tap(detail, R.id.xi_comment_more_content);
        pickFromMenu("删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        AppFlow.waitFor("the status deleted", () -> !held("/v1/campus/1002/status").contains("清华园的雪景"));
    }

    /** The school's new owner opens the campus feed, where a student of the school has posted the text. */
    private Activity ownerSeesAStudentsStatus(long school, String text) throws Exception {
        String owner = owner(school);
        String poster = student(school, "发帖同学");
        app.request(poster, "abc123", "POST", "/v1/status", "type", "1", "campus_id", String.valueOf(school), "content", text);
        reader = owner;
        Activity campus = openCampus(owner);
        AppFlow.waitFor("the status", () -> AppFlow.texts(campus).toString().contains(text));
        return campus;
    }

    /** Picks the item of the status menu that shows, failing when the menu has no such item. */
    private static void pickFromMenu(String item) {
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list);
        int at = -1;
        for (int k = 0; k < menu.getCount(); k++) {
            if (item.equals(String.valueOf(menu.getItemAtPosition(k)))) at = k;
        }
        assertTrue(AppFlow.texts(menu).toString(), at >= 0);
        menu.performItemClick(null, at, at);
    }

    /** Job 33: the school's clubs from the campus header. */
    @Test
    public void campusHeaderShowsTheSchoolsClubs() throws Exception {
        String owner = student(3003, "深大社长");
        String oid = new JsonParser().parse(app.request(owner, "abc123", "POST", "/v1/organizations", "name", "深大街舞社",
                "school", "3003", "category_id", "1")).getAsJsonObject().get("id").getAsString();
        String campusOwner = owner(3003);
        Activity campus = openCampus(student(3003, "深大同学"));
        waitForHeader(campus, R.id.xi_campus_clubs);
        // a feed without statuses hides its sort header, which then keeps no room in the list
        View sortHeader = (View) campus.findViewById(R.id.xi_campus_menu_layout).getParent();
        AppFlow.waitFor("the sort header folded", () -> sortHeader.getVisibility() == View.GONE && sortHeader.getHeight() == 0);
        AppFlow.tap(campus, R.id.xi_campus_clubs);
        Activity clubs = AppFlow.next(campus, CampusClubFragment.class);
        AppFlow.waitFor("the clubs", () -> AppFlow.texts(clubs).contains("深大街舞社"));
        // the list has the whole page (the shared layout's older club strip keeps no room)
        View list = clubs.findViewById(R.id.xi_comm_page_list);
        assertEquals(((View) list.getParent()).getHeight(), list.getHeight());

        // a club the campus picked shows under 优质社群推荐, and the page does not say the school has none
        app.request(campusOwner, "abc123", "PUT", "/v1/campus/3003/organizations/" + oid);
        AppFlow.tap(campus, R.id.xi_campus_clubs);
        Activity picked = AppFlow.next(campus, CampusClubFragment.class);
        AppFlow.waitFor("the picked club", () -> AppFlow.texts(picked).contains("优质社群推荐") && AppFlow.texts(picked).contains("深大街舞社"));
        assertFalse(AppFlow.texts(picked).toString(), AppFlow.texts(picked).contains("学校内还没有社团哦~"));
    }

    /** Job 33: with a pick, 校园社团 still loads the school's next page, and the pick stays under 优质社群推荐. */
    @Test
    public void campusClubsLoadPastThePick() throws Exception {
        String owner = owner(6001);
        String pick = new JsonParser().parse(app.request(owner, "abc123", "POST", "/v1/organizations", "name", "川大精选社",
                "school", "6001", "category_id", "1")).getAsJsonObject().get("id").getAsString();
        app.request(owner, "abc123", "PUT", "/v1/campus/6001/organizations/" + pick);
        for (int n = 1; n <= 30; n += 3) {
            String head = student(6001, "川大社长" + n);
            for (int k = n; k < n + 3; k++) {
                app.request(head, "abc123", "POST", "/v1/organizations", "name", "川大社团" + k, "school", "6001", "category_id", "1");
            }
        }
        Activity campus = openCampus(owner);
        waitForHeader(campus, R.id.xi_campus_clubs);
        AppFlow.tap(campus, R.id.xi_campus_clubs);
        Activity clubs = AppFlow.next(campus, CampusClubFragment.class);
        ListView list = (ListView) clubs.findViewById(R.id.xi_comm_page_list);
        // a scroll that comes to rest at the list's end asks for the next page, which holds the last club
        AppFlow.waitFor("the last club", () -> {
            AppFlow.scrollToEnd(list);
            return AppFlow.texts(clubs).contains("川大社团30");
        });
        assertTrue(AppFlow.texts(clubs).toString(), AppFlow.texts(clubs).contains("优质社群推荐") && AppFlow.texts(clubs).contains("川大精选社"));
    }

    /** Job 34: the campus activities from the campus header. */
    @Test
    public void campusHeaderShowsActivities() throws Exception {
        String head = student(4001, "武大社长");
        long oid = new JsonParser().parse(app.request(head, "abc123", "POST", "/v1/organizations",
                "name", "武大辩论社", "school", "4001", "category_id", "1")).getAsJsonObject().get("id").getAsLong();
        app.request(head, "abc123", "POST", "/v1/activities", "oid", String.valueOf(oid), "type", "0",
                "title", "武大辩论赛", "begin", "1767225600", "end", "4102444800");
        app.request(head, "abc123", "POST", "/v1/activities", "oid", String.valueOf(oid), "type", "1",
                "title", "武大辩题征集", "begin", "1767225600", "end", "4102444800");
        Activity campus = openCampus(student(4001, "武大同学"));
        waitForHeader(campus, R.id.xi_campus_activity);
        AppFlow.tap(campus, R.id.xi_campus_activity);
        Activity activities = AppFlow.next(campus, CampusFragment.class);
        AppFlow.waitFor("the activities", () -> AppFlow.texts(activities).toString().contains("武大辩论赛"));
        ListView list = (ListView) activities.findViewById(R.id.xi_comm_page_list);
        AppFlow.waitFor("the collect's type mark, shown", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View mark = list.getChildAt(i).findViewById(R.id.xi_activity_type_icon);
                if (mark != null && AppFlow.texts(list.getChildAt(i)).contains("武大辩题征集")) {
                    return mark.isShown() && ((ImageView) mark).getDrawable() != null;
                }
            }
            return false;
        });
    }

    /** Job 35: the campus habits from the campus header. */
    @Test
    public void campusHeaderShowsHabits() throws Exception {
        String owner = owner(4002);
        app.request(owner, "abc123", "PUT", "/v1/campus/4002/habits", "habits", "5");
        Activity campus = openCampus(owner);
        waitForHeader(campus, R.id.xi_campus_habit);
        AppFlow.tap(campus, R.id.xi_campus_habit);
        Activity habits = AppFlow.next(campus, HabitEditFragment.class);
        AppFlow.waitFor("the habits", () -> AppFlow.texts(habits).contains("早起"));
    }

    /** Job 38: a status posted from the campus page (发布动态) shows in the campus feed. */
    @Test
    public void postFromTheCampusPageShowsInTheFeed() throws Exception {
        reader = student(5002, "宁大同学");
        Activity main = AppFlow.login(app.start(), reader, "abc123");
        Activity post = AppFlow.campusComposer(main);
        AppFlow.type(post, R.id.xi_post_feed_topic, "宁大图书馆开放到十点");
        AppFlow.tap(post, android.R.id.button1);
        AppFlow.waitFor("the post sent", () -> held("/v1/campus/5002/status").contains("宁大图书馆开放到十点"));

        AppFlow.tap(main, R.id.xi_find_topic);
        Activity again = AppFlow.next(main, CampusMainFragment.class);
        AppFlow.waitFor("the post in the campus feed", () -> AppFlow.texts(again).toString().contains("宁大图书馆开放到十点"));
    }

    /**
     * Job 37: members kept from posting on the campus; the list says when there are none, and the loading
     * panel gives way to the members once they are shown.
     */
    @Test
    public void forbiddenUsersOfTheCampus() throws Exception {
        String owner = owner(5001);
        String noisy = student(5001, "浙大刷屏者");
        Activity info = openInfo(openCampus(owner));
        AppFlow.tap(info, R.id.xi_campus_club_forbidden_btn);
        Activity none = AppFlow.next(info, ClubManagerForbiddenUserFragment.class);
        AppFlow.waitFor("the empty list", () -> AppFlow.texts(none).contains("黑名单是空的"));

        app.request(owner, "abc123", "PUT", "/v1/organizations/0/member_block/" + app.idOf(noisy, "abc123"),
                "school_id", "5001");
        AppFlow.tap(info, R.id.xi_campus_club_forbidden_btn);
        Activity blocked = AppFlow.next(info, ClubManagerForbiddenUserFragment.class);
        AppFlow.waitFor("the blocked member", () -> AppFlow.texts(blocked).contains("浙大刷屏者"));
        assertFalse(AppFlow.texts(blocked).toString(), blocked.findViewById(R.id.xi_comm_loading_view).isShown());
    }
}

/*
 * Drives the app's activity screens end to end under Robolectric, checking both what each screen
 * shows and what the server stored. Each test seeds data through AppFlow's request calls, logs a
 * member in, and opens an activity's detail link with UIHelper.openUrl; it then taps, types and
 * waits on the screens that follow. setUp builds a fresh AppFlow, organizer and club before every
 * test, and tearDown calls AppFlow.closeAll after it. Screens started for a result are finished by
 * hand: the child's result code and intent are passed to the parent's shadow. Activity ids 1, 3
 * and 4 are used without being created, so they are expected to exist on the server already.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.AddContentFragment;
import com.torvefen.xiaodaow.ui.fragment.CommentItemView;
import com.torvefen.xiaodaow.ui.fragment.EditTextFragment;
import com.torvefen.xiaodaow.ui.fragment.PartTimeFragment;
import com.torvefen.xiaodaow.ui.fragment.PartTimeListFragment;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.WantGoFragment;
import com.torvefen.xiaodaow.ui.fragment.club.SignupMembeAuditFragment;
import com.torvefen.xiaodaow.ui.fragment.club.SignupMembersFragment;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubHomeFragment;
import com.torvefen.xiaodaow.ui.fragment.search.SearchSchoolFragment;
import com.torvefen.xiaodaow.ui.view.NumberPicker;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.DatePicker;
import com.torvefen.xiaodaow.utils.CommonUtils;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

/** Activities (jobs 52-58, 60, 61), opened the way their links open them (job 52: by type). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen: the works and comments below the activity's header
public class OfflineActFragmentTest {

    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    /**
     * Rebuilt in setUp for every test; every server call and screen start goes through it.
     */
    private AppFlow app;
    /**
     * The organizer's phone number, which doubles as the login; all organizer calls use it with
     * the password abc123.
     */
    private String organizer;
    /**
     * The club id returned by newClub, sent as the oid field of every activity this class creates.
     */
    private long oid;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so no two tests share an organizer or a club.
        app = new AppFlow();
        organizer = AppFlow.newPhone();
        // The nickname 活动主办 is what votePublisherRowShowsThePublishersPicture waits for in the
        // publisher row.
        app.signUp(organizer, "abc123", "活动主办");
        // The club is named after the last four digits of the organizer's phone, so a fresh phone
        // gives a fresh name; collectActivitysOrganizerRowOpensTheClub rebuilds the name the same
        // way to find it.
        oid = app.newClub(organizer, "abc123", "活动社" + organizer.substring(organizer.length() - 4));
    }

    /**
     * Posts a new activity as the organizer and returns the id from the response's "id" member as
     * a string. The extra key/value strings in `more` are appended after the defaults, so
     * newActivity(0, "t", "price", "10") sends 14 + 2 = 16 strings.
     */
    private String newActivity(int type, String title, String... more) throws Exception {
        // Names and values alternate. The summary is the title plus 简介, and the end value
        // 4102444800 is the one signUpCloseIsTheEndWhenNoneIsSet expects to see as the sign-up
        // close.
        String[] fields = {"oid", String.valueOf(oid), "type", String.valueOf(type), "title", title,
                "summary", title + "简介", "address", "图书馆", "begin", "1767225600", "end", "4102444800"};
        // copyOf pads the array with nulls up to the combined length, and the arraycopy below
        // overwrites exactly those slots; with no extras, all is just a copy of fields.
        String[] all = java.util.Arrays.copyOf(fields, fields.length + more.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        // If the response has no "id" member, get returns null and the test fails here with an
        // exception.
        return new JsonParser().parse(app.request(organizer, "abc123", "POST", "/v1/activities", all))
                .getAsJsonObject().get("id").getAsString();
    }

    /**
     * Signs up a new member with the shared password and the given nickname, and returns the
     * phone, which login and request take as the account.
     */
    private String member(String nickname) throws Exception {
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", nickname);
        return phone;
    }

    /** The activity's link, opened in the app (UIHelper.openUrl dispatches on its type). */
    private Activity openLink(Activity main, String aid, int type, Class<?> screen) throws Exception {
        // The link carries the activity id and its type; UIHelper.openUrl picks the screen from
        // the type, and AppFlow.next is told which screen class to expect.
        UIHelper.openUrl(main, app.server.baseUrl() + "/mobile/index/detail?id=" + aid + "&type=" + type);
        return AppFlow.next(main, screen);
    }

    /** The sign-up form that 报名 on an activity's page opens, once it shows the given text. */
    private static Activity enrollForm(Activity detail, String what, String shown) throws Exception {
        // Taps 报名 on the detail page and expects OnLineEnrollFragment to start. It then waits for
        // a caller-chosen text, such as a row's label or a value filled in from the profile,
        // before returning the form.
        AppFlow.tap(detail, R.id.xi_act_details_enroll);
        Activity form = AppFlow.next(detail, OnLineEnrollFragment.class);
        AppFlow.waitFor(what, () -> AppFlow.texts(form).contains(shown));
        return form;
    }

    private String held(String phone, String path) {
        // Any failure from the request is wrapped in an AssertionError, which is unchecked. That
        // lets held sit inside the lambdas given to waitFor, and a failed request fails the test.
        try {
            return app.request(phone, "abc123", "GET", path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Job 53: an offline activity, and saying "I want to go" with a word. */
    @Test
    public void wantingToGoToAnOfflineActivity() throws Exception {
        // Type 0 is the offline kind, so the link opens OfflineActFragment.
        String aid = newActivity(0, "读书分享会");
        String fan = member("想去的人");
        Activity main = AppFlow.login(app.start(), fan, "abc123");
        Activity detail = openLink(main, aid, 0, OfflineActFragment.class);
        AppFlow.waitFor("the activity", () -> AppFlow.texts(detail).contains("读书分享会"));
        View locate = detail.findViewById(R.id.xi_icon_locate);
        // The map arrow must be on screen and actually laid out; a zero height would mean it
        // occupies no space even though it is flagged visible.
        AppFlow.waitFor("the address's map arrow, shown", () -> locate.isShown() && locate.getHeight() > 0);

        AppFlow.tap(detail, R.id.xi_act_details_want_go_layout);
        Activity wish = AppFlow.next(detail, WantGoFragment.class);
        // Builds 55 copies of 想 by filling a char array of NUL characters and replacing each one.
        // The field keeps only 50 of them, so the counter reads 0 remaining.
        AppFlow.type(wish, R.id.xi_want_go_content, new String(new char[55]).replace('\0', '想'));
        assertEquals(50, ((TextView) wish.findViewById(R.id.xi_want_go_content)).getText().length());
        assertEquals("还可以输入0字", ((TextView) wish.findViewById(R.id.xi_want_go_word_count)).getText().toString());
        AppFlow.type(wish, R.id.xi_want_go_content, "带上朋友一起");
        // The wish's confirm is the screen's android.R.id.button1; the server check below looks
        // for the short text typed last.
        AppFlow.tap(wish, android.R.id.button1);
        AppFlow.waitFor("the wish on the server", () -> held(fan, "/v1/activities/" + aid + "/wish")
                .contains("带上朋友一起"));
        // Reopening the link loads the details again, so the count 想去(1) and the member's own wish
        // come from the server, not from the earlier screen.
        Activity again = openLink(main, aid, 0, OfflineActFragment.class);
        AppFlow.waitFor("the own wish, with no 邀请同去 on it", () -> AppFlow.texts(again).contains("带上朋友一起")
                && !AppFlow.texts(again).contains(JobSupport.string(R.string.xs_invitation_to_go_with)));
        assertEquals("想去(1)", ((TextView) again.findViewById(R.id.xi_act_details_want_go_text)).getText().toString());
        // cancelled, the wish leaves, and with no one left to list, the 想去的人 title with it
        AppFlow.tap(again, R.id.xi_act_details_want_go_layout);
        // Tapping 想去 a second time asks for confirmation in a prompt dialog; its confirm button
        // performs the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        AppFlow.waitFor("想去 with no count, and no title over an empty list", () -> "想去".equals(((TextView) again
                .findViewById(R.id.xi_act_details_want_go_text)).getText().toString()) && !AppFlow.texts(again).contains("想去的人"));
    }

    /** Job 53: an activity that is over still shows itself, marked as ended. */
    @Test
    public void anActivityOverShowsItselfEnded() throws Exception {
        // An empty enroll_fields list is passed, as several tests below do.
        String aid = newActivity(0, "办完的活动", "enroll_fields", "[]");
        // Moves begin and end to values below newActivity's default begin, so the activity is
        // already over when the member opens it.
        app.request(organizer, "abc123", "PUT", "/v1/activities/" + aid, "begin", "1704000000", "end", "1704067200");
        Activity main = AppFlow.login(app.start(), member("来晚的人"), "abc123");
        Activity detail = openLink(main, aid, 0, OfflineActFragment.class);
        AppFlow.waitFor("the activity, ended", () -> AppFlow.texts(detail).contains("办完的活动")
                && JobSupport.string(R.string.xs_has_ended).equals(((TextView) detail.findViewById(R.id.xi_act_details_enroll)).getText().toString()));
        // Checked for being shown with a non-zero height, so the stamp is not just flagged visible
        // but laid out.
        View stamp = detail.findViewById(R.id.xi_act_status_img);
        AppFlow.waitFor("the ended stamp, shown", () -> stamp.isShown() && stamp.getHeight() > 0);
    }

    /** Job 53: an activity published with no sign-up close shows its end as the close, not 1970. */
    @Test
    public void signUpCloseIsTheEndWhenNoneIsSet() throws Exception {
        String aid = newActivity(0, "不设截止的活动", "enroll_fields", "[]");
        Activity main = AppFlow.login(app.start(), member("看截止"), "abc123");
        Activity detail = openLink(main, aid, 0, OfflineActFragment.class);
        TextView close = (TextView) detail.findViewById(R.id.xi_act_details_sign_up_stop);
        // Formats the same end value newActivity sends, first converting it with
        // TimerUtils.php2Java. The close field must match this "yyyy-MM-dd HH:mm" text exactly.
        AppFlow.waitFor("the end as the sign-up close", () -> TimerUtils.timestampFormat(TimerUtils.php2Java(4102444800L),
                "yyyy-MM-dd HH:mm").equals(close.getText().toString()));
    }

    /** An open activity's page shows no ended stamp, neither while its details load nor after. */
    @Test
    public void anOpenActivityShowsNoEndedStamp() throws Exception {
        String aid = newActivity(0, "开着的活动");
        Activity main = AppFlow.login(app.start(), member("准时的人"), "abc123");
        // The link is opened by hand here instead of through openLink, so the activity it starts
        // can be built step by step.
        UIHelper.openUrl(main, app.server.baseUrl() + "/mobile/index/detail?id=" + aid + "&type=0");
        // The intent that openUrl started; its component names the activity class that is built
        // next.
        Intent link = JobSupport.nextStartedActivity();
        // made and resumed but not yet shown: the main looper has not run since, so the details have not come in
        ActivityController<? extends Activity> opening = JobSupport.opened(Robolectric.buildActivity(Class.forName(
                link.getComponent().getClassName()).asSubclass(Activity.class), link)).create().start().postCreate(null).resume();
        View stamp = opening.get().findViewById(R.id.xi_act_status_img);
        // Asserted right after resume, before the looper runs and before any answer is applied.
        assertEquals("the ended stamp while the details load", View.GONE, stamp.getVisibility());
        // visible() attaches the window; the wait that follows lets the looper deliver the
        // details.
        Activity detail = opening.visible().topActivityResumed(true).get();
        AppFlow.waitFor("the activity", () -> AppFlow.texts(detail).contains("开着的活动"));
        assertFalse("the ended stamp with the details", stamp.isShown());
    }

    /** Job 54: collecting an activity from its page. */
    @Test
    public void collectingAnActivity() throws Exception {
        String aid = newActivity(0, "收藏的活动");
        String fan = member("收藏者");
        Activity main = AppFlow.login(app.start(), fan, "abc123");
        Activity detail = openLink(main, aid, 0, OfflineActFragment.class);
        AppFlow.waitFor("the activity", () -> AppFlow.texts(detail).contains("收藏的活动"));
        // The title bar's collect item uses android.R.id.button1, the same id
        // viewingACollectActivity looks up through TitleBar.findMenuItem.
        AppFlow.tap(detail, android.R.id.button1);
        // The activity's JSON from the server must report the member as following it.
        AppFlow.waitFor("the collection on the server", () -> held(fan, "/v1/activities/" + aid)
                .contains("\"is_follow\":1"));
        AppFlow.waitFor("收藏成功 said", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Job 55: a member with no real name fills in 姓名 from the form's row, and 兼职/实习 from the résumé list it opens
     * (an entry edited there), then signs up.
     */
    @Test
    public void signingUpToAnActivity() throws Exception {
        // is_examine 1 makes the page show 需要审核. enroll_fixed asks for three fixed rows, each
        // given a name (name, phone, practice) and a label (姓名, 手机, 兼职/实习).
        String aid = newActivity(0, "报名活动", "enroll_fields", "[]", "is_examine", "1", "enroll_fixed", "[{\"name\": \"name\", "
                + "\"label\": \"姓名\"}, {\"name\": \"phone\", \"label\": \"手机\"}, {\"name\": \"practice\", \"label\": \"兼职/实习\"}]");
        String fan = member("报名同学");
        // Gives the member one practice entry before the app starts, so the 兼职/实习 list has a row
        // 小岛书店 to edit.
        app.request(fan, "abc123", "POST", "/v1/members/{mid}/practices", "company", "小岛书店",
                "content", "收银", "begin", "1420070400", "end", "1430438400");
        Activity main = AppFlow.login(app.start(), fan, "abc123");
        Activity detail = openLink(main, aid, 0, OfflineActFragment.class);
        AppFlow.waitFor("the activity", () -> AppFlow.texts(detail).contains("报名活动"));
        assertEquals("需要审核", ((TextView) detail.findViewById(R.id.xi_act_details_sign_up_verify)).getText().toString());
        // The form is ready once its 姓名 row shows.
        Activity form = enrollForm(detail, "the form", "姓名");
        // a back press asks whether to give up; 继续填写 keeps the form
        pressBack(form);
        // The prompt is up, but the back press alone must not have finished the form.
        assertFalse("the form closed under its prompt", form.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        fill(form, "姓名", "王小明");
        AppFlow.tapText(form, "兼职/实习");
        // The request is captured before the list opens; its request code is needed when the
        // list's result is handed back to the form below.
        ShadowActivity.IntentForResult listing = shadowOf(form).getNextStartedActivityForResult();
        Activity list = AppFlow.next(form, PartTimeListFragment.class);
        AppFlow.waitFor("the entry", () -> AppFlow.texts(list).contains("小岛书店"));
        ListView entries = (ListView) list.findViewById(R.id.xi_only_list);
        // Position getHeaderViewsCount() is the first data row after any header views; with no
        // headers it is position 0.
        entries.performItemClick(null, entries.getHeaderViewsCount(), 0);
        // Captured so the entry screen's result can be passed back to the list with the same
        // intent.
        ShadowActivity.IntentForResult editing = shadowOf(list).getNextStartedActivityForResult();
        Activity entry = AppFlow.next(list, PartTimeFragment.class);
        AppFlow.type(entry, R.id.xi_update_part_time_company, "小岛咖啡");
        AppFlow.tap(entry, android.R.id.button1);
        AppFlow.waitFor("the entry to be saved", entry::isFinishing);
        // Robolectric does not deliver results between screens on its own, so the entry's result
        // code and intent are given to the list by hand; the list then reloads.
        shadowOf(list).receiveResult(editing.intent, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        AppFlow.waitFor("the list reloaded", () -> AppFlow.texts(list).contains("小岛咖啡"));
        // The list's home button closes it and sets the result that the form receives below.
        AppFlow.tap(list, R.id.xi_title_bar_home);
        // by its request code: the entry's screen, started since, holds the same (ReuseActivity) intent
        shadowOf(form).callOnActivityResult(listing.requestCode, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppFlow.waitFor("the entry on the form's row", () -> AppFlow.texts(form).contains("小岛咖啡"));
        // Sends the sign-up; the organizer's enroll list should then hold the name typed into the
        // 姓名 row.
        AppFlow.tap(form, R.id.xi_online_save);
        AppFlow.waitFor("the sign-up on the server", () -> held(organizer, "/v1/activities/" + aid + "/enrolls")
                .contains("王小明"));
        // Reads the stored sign-up row for this activity directly from the server. Its practice
        // field must be the edited company, not the original 小岛书店.
        assertEquals("小岛咖啡", app.server.rows("enrolls").stream().filter(e -> e.get("aid").getAsString().equals(aid))
                .findFirst().get().getAsJsonObject("fields").get("practice").getAsString());
        // Reopened, the detail page shows the sign-up as under review, since the activity requires
        // approval.
        Activity again = openLink(main, aid, 0, OfflineActFragment.class);
        AppFlow.waitFor("the sign-up under review", () -> AppFlow.texts(again)
                .contains(JobSupport.string(R.string.xs_under_review)));

        // refused, the member signs up again
        String eid = new JsonParser().parse(held(organizer, "/v1/activities/" + aid + "/enrolls")).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // The organizer refuses the sign-up through the same PUT the audit screen uses.
        app.request(organizer, "abc123", "PUT", "/v1/activities/" + aid + "/enrolls/" + eid, "type", "refuse");
        Activity refused = openLink(main, aid, 0, OfflineActFragment.class);
        AppFlow.waitFor("the refused sign-up", () -> AppFlow.texts(refused).contains(JobSupport.string(R.string.xs_registration_re)));
        Activity retry = enrollForm(refused, "the form", "姓名");
        fill(retry, "姓名", "王小明");
        AppFlow.tap(retry, R.id.xi_online_save);
        // Waits until the organizer's enroll list no longer contains a "status":-3 entry, which
        // the wait's label treats as the new sign-up having replaced the refused one.
        AppFlow.waitFor("the new sign-up on the server, in place of the refused one", () -> !held(organizer,
                "/v1/activities/" + aid + "/enrolls").contains("\"status\":-3"));
    }

    /** Job 55: with 同步到个人资料 ticked, the name given on the form becomes the profile's. */
    @Test
    public void aSignUpSyncedToTheProfile() throws Exception {
        String aid = newActivity(0, "同步资料活动", "enroll_fields", "[]");
        String fan = member("同步同学");
        Activity detail = openLink(AppFlow.login(app.start(), fan, "abc123"), aid, 0, OfflineActFragment.class);
        AppFlow.waitFor("the activity", () -> AppFlow.texts(detail).contains("同步资料活动"));
        Activity form = enrollForm(detail, "the form", "姓名");
        fill(form, "姓名", "赵同步");
        // Ticking 同步到个人资料 is done by tapping its label text.
        AppFlow.tapText(form, JobSupport.string(R.string.xs_enroll_sync_personal_info));
        AppFlow.tap(form, R.id.xi_online_save);
        // The member's profile on the server must now carry the name typed into the form.
        AppFlow.waitFor("the name in the profile", () -> held(fan, "/v1/members/{mid}").contains("\"name\":\"赵同步\""));
    }

    /** The phone's back key, pressed and let go. */
    private static void pressBack(Activity activity) {
        // Down then up, as a real key press sends them, so code that reacts on either half sees
        // its event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Types the text into the editor the form's row opens, and hands it back to the form. */
    private static void fill(Activity form, String label, String text) throws Exception {
        // The label must already be on the form, since the row is found by its text.
        AppFlow.tapText(form, label);
        ShadowActivity.IntentForResult editing = shadowOf(form).getNextStartedActivityForResult();
        // The editor is EditTextFragment; the back key below is what hands the text back.
        Activity editor = AppFlow.next(form, EditTextFragment.class);
        AppFlow.type(editor, R.id.xi_edit_text_content, text);
        // Sent straight to onKeyDown, not through dispatch, so only the editor's own back handling
        // runs and sets the result.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The editor's result is given to the form under the captured intent, and the row then
        // shows the new text.
        shadowOf(form).receiveResult(editing.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Job 55: 校园音乐节's own rows: 性别 from its list, 生日 from its wheels, 学校 from the search, 邮箱 checked. */
    @Test
    public void signingUpThroughTheFormsOwnRows() throws Exception {
        String fan = member("音乐同学");
        Activity main = AppFlow.login(app.start(), fan, "abc123");
        // Activity 1 is expected to be 校园音乐节, whose form carries its own rows such as 性别, 生日, 学校
        // and 邮箱.
        Activity detail = openLink(main, "1", 0, OfflineActFragment.class);
        AppFlow.waitFor("the activity", () -> AppFlow.texts(detail).contains("校园音乐节"));
        Activity form = enrollForm(detail, "the form's own rows", "邮箱");
        // a member with no birthday has none beside 生日
        assertEquals("学校", AppFlow.texts(form).get(AppFlow.texts(form).indexOf("生日") + 1));
        fill(form, "姓名", "李乐");

        AppFlow.tapText(form, "性别");
        // The chosen 女 is stored as sex "2", as checked at the end of this test.
        JobSupport.clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list), "女");

        AppFlow.tapText(form, "生日");
        Dialog wheels = ShadowDialog.getLatestDialog();
        NumberPicker year = (NumberPicker) wheels.findViewById(R.id.date_year);
        // the day, month and year wheels stand side by side in one row
        View day = wheels.findViewById(R.id.date_day), month = wheels.findViewById(R.id.date_month);
        // The wheels read day, month, year from left to right: the same top edge, and each one's
        // right edge no further right than the next one's left edge.
        assertTrue(day.getTop() == year.getTop() && day.getRight() <= month.getLeft() && month.getRight() <= year.getLeft());
        int was = year.getValue();
        // The touch lands in the middle of the wheel's width and one sixth down its height, with
        // the up event 10 ms after the down event.
        long t = SystemClock.uptimeMillis(); // a tap off the wheel's middle row turns it a year
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, year.getWidth() / 2f, year.getHeight() / 6f, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, year.getWidth() / 2f, year.getHeight() / 6f, 0));
        // was holds the year before the tap, so any change proves the wheel turned.
        AppFlow.waitFor("the wheel to turn", () -> year.getValue() != was);
        // Read after the turn and before OK. The same string must then appear on the form and
        // match the stored timestamp formatted as yyyy-MM-dd.
        String birthday = ((DatePicker) wheels.findViewById(R.id.xi_dialog_date_picker)).getDateForString();
        wheels.findViewById(R.id.xi_dialog_date_picker_ok_action).performClick();

        AppFlow.tapText(form, "学校");
        ShadowActivity.IntentForResult picking = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = AppFlow.next(form, SearchSchoolFragment.class);
        // Searching 交通 must list 上海交通大学 before it can be picked.
        AppFlow.type(picker, R.id.xi_school_search_keyword, "交通");
        ListView hits = (ListView) picker.findViewById(R.id.xi_school_search_result_list);
        AppFlow.waitFor("the hits", () -> AppFlow.texts(hits).contains("上海交通大学"));
        JobSupport.clickRow(hits, "上海交通大学");
        // The school search's result is handed to the form under the captured intent.
        shadowOf(form).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // liyue@ has no domain, so saving must be refused with the xs_email_error toast, and the
        // form stays open for a second try.
        fill(form, "邮箱", "liyue@");
        AppFlow.tap(form, R.id.xi_online_save);
        AppFlow.waitFor("the refused 邮箱", () -> JobSupport.string(R.string.xs_email_error).equals(ShadowToast.getTextOfLatestToast()));
        fill(form, "邮箱", "liyue@example.com");
        // Waits until the form shows all three picked values before saving again.
        AppFlow.waitFor("the rows", () -> AppFlow.texts(form).containsAll(java.util.Arrays.asList("女", birthday, "上海交通大学")));
        AppFlow.tap(form, R.id.xi_online_save);
        // The member's numeric id, used to find this member's sign-up among all rows for activity
        // 1.
        long me = app.idOf(fan, "abc123");
        AppFlow.waitFor("the sign-up on the server", () -> app.server.rows("enrolls").stream().anyMatch(e ->
                e.get("aid").getAsLong() == 1 && e.get("mid").getAsLong() == me));
        JsonObject sent = app.server.rows("enrolls").stream().filter(e -> e.get("aid").getAsLong() == 1
                && e.get("mid").getAsLong() == me).findFirst().get().getAsJsonObject("fields");
        assertEquals("2", sent.get("sex").getAsString());
        assertEquals(birthday, TimerUtils.timestampFormat(TimerUtils.php2Java(sent.get("birthday").getAsString()), "yyyy-MM-dd"));
        // The school is sent as an id string, not as the name shown on the row.
        assertEquals("2002", sent.get("schools").getAsString());
        assertEquals("liyue@example.com", sent.get("email").getAsString());
    }

    /** Job 55: a refused sign-up leaves the rows as the member sees them: 性别 男, not the 1 sent for it. */
    @Test
    public void aRefusedSignUpKeepsTheFormsRows() throws Exception {
        String fan = member("两台手机");
        // Fills the profile with a name, an e-mail and a birthday first, so the form opens with
        // them already filled in.
        app.request(fan, "abc123", "PUT", "/v1/members/{mid}", "name", "周乐", "email", "zhou@example.com", "birthday", "946684800");
        Activity main = AppFlow.login(app.start(), fan, "abc123");
        Activity detail = openLink(main, "1", 0, OfflineActFragment.class);
        AppFlow.waitFor("the activity", () -> AppFlow.texts(detail).contains("校园音乐节"));
        // The form counts as loaded once the profile's e-mail shows on it.
        Activity form = enrollForm(detail, "the form, from the profile", "zhou@example.com");
        // signed up from the other phone meanwhile
        app.request(fan, "abc123", "PUT", "/v1/activities/1/enroll_data", "name", "周乐", "phone", fan);
        AppFlow.tap(form, R.id.xi_online_save);
        AppFlow.waitFor("the refusal", () -> "你已经报过名了".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open after the refusal, so its rows can still be edited.
        fill(form, "姓名", "周小乐");
        assertEquals("男", AppFlow.texts(form).get(AppFlow.texts(form).indexOf("性别") + 1));
    }

    /** Job 55: a payment given up is tried again from the form: the sign-up goes again, and a second charge is asked for. */
    @Test
    public void aPaymentGivenUpIsTriedAgain() throws Exception {
        // Priced at 10 with 5 places, so the form offers payment through its pay button.
        String aid = newActivity(0, "收费讲座", "price", "10", "limits", "5", "enroll_fields", "[]");
        Activity main = AppFlow.login(app.start(), member("付费同学"), "abc123");
        Activity detail = openLink(main, aid, 0, OfflineActFragment.class);
        AppFlow.waitFor("the activity", () -> AppFlow.texts(detail).contains("收费讲座"));
        Activity form = enrollForm(detail, "the form", "姓名");
        fill(form, "姓名", "钱同学");
        AppFlow.tap(form, R.id.xi_pay_btn);
        // The latest toast must be the pay-cancel text; it is the only sign the test waits on that
        // the payment ended.
        AppFlow.waitFor("the payment given up", () -> JobSupport.string(R.string.xs_pay_cancel).equals(ShadowToast.getTextOfLatestToast()));
        AppFlow.tap(form, R.id.xi_pay_btn);
        // Each tap of the pay button must create its own order for this activity, so the second
        // tap makes the count 2.
        AppFlow.waitFor("a second charge", () -> app.server.rows("orders").stream()
                .filter(o -> o.get("aid").getAsString().equals(aid)).count() == 2);
        // left unpaid, the sign-up counts for none: the page offers 报名 with its price again
        Activity again = openLink(main, aid, 0, OfflineActFragment.class);
        TextView enroll = (TextView) again.findViewById(R.id.xi_act_details_enroll);
        // The button text is the xs_sign_$s_yuan string filled with "10", the activity's price.
        AppFlow.waitFor("报名 with the price, enabled", () -> enroll.isEnabled() && RuntimeEnvironment.getApplication()
                .getString(R.string.xs_sign_$s_yuan, "10").equals(enroll.getText().toString()));
    }

    /** Job 55: a paid activity's page says 已售罄 once its places are taken, and offers its price while it sets none. */
    @Test
    public void aPaidActivitysPageCountsItsPlaces() throws Exception {
        // One place only, taken by another member through the API before the viewer logs in.
        String full = newActivity(0, "满员讲座", "price", "10", "limits", "1", "enroll_fields", "[]");
        // The same price with no limits field.
        String open = newActivity(0, "不限人数讲座", "price", "10", "enroll_fields", "[]");
        String first = member("先报名的");
        app.request(first, "abc123", "PUT", "/v1/activities/" + full + "/enroll_data", "name", "先报名的", "phone", first);
        Activity main = AppFlow.login(app.start(), member("后来的人"), "abc123");
        TextView sold = (TextView) openLink(main, full, 0, OfflineActFragment.class).findViewById(R.id.xi_act_details_enroll);
        // The sold-out button must also be disabled, not only relabelled.
        AppFlow.waitFor("已售罄, disabled", () -> !sold.isEnabled() && "已售罄".equals(sold.getText().toString()));
        TextView enroll = (TextView) openLink(main, open, 0, OfflineActFragment.class).findViewById(R.id.xi_act_details_enroll);
        AppFlow.waitFor("报名 with the price, enabled", () -> enroll.isEnabled() && RuntimeEnvironment.getApplication()
                .getString(R.string.xs_sign_$s_yuan, "10").equals(enroll.getText().toString()));
    }

    /**
     * Job 56: an online collect activity shows itself, and its button opens the sign-up form. Its 收藏 follows
     * the activity and shows 已收藏, and a second tap takes it back.
     */
    @Test
    public void viewingACollectActivity() throws Exception {
        // Type 1 opens OnLineCollectFragment; 提交资料 is the text on its button.
        String aid = newActivity(1, "摄影作品征集");
        String fan = member("征集看客");
        Activity main = AppFlow.login(app.start(), fan, "abc123");
        Activity collect = openLink(main, aid, 1, OnLineCollectFragment.class);
        AppFlow.waitFor("the activity", () -> AppFlow.texts(collect).contains("摄影作品征集")
                && AppFlow.texts(collect).contains("提交资料"));
        // Takes the title bar item's icon view so its drawable's resource id can be checked after
        // each tap.
        android.widget.ImageView icon = ((TitleBar) collect.findViewById(R.id.xi_reuse_title_bar))
                .findMenuItem(android.R.id.button1).mIconView;
        AppFlow.tap(collect, android.R.id.button1);
        // All three must hold together: the server's follow flag, the toast and the selected icon
        // resource.
        AppFlow.waitFor("followed on the server, 收藏成功 said and 已收藏 shown", () -> held(fan, "/v1/activities/" + aid)
                .contains("\"is_follow\":1") && "收藏成功".equals(ShadowToast.getTextOfLatestToast())
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_voting_activity_details_collection_sel);
        AppFlow.tap(collect, android.R.id.button1);
        AppFlow.waitFor("taken back on the server, 已取消收藏 said and 收藏 shown", () -> held(fan, "/v1/activities/" + aid)
                .contains("\"is_follow\":0") && "已取消收藏".equals(ShadowToast.getTextOfLatestToast())
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_voting_activity_details_collection);
        // The save button on the collect page opens the same sign-up form as the detail page.
        AppFlow.tap(collect, R.id.xi_online_save);
        AppFlow.next(collect, OnLineEnrollFragment.class);
    }

    /** Job 56: a collect activity's 主办方 row opens its club, as the vote and wall pages' rows do. */
    @Test
    public void collectActivitysOrganizerRowOpensTheClub() throws Exception {
        // Rebuilt the same way setUp names the club.
        String club = "活动社" + organizer.substring(organizer.length() - 4);
        Activity main = AppFlow.login(app.start(), member("看主办方"), "abc123");
        Activity collect = openLink(main, newActivity(1, "征集主办方"), 1, OnLineCollectFragment.class);
        AppFlow.waitFor("the organizer row", () -> AppFlow.texts(collect).contains(club));
        AppFlow.tap(collect, R.id.xi_act_details_organizer_layout);
        // peekNextStartedActivity leaves the started intent queued, so AppFlow.next can still take
        // it.
        assertTrue("a screen opened", shadowOf(collect).peekNextStartedActivity() != null);
        Activity home = AppFlow.next(collect, ClubHomeFragment.class);
        AppFlow.waitFor("the club", () -> AppFlow.texts(home).contains(club));
    }

    /** Job 57: a vote activity lists its works, a vote reaches the server, and 热门 puts the most-voted work first. */
    @Test
    public void votingForAWork() throws Exception {
        String voter = member("投票人");
        Activity main = AppFlow.login(app.start(), voter, "abc123");
        // Activity 3 is expected to be a vote activity, type 2, whose works include 302宿舍, 415宿舍
        // and 520宿舍.
        Activity vote = openLink(main, "3", 2, OnLineVoteFragment.class);
        AppFlow.waitFor("the works", () -> AppFlow.texts(vote).contains("302宿舍"));
        // Taps the vote button in 520宿舍's row.
        AppFlow.tapNear(vote, "520宿舍", R.id.xi_add_vote);
        AppFlow.waitFor("the vote on the server", () -> held(voter, "/api/vote/works?activity_id=3")
                .contains("\"my_total_vote\":1"));
        // by default 520宿舍 is last
        AppFlow.tap(vote, R.id.xi_head_hot);
        // The indexOf >= 0 check matters because a missing 520宿舍 gives -1, which would otherwise
        // count as coming before 302宿舍.
        AppFlow.waitFor("520宿舍 first", () -> AppFlow.texts(vote).indexOf("520宿舍") >= 0
                && AppFlow.texts(vote).indexOf("520宿舍") < AppFlow.texts(vote).indexOf("302宿舍"));
        // a work opens in the works viewer, which loads the works again: all of them, whatever the votes so far
        AppFlow.tapText(vote, "415宿舍");
        Activity viewer = AppFlow.next(vote, VotContentFragment.class);
        // Waits for the viewer's own request for the works.
        JobSupport.waitUntil("the works again", JobSupport::requestsAnswered);
        // The viewer's pager holds all three works.
        assertEquals(3, ((ViewPager) viewer.findViewById(R.id.xi_vot_view_pager)).getAdapter().getCount());
        assertEquals("415宿舍", ((TextView) viewer.findViewById(R.id.xi_vote_text)).getText().toString());
        // a swipe back to the first work, 520宿舍, the only one voted for: its rank is 第1名
        ((ViewPager) viewer.findViewById(R.id.xi_vot_view_pager)).setCurrentItem(0);
        AppFlow.waitFor("520宿舍 shown", () -> "520宿舍".equals(
                ((TextView) viewer.findViewById(R.id.xi_vote_text)).getText().toString()));
        assertEquals("第1名", ((TextView) viewer.findViewById(R.id.xi_vote_sort)).getText().toString());
    }

    /** Job 57: a work tapped in the 热门 list opens as itself, though votes since put another work in its place. */
    @Test
    public void hotWorkOpensAsTappedAfterVotesReorderedTheWorks() throws Exception {
        Activity main = AppFlow.login(app.start(), member("看热门"), "abc123");
        Activity vote = openLink(main, "3", 2, OnLineVoteFragment.class);
        AppFlow.waitFor("the works", () -> AppFlow.texts(vote).contains("302宿舍"));
        AppFlow.tap(vote, R.id.xi_head_hot);
        // Waits for the 热门 order to be applied before reading the works in the order shown.
        JobSupport.waitUntil("the 热门 order", () -> JobSupport.settled());
        java.util.List<String> shown = new ArrayList<>();
        // Keeps only texts ending in 宿舍, in the order the list shows them, so shown.get(0) is the
        // first work on screen.
        for (String text : AppFlow.texts(vote)) if (text.endsWith("宿舍")) shown.add(text);
        // meanwhile others vote the last work shown to the top (with no votes yet that is 520宿舍, which
        // votingForAWork wants first: the works' votes stay on the shared server)
        while (work(shown.get(2)).get("vote_count").getAsLong() <= work(shown.get(0)).get("vote_count").getAsLong()) {
            String other = member("别人");
            for (int i = 0; i < 3; i++) {
                app.request(other, "abc123", "GET", "/api/vote/add?works_id=" + work(shown.get(2)).get("id").getAsString());
            }
        }
        // Taps the work that was first before those votes; the viewer must open that same work
        // even though the server's order has changed.
        AppFlow.tapText(vote, shown.get(0));
        Activity viewer = AppFlow.next(vote, VotContentFragment.class);
        JobSupport.waitUntil("the works again", () -> JobSupport.settled());
        assertEquals(shown.get(0), ((TextView) viewer.findViewById(R.id.xi_vote_text)).getText().toString());
    }

    /** The seeded vote activity's work of that name, as the server holds it. */
    private JsonObject work(String name) {
        // Fetches the works as the organizer and returns the one whose describe matches the name
        // exactly.
        for (com.google.gson.JsonElement work : new JsonParser().parse(held(organizer, "/api/vote/works?activity_id=3"))
                .getAsJsonObject().getAsJsonArray("data")) {
            if (name.equals(work.getAsJsonObject().get("describe").getAsString())) return work.getAsJsonObject();
        }
        // Reached only when no work has that name; the error message is the name.
        throw new AssertionError(name);
    }

    /** Job 57: a vote activity's publisher row shows the publisher's own picture beside the name, not the club's. */
    @Test
    public void votePublisherRowShowsThePublishersPicture() throws Exception {
        // Gives the organizer, the publisher of the activity below, a picture of their own.
        app.request(organizer, "abc123", "PUT", "/v1/members/{mid}", "logo", "http://image.example/host.png");
        Activity main = AppFlow.login(app.start(), member("看发起人"), "abc123");
        Activity vote = openLink(main, newActivity(2, "发起人投票"), 2, OnLineVoteFragment.class);
        AppFlow.waitFor("the publisher row", () -> AppFlow.texts(vote).contains("活动主办"));
        Object request = vote.findViewById(R.id.xi_act_details_publisher_logo).getTag(); // Glide's request for the row
        // Reads the image request's private model field by reflection; it holds what was asked to
        // be loaded.
        Object picture = ReflectionHelpers.getField(request, "model");
        // startsWith accepts the URL with anything appended after it, and the message shows the
        // actual value on failure.
        assertTrue(String.valueOf(picture), String.valueOf(picture).startsWith("http://image.example/host.png"));
    }

    /** Job 58: the interactive wall shows the comments. */
    @Test
    public void interactWallShowsComments() throws Exception {
        String aid = newActivity(3, "互动墙活动");
        String writer = member("留言者");
        // Type "1" with the activity id as object_id posts a wall comment; the response's id is
        // used for the reply.
        String cid = new JsonParser().parse(app.request(writer, "abc123", "POST", "/v1/comments", "object_id", aid,
                "type", "1", "content", "祝活动成功")).getAsJsonObject().get("id").getAsString();
        // The organizer replies to the comment through replies/0.
        app.request(organizer, "abc123", "POST", "/v1/comments/" + cid + "/replies/0", "content", "谢谢支持");
        Activity main = AppFlow.login(app.start(), member("看留言"), "abc123");
        Activity wall = openLink(main, aid, 3, InteractFragment.class);
        // The comment text is looked for inside the joined texts. The reply is matched whole, with
        // the full-width colon that precedes it on the row.
        AppFlow.waitFor("the comments, with their first replies", () -> AppFlow.texts(wall).toString().contains("祝活动成功")
                && AppFlow.texts(wall).contains("：谢谢支持"));
        // one reply shows one name: the unused slots hide their names with them
        assertEquals(1, java.util.stream.Stream.of(R.id.xi_comment_name1, R.id.xi_comment_name2, R.id.xi_comment_name3)
                .filter(id -> wall.findViewById(id).isShown()).count());
        // a comment with words only shows none of the nine picture squares
        assertEquals(0, java.util.stream.IntStream.of(CommentItemView.mCommentImg)
                .filter(id -> wall.findViewById(id).isShown()).count());
        // a finger on its words opens its thread
        AppFlow.touchRow((ListView) wall.findViewById(R.id.xi_interact_listview), "祝活动成功");
        Activity thread = AppFlow.next(wall, ReplyFragment.class);
        AppFlow.waitFor("the comment's replies", () -> AppFlow.texts(thread).toString().contains("谢谢支持"));
    }

    /** The seeded wall's header shows its reward. */
    @Test
    public void wallShowsItsReward() throws Exception {
        // Activity 4 is expected to be a wall, type 3, whose header shows the reward 最佳留言送纪念册.
        Activity wall = openLink(AppFlow.login(app.start(), member("看奖励"), "abc123"), "4", 3, InteractFragment.class);
        AppFlow.waitFor("the reward", () -> AppFlow.texts(wall).contains("最佳留言送纪念册"));
    }

    /** Job 58: the phone's back key (it goes to the window on top that takes keys) closes the wall's open menu and keeps the wall. */
    @Test
    public void backKeyClosesTheWallsMenuAndKeepsTheWall() throws Exception {
        String aid = newActivity(3, "菜单墙活动");
        Activity wall = openLink(AppFlow.login(app.start(), member("按返回键"), "abc123"), aid, 3, InteractFragment.class);
        // Also waits until all requests have been answered, so no late load acts on the wall while
        // the menu is open.
        AppFlow.waitFor("the wall", () -> AppFlow.texts(wall).contains("菜单墙活动") && JobSupport.requestsAnswered());
        // button2 on the wall opens a popup menu, fetched below as the application's latest popup
        // window.
        AppFlow.tap(wall, android.R.id.button2);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        long t = SystemClock.uptimeMillis();
        // Unlike pressBack, which dispatches to the activity directly, this goes through the
        // UiAutomation, so it reaches whichever window takes keys, here the popup.
        InstrumentationRegistry.getInstrumentation().getUiAutomation().injectInputEvent(
                new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0), true);
        InstrumentationRegistry.getInstrumentation().getUiAutomation().injectInputEvent(
                new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0), true);
        AppFlow.waitFor("the menu to close", () -> !menu.isShowing());
        assertFalse(wall.isFinishing());
    }

    /** Job 58: 最热 in the wall's menu puts the most-liked comment first (by default the newest is first). */
    @Test
    public void wallsHotMenuPutsTheMostLikedFirst() throws Exception {
        String aid = newActivity(3, "最热留言活动");
        String writer = member("留言者");
        // The comment that gets the like, posted first with its own picture, so it starts older
        // than 新的留言.
        String liked = new JsonParser().parse(app.request(writer, "abc123", "POST", "/v1/comments", "object_id", aid,
                "type", "1", "content", "点赞多的留言", "album", "http://image.example/liked.png"))
                .getAsJsonObject().get("id").getAsString();
        app.request(writer, "abc123", "POST", "/v1/comments", "object_id", aid, "type", "1", "content", "新的留言",
                "album", "http://image.example/new.png");
        // A like of type 1 on the older comment, which puts it first under 最热.
        app.request(writer, "abc123", "PUT", "/v1/likes/" + liked, "type", "1");
        Activity main = AppFlow.login(app.start(), member("看最热"), "abc123");
        Activity wall = openLink(main, aid, 3, InteractFragment.class);
        AppFlow.waitFor("the wall", () -> AppFlow.texts(wall).containsAll(java.util.Arrays.asList("最热留言活动", "新的留言")));
        // the newest comment's picture opens itself, though the wall asked for its first page twice
        JobSupport.waitUntil("the wall's photos", JobSupport::requestsAnswered);
        // With idle(0), both answers to the wall's first page are applied before the picture is
        // tapped.
        AppFlow.idle(0); // both answers applied
        // The first row's first picture. By default that row is the newest comment, 新的留言.
        wall.findViewById(R.id.xi_comment_list_img1).performClick();
        Intent opened = shadowOf(wall).getNextStartedActivity();
        // The viewer gets the list of urls and a position; with no position extra, -1 makes get
        // throw and the test fails.
        assertEquals("http://image.example/new.png", opened.getStringArrayListExtra("urls").get(opened.getIntExtra("position", -1)));
        ((TitleBar) wall.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.button2).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's first child is a LinearView of menu rows; each row whose texts contain 最热 is
        // clicked.
        LinearView rows = (LinearView) menu.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppFlow.texts(rows.getChildAt(i)).contains("最热")) rows.getChildAt(i).performClick();
        }
        // a comment row is tall: the first one may be the only one in sight
        AppFlow.waitFor("the liked comment first", () -> AppFlow.texts(wall).contains("点赞多的留言")
                && (AppFlow.texts(wall).indexOf("新的留言") < 0 || AppFlow.texts(wall).indexOf("点赞多的留言") < AppFlow.texts(wall).indexOf("新的留言")));
        // its picture opens that picture in the wall's photo list, fetched again under 最热
        JobSupport.waitUntil("the wall's photos", JobSupport::requestsAnswered);
        // After the re-sort, the first row's picture belongs to the liked comment.
        wall.findViewById(R.id.xi_comment_list_img1).performClick();
        Intent preview = shadowOf(wall).getNextStartedActivity();
        assertEquals("http://image.example/liked.png",
                preview.getStringArrayListExtra("urls").get(preview.getIntExtra("position", -1)));
    }

    /** Job 58 with 3.17: a reply to the wall takes the picture picked for it and goes out with it. */
    @Test
    public void wallReplyGoesOutWithItsPicture() throws Exception {
        String aid = newActivity(3, "带图留言活动");
        Activity main = AppFlow.login(app.start(), organizer, "abc123");
        Activity wall = openLink(main, aid, 3, InteractFragment.class);
        AppFlow.waitFor("the wall", () -> AppFlow.texts(wall).contains("带图留言活动"));
        // The wall's ok button opens AddContentFragment to write a comment.
        AppFlow.tap(wall, R.id.xi_button_ok);
        Activity reply = AppFlow.next(wall, AddContentFragment.class);
        // a back press asks whether to keep it; 保存 keeps the reply open
        pressBack(reply);
        assertFalse("the reply closed under its prompt", reply.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        AppFlow.tap(reply, R.id.xi_comment_add);
        // Captures the image picker request so its result can be faked below.
        ShadowActivity.IntentForResult pick = shadowOf(reply).getNextStartedActivityForResult();
        File picture = new File(reply.getCacheDir(), "wall.png");
        // Writes a real 80 by 60 PNG into the app's cache dir with javax.imageio, so the picked
        // path points at an existing image.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
        ImageItem picked = new ImageItem();
        picked.path = picture.getAbsolutePath();
        // Returns what ImagePicker returns: its items result code and a list with one ImageItem,
        // whose path is the file just written.
        shadowOf(reply).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(picked))));
        AppFlow.type(reply, R.id.xi_comment_text, "看我的照片");
        ((TitleBar) reply.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.button1).performClick();
        AppFlow.waitFor("the reply to go out", reply::isFinishing);
        // Reads the first comment the server lists for this wall, the only one posted here.
        JsonObject sent = new JsonParser().parse(held(organizer, "/v1/comments?object_id=" + aid + "&type=1"))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("看我的照片", sent.get("content").getAsString());
        assertEquals(1, sent.getAsJsonArray("album").size());
    }

    /**
     * Job 60: the organizer sees who signed up, with the name and phone given on the form (the profile has no real
     * name), and refuses the sign-up.
     */
    @Test
    public void organizerSeesSignUps() throws Exception {
        // is_examine 1 gives the sign-up a pending state the organizer can act on.
        String aid = newActivity(0, "报名审核活动", "is_examine", "1");
        String phone = member("报名的人");
        // The form's name and phone differ from the member's nickname and account, so the list
        // must show both sets.
        app.request(phone, "abc123", "PUT", "/v1/activities/" + aid + "/enroll_data", "name", "李真名", "phone", "13900001111");
        Activity main = AppFlow.login(app.start(), organizer, "abc123");
        // as the club's activity list opens it (ActivityListAdapter)
        Bundle args = new Bundle();
        // The list takes act_id as an int, so the id returned by newActivity must parse as one.
        args.putInt("act_id", Integer.parseInt(aid));
        args.putString("title", "报名审核活动");
        CommonUtils.jumpFragment(main, SignupMembersFragment.class, args);
        Activity list = AppFlow.next(main, SignupMembersFragment.class);
        AppFlow.waitFor("the sign-up with its form's name and phone", () -> AppFlow.texts(list).containsAll(
                java.util.Arrays.asList("报名的人", "李真名", "13900001111")));
        // Taps the status control in the row of the member shown as 报名的人.
        AppFlow.tapNear(list, "报名的人", R.id.xi_self_student_status);
        // Choosing 拒绝 from the dialog list opens the audit screen, where the refusal is submitted.
        JobSupport.clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list), "拒绝");
        Activity audit = AppFlow.next(list, SignupMembeAuditFragment.class);
        AppFlow.tap(audit, R.id.xi_signup_btn);
        AppFlow.waitFor("the audit to close", audit::isFinishing);
        // The list is opened again so the status shown is fetched after the refusal.
        CommonUtils.jumpFragment(main, SignupMembersFragment.class, args);
        Activity again = AppFlow.next(main, SignupMembersFragment.class);
        AppFlow.waitFor("the refused sign-up", () -> AppFlow.texts(again).contains("已拒绝"));
    }

    /** Job 61: the online activities list. */
    @Test
    public void onlineActivitiesList() throws Exception {
        // Type 2, the vote kind, so the new activity belongs in the online list.
        newActivity(2, "线上投票大赛");
        Activity main = AppFlow.login(app.start(), member("线上看客"), "abc123");
        UIHelper.showOnlinesTabActivitysFragment(main);
        Activity list = AppFlow.next(main, OnlinesTabActivitysFragment.class);
        AppFlow.waitFor("the online activities", () -> AppFlow.texts(list).toString().contains("线上投票大赛"));
    }

    /** The wall marks its host (the activity's publisher) as 主持人, on a comment and on a reply. */
    @Test
    public void wallMarksTheHost() throws Exception {
        String aid = newActivity(3, "主持人活动");
        // The organizer posts first; newActivity made the organizer the publisher, so this comment
        // belongs to the host.
        app.request(organizer, "abc123", "POST", "/v1/comments", "object_id", aid, "type", "1", "content", "主持人开场");
        String cid = new JsonParser().parse(app.request(member("来宾"), "abc123", "POST", "/v1/comments", "object_id", aid,
                "type", "1", "content", "来宾留言")).getAsJsonObject().get("id").getAsString();
        // The host's reply to the guest's comment, which must carry the host badge.
        app.request(organizer, "abc123", "POST", "/v1/comments/" + cid + "/replies/0", "content", "欢迎来宾");
        Activity main = AppFlow.login(app.start(), member("看主持人"), "abc123");
        Activity wall = openLink(main, aid, 3, InteractFragment.class);
        // The wall's comment list; rowShowing looks only at its rows currently laid out.
        ListView comments = (ListView) wall.findViewById(R.id.xi_interact_listview);
        // rowShowing returns null until a row with the text is on screen, so the wait ends only
        // once both rows are laid out.
        AppFlow.waitFor("both comments", () -> rowShowing(comments, "主持人开场") != null && rowShowing(comments, "来宾留言") != null);
        assertTrue("the host's badge", rowShowing(comments, "主持人开场").findViewById(R.id.xi_comment_img).isShown());
        View guest = rowShowing(comments, "来宾留言");
        assertFalse("a guest's badge", guest.findViewById(R.id.xi_comment_img).isShown());
        // xi_comment_img1 is the badge on the reply inside the guest's row.
        assertTrue("the host's badge on the reply", guest.findViewById(R.id.xi_comment_img1).isShown());
        assertTrue("the badges hold a picture", ((android.widget.ImageView) rowShowing(comments, "主持人开场")
                .findViewById(R.id.xi_comment_img)).getDrawable() != null
                && ((android.widget.ImageView) guest.findViewById(R.id.xi_comment_img1)).getDrawable() != null);
    }

    /**
     * The wall lists its hosts (its publisher, no longer a manager, and the club's head); the publisher deletes a
     * guest's reply on the comment's thread, then the guest's comment.
     */
    @Test
    public void wallsPublisherIsAHostWhoDeletes() throws Exception {
        String publisher = member("发起干事");
        // The publisher joins the club through the organizer's approval.
        app.joinClub(publisher, organizer, "abc123", oid, "加入");
        // The admin path for the publisher's member id in this club; the PUT below grants the role
        // and the later DELETE removes it.
        String admin = "/v1/organizations/" + oid + "/admin/" + app.idOf(publisher, "abc123");
        app.request(organizer, "abc123", "PUT", admin);
        // The publisher creates the wall while still an admin; the role is removed right after.
        String aid = new JsonParser().parse(app.request(publisher, "abc123", "POST", "/v1/activities", "oid", String.valueOf(oid),
                "type", "3", "title", "干事的墙", "begin", "1767225600", "end", "4102444800")).getAsJsonObject().get("id").getAsString();
        app.request(organizer, "abc123", "DELETE", admin);
        String guest = member("墙上来宾");
        String cid = new JsonParser().parse(app.request(guest, "abc123", "POST", "/v1/comments", "object_id", aid, "type", "1",
                "content", "来宾的话")).getAsJsonObject().get("id").getAsString();
        app.request(guest, "abc123", "POST", "/v1/comments/" + cid + "/replies/0", "content", "来宾的回复");
        Activity main = AppFlow.login(app.start(), publisher, "abc123");
        Activity wall = openLink(main, aid, 3, InteractFragment.class);
        // The hosts header must count 2: the publisher and the club's head.
        AppFlow.waitFor("the hosts and the comment", () -> AppFlow.texts(wall).containsAll(java.util.Arrays.asList("主持人(2)", "来宾的话")));
        AppFlow.touchRow((ListView) wall.findViewById(R.id.xi_interact_listview), "来宾的话");
        Activity thread = AppFlow.next(wall, ReplyFragment.class);
        AppFlow.waitFor("the guest's reply, with a delete for the host", () -> JobSupport.settled()
                && AppFlow.texts(thread).contains("来宾的回复")
                && thread.findViewById(R.id.xi_comment_delete).isShown());
        // Touches the delete control inside the guest's reply row on the thread; deleting then
        // asks for confirmation.
        AppFlow.touchRow((ListView) thread.findViewById(R.id.xi_reply_listview), "来宾的回复", R.id.xi_comment_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        // Both the thread and the server must have lost the reply.
        AppFlow.waitFor("the reply gone", () -> !AppFlow.texts(thread).contains("来宾的回复")
                && !held(publisher, "/v1/comments/" + cid + "/replies").contains("来宾的回复"));
        // Finishing the thread returns the test to the wall, where the comment's more control is
        // used.
        thread.finish();
        AppFlow.tapNear(wall, "来宾的话", R.id.xi_comment_more);
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list);
        // The publisher's menu for a guest comment holds exactly 举报 and 删除, in that order.
        assertEquals(java.util.Arrays.asList("举报", "删除"), AppFlow.texts(menu));
        JobSupport.clickRow(menu, "删除");
        AppFlow.waitFor("the comment gone", () -> !AppFlow.texts(wall).contains("来宾的话")
                && !held(publisher, "/v1/comments?object_id=" + aid + "&type=1").contains("来宾的话"));
    }

    /**
     * Returns the first child row whose texts contain the text, or null. It looks only at the
     * ListView's current child views, so rows scrolled out of sight are not found; this is why the
     * class asks for a tall screen.
     */
    private static View rowShowing(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppFlow.texts(list.getChildAt(i)).toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }
}

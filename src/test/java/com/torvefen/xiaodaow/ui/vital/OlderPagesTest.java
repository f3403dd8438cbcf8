package com.torvefen.xiaodaow.ui.vital;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.teldenex.framework.core.surface.activity.ReusingActivity;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.view.scroll.PullX5WebView;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.model.entry.LoginType;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.fragment.ActDetailsFragment;
import com.torvefen.xiaodaow.ui.fragment.CategoryFragment;
import com.torvefen.xiaodaow.ui.fragment.GuestInfoFragment;
import com.torvefen.xiaodaow.ui.fragment.NameCardFragment;
import com.torvefen.xiaodaow.ui.fragment.SchoolFragment;
import com.torvefen.xiaodaow.ui.fragment.SchoolSelectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.rong.imkit.widget.InputView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older main screen's chat, profile editor, résumé, school and category screens, and a change of member. */
@RunWith(RobolectricTestRunner.class)
public class OlderPagesTest extends VitalFlow {

    @Test
    public void chatFromAMessageRow() throws Exception {
        JobSupport.Member friend = JobSupport.newMember("旧版来信", "secret1", 1001);
        member("旧版收信");
        VitalActivity vital = pushTap("1");
        tab(vital, 1);
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, friend.phone, friend.phone,
                TextMessage.obtain("晚上一起自习吗"), null);
        shows(vital, "晚上一起自习吗");
        shows(vital, "旧版来信"); // the row looks the member up and shows their name
        JobSupport.clickRow((AbsListView) near(vital, "晚上一起自习吗", android.R.id.list), "晚上一起自习吗");
        Activity chat = next();
        shows(chat.findViewById(R.id.xi_titlebar_middle_text), "旧版来信");
        shows(chat, "晚上一起自习吗");
        InputView input = (InputView) chat.findViewById(android.R.id.toggle);
        input.getEditText().setText("好的，七点图书馆见");
        tap(input.getChildAt(2));
        shows(chat, "好的，七点图书馆见");
    }

    @Test
    public void aChatRowIsPinnedAndRemoved() throws Exception {
        JobSupport.Member first = JobSupport.newMember("旧版先来信", "secret1", 1001);
        JobSupport.Member second = JobSupport.newMember("旧版后来信", "secret1", 1001);
        member("旧版理会话");
        VitalActivity vital = pushTap("1");
        tab(vital, 1);
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, first.phone, first.phone,
                TextMessage.obtain("先到的信"), null);
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, second.phone, second.phone,
                TextMessage.obtain("后到的信"), null);
        shows(vital, "先到的信");
        shows(vital, "后到的信");
        AbsListView list = (AbsListView) near(vital, "先到的信", android.R.id.list);
        // a long press opens the chat's menu: 置顶会话 puts the older chat on top, 删除会话 takes the other away
        longPressMenu(list, "先到的信", R.id.xi_dialog_select_item1);
        toast("已置顶");
        waitUntil("the pinned chat on top", () -> shownTexts(list.getChildAt(0)).contains("先到的信"));
        longPressMenu(list, "后到的信", R.id.xi_dialog_select_item2);
        waitUntil("the chat removed", () -> !shownTexts(list).contains("后到的信"));
    }

    /** Long-presses the list's row that shows the text and taps the item of the menu it opens. */
    private static void longPressMenu(AbsListView list, String text, int item) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains(text)) {
                list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                tap(ShadowDialog.getLatestDialog().findViewById(item));
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + shownTexts(list));
    }

    @Test
    public void signatureEditedAndResumeShown() throws Exception {
        JobSupport.Member me = JobSupport.newMember("旧版履历", "secret1", 1001);
        call("PUT", "/v1/members/" + me.token.getMid(), me.token, "grade", "1");
        JobSupport.logIn(me);
        VitalActivity vital = pushTap("1");
        tab(vital, 3);
        tap(vital.findViewById(R.id.xi_personal_info_editing_data_layout));
        Activity edit = next();
        shows(edit, "旧版履历");
        ListView rows = (ListView) edit.findViewById(R.id.xi_edit_data_listview);
        typeIn(edit, "个性签名", "新学期新气象");
        shows(near(edit, "个性签名", R.id.xi_edit_data_text), "新学期新气象");
        rows.setSelection(8); // the 年级 row, below the header
        shows(rows, "年级");
        shows(near(edit, "年级", R.id.xi_edit_data_text), "大一");
        JobSupport.clickRow(rows, "年级");
        Intent asked = asked(edit);
        Activity grades = next();
        AbsListView list = (AbsListView) grades.findViewById(R.id.xi_grade_list);
        shows(list, "大二");
        JobSupport.clickRow(list, "大二");
        returnResult(grades, edit, asked);
        shows(near(edit, "年级", R.id.xi_edit_data_text), "大二");
        tap(edit.findViewById(android.R.id.button1));
        toast("保存成功");

        tap(vital.findViewById(R.id.xi_personal_info_resume_layout));
        Activity resume = next();
        shows(resume, "北京大学");
        shows(resume, "计算机");
        shows(resume, "大二");

        // opened again, the editor shows what was saved, and a second save keeps the grade
        tap(vital.findViewById(R.id.xi_personal_info_editing_data_layout));
        Activity again = next();
        shows(near(again, "个性签名", R.id.xi_edit_data_text), "新学期新气象");
        rows = (ListView) again.findViewById(R.id.xi_edit_data_listview);
        typeIn(again, "个性签名", "再接再厉");
        rows.setSelection(8);
        shows(rows, "年级");
        shows(near(again, "年级", R.id.xi_edit_data_text), "大二");
        tap(again.findViewById(android.R.id.button1));
        waitUntil("the editor closed", again::isFinishing);
        tap(vital.findViewById(R.id.xi_personal_info_resume_layout));
        shows(next(), "大二");
    }

    /**
     * 我 → 编辑个人资料 lists its rows once (at the list's end, 手机 shows the member's phone, no empty copy below), and
     * a phone typed in the 手机 row is saved with the profile (and shown by 个人履历 → 编辑资料).
     */
    @Test
    public void profileRowsListedOnceAndTypedPhoneSaved() throws Exception {
        JobSupport.Member me = member("旧版改手机");
        Activity edit = profile("旧版改手机");
        ListView rows = (ListView) edit.findViewById(R.id.xi_edit_data_listview);
        rows.setSelection(rows.getCount() - 1);
        shows(rows, "邮箱");
        shows(near(rows, "手机", R.id.xi_edit_data_text), me.phone);
        String phone = JobSupport.newPhone();
        typeIn(edit, "手机", phone);
        tap(edit.findViewById(android.R.id.button1));
        toast("保存成功");
        assertEquals(phone, JobSupport.memberInfo(me).getPhone());
        // 个人履历 → 编辑资料 then shows the phone saved here
        waitUntil("the app's requests answered", JobSupport::requestsAnswered);
        tap(fromMe("旧版改手机", R.id.xi_personal_info_resume_layout).findViewById(R.id.xi_resume_edit_data));
        Activity newer = next();
        shows(newer, "旧版改手机");
        rows = (ListView) newer.findViewById(R.id.xi_edit_data_listview);
        rows.setSelection(rows.getCount() - 1);
        shows(rows, "邮箱");
        shows(near(rows, "手机", R.id.xi_edit_data_text), phone);
    }

    /** 我 → 编辑个人资料, once it shows the member. */
    private static Activity profile(String nickname) throws Exception {
        Activity edit = fromMe(nickname, R.id.xi_personal_info_editing_data_layout);
        shows(edit, nickname);
        return edit;
    }

    /** 我 → 编辑个人资料: the phone's back key over a change asks 是否保存修改？ and keeps the screen open while it asks. */
    @Test
    public void olderProfileBackKeyKeepsTheScreenWhileItAsks() throws Exception {
        member("旧版返回键");
        Activity edit = profile("旧版返回键");
        typeIn(edit, "个性签名", "返回前改过");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitUntil("the save prompt", () -> ShadowDialog.getLatestDialog().isShowing()
                && shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否保存修改？"));
        assertFalse(edit.isFinishing());
    }

    /** 我 → 个人履历 → 编辑资料: what is saved there shows on the résumé on return. */
    @Test
    public void resumeShowsWhatItsEditorSaved() throws Exception {
        JobSupport.Member me = JobSupport.newMember("旧版履历编辑", "secret1", 1001);
        call("PUT", "/v1/members/" + me.token.getMid(), me.token, "logo", JobSupport.server().baseUrl() + "/qiniu/avatar.png");
        JobSupport.logIn(me);
        Activity resume = fromMe("旧版履历编辑", R.id.xi_personal_info_resume_layout);
        shows(resume, "性别:男");
        tap(resume.findViewById(R.id.xi_resume_edit_data));
        Intent asked = asked(resume);
        Activity edit = next();
        shows(edit, "旧版履历编辑");
        tap(near(edit, "性别", R.id.xi_edit_data_selector));
        JobSupport.clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list), "女");
        tap(edit.findViewById(android.R.id.button1));
        waitUntil("the profile saved", edit::isFinishing);
        returnResult(edit, resume, asked);
        shows(resume, "性别:女");
    }

    /** 我 → 编辑个人资料 → 学校 opens the older picker with no 没有相关学校, and its search row takes a tap. */
    @Test
    public void schoolPickerOpensWithoutNoMatch() throws Exception {
        member("旧版改学校");
        Activity picker = schoolPicker("旧版改学校");
        shows(picker, "北京大学");
        assertFalse(shownTexts(picker).contains("没有相关学校"));
        View action = picker.findViewById(R.id.xi_school_search_action);
        View shadow = picker.findViewById(R.id.xi_school_search_shadow);
        assertFalse(shadow.isShown());
        assertTrue(action.getHeight() > 0);
        tap(action);
        waitUntil("the search row swapped for the shadow", () -> !action.isShown() && shadow.isShown());
    }

    /** A member without a school gets no current-school line in the older picker. */
    @Test
    public void schoolPickerWithoutMySchool() throws Exception {
        JobSupport.logIn(JobSupport.newMember("旧版无学校", "secret1", 0));
        Activity picker = schoolPicker("旧版无学校");
        assertFalse(picker.findViewById(R.id.xi_school_current_school).isShown());
    }

    /** 我 → 编辑个人资料 → 学校: the older picker of the logged-in member. */
    private static Activity schoolPicker(String nickname) throws Exception {
        JobSupport.clickRow((ListView) profile(nickname).findViewById(R.id.xi_edit_data_listview),
                JobSupport.string(R.string.xs_school));
        Activity picker = next();
        assertEquals(SchoolFragment.class, AppFlow.screenOf(picker).getClass());
        return picker;
    }

    @Test
    public void pickedCityListsItsSchools() throws Exception {
        member("旧版选城市");
        VitalActivity vital = pushTap("1");
        tap(vital.findViewById(R.id.xi_vital_home_location));
        Intent home = asked(vital);
        ReusingActivity schools = next(SchoolSelectFragment.class);
        shows(schools, "北京大学");
        tap(schools.findViewById(R.id.xi_school_select_switch_city));
        Intent asked = asked(schools);
        Activity cities = next();
        JobSupport.type(cities, R.id.xi_city_bar_input, "上海");
        View found = cities.findViewById(R.id.xi_city_search);
        shows(found, "上海");
        tap(near(found, "上海", R.id.xi_city_name));
        returnResult(cities, schools, asked);
        shows(schools, "复旦大学");
        waitUntil("the other city's schools gone", () -> !shownTexts(schools).contains("北京大学"));
        // back without a school: 首页 is the picked city's
        tap(schools.getTitleBar().getActionLeft());
        returnResult(schools, vital, home);
        shows(vital.findViewById(R.id.xi_vital_home_address), "上海");
    }

    /** The city picker's search keeps the city it found when the keyboard's Enter is pressed (Enter searches again). */
    @Test
    public void enterInTheCitySearchKeepsTheCityFound() throws Exception {
        member("旧版回车选城市");
        VitalActivity vital = pushTap("1");
        tap(vital.findViewById(R.id.xi_vital_home_location));
        ReusingActivity schools = next(SchoolSelectFragment.class);
        tap(schools.findViewById(R.id.xi_school_select_switch_city));
        Activity cities = next();
        EditText input = (EditText) cities.findViewById(R.id.xi_city_bar_input);
        input.requestFocus();
        input.append("上海");
        View found = cities.findViewById(R.id.xi_city_search);
        shows(found, "上海");
        cities.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        cities.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil("the searches answered", JobSupport::requestsAnswered);
        assertEquals("上海", input.getText().toString());
        shows(found, "上海");
    }

    @Test
    public void categoryTitleOpensTheList() throws Exception {
        member("旧版看分类");
        VitalActivity vital = pushTap("1");
        shows(vital, "体育运动");
        AppFlow.tapText(vital, "体育运动");
        ReusingActivity category = next(CategoryFragment.class);
        AbsListView list = (AbsListView) category.findViewById(R.id.xi_category_drop_down_content);
        assertFalse(list.isShown());
        tap(category.getTitleBar().getTitleText());
        shows(list, "学术科技");
        tap(category.getTitleBar().getTitleText());
        waitUntil("the list closed", () -> !list.isShown());
    }

    /**
     * 我 → 设置 → 黑名单 lists the member blocked on the newer screens (with no 正在加载… left above
     * them), 移出黑名单's 取消 keeps the block and its 确定 takes them out.
     */
    @Test
    public void blacklistListsAndUnblocks() throws Exception {
        JobSupport.Member other = JobSupport.newMember("旧版被拉黑", "secret1", 1001);
        JobSupport.Member me = member("旧版拉黑人");
        call("PUT", "/v1/members/" + me.token.getMid() + "/blocks/" + other.token.getMid(), me.token);
        tap(settings("旧版拉黑人").findViewById(R.id.xi_setting_blacklist_action));
        Activity black = next();
        shows(black, "旧版被拉黑");
        assertFalse(shownTexts(black).contains(JobSupport.string(R.string.xs_loading_text)));
        shows(near(black, "旧版被拉黑", R.id.xi_my_people_list_item_sign), "北京大学");
        tap(near(black, "旧版被拉黑", R.id.xi_my_people_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_cancel));
        // no unblock under way (its loading shows at once) or answered
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse("已移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count("member_blocks", x -> x.get("mid").getAsLong() == me.token.getMid()));
        tap(near(black, "旧版被拉黑", R.id.xi_my_people_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm));
        toast("已移出黑名单");
        waitUntil("the row gone", () -> !shownTexts(black).contains("旧版被拉黑"));
        assertEquals(0, count("member_blocks", x -> x.get("mid").getAsLong() == me.token.getMid()));
    }

    /** 我 → 设置 → 意见反馈 → 发送 thanks and closes. */
    @Test
    public void feedbackSentCloses() throws Exception {
        member("旧版提意见");
        tap(settings("旧版提意见").findViewById(R.id.xi_setting_feedback_action));
        Activity feedback = next();
        JobSupport.type(feedback, R.id.xi_feedback_title, "夜间模式");
        JobSupport.type(feedback, R.id.xi_feedback_content, "希望加个夜间模式");
        tap(feedback.findViewById(android.R.id.button1));
        toast("非常感谢您宝贵的意见！");
        waitUntil("the feedback screen closed", feedback::isFinishing);
        assertEquals(1, count("feedbacks", x -> "希望加个夜间模式".equals(x.get("content").getAsString())));
    }

    /** 我 → 设置 → 修改密码 refuses a wrong old password; the right one changes the one log-in takes. */
    @Test
    public void passwordChangedWithTheRightOldOne() throws Exception {
        JobSupport.Member me = member("旧版改密码");
        tap(settings("旧版改密码").findViewById(R.id.xi_setting_modifypassword_action));
        Activity form = next();
        changePassword(form, "wrong12", "newpass2");
        toast("原密码错误");
        assertFalse(form.isFinishing());
        changePassword(form, "secret1", "newpass2");
        toast("密码修改成功");
        waitUntil("the form closed", form::isFinishing);
        assertEquals(me.token.getMid(), new Gson().fromJson(call("POST", "/auth/login", null, "username", me.phone,
                "password", StringUtils.digestMD5("newpass2")), AccountTokenResponse.class).getMid());
    }

    private static void changePassword(Activity form, String old, String fresh) {
        JobSupport.type(form, R.id.xi_origin_password, old);
        JobSupport.type(form, R.id.xi_password_new_psw, fresh);
        JobSupport.type(form, R.id.xi_password_new_confirm, fresh);
        tap(form.findViewById(R.id.xi_modify_password_ok));
    }

    /** 我 → 设置 of the member logged in. */
    private static Activity settings(String nickname) throws Exception {
        return fromMe(nickname, R.id.xi_personal_info_setting_layout);
    }

    /** The screen that a row of 我 opens for the member logged in (the 我 page takes taps once it shows its member). */
    private static Activity fromMe(String nickname, int row) throws Exception {
        VitalActivity vital = pushTap("1");
        tab(vital, 3);
        shows(vital.findViewById(R.id.xi_personal_info_nickname), nickname);
        tap(vital.findViewById(row));
        return next();
    }

    /**
     * 首页's search → 同学 → a nickname → 找人 → the row opens the classmate's older page with their name and
     * the server's answer (取消关注: they are followed), and its 举报 is answered; its 想去 row shows the
     * activity's start, and its 参与 row opens the comment's thread.
     */
    @Test
    public void classmatePageOpensAndIsReported() throws Exception {
        JobSupport.Member other = JobSupport.newMember("旧版被找同学", "secret1", 1001);
        JobSupport.Member me = member("旧版找同学");
        call("PUT", "/v1/members/" + me.token.getMid() + "/following/" + other.token.getMid(), me.token);
        long begin = System.currentTimeMillis() / 1000 + 86400;
        String aid = String.valueOf(activity(other, club(other, "旧版同学的社团", "2", "1001"), "旧版同学发起的活动", begin));
        call("POST", "/api/wisher/add", other.token, "activity_id", aid);
        call("PUT", "/v1/activities/" + aid, other.token, "price", "25");
        String cid = new JsonParser().parse(call("POST", "/v1/comments", other.token, "object_id", aid, "type", "1",
                "content", "旧版同学的留言")).getAsJsonObject().get("id").getAsString();
        call("POST", "/v1/comments/" + cid + "/replies/0", other.token, "content", "旧版同学的回复");
        call("POST", "/v1/comments/" + cid + "/replies/0", me.token, "content", "旧版找同学的回谢");
        VitalActivity vital = pushTap("1");
        tap(vital.getTitleBar().getActionRight());
        Activity search = next();
        AppFlow.tapText(search, "同学");
        JobSupport.type(search, R.id.xi_search_title_bar_input, "旧版被找");
        AbsListView rows = (AbsListView) near(search, "找人", R.id.xi_list);
        tap(near(search, "找人", R.id.xi_search_input_layout));
        AppFlow.touchRow(rows, "旧版被找同学");
        Activity guest = next();
        assertEquals(GuestInfoFragment.class, AppFlow.screenOf(guest).getClass());
        shows(guest, "旧版被找同学");
        shows(guest, "取消关注");
        shows(guest, "北京大学"); // the school line and the activity the member started (发起) show
        shows(guest.findViewById(R.id.xi_chaired_listview), "旧版同学发起的活动");
        // the ordinary activity's 想去 row shows its own form, with none of the online form's 征集 or 投票
        View wish = guest.findViewById(R.id.xi_wish_listview);
        shows(wish, "旧版同学发起的活动");
        shows(wish, "大礼堂");
        shows(wish, "¥25"); // a paid activity's 想去 row gives its price, as its details page does
        assertFalse(shownTexts(wish).toString(), shownTexts(wish).contains("征集") || shownTexts(wish).contains("投票"));
        shows(wish, new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(begin * 1000)) + " 开始");
        tap(guest.findViewById(android.R.id.button1));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap((View) near(menu.getContentView(), "举报", R.id.pop_guest).getParent());
        JobSupport.clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list), "色情低俗");
        toast("举报成功");
        assertEquals(1, count("reports", x -> x.get("object_id").getAsLong() == other.token.getMid()
                && x.get("mid").getAsLong() == me.token.getMid()));
        // the reply the classmate made (参与) opens that comment's thread, with the replies under it
        AppFlow.tapText(guest, "旧版同学的回复");
        Activity thread = next();
        shows(thread, "旧版同学的留言");
        AbsListView replies = (AbsListView) thread.findViewById(R.id.xi_reply_listview);
        waitUntil("the comment's replies", () -> {
            replies.setSelection(replies.getCount() - 1); // scrolled down below the comment
            return shownTexts(replies).contains("旧版找同学的回谢");
        });
    }

    @Test
    public void nameCardFollowsTheMemberLoggedIn() throws Exception {
        JobSupport.Member first = JobSupport.newMember("旧版先登录", "secret1", 1001);
        JobSupport.Member second = JobSupport.newMember("旧版后登录", "secret1", 1001);
        // a logo is kept as its whole address, as the app's upload saves it
        call("PUT", "/v1/members/" + first.token.getMid(), first.token, "name", "甲同学",
                "logo", JobSupport.server().baseUrl() + "/qiniu/avatar.png");
        call("PUT", "/v1/members/" + second.token.getMid(), second.token, "name", "乙同学");
        Activity main = AppFlow.login(new AppFlow().start(), first.phone, "secret1");
        VitalActivity vital = pushTap("1");
        assertEquals("甲同学", nameCard(vital, "旧版先登录"));
        // the 我 header's avatar loaded: its blurred copy fills the header's background
        ImageView background = (ImageView) vital.findViewById(R.id.xi_personal_info_head_background);
        waitUntil("the avatar behind the 我 header", () -> background.getDrawable() != null);
        // 我 → 设置 → 退出登录: the main screen logs out and opens the log-in, where the next member logs in
        tap(vital.findViewById(R.id.xi_personal_info_setting_layout));
        tap(next().findViewById(R.id.xi_setting_logout_action));
        waitUntil("the log-out", main::isFinishing);
        // the older main screen of the member who logged out closes with it
        waitUntil("the older main screen closed", vital::isFinishing);
        AppFlow.login(AppFlow.next(main), second.phone, "secret1");
        assertEquals("乙同学", nameCard(pushTap("1"), "旧版后登录"));
    }

    /** The title of 我 → 我的名片. */
    private static String nameCard(VitalActivity vital, String nickname) throws Exception {
        tab(vital, 3);
        shows(vital.findViewById(R.id.xi_personal_info_nickname), nickname);
        tap(vital.findViewById(R.id.xi_personal_info_name_card_layout));
        return next(NameCardFragment.class).getTitleBar().getTitleText().getText().toString();
    }

    /** After a WeChat log-in, 我 → 设置 → 绑定手机 opens the older bind screen, and its code binds the phone. */
    @Test
    public void weChatMemberBindsAPhone() throws Exception {
        JobSupport.Member me = new JobSupport.Member();
        me.token = new Gson().fromJson(call("POST", "/auth/third_login", null, "type", LoginType.WECHAT.getTypeName(),
                "openid", "wx" + JobSupport.newPhone(), "token", "wx-token"), AccountTokenResponse.class);
        call("PUT", "/v1/members/" + me.token.getMid(), me.token, "nickname", "旧版微信", "school", "1001");
        JobSupport.logIn(me);
        AppStatusManager.getInstance().cacheLoginType(LoginType.WECHAT.getType()); // as LoginFragment keeps a WeChat log-in
        tap(settings("旧版微信").findViewById(R.id.xi_setting_bind_phone_action));
        Activity bind = next();
        String phone = JobSupport.newPhone();
        JobSupport.type(bind, R.id.xi_bind_phone, phone);
        tap(bind.findViewById(R.id.xi_bind_phone_get_verification));
        toast("验证码已发送");
        JobSupport.type(bind, R.id.xi_bind_phone_verification, JobSupport.server().smsCode(phone, "binding"));
        JobSupport.type(bind, R.id.xi_bind_phone_new_psw, "abc123");
        tap(bind.findViewById(R.id.xi_bind_phone_ok));
        toast("绑定成功");
        waitUntil("the bind screen closed", bind::isFinishing);
        // the member now logs in with the phone and the password set here
        assertEquals(me.token.getMid(), new Gson().fromJson(call("POST", "/auth/login", null, "username", phone,
                "password", StringUtils.digestMD5("abc123")), AccountTokenResponse.class).getMid());
    }

    /** An activity made with no summary or reward opens on the older details with no error or reward line. */
    @Test
    public void detailsOfAnActivityWithNoSummaryOrReward() throws Exception {
        JobSupport.Member head = JobSupport.newMember("旧版无简介社长", "secret1", 1001);
        String aid = String.valueOf(activity(head, club(head, "旧版无简介社", "2", "1001"), "旧版无简介活动",
                System.currentTimeMillis() / 1000 + 86400));
        call("POST", "/api/wisher/add", head.token, "activity_id", aid);
        member("旧版看无简介");
        pushOpens(aid);
        Activity details = next();
        shows(details, "旧版无简介活动");
        ((AbsListView) details.findViewById(R.id.xi_act_details_list)).setSelection(1); // scrolled down to its texts
        shows(details, "想去的人"); // the header's texts filled: its summary read with no error
        assertFalse("a reward line", details.findViewById(R.id.rewards_layout).isShown());
    }

    /** The seeded wall's older details show its reward, and 活动详情 opens the page of its content. */
    @Test
    public void detailsShowTheRewardAndOpenTheContent() throws Exception {
        member("旧版看奖励");
        pushOpens("4");
        Activity details = next();
        shows(details, "毕业季留言墙");
        ((AbsListView) details.findViewById(R.id.xi_act_details_list)).setSelection(1); // scrolled down to its texts
        shows(details, "最佳留言送纪念册");
        tap(details.findViewById(R.id.xi_act_details_view_item));
        WebView web = (WebView) ((PullX5WebView) next().findViewById(R.id.xi_webView)).getRefreshableView().getView();
        waitUntil("the content's page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String page = call("GET", shadowOf(web).getLastLoadedUrl().substring(JobSupport.server().baseUrl().length()), null);
        assertTrue(page, page.contains("留言、晒照片"));
    }

    /**
     * 收藏 on the older details of an activity its club has since deleted is refused (through Retrofit 2):
     * the loading goes, the failure shows, and a second 收藏 is sent and refused again.
     */
    @Test
    public void collectRefusedHidesTheLoadingAndSaysSo() throws Exception {
        JobSupport.Member head = JobSupport.newMember("旧版删活动社长", "secret1", 1001);
        String aid = String.valueOf(activity(head, club(head, "旧版删活动社", "2", "1001"), "旧版被删的活动",
                System.currentTimeMillis() / 1000 + 86400));
        member("旧版收藏人");
        pushOpens(aid);
        ReuseActivity details = JobSupport.follow(ActDetailsFragment.class);
        shows(details, "旧版被删的活动");
        shows(details.findViewById(R.id.xi_act_details_want_go_text), "想去"); // the details' answer is in
        call("DELETE", "/v1/activities/" + aid, head.token);
        for (int i = 0; i < 2; i++) {
            int toasts = ShadowToast.shownToastCount();
            tap(details.getTitleBar().findMenuItem(android.R.id.button1));
            waitUntil("the refusal", () -> ShadowToast.shownToastCount() > toasts);
            assertEquals(JobSupport.string(R.string.xs_no_network), ShadowToast.getTextOfLatestToast());
            assertFalse("the loading", ShadowDialog.getLatestDialog().isShowing());
        }
    }
}

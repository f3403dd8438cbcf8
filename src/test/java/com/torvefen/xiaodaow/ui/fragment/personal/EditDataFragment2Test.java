package com.torvefen.xiaodaow.ui.fragment.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.EditTextFragment;
import com.torvefen.xiaodaow.ui.fragment.PartTimeFragment;
import com.torvefen.xiaodaow.ui.fragment.PartTimeListFragment;
import com.torvefen.xiaodaow.ui.fragment.personal.viewholder.EditDataHeaderViewHolder;
import com.torvefen.xiaodaow.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 85 and 86: my profile and a résumé entry, edited from the "edit data" screen of the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class EditDataFragment2Test {

    /** The seed's member 林小岛 (女), whose avatar is the seed's picture. */
    private static final String MEMBER = "13700000001";

    private AppFlow app;
    private Activity main;
    private Activity edit;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        main = AppFlow.login(app.start(), MEMBER, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_self);
        AppFlow.tap(main, R.id.xi_self_edit_btn);
        edit = open(main, EditDataFragment2.class);
        AppFlow.waitFor("the profile rows", () -> AppFlow.texts(edit).contains("林小岛"));
    }

    /** Job 85: a changed gender is saved on the server with the profile, the avatar kept. */
    @Test
    public void changedGenderIsSaved() throws Exception {
        row(edit, R.id.xi_edit_data_listview, "性别").findViewById(R.id.xi_edit_data_selector).performClick();
        Dialog genders = ShadowDialog.getLatestDialog();
        ((ListView) genders.findViewById(R.id.xi_dialog_list)).performItemClick(null, 0, 0);
        AppFlow.tap(edit, android.R.id.button1);
        AppFlow.waitFor("the profile to be saved", edit::isFinishing);
        String held = app.request(MEMBER, "abc123", "GET", "/v1/members/{mid}");
        assertTrue(held, held.contains("\"sex\":1")
                && held.contains("\"logo\":\"" + app.server.baseUrl() + "/qiniu/avatar.png\""));
    }

    /** Job 85: the older editor (EditDataFragment) saves a changed gender on the server and leaves. */
    @Test
    public void olderEditorSavesTheChangedGender() throws Exception {
        CommonUtils.jumpFragment(AppFlow.screenOf(edit), EditDataFragment.class);
        Activity older = open(edit, EditDataFragment.class);
        ListView rows = (ListView) older.findViewById(R.id.xi_edit_data_listview);
        View gender = row(older, R.id.xi_edit_data_listview, "性别");
        rows.performItemClick(gender, rows.getPositionForView(gender), 0);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list)).performItemClick(null, 0, 0);
        AppFlow.tap(older, android.R.id.button1);
        AppFlow.waitFor("the profile to be saved", older::isFinishing);
        assertTrue(app.request(MEMBER, "abc123", "GET", "/v1/members/{mid}").contains("\"sex\":1"));
    }

    /** Job 85: the phone's back key over an unsaved change asks 是否保存修改？ and keeps the screen open while it asks. */
    @Test
    public void backKeyOverAChangeKeepsTheScreenWhileItAsks() throws Exception {
        row(edit, R.id.xi_edit_data_listview, "性别").findViewById(R.id.xi_edit_data_selector).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list)).performItemClick(null, 0, 0);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppFlow.waitFor("the save prompt", () -> ShadowDialog.getLatestDialog().isShowing()
                && AppFlow.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否保存修改？"));
        assertFalse(edit.isFinishing());
    }

    /** Job 85: 保存 in the prompt the back key raises over an unsaved change saves the profile and leaves. */
    @Test
    public void saveInTheBackKeyPromptSaves() throws Exception {
        row(edit, R.id.xi_edit_data_listview, "性别").findViewById(R.id.xi_edit_data_selector).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list)).performItemClick(null, 0, 0);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppFlow.waitFor("the save prompt", () -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        AppFlow.waitFor("the profile to be saved", edit::isFinishing);
        assertTrue(app.request(MEMBER, "abc123", "GET", "/v1/members/{mid}").contains("\"sex\":1"));
    }

    /** Job 85: 删除图片 on photo 3 of a full set of eight takes that photo out and brings back the add tile. */
    @Test
    public void photoTakenFromAFullSetLeavesRoomForAnother() throws Exception {
        GridView photos = (GridView) edit.findViewById(R.id.xi_view_photo);
        for (int n = 1; n < EditDataHeaderViewHolder.MAX_PHOTO; n++) {
            addPhoto(photos, "photo" + n + ".png");
        }
        photos.performItemClick(photos.getChildAt(2), 2, 2);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        addPhoto(photos, "again.png");
        assertEquals(EditDataHeaderViewHolder.MAX_PHOTO, photos.getCount());
        assertTrue(photos.getItemAtPosition(1).toString().endsWith("photo1.png"));
        assertTrue(photos.getItemAtPosition(2).toString().endsWith("photo3.png"));
        assertTrue(photos.getItemAtPosition(7).toString().endsWith("again.png"));
    }

    /** Taps the photos' last cell, which must be the add tile, and picks the named picture in the picker it opens. */
    private void addPhoto(GridView photos, String name) throws Exception {
        int last = photos.getCount() - 1;
        photos.performItemClick(photos.getChildAt(last), last, last);
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem picked = new ImageItem();
        picked.path = new File(edit.getCacheDir(), name).getPath();
        shadowOf(edit).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(picked))));
    }

    /** Job 85: a phone typed in the 手机 row is saved with the profile; one another member holds is refused. */
    @Test
    public void typedPhoneIsSaved() throws Exception {
        int toasts = ShadowToast.shownToastCount();
        savePhone("13700000002");
        AppFlow.waitFor("the save's answer", () -> edit.isFinishing() || ShadowToast.shownToastCount() > toasts);
        assertEquals("该手机号已被绑定", ShadowToast.getTextOfLatestToast());
        String typed = AppFlow.newPhone();
        savePhone(typed);
        AppFlow.waitFor("the profile to be saved", edit::isFinishing);
        String held = app.request(MEMBER, "abc123", "GET", "/v1/members/{mid}");
        app.request(MEMBER, "abc123", "PUT", "/v1/members/{mid}", "phone", MEMBER);
        assertTrue(held, held.contains(typed));
    }

    /** Types a phone in the 手机 row's editor and saves the profile. */
    private void savePhone(String phone) throws Exception {
        row(edit, R.id.xi_edit_data_listview, "手机").findViewById(R.id.xi_edit_data_selector).performClick();
        ShadowActivity.IntentForResult editing = shadowOf(edit).peekNextStartedActivityForResult();
        Activity editor = open(edit, EditTextFragment.class);
        AppFlow.type(editor, R.id.xi_edit_text_content, phone);
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppFlow.waitFor("the editor to close", editor::isFinishing);
        shadowOf(edit).receiveResult(editing.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AppFlow.tap(edit, android.R.id.button1);
    }

    /** Job 86: a part-time entry opened from the résumé list is changed on the server. */
    @Test
    public void partTimeEntryIsEdited() throws Exception {
        app.request(MEMBER, "abc123", "POST", "/v1/members/{mid}/practices", "company", "小岛书店",
                "content", "收银", "begin", "1420070400", "end", "1430438400");
        row(edit, R.id.xi_edit_data_listview, "兼职实习").findViewById(R.id.xi_edit_data_selector).performClick();
        final Activity list = open(edit, PartTimeListFragment.class);
        AppFlow.waitFor("the entry", () -> AppFlow.texts(list).contains("小岛书店"));
        ListView entries = (ListView) list.findViewById(R.id.xi_only_list);
        entries.performItemClick(null, entries.getHeaderViewsCount(), 0);
        Activity entry = open(list, PartTimeFragment.class);
        AppFlow.type(entry, R.id.xi_update_part_time_company, "小岛咖啡");
        AppFlow.tap(entry, android.R.id.button1);
        AppFlow.waitFor("the entry to be saved", entry::isFinishing);
        String held = app.request(MEMBER, "abc123", "GET", "/v1/members/{mid}/practices");
        assertTrue(held, held.contains("小岛咖啡") && !held.contains("小岛书店"));
    }

    /** Job 86: a new part-time or project entry, not saved yet, offers no 删除 (it only told 信息id错误). */
    @Test
    public void newResumeEntriesOfferNoDelete() throws Exception {
        String[][] lists = {{"兼职实习", "添加兼职实习"}, {"项目经验", "添加项目经历"}};
        for (String[] each : lists) {
            row(edit, R.id.xi_edit_data_listview, each[0]).findViewById(R.id.xi_edit_data_selector).performClick();
            Activity list = AppFlow.next(edit);
            AppFlow.tapText(list, each[1]);
            Activity entry = AppFlow.next(list);
            assertFalse(AppFlow.texts(entry).toString(), AppFlow.texts(entry).contains("删除"));
        }
    }

    /** Job 85: the entrance year picked and saved is the one the year picker shows checked. */
    @Test
    public void savedEntranceYearIsCheckedInThePicker() throws Exception {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2);
        row(edit, R.id.xi_edit_data_listview, "入学年份").findViewById(R.id.xi_edit_data_selector).performClick();
        ShadowActivity.IntentForResult picking = shadowOf(edit).peekNextStartedActivityForResult();
        Activity years = open(edit, EntranceSchoolFragment.class);
        // a finger on the year's check box picks it as the row does, closing the picker
        AppFlow.touchRow((ListView) years.findViewById(R.id.xi_grade_list), year, R.id.xi_club_item_cb);
        assertTrue(years.isFinishing());
        shadowOf(edit).receiveResult(picking.intent, shadowOf(years).getResultCode(), shadowOf(years).getResultIntent());
        // picked, not saved yet: the picker opened again shows it checked
        row(edit, R.id.xi_edit_data_listview, "入学年份").findViewById(R.id.xi_edit_data_selector).performClick();
        Activity picked = open(edit, EntranceSchoolFragment.class);
        assertTrue(((CheckBox) row(picked, R.id.xi_grade_list, year).findViewById(R.id.xi_club_item_cb)).isChecked());
        AppFlow.tap(edit, android.R.id.button1);
        AppFlow.waitFor("the profile to be saved", edit::isFinishing);

        AppFlow.tap(main, R.id.xi_self_edit_btn);
        final Activity again = open(main, EditDataFragment2.class);
        AppFlow.waitFor("the profile rows", () -> AppFlow.texts(again).contains("林小岛"));
        row(again, R.id.xi_edit_data_listview, "入学年份").findViewById(R.id.xi_edit_data_selector).performClick();
        Activity shown = open(again, EntranceSchoolFragment.class);
        assertTrue(((CheckBox) row(shown, R.id.xi_grade_list, year).findViewById(R.id.xi_club_item_cb)).isChecked());
    }

    /** Job 85: a member's school changes once, as the editor warns; the editor then refuses a second change. */
    @Test
    public void schoolChangesOnce() throws Exception {
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "换校同学");
        app.request(phone, "abc123", "PUT", "/v1/members/{mid}", "school", "1002");
        app = new AppFlow();
        main = AppFlow.login(app.start(), phone, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_self);
        AppFlow.tap(main, R.id.xi_self_edit_btn);
        final Activity mine = open(main, EditDataFragment2.class);
        AppFlow.waitFor("the profile rows", () -> AppFlow.texts(mine).contains("换校同学"));
        int toasts = ShadowToast.shownToastCount();
        row(mine, R.id.xi_edit_data_listview, "院校").findViewById(R.id.xi_edit_data_selector).performClick();
        AppFlow.waitFor("the editor's answer", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.xs_update_school_disable),
                ShadowToast.getTextOfLatestToast());
    }

    static Activity open(Activity from, Class<?> screen) throws Exception {
        Activity next = AppFlow.next(from);
        assertEquals(screen, AppFlow.screenOf(next).getClass());
        return next;
    }

    /** The row of a list showing the given text, scrolled into view. */
    static View row(Activity screen, int list, String label) throws InterruptedException {
        ListView rows = (ListView) screen.findViewById(list);
        for (int i = 0; i < rows.getCount(); i++) {
            rows.setSelection(i);
            AppFlow.idle(50);
            for (int c = 0; c < rows.getChildCount(); c++) {
                if (AppFlow.texts(rows.getChildAt(c)).contains(label)) {
                    return rows.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no row " + label);
    }
}

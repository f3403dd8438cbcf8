/*
 * Robolectric tests for the club information form, reached through the head's management menu that
 * AppFlow opens for a newly created club. Two tests write an introduction in the text editor and
 * hand the result back to the form by hand. One then saves from the title bar and the other
 * through the prompt shown on back; both poll the server's club record until its about field
 * matches. The third gives the form a picked image file while the session's upload token is empty,
 * and expects an error toast with the form still open. openForm stores the menu for later checks,
 * and tearDown calls AppFlow.closeAll after each test.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.EditTextFragment;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.torvefen.xiaodaow.ui.AppFlow.idle;
import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.type;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 47a: the club's head edits the club's introduction from the management menu; the server
 * then holds it. A logo that can't be uploaded ends in an error (uploads, 3.17).
 */
@RunWith(RobolectricTestRunner.class)
public class ClubInfoEditFragmentTest {

    private static final String PW = "secret123";

    private AppFlow app;
    /**
     * Set by openForm so it is the current test's menu; headEditsTheIntroduction waits for it to
     * finish after a save.
     */
    private ReuseActivity manager;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        // Runs the database copy step synchronously, before any screen needs it.
        new CopyExDataBaseTask().workInBackground();
    }

    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    private ReuseActivity openForm(String boss, long club, String name) throws Exception {
        // Kept in the field rather than a local so a test can watch the menu close once the form
        // has saved.
        manager = app.clubManager(boss, PW, club, name);
        tap(manager, R.id.xi_club_manager_edit_info);
        return next(manager, ClubInfoEditFragment.class);
    }

    /** Writes the introduction on its own page and brings it back to the form, unsaved. */
    private void editIntroduction(ReuseActivity form, String text) throws Exception {
        tap(form, R.id.xi_club_about);
        // Peeked before next() so the intent is kept to return the editor's result to the form.
        ShadowActivity.IntentForResult editing = shadowOf(form).peekNextStartedActivityForResult();
        ReuseActivity editor = next(form, EditTextFragment.class);
        type(editor, R.id.xi_edit_text_content, text);
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Gives the looper time to process the back key before the editor's result is read.
        idle(100);
        // Robolectric does not pass results between activities, so the editor's code and intent
        // are handed to the form against its original request.
        shadowOf(form).receiveResult(editing.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private void waitForIntroduction(String boss, long club, String text) throws Exception {
        // Compares the server's about field with the text; a failed request ends the wait with an
        // AssertionError rather than retrying.
        waitFor("the introduction to be saved", () -> {
            try {
                return text.equals(new JsonParser().parse(app.request(boss, PW, "GET",
                        "/v1/organizations/" + club)).getAsJsonObject().get("about").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void headEditsTheIntroduction() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "合唱社长");
        String name = "合唱社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        ReuseActivity form = openForm(boss, club, name);
        // a campus club has no company city to pick (picking one made it a city club)
        assertFalse(texts(form).toString(), texts(form).contains(form.getString(R.string.xs_club_create_company_city)));

        editIntroduction(form, "每周三晚上排练");
        // The form shows the text before any save, which shows the editor's result reached it.
        assertTrue(texts(form).contains("每周三晚上排练"));
        ((TitleBar) form.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.text1).performClick();

        waitForIntroduction(boss, club, "每周三晚上排练");
        // The method reference is polled on each pass of the wait until the form reports it is
        // finishing.
        waitFor("the form to close", form::isFinishing);
        // the menu, which holds the club as it was, closes too: a next 编辑资料 starts from the reloaded club
        waitFor("the management menu to close", manager::isFinishing);
    }

    @Test
    public void backThenSaveInThePromptSavesTheIntroduction() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "书法社长");
        String name = "书法社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        ReuseActivity form = openForm(boss, club, name);

        editIntroduction(form, "周末写春联");
        // back with an unsaved change asks 是否保存修改？, and 保存 saves it
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The latest dialog is the prompt back just opened; its confirm button is the 保存 choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();

        waitForIntroduction(boss, club, "周末写春联");
        waitFor("the form to close", form::isFinishing);
    }

    @Test
    public void refusedLogoUploadShowsAnError() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "摄影社长");
        String name = "摄影社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        ReuseActivity form = openForm(boss, club, name);
        // a session that holds no upload token: the upload can't be made
        AccountManager.getInstance().getAccountToken().setQiniu_token("");

        tap(form, R.id.xi_club_logo);
        // Taken rather than peeked, so the picker launch is consumed and its intent is used once
        // to return the image.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        File file = new File(form.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 64×64 PNG in the cache directory gives the form a readable file, so the
            // failure comes from the upload and not from the image.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Answers as the image picker does: its items result code plus the list of picked items
        // under its extra key.
        shadowOf(form).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // Clears earlier toasts so the wait below can match only one shown after the save tap.
        ShadowToast.reset();
        ((TitleBar) form.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.text1).performClick();

        waitFor("the upload error", () -> "上传错误".equals(ShadowToast.getTextOfLatestToast()));
        // The form is left open after the failed upload, so the edit is not lost.
        assertFalse(form.isFinishing());
    }
}

/*
 * Logs a member in and creates an empty webview.db file in the app's database folder. It then
 * opens the settings with CommonUtils.jumpFragment, confirms the clear-cache prompt, and waits
 * until the file no longer exists.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Job 98: clearing the cache in the settings removes the web views' databases. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentWebCacheTest {

    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    @Test
    public void clearingTheCacheRemovesWebViewDatabases() throws Exception {
        AppFlow app = new AppFlow();
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "清缓存的");
        Activity main = AppFlow.login(app.start(), me, "abc123");
        File webViewDb = main.getDatabasePath("webview.db");
        // The database folder may not exist yet in a fresh test app, and openOrCreateDatabase
        // needs its parent directory.
        webViewDb.getParentFile().mkdirs();
        // The database is closed right away, since only the file's existence is checked later.
        SQLiteDatabase.openOrCreateDatabase(webViewDb, null).close();

        // The settings screen is opened directly, without the 我 tab, and the next line checks its
        // class.
        CommonUtils.jumpFragment(main, SettingFragment.class);
        Activity settings = AppFlow.next(main, SettingFragment.class);
        AppFlow.tap(settings, R.id.xi_setting_clear_cache_action);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        AppFlow.waitFor("the web cache to go", () -> !webViewDb.exists());
    }
}

/*
 * Robolectric tests that drive the whole app through AppFlow and its local server. They check four
 * things: a startup ad fetched on one start is shown by SplashActivity on the next, a tap on its
 * skip button starts MainActivity once, the launch banner sync and the splash banner query agree,
 * and a patch fetched by the update check is applied on the following start. Each test changes one
 * server config entry through serverConfig, and tearDown writes the old value back. Image and
 * patch bytes are put on the server as files and referred to by URLs under /qiniu/.
 */
package com.torvefen.xiaodaow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvefen.xiaodaow.api.HomeApiV1;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.app.PatchManager;
import com.torvefen.xiaodaow.model.entry.AdBannerEntry;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.MainActivity;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OfflineActFragment;
import com.torvefen.xiaodaow.ui.task.SplashBannerCallback;
import com.torvefen.xiaodaow.ui.task.UpdataLaunchBannerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the launcher shows and takes into use on a later start: the startup ad and a downloaded patch. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * A new AppFlow for each test, made in setUp, so its server and starts are not shared between
     * tests.
     */
    private AppFlow app;
    /**
     * The config key last changed through serverConfig, or null when the test changed none;
     * tearDown restores only this one key.
     */
    private String key;
    /**
     * The value that key held before the test changed it, as returned by setConfig.
     */
    private JsonElement seedValue;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
    }

    @After
    public void tearDown() {
        // Only a test that changed the server config has anything to put back.
        if (key != null) {
            app.server.setConfig(key, seedValue);
        }
    }

    private void serverConfig(String key, JsonElement value) {
        this.key = key;
        // setConfig hands back the replaced value, which is kept so tearDown can restore it.
        seedValue = app.server.setConfig(key, value);
    }

    /**
     * Signs up a new phone number with a fixed password, then logs in on a freshly started app, so
     * the start runs with a member logged in.
     */
    private void startLoggedIn(String nickname) throws Exception {
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", nickname);
        AppFlow.login(app.start(), phone, "abc123");
    }

    /** An ad on the server, fetched and kept by a first start (a member logged in), and the splash of the next start. */
    private Activity splashWithAnAd(String file, int id, String title, String nickname) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Real PNG bytes of a 36x64 bitmap, so the downloaded ad image can be decoded.
        Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        app.server.putFile("ads/" + file, png.toByteArray());
        // The window is in seconds and runs from a minute ago to an hour ahead, so the ad is live
        // now; with now = 1000 that gives begin 940 and end 4600.
        long now = System.currentTimeMillis() / 1000;
        JsonObject ad = new JsonObject();
        ad.addProperty("id", id);
        ad.addProperty("url", "torvefen://xiaodao/mobile/index/detail?id=1&type=0");
        ad.addProperty("title", title);
        ad.addProperty("thumb", app.server.baseUrl() + "/qiniu/ads/" + file);
        ad.addProperty("status", 1);
        ad.addProperty("begin_time", now - 60);
        ad.addProperty("end_time", now + 3600);
        JsonArray ads = new JsonArray();
        ads.add(ad);
        serverConfig("startup_ads", ads);
        startLoggedIn(nickname);
        // A kept file still ending in .tmp does not count, so the wait ends only once the image
        // download is complete.
        File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "splash_ad");
        AppFlow.waitFor("the ad's image kept", () -> kept.list() != null
                && Arrays.stream(kept.list()).anyMatch(name -> !name.endsWith(".tmp")));
        // A new SplashActivity, built after the image is kept, stands for the next start and reads
        // the kept ad.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void theStartupAdIsShownOnTheNextStartAndOpensItsLink() throws Exception {
        Activity splash = splashWithAnAd("open.png", 1, "开学季", "看广告");
        View image = splash.findViewById(R.id.xi_ad_img);
        // The countdown text beginning with 跳过( shows that the ad screen is running, not just laid
        // out.
        AppFlow.waitFor("the ad and its countdown", () -> image.getVisibility() == View.VISIBLE
                && ((TextView) splash.findViewById(R.id.xi_skit_btn)).getText().toString().startsWith("跳过("));
        image.performClick();
        AppFlow.waitFor("the ad's link", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // The main screen opens, with the ad's link on top of it.
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The link intent is turned into its own activity, which has to host OfflineActFragment.
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(Class.forName(
                link.getComponent().getClassName()).asSubclass(Activity.class), link).setup();
        assertTrue(AppFlow.screenOf(opened.get()) instanceof OfflineActFragment);
        // Closed, so that its lists are not laid out again once this member is gone.
        opened.pause().stop().destroy();
    }

    @Test
    public void skippingTheStartupAdOpensTheMainScreenOnce() throws Exception {
        Activity splash = splashWithAnAd("skip.png", 2, "跳过我", "跳广告");
        TextView skip = (TextView) splash.findViewById(R.id.xi_skit_btn);
        AppFlow.waitFor("the ad's countdown", () -> skip.getText().toString().startsWith("跳过("));
        // the countdown runs in real time: a main screen that it opened already is set aside
        while (shadowOf(splash).getNextStartedActivity() != null) { }
        // one tap on 跳过: its press and its release
        long at = SystemClock.uptimeMillis();
        // The press and release are 50 ms apart at (1,1), inside the button, so the view treats
        // them as a click.
        skip.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 1, 1, 0));
        skip.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 1, 1, 0));

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Nothing else was started after that MainActivity, so the tap and the countdown did not
        // both open it.
        assertNull("a second main screen", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void bannersKeptByTheLaunchSyncArePickedWhenTheSplashGetsTheSame() throws Exception {
        // The app is started before the config changes, so the banner sync below is what fetches
        // the new ad.
        app.start();
        long now = System.currentTimeMillis() / 1000;
        JsonObject ad = new JsonObject();
        ad.addProperty("id", 3);
        ad.addProperty("title", "同步");
        ad.addProperty("begin_time", now - 60);
        ad.addProperty("end_time", now + 3600);
        JsonArray ads = new JsonArray();
        ads.add(ad);
        serverConfig("startup_ads", ads);
        // The sync task's work is called directly on this thread, so the ad is stored before the
        // splash query runs.
        new UpdataLaunchBannerTask().workInBackground();
        AdBannerEntry[] picked = new AdBannerEntry[1];
        // Kept apart from the picked entry, so the wait also ends when the callback delivers null.
        boolean[] called = new boolean[1];
        HomeApiV1.getHomeSplashBanner(new SplashBannerCallback() {
            @Override
            protected void onResultCall(AdBannerEntry entry) {
                picked[0] = entry;
                called[0] = true;
            }
        });
        AppFlow.waitFor("the splash banners", () -> called[0]);
        // A null entry fails this assertion instead of throwing a NullPointerException.
        assertEquals("同步", picked[0] != null ? picked[0].title : null);
    }

    @Test
    public void aPatchFetchedByTheUpdateCheckIsTakenIntoUseOnTheNextStart() throws Exception {
        byte[] patch = "patch 2".getBytes("UTF-8");
        // The patch's MD5 as 32 lowercase hex digits; %032x puts back the leading zeros that
        // BigInteger drops.
        String hash = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(patch)));
        app.server.putFile("patch/p2.apatch", patch);
        JsonObject entry = new JsonObject();
        entry.addProperty("patch_version", 2);
        entry.addProperty("versionpath", app.server.baseUrl() + "/qiniu/patch/p2.apatch");
        entry.addProperty("hash", hash);
        serverConfig("patch", entry);
        startLoggedIn("补丁");
        // The pending_md5 value in the patch preferences shows that the patch was downloaded and
        // is waiting for the next start.
        AppFlow.waitFor("the patch kept for the next start", () -> hash.equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences("patch", 0).getString("pending_md5", null)));

        // The second start is the one that takes the pending patch into use.
        app.start();

        assertEquals(hash, PatchManager.getInstance(RuntimeEnvironment.getApplication()).getPatchMd5());
        // Taking in a patch also asks for the app to be restarted.
        assertTrue(AppStructure.getInstance().isForceRestart());
    }
}

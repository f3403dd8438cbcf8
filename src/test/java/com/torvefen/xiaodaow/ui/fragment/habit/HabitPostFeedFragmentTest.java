/*
 * Tests of HabitPostFeedFragment, the screen that posts a record to a habit or club, together with
 * the photo editor HabitEditImageFragment and the pending list HabitPostFeedListFragment. Photos
 * are fed in without a real picker. openPicker clicks the grid's last cell and takes the intent
 * started for a result, and pickPhoto writes an 80x60 PNG into the cache dir and returns it as the
 * ImagePicker result. The tests check that a record reaches the server with an album URL that
 * encodes the photo's size, and that picked photos and a tapped filter survive recreation. They
 * also check that a refused post waits in the pending list and goes out again after a connectivity
 * broadcast.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.helper.qiniu.ImageIdUtils;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.type;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting habit records (job 62 with the Qiniu upload of 3.17) and the pending ones (job 63). */
@RunWith(RobolectricTestRunner.class)
public class HabitPostFeedFragmentTest {

    private JobSupport.Member me;

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        me = newMember("发帖同学", "secret123", 1001);
        logIn(me);
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    /** Job 62 with 3.17: text and a photo; the photo goes to Qiniu, the record with its URL to the server. */
    @Test
    public void postARecordWithAPhoto() throws Exception {
        // Opens the post screen as a HABIT record for habit 41.
        HabitPostFeedFragment.launch(RuntimeEnvironment.getApplication(), PostFeedStatus.FeedType.HABIT, 41L, 0L, null, 0L);
        ReuseActivity post = JobSupport.follow(HabitPostFeedFragment.class);
        type(post, R.id.xi_post_feed_topic, "今天读完了第三章");

        // Names the file page.png; the image is the 80x60 bitmap that pickPhoto writes.
        pickPhoto(post, "page");

        // Clicking android.R.id.button1 sends the record, which the server poll below then finds.
        click(post, android.R.id.button1);
        // Reads the habit's status feed over plain HTTP. The body is kept in a one-element array
        // because the lambda can only capture effectively final locals.
        OkHttpClient client = new OkHttpClient();
        String[] body = new String[1];
        waitUntil("the record on the server", () -> {
            try {
                body[0] = client.newCall(new Request.Builder()
                        .url(JobSupport.server().baseUrl() + "/v1/habits/41/status").build()).execute().body().string();
            } catch (Exception e) {
                // The lambda cannot throw the checked IOException, so it is wrapped, and any
                // failure ends the wait with that exception.
                throw new RuntimeException(e);
            }
            return body[0].contains("今天读完了第三章");
        });
        // By the time the record is on the server, the post screen must already be finishing.
        assertTrue(post.isFinishing());
        // The start of the JSON album array, whose first URL must lie under the test server's
        // /qiniu/ path.
        String album = "\"album\":[\"" + JobSupport.server().baseUrl() + "/qiniu/";
        assertTrue(body[0], body[0].contains(album));
        // the photo's key tells its size, as the feeds read it to lay images out
        String key = body[0].substring(body[0].indexOf(album) + album.length()).split("\"")[0];
        // 80 and 60 are the pixel size of the PNG written by pickPhoto, so the key must carry the
        // photo's real dimensions.
        assertEquals(80, ImageIdUtils.getImageWidth(key));
        assertEquals(60, ImageIdUtils.getImageHeight(key));
    }

    /** Job 62: after the phone is turned, a filter tapped while beautifying a photo shows on the photo shown. */
    @Test
    public void aFilterAfterTurningShowsOnThePhoto() throws Exception {
        HabitPostFeedFragment.launch(RuntimeEnvironment.getApplication(), PostFeedStatus.FeedType.HABIT, 41L, 0L, null, 0L);
        ReuseActivity post = JobSupport.follow(HabitPostFeedFragment.class);
        pickPhoto(post, "filter");

        // Opens the beautify screen. Its intent is built into a controller so the edit activity
        // can be recreated.
        click(post, R.id.xi_pub_habit_beautify);
        ActivityController<ReuseActivity> edit = JobSupport.opened(
                Robolectric.buildActivity(ReuseActivity.class, JobSupport.nextStartedActivity())).setup();
        // Recreating before a filter is tapped makes the tap land on the restored fragment and
        // list.
        edit.recreate();
        ((ViewGroup) edit.get().findViewById(R.id.xi_habit_edit_list)).getChildAt(1).performClick();
        // The fragment is looked up only after recreation and the tap, because recreate replaces
        // the one that existed before.
        HabitEditImageFragment page = (HabitEditImageFragment) edit.get().getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof HabitEditImageFragment).findFirst().get();
        ImageView shown = (ImageView) page.getView().findViewById(R.id.xi_habit_image);
        // The check compares bitmaps by identity, not by content, so it passes only when the
        // ImageView shows the exact bitmap object the fragment holds.
        waitUntil("the filtered photo", () -> page.getImgBitmap() != null && shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap() == page.getImgBitmap());
    }

    /** Job 63: a record the server refuses stays in my pending posts, marked failed with a retry. */
    @Test
    public void aRefusedRecordWaitsInMyPendingPosts() throws Exception {
        // Posts to a habit id, 9999, that the test expects the server to refuse.
        HabitPostFeedFragment.launch(RuntimeEnvironment.getApplication(), PostFeedStatus.FeedType.HABIT, 9999L, 0L, null, 0L);
        ReuseActivity post = JobSupport.follow(HabitPostFeedFragment.class);
        type(post, R.id.xi_post_feed_topic, "这条发不出去");
        click(post, android.R.id.button1);
        // The screen closes right after the send, even though this post will fail.
        assertTrue(post.isFinishing());

        ReuseActivity pending = JobSupport.openScreen(HabitPostFeedListFragment.class);
        // 重新发送 next to the record's text is the retry mark of a failed post.
        waitUntil("the failed record",
                () -> shownTexts(pending).contains("这条发不出去") && shownTexts(pending).contains("重新发送"));
    }

    /** Jobs 62 and 63: a record the server refused goes out again by itself once the phone's network comes back. */
    @Test
    public void aPendingRecordGoesOutWhenTheNetworkReturns() throws Exception {
        // A second member creates a club, and its id is read from the JSON answer.
        JobSupport.Member head = newMember("社长", "secret123", 1001);
        long club = new JsonParser().parse(call("POST", "/v1/organizations", head.token, "name", "棋社" + me.phone,
                "type", "3", "school", "1001")).getAsJsonObject().get("id").getAsLong();
        // The block path for the logged-in member in that club: a PUT with the head's token blocks
        // the member, and a DELETE lifts the block.
        String block = "/v1/organizations/" + club + "/member_block/" + me.token.getMid();
        call("PUT", block, head.token);
        // Posts as a CLUB record to the club, which refuses the blocked member.
        HabitPostFeedFragment.launch(RuntimeEnvironment.getApplication(), PostFeedStatus.FeedType.CLUB, club, 0L, "");
        ReuseActivity post = JobSupport.follow(HabitPostFeedFragment.class);
        type(post, R.id.xi_post_feed_topic, "等解禁了再发");
        click(post, android.R.id.button1);
        ReuseActivity pending = JobSupport.openScreen(HabitPostFeedListFragment.class);
        waitUntil("the refused record", () -> shownTexts(pending).contains("重新发送"));

        // The block is lifted before the broadcast, so the automatic resend is accepted.
        call("DELETE", block, head.token);
        // A connectivity-change broadcast is what triggers the pending post to go out again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("the record in the club", () -> {
            try {
                // Reads the club's feed with a null token and succeeds once the record's text
                // appears there.
                return call("GET", "/v1/organizations/" + club + "/status", null).contains("等解禁了再发");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Job 62: photos picked before the phone turned, and one picked while it turned in the picker, stay to be sent. */
    @Test
    public void turningKeepsThePickedPhotos() throws Exception {
        HabitPostFeedFragment.launch(RuntimeEnvironment.getApplication(), PostFeedStatus.FeedType.HABIT, 41L, 0L, null, 0L);
        // Built through a controller so the same post screen can be recreated partway through
        // picking.
        ActivityController<ReuseActivity> post = JobSupport.opened(
                Robolectric.buildActivity(ReuseActivity.class, JobSupport.nextStartedActivity())).setup();
        pickPhoto(post.get(), "first");
        // The picker is opened before recreation, and its result is delivered afterwards to the
        // new activity with the intent recorded here.
        ShadowActivity.IntentForResult pick = openPicker(post.get());
        post.recreate();
        pickPhoto(post.get(), pick, "second");

        android.widget.GridView grid = (android.widget.GridView) post.get().findViewById(R.id.xi_pub_habit_gridview);
        assertEquals(3, grid.getAdapter().getCount()); // two photos and the add tile
        // Grid items are file paths, kept in the order the photos were picked.
        assertTrue(((String) grid.getAdapter().getItem(0)).endsWith("/first.png"));
        assertTrue(((String) grid.getAdapter().getItem(1)).endsWith("/second.png"));
    }

    /** Picks an 80x60 photo for the post through the picker its add tile (the last grid cell) opens. */
    private static void pickPhoto(ReuseActivity post, String name) throws Exception {
        // Opens the picker and answers it in one call, for tests that do not recreate in between.
        pickPhoto(post, openPicker(post), name);
    }

    /**
     * The add tile is the grid's last child. Clicking its image starts the picker, whose intent
     * the shadow then returns.
     */
    private static ShadowActivity.IntentForResult openPicker(ReuseActivity post) {
        android.widget.GridView grid = (android.widget.GridView) post.findViewById(R.id.xi_pub_habit_gridview);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.xi_habit_postfeed_img).performClick();
        return shadowOf(post).getNextStartedActivityForResult();
    }

    private static void pickPhoto(ReuseActivity post, ShadowActivity.IntentForResult pick, String name) throws Exception {
        // Each call writes its own file named after the given name, so two picks give two distinct
        // paths.
        File file = new File(post.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 80x60 ARGB bitmap stored as a PNG at quality 100.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Returns the picker's result code with the picked list under EXTRA_RESULT_ITEMS, as the
        // fragment reads a real pick.
        shadowOf(post).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // Idling the main looper runs the work the result posted before the caller checks the
        // grid.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

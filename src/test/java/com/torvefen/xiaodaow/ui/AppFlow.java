package com.torvefen.xiaodaow.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvefen.library.utils.StringUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.SplashActivity;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.VerificationResponse1;
import com.torvefen.xiaodaow.ui.fragment.campus.CampusMainFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubHomeFragment;
import com.torvefen.xiaodaow.ui.fragment.club.setting.ClubManagerFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import xdserver.XdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's own screens against the replacement server the way a user would: taps, typed text, and
 * the screens each tap opens.
 */
public final class AppFlow {

    private static int sPhones;

    /** The run's one server, JobSupport's: the API classes bind to the first one named. */
    public final XdServer server;

    /** Each test is a fresh install, as JobSupport.freshApp makes it. */
    public AppFlow() throws Exception {
        JobSupport.freshApp();
        server = JobSupport.server();
    }

    /** A scroll that comes to rest at the list's end, as a finger leaves it there. */
    public static void scrollToEnd(AbsListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A tap on the list's loading row, while its next page loads, opens nothing from page; the next page, with nextRow, comes. */
    public static void tapLoadingRow(Activity page, AbsListView list, String nextRow) throws InterruptedException {
        scrollToEnd(list);
        list.performItemClick(null, list.getCount() - 1, 0);
        waitFor("the next page", () -> {
            scrollToEnd(list);
            return texts(list).contains(nextRow);
        });
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** Runs the main looper for about ms milliseconds, letting background work post back. */
    public static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** The screen the launcher opens once it is done. */
    public Activity start() throws Exception {
        // Screens opened earlier (and not followed) are not what the launcher opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return next(opened(Robolectric.buildActivity(SplashActivity.class)).setup().get());
    }

    /** The next activity that from started, created and resumed; fails when none is started in time. */
    public static Activity next(Activity from) throws Exception {
        waitFor("a screen to open", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = opened(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent)).setup().get();
        idle(300);
        return activity;
    }

    private static <T extends Activity> ActivityController<T> opened(ActivityController<T> controller) {
        return JobSupport.opened(controller);
    }

    /**
     * Closes the screens opened so far, so that none of them (still laid out, still on the event buses) works
     * on during a later test, when the account it shows is gone.
     */
    public static void closeAll() {
        JobSupport.closeAll();
    }

    /** The next activity from started, which must show the given screen. */
    public static ReuseActivity next(Activity from, Class<?> screen) throws Exception {
        Activity activity = next(from);
        Fragment shown = screenOf(activity);
        assertEquals(screen, shown == null ? null : shown.getClass());
        return (ReuseActivity) activity;
    }

    /** The composer that the campus page's 发布动态 opens, the campus reached from the main tabs' Find shortcut. */
    public static Activity campusComposer(Activity main) throws Exception {
        tap(main, R.id.xi_find_topic);
        Activity campus = next(main, CampusMainFragment.class);
        // its 发布动态 opens the composer once the campus is answered
        waitFor("the campus", () -> JobSupport.settled()
                && campus.findViewById(android.R.id.text1) != null);
        tap(campus, R.id.xi_campus_menu_add);
        return next(campus, HabitPostFeedFragment.class);
    }

    public static Fragment screenOf(Activity activity) {
        return activity instanceof ReuseActivity ? ((ReuseActivity) activity).getFragment() : null;
    }

    /** A phone number no member of the shared server has yet. */
    public static synchronized String newPhone() {
        return String.format("1380000%04d", ++sPhones);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        idle(300);
    }

    /**
     * Signs a new member up from the login screen: phone, the SMS code the server sent, password and nickname,
     * then the profile (school, avatar, specialty). Returns the screen opened at the end.
     */
    public Activity register(Activity login, String phone, String password, String nickname) throws Exception {
        tap(login, R.id.xi_login_register);
        Activity register = next(login);
        type(register, R.id.xi_register_phone, phone);
        tap(register, R.id.xi_register_get_verification);
        waitFor("the SMS code", () -> server.smsCode(phone, "register") != null);
        type(register, R.id.xi_register_verification, server.smsCode(phone, "register"));
        type(register, R.id.xi_register_password, password);
        type(register, R.id.xi_register_name, nickname);
        tap(register, R.id.xi_register_action);
        return perfect(next(register));
    }

    /** Completes the profile on its screen (school, avatar, specialty); returns the screen opened at the end. */
    public Activity perfect(Activity perfect) throws Exception {
        // The school comes from the school picker's list of the current city.
        tap(perfect, R.id.xi_perfect_info_school_layout);
        ShadowActivity.IntentForResult schoolRequest = shadowOf(perfect).peekNextStartedActivityForResult();
        Activity picker = next(perfect);
        ListView schools = (ListView) picker.findViewById(R.id.xi_school_list);
        waitFor("the schools", () -> schools.getChildCount() > 0);
        schools.performItemClick(schools.getChildAt(0), 0, 0);
        idle(300);
        shadowOf(perfect).receiveResult(schoolRequest.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());

        // The avatar comes back from the image picker as one picked file.
        tap(perfect, R.id.xi_perfect_info_header);
        ShadowActivity.IntentForResult imageRequest = shadowOf(perfect).getNextStartedActivityForResult();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(image(perfect));
        shadowOf(perfect).receiveResult(imageRequest.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        idle(300);

        type(perfect, R.id.xi_perfect_info_specialty, "计算机");
        tap(perfect, R.id.xi_perfect_info_ok);
        // The picker's start is still queued; the screen wanted is the one opened after the submit.
        waitFor("the profile to be accepted (last toast: " + ShadowToast.getTextOfLatestToast() + ")", () -> {
            Intent opened = shadowOf(perfect).peekNextStartedActivity();
            if (opened != null && !opened.getComponent().getClassName().equals(MainActivity.class.getName())) {
                shadowOf(perfect).getNextStartedActivity();
                return false;
            }
            return opened != null;
        });
        return next(perfect);
    }

    /**
     * Makes a member with a school through the app's own API calls (SMS code, sign-up, profile), then leaves
     * the app logged out, as a member who installs it anew.
     */
    public void signUp(String phone, String password, String nickname) throws Exception {
        final AccountTokenResponse token = registerOnly(phone, password, nickname);
        AccountManager.getInstance().saveLoginData(token);
        await(new Call<ResultResponse>() {
            public void run(RetrofitCallback<ResultResponse> callback) {
                UserApiV1.perfectInfo(token.getMid(), "", AuthApi.IDENTIFY_CAMPUS, "", "avatar", 1001L,
                        AuthApi.GENDER_MALE, "计算机", callback);
            }
        });
        AppStatusManager.getInstance().logout();
    }

    /** Makes a member through the app's own sign-up calls (SMS code, sign-up), with no profile yet. */
    public AccountTokenResponse registerOnly(String phone, String password, String nickname) throws Exception {
        await(new Call<VerificationResponse1>() {
            public void run(RetrofitCallback<VerificationResponse1> callback) {
                AuthApi.getVerification(phone, AuthApi.VERIFICATION_TYPE_REGISTER, callback);
            }
        });
        return await(new Call<AccountTokenResponse>() {
            public void run(RetrofitCallback<AccountTokenResponse> callback) {
                AuthApi.register(server.smsCode(phone, "register"), nickname, password, phone, callback);
            }
        });
    }

    private interface Call<T> {
        void run(RetrofitCallback<T> callback);
    }

    private static <T> T await(Call<T> call) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        call.run(new RetrofitCallback<T>() {
            @Override
            protected void onSuccess(T response) {
                result.set(response);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                result.set(throwable);
            }
        });
        waitFor("the server's answer", () -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError("the server refused", (Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T answer = (T) result.get();
        return answer;
    }

    /**
     * Logs in from the login screen; returns the screen opened, or null when the login screen stays and tells
     * why (a toast).
     */
    public static Activity login(Activity login, String user, String password) throws Exception {
        type(login, R.id.xi_login_username, user);
        type(login, R.id.xi_login_password, password);
        int toasts = ShadowToast.shownToastCount();
        tap(login, R.id.xi_login_action);
        waitFor("the log-in's answer", () -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowToast.shownToastCount() > toasts);
        return shadowOf(login).peekNextStartedActivity() == null ? null : next(login);
    }

    private static ImageItem image(Activity activity) throws IOException {
        File file = new File(activity.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        return item;
    }

    /** Lets the app work (main looper, other threads) until done; fails after JobSupport.PATIENCE_MS. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + JobSupport.PATIENCE_MS;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(50);
        }
    }

    /** The texts the user sees on the activity's window. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown in the view and the views inside it. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The shown text view that holds the text, or null. */
    public static TextView showing(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = showing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps what shows the text as a user would: its list row, or the nearest clickable view holding it. */
    public static void tapText(Activity activity, String text) throws InterruptedException {
        View view = showing(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text + " in " + texts(activity), view);
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
            if (view.isClickable()) {
                view.performClick();
                break;
            }
        }
        idle(300);
    }

    /** Taps the view of the given id in the list row (or other group) that shows the text. */
    public static void tapNear(Activity activity, String text, int id) throws InterruptedException {
        View view = showing(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text + " in " + texts(activity), view);
        while (view.findViewById(id) == null) view = (View) view.getParent();
        view.findViewById(id).performClick();
        idle(300);
    }

    /**
     * Touches the list row that shows the text with a finger (down and up), as a user taps it: unlike
     * performItemClick, the list fires its item click only when nothing in the row can take focus.
     */
    public static void touchRow(AbsListView list, String text) throws InterruptedException {
        waitFor("a row showing " + text, () -> showing(list, text) != null);
        touch(list, showing(list, text));
    }

    /** Touches with a finger the view of the given id in the list row that shows the text. */
    public static void touchRow(AbsListView list, String text, int id) throws InterruptedException {
        waitFor("a row showing " + text, () -> showing(list, text) != null);
        View view = showing(list, text);
        while (view.findViewById(id) == null) view = (View) view.getParent();
        touch(list, view.findViewById(id));
    }

    /** Touches the list (or any view holding the shown one) with a finger (down and up) at the shown view's centre. */
    public static void touch(View list, View shown) {
        int[] at = new int[2];
        int[] listAt = new int[2];
        shown.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        float x = at[0] - listAt[0] + shown.getWidth() / 2f, y = at[1] - listAt[1] + shown.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the list taps its row once the press shows
    }

    /**
     * What the server answers a member's request, the member logging in with phone and password first
     * ("{mid}" in the path is the member's id); the fields go as a JSON body. A refusal throws.
     */
    public String request(String phone, String password, String method, String path, String... fields)
            throws IOException {
        JsonObject token = new JsonParser().parse(send(null, "POST", "/auth/login", "username", phone,
                "password", StringUtils.digestMD5(password))).getAsJsonObject();
        return send(token, method, path.replace("{mid}", token.get("mid").getAsString()), fields);
    }

    /** The member's id on the server. */
    public long idOf(String phone, String password) throws IOException {
        return new JsonParser().parse(request(phone, password, "GET", "/v1/members/{mid}"))
                .getAsJsonObject().get("id").getAsLong();
    }

    /** The club home as the member reaches it, logged in, with a row of its menu tapped (2 社团管理, 3 群消息). */
    public ReuseActivity clubMenu(String member, String password, long club, String name, int row) throws Exception {
        Activity main = login(start(), member, password);
        ClubUIHelper.showClubHomeFragment(main, club);
        ReuseActivity home = next(main, ClubHomeFragment.class);
        waitFor("the club", () -> texts(home).contains(name));
        tap(home, R.id.xi_club_home_add_status);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView()).performItemClick(null, row, row);
        return home;
    }

    /** The club's 社团管理 as the member reaches it from the club home's menu. */
    public ReuseActivity clubManager(String member, String password, long club, String name) throws Exception {
        return next(clubMenu(member, password, club, name, 2), ClubManagerFragment.class);
    }

    /** A campus club of school 1001 headed by the member, sent as the club-creation screen sends it; its id. */
    public long newClub(String phone, String password, String name) throws IOException {
        return new JsonParser().parse(request(phone, password, "POST", "/v1/organizations", "name", name,
                "logo", "http://image.example/logo.png", "type", "3", "sub_type", "2", "category_id", "1",
                "school", "1001", "city", "0")).getAsJsonObject().get("id").getAsLong();
    }

    /** The member asks to join the club with a message and its head admits them. */
    public void joinClub(String member, String head, String password, long club, String msg) throws IOException {
        request(member, password, "POST", "/v1/organizations/" + club + "/members", "msg", msg);
        request(head, password, "PUT", "/v1/organizations/" + club + "/members/" + idOf(member, password), "confirm", "1");
    }

    private String send(JsonObject token, String method, String path, String... fields) throws IOException {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path);
        if (token != null) {
            request.header("Authorization", token.get("token_type").getAsString() + " "
                    + token.get("access_token").getAsString());
        }
        Map<String, String> body = new HashMap<>();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.put(fields[i], fields[i + 1]);
        }
        request.method(method, "GET".equals(method) ? null
                : RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body)));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException(method + " " + path + " -> " + response.code() + " " + text);
            }
            return text;
        }
    }
}

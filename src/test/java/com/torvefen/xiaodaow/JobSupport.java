package com.torvefen.xiaodaow;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.google.gson.Gson;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.api.CityApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.app.PatchManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.base.ReuseActivityHelper;
import com.torvefen.xiaodaow.helper.ad.AdviertisementHelper;
import com.torvefen.xiaodaow.helper.cache.PostFeedCache;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.dao.DbHelper;
import com.torvefen.xiaodaow.helper.upload.service.UploadService;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import xdserver.XdServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the replacement server, a fresh app for each test, waiting while the
 * app works (main looper, its clock, background threads), the screen's texts, and members made on
 * the server the way the app makes them.
 */
public final class JobSupport {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L);

    /** A member of the server: the phone and password to log in with, and a session token. */
    public static final class Member {
        public String phone;
        public String password;
        public AccountTokenResponse token;
    }

    private JobSupport() {
    }

    public static XdServer server() throws IOException {
        return XdServer.shared();
    }

    /**
     * Each test starts as a new install, whatever ran before it in this process: no screen of an earlier test
     * left working, an event bus of its own (earlier tests' subscribers and queued deliveries gone), the run's
     * server named by the setting, no session held in memory, databases of this test's app.
     */
    public static void freshApp() throws Exception {
        closeOpened();
        forget(de.greenrobot.event.EventBus.class, "defaultInstance");
        System.setProperty(Retrofit2Component.SERVER_PROPERTY, server().baseUrl());
        AppStructure.init(RuntimeEnvironment.getApplication());
        DbHelper.getDbHelper().onDestroy();
        forget(AccountManager.class, "mInstance");
        forget(AppStatusManager.class, "mInstance");
        forget(PatchManager.class, "mInstance");
        forget(AdviertisementHelper.class, "mInstance");
        forget(PostFeedCache.class, "mPostFeedCache");
        // a tap whose re-enabling post never ran (its screen closed with an earlier test) leaves ButterKnife's taps off
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // an animation still running when an earlier test closed lost its frames with that test's looper, and the
        // animation library would wait on them before it moves any other (a drop-down list would never close)
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        // a new process fetches the hot cities again (an earlier test's fetch went into its own app's database)
        setStatic(CityApi.class, "isNeedUpdate", true);
        // a finger's taps keep a phone in touch mode, where a list selects no row and so keeps its header rows on top
        // (Robolectric's windows start out of it, as a keyboard's would)
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        bindUploadService();
        REQUESTS.clear();
        RxJavaHooks.setOnIOScheduler(JobSupport::counted);
    }

    /** The app's requests under way: each is work on RxJava's io scheduler that ends once its answer is posted. */
    private static final Set<Object> REQUESTS = ConcurrentHashMap.newKeySet();

    /**
     * True once every request the app started is answered and the answer is queued for its screen (a screen may
     * load twice; waiting for the first answer only leaves the other to land on the test's next tap).
     */
    public static boolean requestsAnswered() {
        return REQUESTS.isEmpty();
    }

    /**
     * Every request answered and the main looper idle: a screen that loads its first page twice has bound both
     * answers, so a tap, scroll or delete is not undone by a late one.
     */
    public static boolean settled() {
        return requestsAnswered() && shadowOf(getMainLooper()).isIdle();
    }

    /** The io scheduler, counting its work in REQUESTS (delayed work is no request and is not counted). */
    private static Scheduler counted(Scheduler io) {
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = io.createWorker();
                Set<Object> mine = ConcurrentHashMap.newKeySet();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        Object request = new Object();
                        mine.add(request);
                        REQUESTS.add(request);
                        return worker.schedule(() -> {
                            try {
                                action.call();
                            } finally {
                                REQUESTS.remove(request);
                            }
                        });
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        return worker.schedule(action, delay, unit);
                    }

                    @Override
                    public void unsubscribe() {
                        REQUESTS.removeAll(mine);
                        worker.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return worker.isUnsubscribed();
                    }
                };
            }
        };
    }

    /** Drops a singleton kept in a static field (it holds an earlier test's app and state). */
    private static void forget(Class<?> type, String field) throws ReflectiveOperationException {
        setStatic(type, field, null);
    }

    private static void setStatic(Class<?> type, String field, Object value) throws ReflectiveOperationException {
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, value);
    }

    /** How long a wait may take before the test fails: long enough for a slow, busy machine. */
    public static final long PATIENCE_MS = 90000;

    /** Lets the app work (main looper with its clock, other threads in real time) until done. */
    public static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + PATIENCE_MS;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            work(100);
            Thread.sleep(10);
        }
        work(0);
    }

    /**
     * Runs the main looper for the given time and on while it has work due, a task a millisecond: a device's clock
     * moves while it works, so a task that posts itself again until its time is up (a list's refresh header sliding
     * in and out) ends, where idle() and idleFor() run it forever at one instant.
     */
    private static void work(long ms) {
        ShadowLooper looper = shadowOf(getMainLooper());
        for (long end = SystemClock.uptimeMillis() + ms; !looper.isIdle() || SystemClock.uptimeMillis() < end; ) {
            if (!looper.isIdle()) looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
    }

    /** The next activity the app starts, once it has started one. */
    public static Intent nextStartedActivity() throws InterruptedException {
        waitUntil("an activity to start",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the started activity as the system would, and lets it settle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened(controller).setup();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /** Keeps the screen to close at the test's end. */
    public static <T extends Activity> ActivityController<T> opened(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller;
    }

    /** Launches an activity the way the launcher or a plain Intent does. */
    public static <T extends Activity> T launch(Class<T> type) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Closes the test's activities, so none stays subscribed to the app's event buses (static, kept
     * from test to test) and answers the next test's events.
     */
    public static void closeAll() {
        if (!OPENED.isEmpty()) settle();
        closeOpened();
    }

    /** Closes the screens at once (those of an earlier test without a tear-down: their answers are that test's). */
    private static void closeOpened() {
        for (ActivityController<?> controller : OPENED) {
            try {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                // a screen that failed to start fails its test, not the next one
            }
        }
        OPENED.clear();
    }

    /** How long the screens of a test that ends may go on asking before they close all the same. */
    private static final long SETTLE_MS = 20000;

    /**
     * Lets the open screens take the answers they asked for (one that lands after its screen closed reaches the
     * next test's looper): until no request is under way on RxJava's io scheduler or on a Volley queue and the main
     * looper has nothing due. Screens that keep asking are closed after a while all the same.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + SETTLE_MS;
        do {
            work(0);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (!(REQUESTS.isEmpty() && volleyIdle() && shadowOf(getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
    }

    /** True when every Volley dispatcher waits on an empty queue (an answer it had is posted to the main looper). */
    private static boolean volleyIdle() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String queue = thread instanceof NetworkDispatcher ? "mQueue"
                    : thread instanceof CacheDispatcher ? "mCacheQueue" : null;
            if (queue == null) continue;
            try {
                Field field = thread.getClass().getDeclaredField(queue);
                field.setAccessible(true);
                if (thread.getState() != Thread.State.WAITING || !((Collection<?>) field.get(thread)).isEmpty()) {
                    return false;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }

    /** Opens a screen in ReuseActivity the way the app's callers do. */
    public static ReuseActivity openScreen(Class<?> fragment) throws Exception {
        Intent intent = ReuseActivityHelper.builder(RuntimeEnvironment.getApplication())
                .setFragmentParameter(new FragmentParameter(fragment))
                .build();
        return open(intent);
    }

    /** Follows the next started activity: a ReuseActivity showing the given screen. */
    public static ReuseActivity follow(Class<?> fragment) throws Exception {
        Intent next = nextStartedActivity();
        assertEquals(ReuseActivity.class.getName(), next.getComponent().getClassName());
        ReuseActivity activity = open(next);
        assertEquals(fragment, activity.getFragment().getClass());
        return activity;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the row of a list that shows the given text. */
    public static void clickRow(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + shownTexts(list));
    }

    /** The texts the user sees on the activity's window. */
    public static List<String> shownTexts(Activity activity) {
        return shownTexts(activity.getWindow().getDecorView());
    }

    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000L);
    }

    /** Registers a member with an SMS code (job 11's requests); with a school the profile is complete (job 12). */
    public static Member newMember(String nickname, String password, long school) throws Exception {
        Member member = new Member();
        member.phone = newPhone();
        member.password = password;
        call("POST", "/auth/vcodes", null, "phone", member.phone, "type", "register");
        String code = server().smsCode(member.phone, "register");
        member.token = new Gson().fromJson(call("POST", "/auth/register", null, "username", member.phone,
                "code", code, "password", StringUtils.digestMD5(password), "nickname", nickname),
                AccountTokenResponse.class);
        if (school > 0) {
            call("PUT", "/v1/members/" + member.token.getMid(), member.token, "school", String.valueOf(school),
                    "identity", "1", "sex", "1", "major", "计算机");
        }
        return member;
    }

    /**
     * Binds the app's UploadService as the system does (Robolectric hands bindService a null binder
     * otherwise): the screens that post records talk to it.
     */
    public static void bindUploadService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class),
                service.onBind(null));
    }

    /** The member as the server shows it to itself. */
    public static UserInfoResponse memberInfo(Member member) throws Exception {
        return new Gson().fromJson(call("GET", "/v1/members/" + member.token.getMid(), member.token),
                UserInfoResponse.class);
    }

    /** What a log-in leaves in the app (LoginFragment's success path). */
    public static void logIn(Member member) throws Exception {
        AccountManager.getInstance().saveLoginData(member.token);
        AccountManager.getInstance().saveUserInfo(memberInfo(member));
    }

    /** A request to the server as the given member (null: as a guest), with JSON fields; the answer's body. */
    public static String call(String method, String path, AccountTokenResponse token, String... fields)
            throws IOException {
        Request.Builder request = new Request.Builder().url(server().baseUrl() + path);
        if (token != null) {
            request.header("Authorization", token.getToken_type() + " " + token.getAccess_token());
        }
        Map<String, String> body = new HashMap<>();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.put(fields[i], fields[i + 1]);
        }
        request.method(method, "GET".equals(method) ? null : RequestBody.create(JSON, new Gson().toJson(body)));
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException(method + " " + path + " -> " + response.code() + " " + text);
            }
            return text;
        }
    }
}

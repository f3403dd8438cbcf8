package com.torvefen.xiaodaow.ui;

// SCRATCH (helperD): pictures of screens for looking at; not kept.

import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.helper.upload.service.UploadService;
import com.torvefen.xiaodaow.ui.fragment.OrganizeCenterFragment;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubAuthFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubCreateFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubHomeFragment;
import com.torvefen.xiaodaow.ui.fragment.club.sms.ClubSMSStartFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OfflineActFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OnLineEnrollFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitEditFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedFragment;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HelperDShots {

    static final File OUT = new File("/tmp/shots-helperD");
    static final String PW = "secret123";
    AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
    }

    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    static void shot(Activity activity, String name) throws Exception {
        AppFlow.idle(500);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OUT.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(OUT, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SHOT " + name + " " + texts(activity));
    }

    String raw(String phone, String method, String path, JsonObject body) throws Exception {
        JsonObject login = new JsonParser().parse(send(null, "POST", "/auth/login", "{\"username\":\"" + phone
                + "\",\"password\":\"" + StringUtils.digestMD5(PW) + "\"}")).getAsJsonObject();
        return send(login, method, path, body.toString());
    }

    String send(JsonObject token, String method, String path, String body) throws Exception {
        Request.Builder request = new Request.Builder().url(app.server.baseUrl() + path);
        if (token != null) {
            request.header("Authorization", token.get("token_type").getAsString() + " " + token.get("access_token").getAsString());
        }
        request.method(method, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    String boss;
    long club;
    String clubName;

    ReuseActivity clubHome(boolean habits) throws Exception {
        boss = AppFlow.newPhone();
        app.signUp(boss, PW, "围棋社长");
        clubName = "围棋社" + boss.substring(7);
        club = app.newClub(boss, PW, clubName);
        if (habits) {
            app.request(boss, PW, "PUT", "/v1/organizations/" + club + "/habits", "habits", "5,40,50");
            JsonArray topics = new JsonArray();
            for (String t : new String[]{"#周末对局#", "#棋谱分享#", "#新手入门#", "#比赛通知#", "#闲聊#"}) topics.add(t);
            JsonObject body = new JsonObject();
            body.add("topics", topics);
            System.out.println("TOPICS " + raw(boss, "PUT", "/v1/organizations/" + club + "/topic", body));
            app.request(boss, PW, "POST", "/v1/status", "type", "1", "id", String.valueOf(club), "content", "周六友谊赛");
        }
        Activity main = AppFlow.login(app.start(), boss, PW);
        ClubUIHelper.showClubHomeFragment(main, club);
        ReuseActivity home = next(main, ClubHomeFragment.class);
        waitFor("the club to load", () -> texts(home).contains(clubName));
        AppFlow.idle(1500);
        return home;
    }

    @Test
    public void clubHome() throws Exception {
        ReuseActivity home = clubHome(true);
        shot(home, "club-home");
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp-xhdpi")
    public void clubHomeTall() throws Exception {
        ReuseActivity home = clubHome(true);
        shot(home, "club-home-tall");
        View strip = home.findViewById(R.id.xi_club_home_topic_list_view);
        ((android.widget.HorizontalScrollView) strip.getParent()).fullScroll(View.FOCUS_RIGHT);
        shot(home, "club-home-tall-scrolled");
    }

    @Test
    public void composerAuthSms() throws Exception {
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class), service.onBind(null));
        ReuseActivity home = clubHome(false);
        tap(home, R.id.xi_club_home_add_status);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView()).performItemClick(null, 1, 1);
        ReuseActivity post = next(home, HabitPostFeedFragment.class);
        shot(post, "composer");
        post.findViewById(R.id.xi_habit_postfeed_img).performClick();
        AppFlow.idle(300);
        shadowOf(post).getNextStartedActivity();
        android.content.Intent picker = shadowOf(post).getNextStartedActivityForResult().intent;
        File photo = new File(post.getCacheDir(), "p.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
        item.path = photo.getAbsolutePath();
        java.util.ArrayList<com.lzy.imagepicker.bean.ImageItem> items = new java.util.ArrayList<>();
        items.add(item);
        shadowOf(post).receiveResult(picker, com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS,
                new android.content.Intent().putExtra(com.lzy.imagepicker.ImagePicker.EXTRA_RESULT_ITEMS, items));
        shot(post, "composer-photo");
        post.finish();
        tap(home, R.id.xi_club_auth);
        ReuseActivity auth = next(home, ClubAuthFragment.class);
        shot(auth, "club-auth");
        tap(home, R.id.xi_club_home_add_status);
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView()).performItemClick(null, 3, 3);
        ReuseActivity sms = next(home, ClubSMSStartFragment.class);
        shot(sms, "club-sms");
    }

    @Test
    public void habitEditor() throws Exception {
        ReuseActivity home = clubHome(true);
        HabitEditFragment.launch(home, club, ClubUserType.BOSS);
        ReuseActivity edit = next(home, HabitEditFragment.class);
        waitFor("habits", () -> texts(edit).contains("背单词"));
        shot(edit, "habit-edit");
        AppFlow.tap(edit, android.R.id.button1);
        shot(edit, "habit-edit-drag");
    }

    @Test
    public void createClub() throws Exception {
        String founder = AppFlow.newPhone();
        app.signUp(founder, PW, "创始人");
        Activity main = AppFlow.login(app.start(), founder, PW);
        ClubUIHelper.showClubCreateFragment(main);
        ReuseActivity conditions = next(main, ClubCreateFragment.class);
        AppFlow.idle(1500);
        shot(conditions, "club-create");
    }

    String newActivity(String owner, long oid, String title, String... more) throws Exception {
        String[] fields = {"oid", String.valueOf(oid), "type", "0", "title", title,
                "summary", title + "简介", "address", "图书馆", "begin", "1767225600", "end", "4102444800"};
        String[] all = java.util.Arrays.copyOf(fields, fields.length + more.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        return new JsonParser().parse(app.request(owner, PW, "POST", "/v1/activities", all))
                .getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void orgActivities() throws Exception {
        String owner = AppFlow.newPhone();
        app.signUp(owner, PW, "学生会主席");
        String name = "学生会" + owner.substring(7);
        long org = new JsonParser().parse(app.request(owner, PW, "POST", "/v1/organizations", "name", name,
                "logo", "http://image.example/l.png", "type", "1", "school", "1001", "city", "0"))
                .getAsJsonObject().get("id").getAsLong();
        newActivity(owner, org, "迎新晚会");
        newActivity(owner, org, "读书分享会");
        Activity main = AppFlow.login(app.start(), owner, PW);
        UIHelper.showCluborOrg(main, org, 1);
        ReuseActivity page = next(main, OrganizeCenterFragment.class);
        waitFor("the organization", () -> texts(page).contains(name));
        AppFlow.idle(1500);
        shot(page, "org-activities");
    }

    @Test
    public void signUpForms() throws Exception {
        String owner = AppFlow.newPhone();
        app.signUp(owner, PW, "活动主办");
        long oid = app.newClub(owner, PW, "活动社" + owner.substring(7));
        String free = newActivity(owner, oid, "免费活动", "enroll_fields", "[]");
        String paid = newActivity(owner, oid, "收费活动", "enroll_fields", "[]", "price", "20", "limits", "50");
        String phone = AppFlow.newPhone();
        app.signUp(phone, PW, "报名同学");
        app.request(phone, PW, "PUT", "/v1/members/{mid}", "name", "王小明");
        Activity main = AppFlow.login(app.start(), phone, PW);
        for (String[] a : new String[][]{{free, "免费活动", "enroll-free"}, {paid, "收费活动", "enroll-paid"}}) {
            UIHelper.openUrl(main, app.server.baseUrl() + "/mobile/index/detail?id=" + a[0] + "&type=0");
            Activity detail = next(main, OfflineActFragment.class);
            waitFor("the activity", () -> texts(detail).contains(a[1]));
            tap(detail, R.id.xi_act_details_enroll);
            Activity form = next(detail, OnLineEnrollFragment.class);
            waitFor("the form", () -> texts(form).contains("王小明"));
            shot(form, a[2]);
        }
    }

    @Test
    public void register() throws Exception {
        Activity login = app.start();
        tap(login, R.id.xi_login_register);
        Activity register = next(login);
        shot(register, "register");
        tap(register, R.id.xi_register_user_services_agreement_icon);
        shot(register, "register-untick");
    }

    /** Placeholder art: a solid shape with its word. */
    @Test
    public void art() throws Exception {
        File dir = new File("/tmp/shots-helperD/art");
        dir.mkdirs();
        for (int n = 1; n <= 10; n++) {
            draw(new File(dir, "badge_" + n + ".png"), 48, 48, Color.rgb(0xF5, 0x9A, 0x23), true, String.valueOf(n));
            draw(new File(dir, "lv" + n + ".png"), 64, 32, Color.rgb(0x31, 0xC3, 0x7C), false, "LV" + n);
        }
        draw(new File(dir, "pub_beautify.png"), 48, 48, Color.rgb(0x6E, 0xBE, 0xEC), false, "美化");
        draw(new File(dir, "light_community_building_agreement_terms_agree.png"), 48, 48, Color.rgb(0x31, 0xC3, 0x7C), false, "同意");
        draw(new File(dir, "light_community_building_agreement_terms_disagree.png"), 48, 48, Color.rgb(0x9E, 0x9E, 0x9E), false, "同意");
    }

    static void draw(File file, int w, int h, int color, boolean round, String word) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        if (round) {
            canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, w, h), h / 4f, h / 4f, paint);
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(h * (word.length() > 2 ? 0.55f : 0.5f));
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(word, w / 2f, h / 2f - (fm.ascent + fm.descent) / 2f, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

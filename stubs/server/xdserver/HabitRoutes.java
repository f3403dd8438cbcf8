// Stand-in backend: habits (follow, check-in with consecutive days, calendar, ranking, red envelopes,
// badges) and weekly targets.
package xdserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.stream.Collectors;

import static xdserver.Store.arr;
import static xdserver.Store.i;
import static xdserver.Store.newest;
import static xdserver.Store.now;
import static xdserver.Store.o;
import static xdserver.Store.s;
import static xdserver.Store.today;

final class HabitRoutes {

    /** Consecutive-day counts that earn a badge: the app's 12-badge grid (HabitBadgeListFragment.mDays). */
    static final int[] BADGE_DAYS = {3, 5, 7, 10, 14, 21, 30, 50, 100, 200, 500, 1000};
    static final int RED_ENVELOPE_DAYS = 7;
    private static final Random RANDOM = new Random();

    private HabitRoutes() {
    }

    static void register(XdServer srv) {
        Store st = srv.store;

        srv.on("GET", "/v1/habit_categories", req -> XdServer.list(st.t("habit_categories").where(x -> true).stream()
                .map(x -> o("id", i(x, "id"), "name", s(x, "name"))).collect(Collectors.toList())));
        srv.on("GET", "/v1/habits", req -> {
            long cat = req.num("category_id", 0);
            String typed = req.str("keywords", "").trim();
            String kw = typed.toLowerCase(Locale.ROOT);
            long viewer = req.viewerId();
            List<JsonObject> found = st.t("habits").where(h -> (cat <= 0 || i(h, "category_id") == cat)
                    && s(h, "title").toLowerCase(Locale.ROOT).contains(kw)).stream()
                    .map(h -> st.habit(i(h, "id"), viewer)).collect(Collectors.toList());
            // a searched title no habit has yet comes first with id 0: the app offers to create it
            if (!typed.isEmpty() && found.stream().noneMatch(h -> s(h, "title").equals(typed))) {
                found.add(0, o("id", 0, "title", typed, "logo", "", "summary", "", "follow_count", 0, "is_follow", 0));
            }
            return XdServer.page(req, found);
        });
        srv.on("POST", "/v1/habits", req -> {
            long me = req.meId();
            String title = req.str("title", "").trim();
            if (title.isEmpty()) throw new XdServer.Fail(421, "请输入习惯名称");
            long hid = st.habitByTitle(title, me);
            follow(st, me, hid);
            return o("status", 1, "id", hid);
        });
        srv.on("GET", "/v1/habits/{id}", req -> detail(st, req.id("id"), req.viewerId()));
        srv.on("PUT", "/v1/habits/{id}/follow", req -> {
            long hid = req.id("id");
            st.t("habits").need(hid, "习惯");
            follow(st, req.meId(), hid);
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/habits/{id}/follow", req -> {
            long hid = req.id("id");
            long me = req.meId();
            st.t("habit_follows").removeIf(x -> i(x, "mid") == me && i(x, "habit_id") == hid);
            return XdServer.ok();
        });
        srv.on("POST", "/v1/habits/{id}/sign", req -> {
            long hid = req.id("id");
            long me = req.meId();
            st.t("habits").need(hid, "习惯");
            if (st.t("checkins").first(x -> i(x, "mid") == me && i(x, "habit_id") == hid && i(x, "day") == today()) != null) {
                throw new XdServer.Fail(421, "今天已经打过卡了");
            }
            follow(st, me, hid);
            int maxBefore = st.maxConsecutive(me, hid);
            // the target this check-in counts for, also when it completes it
            JsonObject running = currentTarget(st, me, hid);
            long at = now();
            st.t("checkins").add(o("mid", me, "habit_id", hid, "day", today(), "addtime", at));
            int consecutive = st.consecutive(me, hid);
            int max = st.maxConsecutive(me, hid);
            boolean badge = max > maxBefore && java.util.Arrays.stream(BADGE_DAYS).anyMatch(d -> d == consecutive);
            return o("status", 1, "max_consecutive_days", max, "consecutive_days", consecutive, "addtime", at,
                    "badge_show", badge ? 1 : 0, "target", target(st, running));
        });
        srv.on("GET", "/v1/habits/{id}/status", req -> {
            long hid = req.id("id");
            long mid = req.num("mid", 0);
            return StatusRoutes.statuses(req, st, x -> i(x, "habit_id") == hid && (mid <= 0 || i(x, "mid") == mid), null);
        });
        srv.on("GET", "/v1/habits/{id}/ranking", req -> {
            long hid = req.id("id");
            List<JsonObject> follows = st.t("habit_follows").where(x -> i(x, "habit_id") == hid);
            List<JsonObject> rows = follows.stream().map(x -> o("id", i(x, "id"), "habit_id", hid, "mid", i(x, "mid"),
                    "days", st.consecutive(i(x, "mid"), hid))).filter(x -> i(x, "days") > 0).collect(Collectors.toList());
            rows.sort(Comparator.comparingLong((JsonObject x) -> -i(x, "days")));
            for (int n = 0; n < rows.size(); n++) {
                JsonObject r = rows.get(n);
                JsonObject m = st.member(i(r, "mid"));
                r.addProperty("ranking", n + 1);
                r.add("member", o("id", i(r, "mid"), "nickname", s(m, "nickname"), "logo", s(m, "logo")));
            }
            // the viewer's own row leads the first page (the app pins it as 我 第N名) and is left out of the pages
            long viewer = req.viewerId();
            JsonObject mine = rows.stream().filter(x -> i(x, "mid") == viewer).findFirst().orElse(null);
            rows.remove(mine);
            JsonObject page = XdServer.page(req, rows);
            if (mine != null && req.offset() == 0) {
                JsonArray data = new JsonArray();
                data.add(mine);
                data.addAll(page.getAsJsonArray("data"));
                page.add("data", data);
            }
            return page;
        });
        srv.on("GET", "/v1/members/{mid}/habit_calendar/{hid}", req -> {
            long mid = req.id("mid");
            long hid = req.id("hid");
            long from = req.num("start_time", 0);
            long to = req.num("end_time", 0);
            JsonObject h = st.habit(hid, req.viewerId());
            // each check-in's day as yyyyMMdd, as the calendar's month pages read them
            List<Long> times = st.t("checkins").where(x -> i(x, "mid") == mid && i(x, "habit_id") == hid
                    && (from <= 0 || i(x, "addtime") >= from) && (to <= 0 || i(x, "addtime") <= to)).stream()
                    .map(x -> Long.parseLong(date(i(x, "day")).replace("-", ""))).sorted().collect(Collectors.toList());
            h.addProperty("sign_days", st.checkinDays(mid, hid).size());
            h.addProperty("consecutive_days", st.consecutive(mid, hid));
            h.addProperty("is_sign", signedToday(st, mid, hid) ? 1 : 0);
            h.addProperty("is_record", recordedToday(st, mid, hid) ? 1 : 0);
            h.addProperty("status", 1);
            h.add("sign_list", arr(times));
            return h;
        });
        srv.on("GET", "/v1/habits/{hid}/organizations", req -> {
            long me = req.meId();
            return XdServer.page(req, st.t("club_members").where(x -> i(x, "mid") == me && i(x, "status") == 1).stream()
                    .map(x -> st.t("clubs").get(i(x, "oid"))).filter(c -> c != null)
                    .map(c -> o("id", i(c, "id"), "name", s(c, "name"), "logo", s(c, "logo"))).collect(Collectors.toList()));
        });
        srv.on("GET", "/v1/habits/{hid}/active_organization", req -> {
            long hid = req.id("hid");
            return StatusRoutes.activeClubs(req, st, x -> i(x, "habit_id") == hid);
        });
        srv.on("GET", "/v1/habits/{id}/red_envelope", req -> {
            long hid = req.id("id");
            long viewer = req.viewerId();
            List<JsonObject> gifts = newest(st.t("gifts").where(x -> i(x, "habit_id") == hid));
            JsonObject res = XdServer.page(req, gifts.stream().map(x -> {
                JsonObject m = st.member(i(x, "mid"));
                return o("money", x.get("money").getAsDouble(), "addtime", i(x, "addtime"),
                        "member", o("id", i(x, "mid"), "nickname", s(m, "nickname"), "logo", s(m, "logo")));
            }).collect(Collectors.toList()));
            double mine = gifts.stream().filter(x -> i(x, "mid") == viewer).mapToDouble(x -> x.get("money").getAsDouble()).sum();
            res.addProperty("money", Math.round(mine * 100) / 100.0);
            res.addProperty("redEnvelopeCount", String.valueOf(gifts.size()));
            return res;
        });
        srv.on("POST", "/v1/habits/{id}/red_envelope", req -> {
            long hid = req.id("id");
            JsonObject me = req.me();
            long mid = i(me, "id");
            int days = st.consecutive(mid, hid);
            if (days < RED_ENVELOPE_DAYS) throw new XdServer.Fail(421, "连续打卡" + RED_ENVELOPE_DAYS + "天才能领取红包");
            if (claimedInStreak(st, mid, hid)) throw new XdServer.Fail(421, "本轮红包已领取");
            double money = (1 + RANDOM.nextInt(200)) / 100.0;
            st.t("gifts").add(o("habit_id", hid, "mid", mid, "money", money, "day", today(), "addtime", now()));
            MemberRoutes.addMoney(st, me, money, "打卡红包");
            return XdServer.ok();
        });

        // ---- a member's habits ----
        srv.on("GET", "/v1/members/{id}/followed_habits", req -> {
            long mid = req.id("id");
            long type = req.num("type", 0);
            long viewer = req.viewerId();
            List<JsonObject> list = st.t("habit_follows").where(x -> i(x, "mid") == mid && i(x, "archived") == (type == 1 ? 1 : 0)
                    && (mid == viewer || i(x, "privacy") == 0));
            list.sort(Comparator.comparingLong((JsonObject x) -> -i(x, "top")).thenComparingLong(x -> -i(x, "id")));
            return XdServer.page(req, list.stream().map(x -> userHabit(st, x, viewer)).collect(Collectors.toList()));
        });
        srv.on("PUT", "/v1/members/{id}/followed_habits/{habit_id}", req -> {
            long me = req.meId();
            if (req.id("id") != me) throw new XdServer.Fail(421, "没有权限");
            long hid = req.id("habit_id");
            JsonObject f = st.habitFollow(me, hid);
            if (f == null) throw new XdServer.Fail(421, "尚未加入该习惯");
            switch ((int) req.num("type", 0)) {
                case 1:
                    f.addProperty("archived", 1);
                    f.addProperty("top", 0);
                    break;
                case 2:
                    f.addProperty("archived", 0);
                    break;
                case 3:
                    long top = st.t("habit_follows").where(x -> i(x, "mid") == me).stream().mapToLong(x -> i(x, "top")).max().orElse(0);
                    f.addProperty("top", top + 1);
                    break;
                case 4:
                    f.addProperty("privacy", 0);
                    break;
                case 5:
                    f.addProperty("privacy", 1);
                    break;
                default:
                    throw new XdServer.Fail(421, "未知操作");
            }
            return XdServer.ok();
        });
        srv.on("GET", "/v1/members/{mid}/habit_badge", req -> {
            long mid = req.id("mid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : st.t("habit_follows").where(x -> i(x, "mid") == mid)) {
                long hid = i(f, "habit_id");
                int max = st.maxConsecutive(mid, hid);
                int badge = badgeIndex(max) + 1;
                // habig_img stays 0: the app reads a non-zero one as its own drawable id and otherwise
                // picks the badge from max_consecutive_days
                if (badge > 0) {
                    out.add(o("habit_id", hid, "habit_title", s(st.t("habits").get(hid), "title"),
                            "max_consecutive_days", max, "habig_img", 0));
                }
            }
            return XdServer.page(req, out);
        });

        // ---- targets ----
        srv.on("POST", "/v1/targets", req -> {
            long me = req.meId();
            long hid = req.id("habit_id");
            st.t("habits").need(hid, "习惯");
            int perWeek = (int) req.num("sign_per_week", 0);
            int weeks = (int) req.num("weeks", 0);
            if (perWeek < 1 || perWeek > 7 || weeks < 1) throw new XdServer.Fail(421, "目标设置不正确");
            if (currentTarget(st, me, hid) != null) throw new XdServer.Fail(421, "已有进行中的目标");
            LocalDate monday = LocalDate.now(Store.ZONE).with(DayOfWeek.MONDAY);
            if (req.num("start_next_week", 0) == 1) monday = monday.plusWeeks(1);
            follow(st, me, hid);
            st.t("targets").add(o("mid", me, "habit_id", hid, "sign_per_week", perWeek, "weeks", weeks,
                    "start", monday.toEpochDay(), "end", monday.plusWeeks(weeks).minusDays(1).toEpochDay(),
                    "start_next_week", req.num("start_next_week", 0), "addtime", now()));
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/targets/{id}", req -> {
            JsonObject t = st.t("targets").need(req.id("id"), "目标");
            if (i(t, "mid") != req.meId()) throw new XdServer.Fail(421, "没有权限");
            st.t("targets").rows.remove(i(t, "id"));
            return XdServer.ok();
        });
        srv.on("GET", "/v1/habits/{id}/targets", req -> {
            long hid = req.id("id");
            long me = req.meId();
            JsonObject current = currentTarget(st, me, hid);
            List<JsonObject> done = st.t("targets").where(x -> i(x, "mid") == me && i(x, "habit_id") == hid
                    && state(st, x) == 1).stream().map(x -> honour(st, x)).collect(Collectors.toList());
            return o("target", target(st, current), "complete_list", arr(done));
        });
        srv.on("GET", "/v1/members/{mid}/targets", req -> {
            long mid = req.id("mid");
            return XdServer.page(req, newest(st.t("targets").where(x -> i(x, "mid") == mid && state(st, x) == 1)).stream()
                    .map(x -> honour(st, x)).collect(Collectors.toList()));
        });
        srv.on("GET", "/v1/targets/{id}", req -> {
            JsonObject t = st.t("targets").need(req.id("id"), "目标");
            long me = req.viewerId();
            List<JsonObject> same = sameTargets(st, t);
            JsonObject mine = same.stream().filter(x -> i(x, "mid") == me).findFirst().orElse(null);
            return o("id", i(t, "id"), "habit_id", i(t, "habit_id"), "habit_title", s(st.t("habits").get(i(t, "habit_id")), "title"),
                    "sign_per_week", i(t, "sign_per_week"), "weeks", i(t, "weeks"), "challenge_count", same.size(),
                    "my_target_count", st.t("targets").count(x -> i(x, "mid") == me && state(st, x) == 1),
                    "my_target", target(st, mine));
        });
        srv.on("GET", "/v1/targets/{id}/challenge_members", req -> {
            JsonObject t = st.t("targets").need(req.id("id"), "目标");
            return XdServer.page(req, sameTargets(st, t).stream().map(x -> target(st, x)).collect(Collectors.toList()));
        });
    }

    static void follow(Store st, long mid, long hid) {
        if (st.habitFollow(mid, hid) == null) {
            st.t("habit_follows").add(o("mid", mid, "habit_id", hid, "privacy", 0, "archived", 0, "top", 0, "addtime", now()));
        }
    }

    /** Index in BADGE_DAYS of the best badge a streak of max days earns; -1 for none. */
    static int badgeIndex(int max) {
        int n = -1;
        while (n + 1 < BADGE_DAYS.length && max >= BADGE_DAYS[n + 1]) n++;
        return n;
    }

    static boolean signedToday(Store st, long mid, long hid) {
        return st.t("checkins").first(x -> i(x, "mid") == mid && i(x, "habit_id") == hid && i(x, "day") == today()) != null;
    }

    static boolean recordedToday(Store st, long mid, long hid) {
        long dayStart = LocalDate.now(Store.ZONE).atStartOfDay(Store.ZONE).toEpochSecond();
        return st.t("statuses").first(x -> i(x, "mid") == mid && i(x, "habit_id") == hid && i(x, "addtime") >= dayStart) != null;
    }

    /** A red envelope was claimed since the current run of consecutive days began. */
    static boolean claimedInStreak(Store st, long mid, long hid) {
        long streakStart = today() - st.consecutive(mid, hid) + (signedToday(st, mid, hid) ? 1 : 0);
        return st.t("gifts").first(x -> i(x, "mid") == mid && i(x, "habit_id") == hid && i(x, "day") >= streakStart) != null;
    }

    /** ClubHabit / UserHabitResponse: a member's habit with days, privacy and current target. */
    static JsonObject userHabit(Store st, JsonObject f, long viewer) {
        long mid = i(f, "mid");
        long hid = i(f, "habit_id");
        // the list rows read today's check-in from the habit
        JsonObject habit = st.habit(hid, viewer);
        habit.addProperty("is_sign", signedToday(st, mid, hid) ? 1 : 0);
        return o("id", i(f, "id"), "mid", mid, "habit_id", hid, "habit", habit,
                "days", st.checkinDays(mid, hid).size(), "consecutive_days", st.consecutive(mid, hid),
                "privacy", i(f, "privacy"), "is_sign", signedToday(st, mid, hid) ? 1 : 0, "top", i(f, "top"),
                "target", target(st, currentTarget(st, mid, hid)));
    }

    static JsonObject detail(Store st, long hid, long viewer) {
        JsonObject h = st.habit(hid, viewer);
        st.t("habits").need(hid, "习惯");
        int consecutive = st.consecutive(viewer, hid);
        JsonObject today = st.t("checkins").first(x -> i(x, "mid") == viewer && i(x, "habit_id") == hid && i(x, "day") == today());
        int signedToday = st.t("checkins").count(x -> i(x, "habit_id") == hid && i(x, "day") == today());
        int rankingPercent = today == null ? 0 : st.t("checkins").count(x -> i(x, "habit_id") == hid && i(x, "day") == today()
                && i(x, "id") > i(today, "id")) * 100 / signedToday;
        boolean claimed = viewer > 0 && claimedInStreak(st, viewer, hid);
        JsonObject topic = st.t("topics").first(x -> i(x, "habit_id") == hid);
        h.addProperty("is_sign", today != null ? 1 : 0);
        h.addProperty("is_record", viewer > 0 && recordedToday(st, viewer, hid) ? 1 : 0);
        h.addProperty("sign_days", viewer > 0 ? st.checkinDays(viewer, hid).size() : 0);
        h.addProperty("consecutive_days", consecutive);
        h.addProperty("max_consecutive_days", viewer > 0 ? st.maxConsecutive(viewer, hid) : 0);
        h.add("sign_info", o("title", "今日已有" + signedToday + "人打卡", "url", "", "count", String.valueOf(signedToday),
                "ranking_percent", String.valueOf(rankingPercent), "sign_time", today == null ? 0 : i(today, "addtime")));
        h.addProperty("has_red_envelope", consecutive >= RED_ENVELOPE_DAYS && !claimed ? 1 : 0);
        h.addProperty("receive_red_envelope", claimed ? 1 : 0);
        h.addProperty("red_envelope_days", Math.min(consecutive, RED_ENVELOPE_DAYS));
        h.add("topic", topic == null ? null : o("id", i(topic, "id"), "title", s(topic, "title"), "bgimg", st.fileUrl(s(topic, "bgimg"))));
        h.addProperty("share_title", s(h, "title"));
        h.addProperty("share_url", st.baseUrl + "/mobile/habit/detail?id=" + hid);
        h.addProperty("notice", s(h, "notice"));
        // the viewer's campus (its school's id), where the page's 发布动态 syncs a record (同步到校园)
        h.addProperty("campus_id", i(st.member(viewer), "school"));
        h.add("activity_info", null);
        h.add("target", target(st, viewer > 0 ? currentTarget(st, viewer, hid) : null));
        return h;
    }

    // ---- targets ----

    static JsonObject currentTarget(Store st, long mid, long hid) {
        return st.t("targets").first(x -> i(x, "mid") == mid && i(x, "habit_id") == hid && state(st, x) == 0);
    }

    static int signsBetween(Store st, JsonObject t, long fromDay, long toDay) {
        return (int) st.checkinDays(i(t, "mid"), i(t, "habit_id")).stream().filter(d -> d >= fromDay && d <= toDay).count();
    }

    /** Weeks of the target in which the member checked in at least sign_per_week days. */
    static int progress(Store st, JsonObject t) {
        int done = 0;
        for (long w = i(t, "start"); w <= Math.min(i(t, "end"), today()); w += 7) {
            if (signsBetween(st, t, w, w + 6) >= i(t, "sign_per_week")) done++;
        }
        return done;
    }

    /** 0 running, 1 completed, 2 failed (a past week fell short). */
    static int state(Store st, JsonObject t) {
        if (progress(st, t) >= i(t, "weeks")) return 1;
        long thisMonday = LocalDate.now(Store.ZONE).with(DayOfWeek.MONDAY).toEpochDay();
        for (long w = i(t, "start"); w < Math.min(thisMonday, i(t, "end") + 1); w += 7) {
            if (signsBetween(st, t, w, w + 6) < i(t, "sign_per_week")) return 2;
        }
        return 0;
    }

    static String date(long epochDay) {
        return LocalDate.ofEpochDay(epochDay).toString();
    }

    /** TargetModel (status as the app reads it: 0 running, 1 reached, -1 failed); an empty one (addtime 0) when there is none. */
    static JsonObject target(Store st, JsonObject t) {
        if (t == null) {
            return o("id", 0, "addtime", 0, "sign_per_week", 0, "weeks", 0, "this_week_sign", 0, "progress", 0,
                    "challenge_members", new JsonArray());
        }
        long thisMonday = LocalDate.now(Store.ZONE).with(DayOfWeek.MONDAY).toEpochDay();
        int weekSigns = signsBetween(st, t, Math.max(thisMonday, i(t, "start")), thisMonday + 6);
        JsonObject member = st.brief(i(t, "mid"), 0);
        return o("id", i(t, "id"), "habit_id", i(t, "habit_id"), "mid", i(t, "mid"), "sign_per_week", i(t, "sign_per_week"),
                "weeks", i(t, "weeks"), "start_date", date(i(t, "start")).replace("-", ""), "end_date", date(i(t, "end")).replace("-", ""),
                "progress", progress(st, t), "status", state(st, t) == 2 ? -1 : state(st, t), "addtime", i(t, "addtime"),
                "this_week_sign", weekSigns, "this_week_complete", weekSigns >= i(t, "sign_per_week") ? 1 : 0,
                "start_next_week", i(t, "start") > today() ? 1 : 0, "member", member,
                "challenge_members", arr(sameTargets(st, t).stream().limit(10)
                        .map(x -> o("id", i(x, "mid"), "logo", s(st.member(i(x, "mid")), "logo"))).collect(Collectors.toList())));
    }

    static JsonObject honour(Store st, JsonObject t) {
        String title = "每周" + i(t, "sign_per_week") + "天，坚持" + i(t, "weeks") + "周";
        return o("id", i(t, "id"), "title", title, "start_date", date(i(t, "start")), "end_date", date(i(t, "end")),
                "habit_id", i(t, "habit_id"), "habit_title", s(st.t("habits").get(i(t, "habit_id")), "title"));
    }

    /** Running targets on the same habit with the same plan (the challenge group). */
    static List<JsonObject> sameTargets(Store st, JsonObject t) {
        return st.t("targets").where(x -> i(x, "habit_id") == i(t, "habit_id") && i(x, "sign_per_week") == i(t, "sign_per_week")
                && i(x, "weeks") == i(t, "weeks") && state(st, x) != 2);
    }
}

// Stand-in backend state: in-memory tables filled from stubs/server/seed.json, and the JSON views the
// app's model classes parse.
package xdserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class Store {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** One table of JSON rows keyed by id, in insertion order. */
    static final class Table {
        final LinkedHashMap<Long, JsonObject> rows = new LinkedHashMap<>();
        long next = 1;

        JsonObject add(JsonObject o) {
            long id = o.has("id") ? o.get("id").getAsLong() : next;
            next = Math.max(next, id + 1);
            o.addProperty("id", id);
            rows.put(id, o);
            return o;
        }

        JsonObject get(long id) {
            return rows.get(id);
        }

        JsonObject need(long id, String what) {
            JsonObject o = rows.get(id);
            if (o == null) throw new XdServer.Fail(404, what + "不存在");
            return o;
        }

        List<JsonObject> where(Predicate<JsonObject> p) {
            return rows.values().stream().filter(p).collect(Collectors.toList());
        }

        JsonObject first(Predicate<JsonObject> p) {
            return rows.values().stream().filter(p).findFirst().orElse(null);
        }

        int count(Predicate<JsonObject> p) {
            return (int) rows.values().stream().filter(p).count();
        }

        int removeIf(Predicate<JsonObject> p) {
            int before = rows.size();
            rows.values().removeIf(p);
            return before - rows.size();
        }
    }

    final Map<String, Table> tables = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    /** phone + "|" + type -> issued SMS code */
    final Map<String, String> vcodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    JsonObject config = new JsonObject();
    String baseUrl = "";

    Table t(String name) {
        return tables.computeIfAbsent(name, k -> new Table());
    }

    /** Reads the seed file: every top-level array becomes a table of the same name; "config" stays an object. */
    static Store fromSeed(String path) throws IOException {
        Store s = new Store();
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        long now = now();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    JsonObject o = row.getAsJsonObject();
                    if (!o.has("addtime")) o.addProperty("addtime", now);
                    s.t(e.getKey()).add(o);
                }
            } else if (e.getValue().isJsonObject()) {
                s.config = e.getValue().getAsJsonObject();
            }
        }
        s.redate();
        // the topics' cover images, the activities' pictures, the habits' and members' logos and the club categories'
        // icons are files next to the seed, served as uploads are
        for (String img : Stream.of(s.t("topics").rows.values().stream().map(x -> s(x, "bgimg")),
                s.t("activities").rows.values().stream().map(x -> s(x, "thumb")),
                s.t("habits").rows.values().stream().map(x -> s(x, "logo")),
                s.t("members").rows.values().stream().map(x -> s(x, "logo")),
                s.t("club_categories").rows.values().stream().map(x -> s(x, "icon"))).flatMap(x -> x).collect(Collectors.toList())) {
            if (!img.isEmpty() && !s.files.containsKey(img)) s.files.put(img, Files.readAllBytes(Paths.get(path).resolveSibling(img)));
        }
        return s;
    }

    /** A seeded check-in history ("days_ago") counts back from today. */
    void redate() {
        long now = now();
        for (Table table : tables.values()) {
            for (JsonObject o : table.where(x -> x.has("days_ago"))) {
                long ago = o.get("days_ago").getAsLong();
                o.addProperty("day", today() - ago);
                o.addProperty("addtime", now - ago * 86400);
            }
        }
    }

    // ---- small JSON helpers ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long today() {
        return LocalDate.now(ZONE).toEpochDay();
    }

    static long i(JsonObject o, String k) {
        if (o == null) return 0;
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static String s(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Builds an object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) put(o, (String) kv[n], kv[n + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, null);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else o.add(k, XdServer.p(v));
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(x instanceof JsonElement ? (JsonElement) x : XdServer.p(x));
        return a;
    }

    static <T extends JsonObject> List<T> newest(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparingLong((JsonObject x) -> i(x, "id")).reversed());
        return copy;
    }

    static List<JsonObject> sortBy(List<JsonObject> list, String key, boolean desc) {
        List<JsonObject> copy = new ArrayList<>(list);
        Comparator<JsonObject> c = Comparator.comparingLong(x -> i(x, key));
        copy.sort(desc ? c.reversed() : c);
        return copy;
    }

    /** Copies the given body fields that are present onto the row. */
    static void copy(XdServer.Req req, JsonObject row, String... keys) {
        for (String k : keys) {
            JsonElement e = req.body.get(k);
            if (e == null || e.isJsonNull()) continue;
            if (e.isJsonPrimitive() && e.getAsString().matches("-?(0|[1-9]\\d{0,17})")) row.addProperty(k, e.getAsLong());
            else row.add(k, e.deepCopy());
        }
    }

    // ---- places ----

    JsonObject schoolObj(long id) {
        JsonObject sc = t("schools").get(id);
        if (sc == null) return o("id", 0, "pid", 0, "cid", 0, "name", "");
        return o("id", id, "pid", i(sc, "pid"), "cid", i(sc, "cid"), "name", s(sc, "name"));
    }

    String schoolName(long id) {
        return s(t("schools").get(id), "name");
    }

    String gradeName(long id) {
        return s(t("grades").get(id), "name");
    }

    JsonObject cityObj(long id) {
        JsonObject c = t("cities").get(id);
        return o("id", id, "name", s(c, "name"), "upid", i(c, "pid"), "pid", i(c, "pid"));
    }

    JsonObject provinceObj(long id) {
        JsonObject p = t("provinces").get(id);
        return o("id", id, "name", s(p, "name"));
    }

    // ---- members ----

    JsonObject member(long id) {
        return t("members").get(id);
    }

    boolean follows(long mid, long other) {
        return t("member_follows").first(r -> i(r, "mid") == mid && i(r, "fid") == other) != null;
    }

    JsonObject relation(long viewer, long other) {
        boolean f = follows(viewer, other);
        return o("followed", f ? 1 : 0, "is_friend", f && follows(other, viewer) ? 1 : 0);
    }

    /** The member's phone shows as 隐私设置 chose: 1 (or none yet) to all, 2 to friends, 3 to nobody but them. */
    boolean phoneShown(JsonObject m, long viewer) {
        long id = i(m, "id"), privacy = i(m, "privacy");
        return viewer == id || privacy <= 1 || privacy == 2 && follows(viewer, id) && follows(id, viewer);
    }

    /** The short member shape many lists embed (SearchMember, ClubStatus.Member, Operator, Compere...). */
    JsonObject brief(long id, long viewer) {
        JsonObject m = member(id);
        if (m == null) return o("id", id, "nickname", "", "logo", "");
        JsonObject b = o("id", id, "username", s(m, "username"), "nickname", s(m, "nickname"),
                "name", s(m, "name"), "logo", s(m, "logo"), "sex", i(m, "sex"), "identity", i(m, "identity"),
                "company", s(m, "company"), "job", s(m, "job"), "major", s(m, "major"), "city", i(m, "city"),
                "member_level", i(m, "level"), "level", i(m, "level"), "sign", s(m, "sign"),
                "school", schoolObj(i(m, "school")), "school_name", schoolName(i(m, "school")));
        if (phoneShown(m, viewer)) {
            b.addProperty("phone", s(m, "phone"));
            b.addProperty("mobile", s(m, "phone"));
        }
        if (viewer > 0) b.add("relation", relation(viewer, id));
        return b;
    }

    /** Member with every field a String and school as an id (MemberNormal, SimpleMember). */
    JsonObject flat(long id) {
        JsonObject m = member(id);
        return o("id", String.valueOf(id), "username", s(m, "username"), "logo", s(m, "logo"),
                "name", s(m, "name"), "nickname", s(m, "nickname"), "sex", String.valueOf(i(m, "sex")),
                "phone", s(m, "phone"), "school", String.valueOf(i(m, "school")), "job", s(m, "job"),
                "company", s(m, "company"), "city", String.valueOf(i(m, "city")),
                "identity", String.valueOf(i(m, "identity")), "school_name", schoolName(i(m, "school")));
    }

    /** The full member (UserInfoResponse / AccountLoginResponse). */
    JsonObject memberFull(long id, long viewer) {
        JsonObject m = member(id);
        if (m == null) throw new XdServer.Fail(404, "用户不存在");
        JsonObject r = brief(id, viewer);
        r.addProperty("school", i(m, "school"));
        r.add("school_obj", schoolObj(i(m, "school")));
        for (String k : new String[]{"email", "qq", "weixin", "evaluation", "bgimg"}) {
            r.addProperty(k, s(m, k));
        }
        r.addProperty("phone", phoneShown(m, viewer) ? s(m, "phone") : "");
        r.addProperty("mobile", r.get("phone").getAsString());
        r.addProperty("birthday", i(m, "birthday"));
        r.addProperty("entrance_time", i(m, "entrance_time"));
        r.addProperty("privacy", i(m, "privacy"));
        r.addProperty("grade", i(m, "grade"));
        r.addProperty("grade_name", gradeName(i(m, "grade")));
        r.addProperty("status", i(m, "status"));
        long city = i(m, "city");
        if (city == 0) city = i(t("schools").get(i(m, "school")), "cid");
        r.addProperty("city", city);
        r.addProperty("city_name", s(t("cities").get(city), "name"));
        r.addProperty("province", i(t("cities").get(city), "pid"));
        r.add("album", m.has("album") ? m.get("album") : new JsonArray());
        JsonObject remark = t("remarks").first(x -> i(x, "mid") == viewer && i(x, "vid") == id);
        r.addProperty("remark", remark == null ? "" : s(remark, "remark"));
        r.add("count", o("follow_count", t("member_follows").count(x -> i(x, "mid") == id),
                "followers_count", t("member_follows").count(x -> i(x, "fid") == id),
                "friends_count", friends(id).size()));
        r.addProperty("habit_count", t("habit_follows").count(x -> i(x, "mid") == id));
        // the 动态 count of a member's page, over the list of their posts
        r.addProperty("record_count", t("statuses").count(x -> i(x, "mid") == id));
        r.add("relation", relation(viewer, id));
        r.addProperty("has_followed", follows(viewer, id) ? 1 : 0);
        return r;
    }

    List<Long> friends(long id) {
        return t("member_follows").where(x -> i(x, "mid") == id && follows(i(x, "fid"), id)).stream()
                .map(x -> i(x, "fid")).collect(Collectors.toList());
    }

    // ---- clubs ----

    JsonObject clubMember(long oid, long mid) {
        return t("club_members").first(r -> i(r, "oid") == oid && i(r, "mid") == mid && i(r, "status") == 1);
    }

    /** 2 boss, 1 admin, 0 member, -1 visitor. */
    int role(long oid, long mid) {
        JsonObject cm = clubMember(oid, mid);
        return cm == null ? -1 : (int) i(cm, "role");
    }

    boolean followsClub(long oid, long mid) {
        return t("club_follows").first(r -> i(r, "oid") == oid && i(r, "mid") == mid) != null;
    }

    int clubLevel(long oid) {
        int members = t("club_members").count(r -> i(r, "oid") == oid && i(r, "status") == 1);
        int statuses = t("statuses").count(r -> i(r, "oid") == oid);
        return 1 + Math.min(9, (members + statuses) / 10);
    }

    /** The member's place among today's signs at the club (1 = first), 0 before signing. */
    int signRank(long oid, long mid) {
        List<JsonObject> signs = t("club_signs").where(x -> i(x, "oid") == oid && i(x, "day") == today());
        for (int n = 0; n < signs.size(); n++) {
            if (i(signs.get(n), "mid") == mid) return n + 1;
        }
        return 0;
    }

    /** The member's activity score at the club (member_score_info): 2 a sign-in, a level every 20. */
    JsonObject scoreInfo(long oid, long mid) {
        int score = 2 * t("club_signs").count(x -> i(x, "oid") == oid && i(x, "mid") == mid);
        int level = 1 + score / 20;
        return o("level", level, "score", score, "min", (level - 1) * 20, "max", level * 20);
    }

    /** The club shape (ClubModel, CommOrganization, RankClubEntry, SimpleClubModel, ActiveClubModel...). */
    JsonObject club(long oid, long viewer) {
        JsonObject c = t("clubs").need(oid, "社团");
        JsonObject r = c.deepCopy();
        r.remove("topics");
        r.remove("habits");
        r.remove("student_card");
        r.remove("official_stamp");
        long school = i(c, "school");
        long city = i(c, "city");
        if (city == 0 && school > 0) city = i(t("schools").get(school), "cid");
        List<JsonObject> members = t("club_members").where(x -> i(x, "oid") == oid && i(x, "status") == 1);
        List<JsonObject> followers = t("club_follows").where(x -> i(x, "oid") == oid);
        r.addProperty("city", city);
        r.addProperty("province", i(t("cities").get(city), "pid"));
        r.add("school_obj", schoolObj(school));
        // its school's campus (a campus's id is its school's), where the club's 发布动态 syncs a status (同步到校园)
        r.addProperty("campus_id", school);
        r.add("city_obj", cityObj(city));
        r.addProperty("category_name", s(t("club_categories").get(i(c, "category_id")), "name"));
        r.addProperty("type_name", s(t("club_categories").get(i(c, "category_id")), "name"));
        r.addProperty("member_count", members.size());
        r.addProperty("follow_count", followers.size());
        r.addProperty("fans_count", followers.size());
        r.addProperty("subscribe_total", followers.size());
        r.add("member_list", arr(members.stream().limit(8)
                .map(x -> o("member_obj", o("logo", s(member(i(x, "mid")), "logo")))).collect(Collectors.toList())));
        r.add("subscribe_list", arr(followers.stream().limit(8)
                .map(x -> o("member_obj", o("logo", s(member(i(x, "mid")), "logo")))).collect(Collectors.toList())));
        r.add("owner_obj", o("id", i(c, "owner"), "logo", s(member(i(c, "owner")), "logo")));
        int level = clubLevel(oid);
        r.addProperty("level", level);
        r.addProperty("member_level", level);
        r.addProperty("member_limit", 50L * level);
        r.addProperty("status_count", t("statuses").count(x -> i(x, "oid") == oid));
        r.addProperty("activity_count", t("activities").count(x -> i(x, "oid") == oid));
        r.addProperty("like_count", t("club_likes").count(x -> i(x, "oid") == oid));
        r.addProperty("my_like_count", t("club_likes").count(x -> i(x, "oid") == oid && i(x, "mid") == viewer));
        r.addProperty("sign_count", t("club_signs").count(x -> i(x, "oid") == oid && i(x, "day") == today()));
        r.addProperty("member_sign", signRank(oid, viewer));
        r.addProperty("member_sign_count", t("club_signs").count(x -> i(x, "oid") == oid && i(x, "day") == today()));
        r.add("member_score_info", scoreInfo(oid, viewer));
        r.addProperty("role", role(oid, viewer));
        JsonObject cm = clubMember(oid, viewer);
        r.addProperty("group_role", cm == null ? -1 : i(cm, "role"));
        r.addProperty("msg_shield", cm == null ? 0 : i(cm, "msg_shield"));
        r.addProperty("publicly_phone", cm == null ? 0 : i(cm, "publicly_phone"));
        boolean follow = followsClub(oid, viewer);
        r.addProperty("is_follow", follow ? 1 : 0);
        r.addProperty("is_subscribe", follow ? 1 : 0);
        r.addProperty("review", t("club_members").count(x -> i(x, "oid") == oid && i(x, "status") == 0));
        r.add("badge_list", new JsonArray());
        r.add("habit", arr(clubHabitIds(c).stream().map(h -> habit(h, viewer)).collect(Collectors.toList())));
        JsonArray topics = new JsonArray();
        if (c.has("topics")) for (JsonElement tid : c.getAsJsonArray("topics")) topics.add(topicEntry(tid.getAsLong()));
        r.add("topic", topics);
        r.addProperty("publish_url", baseUrl + "/mobile/organization/publish?oid=" + oid);
        r.addProperty("share_url", baseUrl + "/mobile/organization/index?id=" + oid + "&type=" + i(c, "type"));
        r.addProperty("level_url", baseUrl + "/mobile/member/level");
        r.addProperty("unread", 0);
        r.addProperty("has_new", 0);
        return r;
    }

    List<Long> clubHabitIds(JsonObject c) {
        List<Long> ids = new ArrayList<>();
        if (c != null && c.has("habits")) for (JsonElement e : c.getAsJsonArray("habits")) ids.add(e.getAsLong());
        return ids;
    }

    /** The organizer shape of the /api routes and vote details (Organizer: school is an object). */
    JsonObject organizer(long oid, long viewer) {
        JsonObject c = t("clubs").need(oid, "社团");
        return o("id", String.valueOf(oid), "city", String.valueOf(i(c, "city")), "school", schoolObj(i(c, "school")),
                "type", String.valueOf(i(c, "type")), "name", s(c, "name"), "logo", s(c, "logo"),
                "authentication", i(c, "authentication"), "is_subscribe", followsClub(oid, viewer) ? 1 : 0,
                "about", s(c, "about"), "integral", "0", "average", "0", "grade", String.valueOf(clubLevel(oid)),
                "badge_list", new JsonArray());
    }

    /** OrganizeEntry: school and city are ids. */
    JsonObject organizeEntry(long oid) {
        JsonObject c = t("clubs").get(oid);
        if (c == null) return o("id", 0, "name", "", "logo", "");
        return o("id", oid, "city", i(c, "city"), "school", i(c, "school"), "name", s(c, "name"),
                "logo", s(c, "logo"), "type", i(c, "type"), "about", s(c, "about"), "integral", 0,
                "grade", clubLevel(oid), "authentication", i(c, "authentication"), "badge_list", new JsonArray());
    }

    // ---- habits and topics ----

    JsonObject habit(long hid, long viewer) {
        JsonObject h = t("habits").get(hid);
        if (h == null) return o("id", hid, "title", "");
        JsonObject r = h.deepCopy();
        r.addProperty("follow_count", t("habit_follows").count(x -> i(x, "habit_id") == hid));
        r.addProperty("is_follow", habitFollow(viewer, hid) != null ? 1 : 0);
        r.addProperty("category_name", s(t("habit_categories").get(i(h, "category_id")), "name"));
        r.addProperty("bedge", 0);
        r.addProperty("logo", fileUrl(s(h, "logo")));
        return r;
    }

    JsonObject habitFollow(long mid, long hid) {
        return t("habit_follows").first(x -> i(x, "mid") == mid && i(x, "habit_id") == hid);
    }

    /** Days of check-in of a member on a habit, ascending (epoch days). */
    List<Long> checkinDays(long mid, long hid) {
        List<Long> days = t("checkins").where(x -> i(x, "mid") == mid && i(x, "habit_id") == hid).stream()
                .map(x -> i(x, "day")).distinct().sorted().collect(Collectors.toList());
        return days;
    }

    /** Consecutive days ending today (or yesterday, when today is not checked in yet). */
    int consecutive(long mid, long hid) {
        List<Long> days = checkinDays(mid, hid);
        long d = today();
        if (!days.contains(d)) d--;
        int n = 0;
        while (days.contains(d)) {
            n++;
            d--;
        }
        return n;
    }

    int maxConsecutive(long mid, long hid) {
        List<Long> days = checkinDays(mid, hid);
        int best = 0, run = 0;
        long prev = Long.MIN_VALUE;
        for (long d : days) {
            run = d == prev + 1 ? run + 1 : 1;
            best = Math.max(best, run);
            prev = d;
        }
        return best;
    }

    JsonObject topicEntry(long tid) {
        JsonObject tp = t("topics").get(tid);
        if (tp == null) return o("id", tid, "title", "");
        int count = t("statuses").count(x -> i(x, "topic_id") == tid);
        // the app reads a TopicEntry's title in topic format, "#title#"; titles are stored plain
        return o("id", tid, "title", "#" + s(tp, "title") + "#", "comment_count", count, "status_count", count,
                "toipc", s(tp, "title"), "topic", s(tp, "title"));
    }

    /** The address of a stored file named by key (a seed image); a full URL stays as it is. */
    String fileUrl(String key) {
        return key.isEmpty() || key.contains("://") ? key : baseUrl + "/qiniu/" + key;
    }

    JsonObject topicModel(long tid, long viewer) {
        JsonObject tp = t("topics").need(tid, "话题");
        String img = fileUrl(s(tp, "bgimg"));
        return o("id", tid, "title", s(tp, "title"), "content", s(tp, "content"), "bgimg", img,
                "bg_url", img, "url", baseUrl + "/topic/detail?id=" + tid, "habit_id", i(tp, "habit_id"),
                "campus_id", i(tp, "campus_id"), "power", i(tp, "owner") == viewer && viewer > 0 ? 1 : 0,
                "share", o("share_url", baseUrl + "/topic/detail?id=" + tid, "share_img", img,
                        "title", s(tp, "title"), "content", s(tp, "content")));
    }

    /** Finds a habit by title, creating it when new; its id. */
    long habitByTitle(String title, long owner) {
        JsonObject h = t("habits").first(x -> s(x, "title").equals(title));
        if (h == null) h = t("habits").add(o("title", title, "logo", "", "category_id", 0, "summary", "", "owner", owner,
                "addtime", now()));
        return i(h, "id");
    }

    /** Finds a topic by title, creating it when new (posting with a new topic creates it). */
    long topicByTitle(String topic, long owner) {
        String title = topic.replace("#", "").trim(); // the app sends topics as "#title#"
        JsonObject tp = t("topics").first(x -> s(x, "title").equals(title));
        if (tp == null) tp = t("topics").add(o("title", title, "content", "", "owner", owner, "addtime", now()));
        return i(tp, "id");
    }

    // ---- statuses ----

    boolean liked(long objectId, long type, long mid) {
        return t("likes").first(x -> i(x, "object_id") == objectId && i(x, "type") == type && i(x, "mid") == mid) != null;
    }

    /** ClubStatus */
    JsonObject status(long id, long viewer) {
        JsonObject st = t("statuses").need(id, "动态");
        JsonObject r = st.deepCopy();
        long mid = i(st, "mid");
        long oid = i(st, "oid");
        JsonObject author = brief(mid, viewer);
        author.addProperty("role", oid > 0 ? role(oid, mid) : -1);
        r.add("member", author);
        r.addProperty("member_level", i(member(mid), "level"));
        r.addProperty("role", oid > 0 ? role(oid, viewer) : -1);
        if (!r.has("album")) r.add("album", new JsonArray());
        List<JsonObject> likes = t("likes").where(x -> i(x, "object_id") == id && i(x, "type") == 2);
        r.addProperty("like_count", likes.size());
        r.addProperty("like", liked(id, 2, viewer) ? 1 : 0);
        r.add("like_list", arr(newest(likes).stream().limit(10)
                .map(x -> o("id", i(x, "mid"), "logo", s(member(i(x, "mid")), "logo"))).collect(Collectors.toList())));
        r.addProperty("comment_count", t("status_replies").count(x -> i(x, "status_id") == id));
        // a status without a club has no organization name: the app then shows no "来自"
        r.add("organization", oid > 0 ? o("name", s(t("clubs").get(oid), "name")) : new JsonObject());
        long tid = i(st, "topic_id");
        r.add("topic", tid > 0 ? topicEntry(tid) : null);
        r.add("topic_list", arr(tid > 0 && t("topics").get(tid) != null
                ? Collections.singletonList(topicModel(tid, viewer)) : Collections.emptyList()));
        long hid = i(st, "habit_id");
        if (hid > 0) {
            // the badge by the author's name (bedge): the author's best streak's badge on the habit, -1 for none yet
            JsonObject h = habit(hid, viewer);
            h.addProperty("bedge", HabitRoutes.badgeIndex(maxConsecutive(mid, hid)));
            r.add("habit", h);
        }
        r.addProperty("object_id", hid > 0 ? hid : i(st, "object_id"));
        if (hid > 0) r.addProperty("habit_days", t("checkins").count(x -> i(x, "mid") == mid && i(x, "habit_id") == hid));
        r.addProperty("share_url", baseUrl + "/mobile/status/detail?id=" + id);
        r.addProperty("url", baseUrl + "/mobile/status/detail?id=" + id);
        r.addProperty("article_url", baseUrl + "/mobile/status/detail?id=" + id);
        r.addProperty("status_count", r.get("comment_count").getAsInt());
        return r;
    }

    /** ClubReplyModel / Replay: a reply under a status, an article, a club or a comment. */
    JsonObject reply(JsonObject rp, long viewer) {
        JsonObject r = rp.deepCopy();
        long mid = i(rp, "mid");
        r.add("member", brief(mid, viewer));
        r.addProperty("member_level", i(member(mid), "level"));
        long to = i(rp, "to_mid");
        r.add("to_member", to > 0 ? brief(to, viewer) : null);
        return r;
    }

    // ---- activities ----

    /** ActivityModel (list item): ids are strings. */
    JsonObject activityItem(JsonObject a) {
        long id = i(a, "id");
        return o("id", String.valueOf(id), "activity_id", String.valueOf(id), "title", s(a, "title"),
                "activity_name", s(a, "title"), "thumb", fileUrl(s(a, "thumb")), "home_thumb", fileUrl(s(a, "thumb")),
                "summary", s(a, "summary"), "des", s(a, "summary"), "begin", i(a, "begin"), "end", i(a, "end"),
                "address", s(a, "address"), "status", activityState(a), "type", String.valueOf(i(a, "type")), "activity_type", String.valueOf(i(a, "type")),
                "native_h5", "0", "url", baseUrl + "/mobile/index/detail?id=" + id + "&type=" + i(a, "type"), "tag", s(a, "tag"),
                "category_name", s(a, "category_name"), "enroll", ActivityRoutes.enroll(a),
                "price", ActivityRoutes.price(a) > 0 ? s(a, "price") : "",
                "vote", String.valueOf(t("votes").count(x -> i(x, "aid") == id)),
                "click", String.valueOf(i(a, "click")), "hot", String.valueOf(i(a, "click")),
                "subject_num", String.valueOf(t("comments").count(x -> i(x, "object_id") == id && i(x, "type") == 1)),
                "edit_url", baseUrl + "/mobile/organization/publish?id=" + id,
                "organize_name", s(t("clubs").get(i(a, "oid")), "name"));
    }

    /** 1 running, 2 closed (past its close time), 0 waiting for review. */
    static int activityState(JsonObject a) {
        if (i(a, "review") == 0) return 0;
        long close = i(a, "close") > 0 ? i(a, "close") : i(a, "end");
        return close > 0 && close < now() ? 2 : 1;
    }
}

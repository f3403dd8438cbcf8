// Stand-in backend: the campus (school channel) routes: profile, managers, club list, feed, habits.
package xdserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static xdserver.Store.arr;
import static xdserver.Store.i;
import static xdserver.Store.newest;
import static xdserver.Store.o;
import static xdserver.Store.s;

final class CampusRoutes {

    private CampusRoutes() {
    }

    /** The campus row of a school, made on first use. */
    static JsonObject campus(Store st, long school) {
        st.t("schools").need(school, "学校");
        JsonObject c = st.t("campus").get(school);
        if (c == null) {
            c = st.t("campus").add(o("id", school, "about", "", "owner", 0, "owners", new JsonArray(), "admins", new JsonArray(),
                    "clubs", new JsonArray(), "habits", new JsonArray()));
        }
        return c;
    }

    /** 4 campus owner, 3 campus admin, 0 student of the school, -1 visitor. */
    static int campusRole(Store st, long school, long mid) {
        JsonObject c = campus(st, school);
        if (mid > 0 && ClubRoutes.toLongs(c.getAsJsonArray("owners")).contains(mid)) return 4;
        if (ClubRoutes.toLongs(c.getAsJsonArray("admins")).contains(mid)) return 3;
        return mid > 0 && i(st.member(mid), "school") == school ? 0 : -1;
    }

    /** The role as the campus screens read it (ClubUserType: 2 owner, 1 admin, as in a club). */
    static int shownRole(int campusRole) {
        return campusRole == 4 ? 2 : campusRole == 3 ? 1 : campusRole;
    }

    static JsonObject needCampusAdmin(XdServer.Req req, Store st, long school) {
        if (campusRole(st, school, req.meId()) < 3) throw new XdServer.Fail(421, "没有权限");
        return campus(st, school);
    }

    static void register(XdServer srv) {
        Store st = srv.store;

        srv.on("GET", "/v1/campus/{id}", req -> {
            long id = req.id("id");
            long viewer = req.viewerId();
            JsonObject c = campus(st, id);
            List<JsonObject> admins = new ArrayList<>();
            for (long a : ClubRoutes.toLongs(c.getAsJsonArray("owners"))) admins.add(o("role", 2, "member_obj", st.brief(a, viewer)));
            for (long a : ClubRoutes.toLongs(c.getAsJsonArray("admins"))) admins.add(o("role", 1, "member_obj", st.brief(a, viewer)));
            List<Long> topicIds = st.t("statuses").where(x -> i(x, "campus_id") == id && i(x, "topic_id") > 0).stream()
                    .map(x -> i(x, "topic_id")).distinct().limit(10).collect(Collectors.toList());
            return o("id", id, "name", st.schoolName(id), "about", s(c, "about"), "owner", i(c, "owner"),
                    "role", shownRole(campusRole(st, id, viewer)), "admin_count", admins.size(), "admin_list", arr(admins),
                    "topic", arr(topicIds.stream().map(st::topicEntry).collect(Collectors.toList())));
        });
        srv.on("PUT", "/v1/campus/{id}", req -> {
            JsonObject c = needCampusAdmin(req, st, req.id("id"));
            Store.copy(req, c, "about");
            return XdServer.ok();
        });
        srv.on("PUT", "/v1/campus/{id}/owners", req -> {
            long id = req.id("id");
            JsonObject me = req.me();
            JsonObject c = campus(st, id);
            if (i(me, "school") != id) throw new XdServer.Fail(421, "只能申请本校的校园负责人");
            // up to three owners (the campus screens offer 申请 while fewer than 3 are listed); "owner" stays the first
            List<Long> owners = ClubRoutes.toLongs(c.getAsJsonArray("owners"));
            if (owners.contains(i(me, "id"))) throw new XdServer.Fail(421, "你已是该校园负责人");
            if (owners.size() >= 3) throw new XdServer.Fail(421, "该校园负责人已满");
            JsonObject application = req.body.deepCopy();
            application.addProperty("mid", i(me, "id"));
            application.addProperty("school", id);
            application.addProperty("addtime", Store.now());
            st.t("campus_applications").add(application);
            c.getAsJsonArray("owners").add(i(me, "id"));
            if (i(c, "owner") == 0) c.addProperty("owner", i(me, "id"));
            return XdServer.ok();
        });
        srv.on("GET", "/v1/campus/{id}/admins", req -> {
            long id = req.id("id");
            long viewer = req.viewerId();
            JsonObject c = campus(st, id);
            List<JsonObject> out = new ArrayList<>();
            for (long a : ClubRoutes.toLongs(c.getAsJsonArray("owners"))) out.add(o("role", 2, "member_obj", st.brief(a, viewer)));
            for (long a : ClubRoutes.toLongs(c.getAsJsonArray("admins"))) out.add(o("role", 1, "member_obj", st.brief(a, viewer)));
            return XdServer.page(req, out);
        });
        srv.on("PUT", "/v1/campus/{id}/admins/{mid}", req -> {
            long id = req.id("id");
            if (campusRole(st, id, req.meId()) < 4) throw new XdServer.Fail(421, "没有权限");
            long mid = req.id("mid");
            st.t("members").need(mid, "用户");
            JsonObject c = campus(st, id);
            if (!ClubRoutes.toLongs(c.getAsJsonArray("admins")).contains(mid)) c.getAsJsonArray("admins").add(mid);
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/campus/{id}/admins/{mid}", req -> {
            long id = req.id("id");
            if (campusRole(st, id, req.meId()) < 4) throw new XdServer.Fail(421, "没有权限");
            remove(campus(st, id).getAsJsonArray("admins"), req.id("mid"));
            return XdServer.ok();
        });
        srv.on("GET", "/v1/campus/{id}/organizations", req -> {
            long id = req.id("id");
            JsonObject c = campus(st, id);
            List<Long> picked = ClubRoutes.toLongs(c.getAsJsonArray("clubs"));
            List<JsonObject> clubs = new ArrayList<>();
            for (long oid : picked) if (st.t("clubs").get(oid) != null) clubs.add(st.t("clubs").get(oid));
            // the school's other clubs join the students' list (embed=recommended) only: the managers' list is the campus's own
            if (req.str("embed", "").contains("recommended")) {
                for (JsonObject x : st.t("clubs").where(x -> i(x, "school") == id)) if (!picked.contains(i(x, "id"))) clubs.add(x);
            }
            return XdServer.page(req, clubs.stream().map(x -> {
                long oid = i(x, "id");
                return o("id", oid, "name", s(x, "name"), "logo", s(x, "logo"), "about", s(x, "about"),
                        "status_count", st.t("statuses").count(y -> i(y, "oid") == oid),
                        "follow_count", st.t("club_follows").count(y -> i(y, "oid") == oid),
                        "flag", picked.contains(oid) ? 1 : 0);
            }).collect(Collectors.toList()));
        });
        srv.on("PUT", "/v1/campus/{id}/organizations/{mid}", req -> {
            JsonObject c = needCampusAdmin(req, st, req.id("id"));
            long oid = req.id("mid");
            st.t("clubs").need(oid, "社团");
            if (!ClubRoutes.toLongs(c.getAsJsonArray("clubs")).contains(oid)) c.getAsJsonArray("clubs").add(oid);
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/campus/{id}/organizations/{mid}", req -> {
            remove(needCampusAdmin(req, st, req.id("id")).getAsJsonArray("clubs"), req.id("mid"));
            return XdServer.ok();
        });
        srv.on("GET", "/v1/campus/{id}/status", req -> {
            long id = req.id("id");
            long topic = req.num("topic_id", 0);
            long viewer = req.viewerId();
            List<JsonObject> list = st.t("statuses").where(x -> i(x, "campus_id") == id && (topic <= 0 || i(x, "topic_id") == topic));
            String sort = req.str("sort", "");
            Comparator<JsonObject> order = sort.contains("hot") || sort.contains("like")
                    ? Comparator.comparingLong((JsonObject x) -> st.t("likes").count(l -> i(l, "object_id") == i(x, "id")))
                    // reply_time: by the newest reply's time (a post without one by its own), then the newest reply's id
                    : sort.equals("reply_time") ? Comparator.comparingLong((JsonObject x) -> Math.max(i(x, "addtime"), i(lastReply(st, x), "addtime")))
                            .thenComparingLong(x -> i(lastReply(st, x), "id")).thenComparingLong(x -> i(x, "id"))
                    : Comparator.comparingLong((JsonObject x) -> i(x, "id"));
            list.sort(Comparator.comparingLong((JsonObject x) -> i(x, "campus_top_sort")).thenComparing(order).reversed());
            // the row's role is the viewer's campus role (4 owner, 3 admin), which the campus feed's status menu reads
            int role = campusRole(st, id, viewer);
            return XdServer.page(req, list.stream().map(x -> {
                JsonObject r = st.status(i(x, "id"), viewer);
                r.addProperty("role", role);
                return r;
            }).collect(Collectors.toList()));
        });
        srv.on("GET", "/v1/campus/{id}/habits", req -> {
            JsonObject c = campus(st, req.id("id"));
            long viewer = req.viewerId();
            return XdServer.list(ClubRoutes.toLongs(c.getAsJsonArray("habits")).stream().map(h -> st.habit(h, viewer))
                    .collect(Collectors.toList()));
        });
        srv.on("PUT", "/v1/campus/{id}/habits", req -> {
            JsonObject c = needCampusAdmin(req, st, req.id("id"));
            c.add("habits", ClubRoutes.habitIds(req, st, c.getAsJsonArray("habits")));
            return XdServer.ok();
        });
    }

    /** A status's newest reply, or null. */
    static JsonObject lastReply(Store st, JsonObject status) {
        List<JsonObject> replies = newest(st.t("status_replies").where(r -> i(r, "status_id") == i(status, "id")));
        return replies.isEmpty() ? null : replies.get(0);
    }

    static void remove(JsonArray a, long v) {
        for (int n = a.size() - 1; n >= 0; n--) {
            JsonElement e = a.get(n);
            if (e.getAsLong() == v) a.remove(n);
        }
    }
}

// Stand-in backend: status posts (club, topic, habit, campus), their replies and likes, topics,
// articles and reports.
package xdserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static xdserver.Store.i;
import static xdserver.Store.newest;
import static xdserver.Store.now;
import static xdserver.Store.o;
import static xdserver.Store.s;

final class StatusRoutes {

    static final int FEED_CLUB = 1;
    static final int FEED_TOPIC = 2;
    static final int FEED_HABIT = 3;
    static final int LIKE_COMMENT = 1;
    static final int LIKE_STATUS = 2;

    private StatusRoutes() {
    }

    static void register(XdServer srv) {
        Store st = srv.store;

        srv.on("POST", "/v1/status", req -> {
            long mid = req.meId();
            String content = req.str("content", "").trim();
            JsonArray album = album(req.str("album", ""));
            if (content.isEmpty() && album.size() == 0) throw new XdServer.Fail(421, "请输入内容");
            int type = (int) req.num("type", FEED_CLUB);
            long objectId = req.num("id", 0);
            long oid = req.num("oid", 0);
            long topic = 0;
            long habit = 0;
            long campusPost = 0;
            if (type == FEED_HABIT) {
                habit = objectId;
                st.t("habits").need(habit, "习惯");
            } else if (type == FEED_TOPIC) {
                topic = objectId;
                st.t("topics").need(topic, "话题");
            } else if (oid == 0 && isCampus(st, objectId, mid)) {
                campusPost = objectId;
            } else if (oid == 0) {
                oid = objectId;
            }
            String topicTitle = req.str("topic_title", req.str("topic", "")).trim();
            // the composer puts picked and new topics in the text as #title#: the first one names the topic
            Matcher tag = Pattern.compile("#([^#]+)#").matcher(content);
            if (topicTitle.isEmpty() && tag.find()) topicTitle = tag.group(1).trim();
            if (topic == 0 && !topicTitle.isEmpty()) topic = st.topicByTitle(topicTitle, mid);
            if (oid > 0) {
                st.t("clubs").need(oid, "社团");
                final long club = oid;
                if (st.t("club_blocks").first(x -> i(x, "oid") == club && i(x, "mid") == mid) != null) {
                    throw new XdServer.Fail(421, "你已被禁言");
                }
            }
            long campus = campusPost > 0 ? campusPost : req.num("campus_id", 0);
            if (campus > 0 && st.t("club_blocks").first(x -> i(x, "school") == campus && i(x, "mid") == mid) != null) {
                throw new XdServer.Fail(421, "你已被禁言");
            }
            String summary = content.length() > 60 ? content.substring(0, 60) : content;
            String title = req.str("title", "").trim();
            // the status's type is its kind as the app reads it (ClubStatusType): a habit's, else a plain status
            JsonObject row = st.t("statuses").add(o("mid", mid, "type", habit > 0 ? FEED_HABIT : FEED_CLUB, "oid", oid, "topic_id", topic,
                    "habit_id", habit, "campus_id", campus, "title", title.isEmpty() ? summary : title, "content", content,
                    "summary", summary, "album", album,
                    "addtime", now(), "status", 1, "top_sort", 0, "campus_top_sort", 0, "is_hot", 0));
            return o("status", 1, "id", i(row, "id"));
        });
        srv.on("GET", "/v1/status/{id}", req -> {
            JsonObject r = st.status(req.id("id"), req.viewerId());
            // a campus post's role is the viewer's campus role (4 owner, 3 admin), which the detail's status menu reads
            if (i(r, "campus_id") > 0 && i(r, "oid") == 0) r.addProperty("role", CampusRoutes.campusRole(st, i(r, "campus_id"), req.viewerId()));
            return r;
        });
        // the status's body as a page (its article_url): its text (the status page shows the album itself)
        srv.on("GET", "/mobile/status/detail", req -> {
            JsonObject row = st.t("statuses").need(req.id("id"), "动态");
            return page("<p>" + escape(s(row, "content")).replace("\n", "<br>") + "</p>");
        });
        srv.on("PUT", "/v1/status/{id}", req -> {
            JsonObject row = st.t("statuses").need(req.id("id"), "动态");
            long school = req.num("school_id", 0);
            if (school > 0) CampusRoutes.needCampusAdmin(req, st, school);
            else ClubRoutes.manage(req, st, i(row, "oid"), 1);
            String key = school > 0 ? "campus_top_sort" : "top_sort";
            // the wall's pins, by their sort value: a new pin goes first, as the app adds it; 上移 (type 3) trades
            // values with the pin just above
            List<JsonObject> pins = st.t("statuses").where(x -> i(x, key) > 0
                    && (school > 0 ? i(x, "campus_id") == school : i(x, "oid") == i(row, "oid")));
            int type = (int) req.num("type", 1);
            if (type == 1) row.addProperty(key, pins.stream().mapToLong(x -> i(x, key)).max().orElse(0) + 1);
            else if (type == 2) row.addProperty(key, 0);
            else pins.stream().filter(x -> i(x, key) > i(row, key)).min(Comparator.comparingLong(x -> i(x, key))).ifPresent(up -> {
                long at = i(row, key);
                row.addProperty(key, i(up, key));
                up.addProperty(key, at);
            });
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/status/{id}", req -> {
            JsonObject row = st.t("statuses").need(req.id("id"), "动态");
            long me = req.meId();
            long school = req.num("school_id", 0);
            boolean allowed = i(row, "mid") == me
                    || (i(row, "oid") > 0 && st.role(i(row, "oid"), me) >= 1)
                    || (school > 0 && CampusRoutes.campusRole(st, school, me) >= 3)
                    || (i(row, "topic_id") > 0 && i(st.t("topics").get(i(row, "topic_id")), "owner") == me)
                    || i(st.member(me), "habit_admin") == 1;
            if (!allowed) throw new XdServer.Fail(421, "没有权限");
            long id = i(row, "id");
            st.t("statuses").rows.remove(id);
            st.t("status_replies").removeIf(x -> i(x, "status_id") == id);
            st.t("likes").removeIf(x -> i(x, "object_id") == id && i(x, "type") == LIKE_STATUS);
            return XdServer.ok();
        });

        // ---- replies ----
        srv.on("GET", "/v1/status/{id}/replies", req -> {
            long id = req.id("id");
            long viewer = req.viewerId();
            return XdServer.page(req, st.t("status_replies").where(x -> i(x, "status_id") == id).stream()
                    .map(x -> st.reply(x, viewer)).collect(Collectors.toList()));
        });
        srv.on("POST", "/v1/status/{id}/replies/{rid}", req -> {
            JsonObject status = st.t("statuses").need(req.id("id"), "动态");
            long id = i(status, "id");
            return addReply(req, st, "status_replies", "status_id", id, i(status, "mid"));
        });
        srv.on("DELETE", "/v1/status/{id}/replies/{rid}", req -> {
            JsonObject status = st.t("statuses").need(req.id("id"), "动态");
            JsonObject rp = st.t("status_replies").need(req.id("rid"), "回复");
            long me = req.meId();
            if (i(rp, "mid") != me && i(status, "mid") != me && (i(status, "oid") == 0 || st.role(i(status, "oid"), me) < 1)) {
                throw new XdServer.Fail(421, "没有权限");
            }
            st.t("status_replies").rows.remove(i(rp, "id"));
            return XdServer.ok();
        });
        srv.on("GET", "/v1/members/{id}/status_replies", req -> {
            long mid = req.id("id");
            long viewer = req.viewerId();
            return XdServer.page(req, newest(st.t("status_replies").where(x -> i(x, "mid") == mid
                    && st.t("statuses").get(i(x, "status_id")) != null)).stream().map(x -> {
                        JsonObject r = st.reply(x, viewer);
                        JsonObject parent = i(x, "reply_id") > 0 ? st.t("status_replies").get(i(x, "reply_id")) : null;
                        r.addProperty("object_id", i(x, "status_id"));
                        r.add("status", st.status(i(x, "status_id"), viewer));
                        r.addProperty("reply_content", parent == null ? "" : s(parent, "content"));
                        return r;
                    }).collect(Collectors.toList()));
        });

        // ---- likes and reports ----
        srv.on("PUT", "/v1/likes/{id}", req -> {
            long id = req.id("id");
            long type = req.num("type", LIKE_COMMENT);
            long me = req.meId();
            if (type == LIKE_STATUS) st.t("statuses").need(id, "动态");
            else st.t("comments").need(id, "评论");
            if (st.liked(id, type, me)) throw new XdServer.Fail(421, "已经赞过了");
            st.t("likes").add(o("object_id", id, "type", type, "mid", me, "addtime", now()));
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/likes/{id}", req -> {
            long id = req.id("id");
            long type = req.num("type", LIKE_COMMENT);
            long me = req.meId();
            st.t("likes").removeIf(x -> i(x, "object_id") == id && i(x, "type") == type && i(x, "mid") == me);
            return XdServer.ok();
        });
        srv.on("GET", "/v1/status/{id}/like", req -> {
            long id = req.id("id");
            long viewer = req.viewerId();
            return XdServer.page(req, newest(st.t("likes").where(x -> i(x, "object_id") == id && i(x, "type") == LIKE_STATUS))
                    .stream().map(x -> st.brief(i(x, "mid"), viewer)).collect(Collectors.toList()));
        });
        srv.on("PUT", "/v1/reports/{id}", req -> {
            if (req.str("content", "").trim().isEmpty()) throw new XdServer.Fail(421, "请填写举报原因");
            st.t("reports").add(o("object_id", req.id("id"), "type", req.num("type", 0), "content", req.str("content"),
                    "mid", req.meId(), "addtime", now()));
            return XdServer.ok();
        });
        srv.on("PUT", "/v1/share/{object_id}", req -> {
            st.t("shares").add(o("object_id", req.id("object_id"), "mid", req.meId(), "type", req.str("type", ""),
                    "addtime", now()));
            return XdServer.ok();
        });

        // ---- lists of statuses ----
        srv.on("GET", "/v1/organizations/{oid}/status", req -> {
            long oid = req.id("oid");
            long topic = req.num("topic_id", 0);
            return statuses(req, st, x -> i(x, "oid") == oid && (topic <= 0 || i(x, "topic_id") == topic), "top_sort");
        });
        srv.on("GET", "/v1/members/{mid}/status", req -> {
            long mid = req.id("mid");
            long type = req.num("type", 1);
            return statuses(req, st, x -> i(x, "mid") == mid && (type != 2 || i(x, "is_hot") == 1), null);
        });
        srv.on("GET", "/v1/topics/{id}/status", req -> {
            long tid = req.id("id");
            long oid = req.num("oid", 0);
            Predicate<JsonObject> f = x -> i(x, "topic_id") == tid && (oid <= 0 || i(x, "oid") == oid);
            if ("hot".equals(req.str("tab", ""))) return hot(req, st, f.and(x -> i(x, "topic_hot") == 1));
            return statuses(req, st, f, null);
        });
        srv.on("GET", "/v1/habit_status", req -> {
            long viewer = req.viewerId();
            boolean img = "img".equals(req.str("filter", ""));
            String tab = req.str("tab", "hot");
            Predicate<JsonObject> f = x -> i(x, "habit_id") > 0 && (!img || x.getAsJsonArray("album").size() > 0);
            if ("follow".equals(tab)) {
                List<Long> following = st.t("member_follows").where(x -> i(x, "mid") == viewer).stream()
                        .map(x -> i(x, "fid")).collect(Collectors.toList());
                return statuses(req, st, f.and(x -> following.contains(i(x, "mid"))), null);
            }
            if ("new".equals(tab)) return statuses(req, st, f, null);
            return hot(req, st, f.and(x -> i(x, "is_hot") == 1));
        });
        srv.on("PUT", "/v1/habit_status/{id}/hot", req -> setHot(req, st, 1));
        srv.on("DELETE", "/v1/habit_status/{id}/hot", req -> setHot(req, st, 0));

        // ---- topics ----
        srv.on("GET", "/v1/topics", req -> {
            String kw = req.str("keywords", "").toLowerCase(Locale.ROOT);
            return XdServer.page(req, st.t("topics").where(x -> s(x, "title").toLowerCase(Locale.ROOT).contains(kw))
                    .stream().map(x -> st.topicEntry(i(x, "id"))).collect(Collectors.toList()));
        });
        srv.on("GET", "/v1/recommend_topic", req -> {
            List<JsonObject> all = st.t("topics").where(x -> true);
            all.sort(Comparator.comparingLong((JsonObject x) -> -st.t("statuses").count(y -> i(y, "topic_id") == i(x, "id"))));
            return XdServer.page(req, all.stream().map(x -> st.topicEntry(i(x, "id"))).collect(Collectors.toList()));
        });
        // the topic's page hands its title to the composer, which takes topics in topic format, "#title#"
        srv.on("GET", "/v1/topics/{id}", req -> {
            JsonObject topic = st.topicModel(req.id("id"), req.viewerId());
            topic.addProperty("title", "#" + s(topic, "title") + "#");
            return topic;
        });
        srv.on("PUT", "/v1/topics/{id}/status/{oid}", req -> {
            long tid = req.id("id");
            JsonObject topic = st.t("topics").need(tid, "话题");
            JsonObject row = st.t("statuses").need(req.id("oid"), "动态");
            if (i(topic, "owner") != req.meId() && i(st.member(req.meId()), "habit_admin") != 1) {
                throw new XdServer.Fail(421, "没有权限");
            }
            long module = req.num("module", 0);
            long type = req.num("type", 0);
            if (module == 1) row.addProperty("is_hot", type == 1 ? 1 : 0);
            else if (type == 2) row.addProperty("topic_id", 0);
            else row.addProperty("topic_hot", type == 1 ? 1 : 0);
            return st.topicModel(tid, req.viewerId());
        });
        srv.on("GET", "/v1/topics/{tid}/active_organization", req -> {
            long tid = req.id("tid");
            return activeClubs(req, st, x -> i(x, "topic_id") == tid);
        });

        // ---- articles ----
        srv.on("GET", "/v1/article/{id}", req -> {
            JsonObject a = st.t("articles").need(req.id("id"), "文章");
            long id = i(a, "id");
            long viewer = req.viewerId();
            JsonObject r = a.deepCopy();
            r.addProperty("status", 1);
            r.addProperty("url", st.baseUrl + "/article_detail.html?id=" + id);
            r.addProperty("replie_count", st.t("article_replies").count(x -> i(x, "status_id") == id));
            r.addProperty("like_count", st.t("likes").count(x -> i(x, "object_id") == id && i(x, "type") == 3));
            r.addProperty("is_like", st.liked(id, 3, viewer) ? 1 : 0);
            return r;
        });
        // the article's page (its url, which the article screen's web view loads): its body, HTML
        srv.on("GET", "/article_detail.html", req -> page(s(st.t("articles").need(req.id("id"), "文章"), "content")));
        srv.on("GET", "/v1/article/{id}/replies", req -> {
            long id = req.id("id");
            long viewer = req.viewerId();
            return XdServer.page(req, st.t("article_replies").where(x -> i(x, "status_id") == id).stream()
                    .map(x -> st.reply(x, viewer)).collect(Collectors.toList()));
        });
        srv.on("POST", "/v1/article/{id}/replies/{rid}", req -> {
            long id = i(st.t("articles").need(req.id("id"), "文章"), "id");
            if (req.body.has("reply_id")) req.params.put("rid", req.str("reply_id"));
            return addReply(req, st, "article_replies", "status_id", id, 0);
        });
        srv.on("DELETE", "/v1/article/{id}/replies/{rid}", req -> {
            JsonObject rp = st.t("article_replies").need(req.id("rid"), "回复");
            if (i(rp, "mid") != req.meId()) throw new XdServer.Fail(421, "没有权限");
            st.t("article_replies").rows.remove(i(rp, "id"));
            return XdServer.ok();
        });
        srv.on("POST", "/v1/article/{id}/like", req -> {
            long id = i(st.t("articles").need(req.id("id"), "文章"), "id");
            long me = req.meId();
            if (!st.liked(id, 3, me)) st.t("likes").add(o("object_id", id, "type", 3, "mid", me, "addtime", now()));
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/article/{id}/like", req -> {
            long id = req.id("id");
            long me = req.meId();
            st.t("likes").removeIf(x -> i(x, "object_id") == id && i(x, "type") == 3 && i(x, "mid") == me);
            return XdServer.ok();
        });
    }

    /**
     * The campus page posts as a club with its campus's id, which is its school's id. Where a club holds the same
     * id, the post is the campus's when the poster studies at that school and is no member of that club.
     */
    static boolean isCampus(Store st, long id, long mid) {
        if (st.t("schools").get(id) == null) return false;
        return st.t("clubs").get(id) == null || (i(st.member(mid), "school") == id && st.role(id, mid) < 0);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A content page that the app's web views load (an article's, an activity's, a report's, a status's): its body, HTML. */
    static XdServer.Raw page(String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + body + "</body></html>";
        return new XdServer.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** Album from a comma list or a JSON array string. */
    static JsonArray album(String raw) {
        JsonArray a = new JsonArray();
        String r = raw.trim();
        if (r.startsWith("[")) {
            for (JsonElement e : new com.google.gson.JsonParser().parse(r).getAsJsonArray()) a.add(e.getAsString());
        } else {
            for (String x : r.split(",")) if (!x.trim().isEmpty()) a.add(x.trim());
        }
        return a;
    }

    /** Adds a reply; the first reply on a post is the "sofa" (is_sofa = 1). */
    static JsonObject addReply(XdServer.Req req, Store st, String table, String parentKey, long parentId, long ownerMid) {
        long me = req.meId();
        String content = req.str("content", "").trim();
        if (content.isEmpty()) throw new XdServer.Fail(421, "请输入内容");
        long rid = req.num("rid", 0);
        JsonObject to = rid > 0 ? st.t(table).get(rid) : null;
        boolean sofa = st.t(table).count(x -> i(x, parentKey) == parentId) == 0;
        JsonObject row = st.t(table).add(o(parentKey, parentId, "mid", me, "reply_id", rid,
                "to_mid", to == null ? 0 : i(to, "mid"), "content", content, "replied_content", to == null ? "" : s(to, "content"),
                "addtime", now(), "status", 1, "operator_id", me));
        long notify = to != null ? i(to, "mid") : ownerMid;
        if (notify > 0 && notify != me) MemberRoutes.notice(st, notify, "reply", o("object_id", parentId, "content", content));
        return o("status", 1, "id", i(row, "id"), "is_sofa", sofa ? 1 : 0);
    }

    /** Statuses matching the filter; pinned ones (pinKey) first, then newest. */
    static JsonObject statuses(XdServer.Req req, Store st, Predicate<JsonObject> filter, String pinKey) {
        long viewer = req.viewerId();
        List<JsonObject> list = newest(st.t("statuses").where(filter));
        if (pinKey != null) list.sort(Comparator.comparingLong((JsonObject x) -> -i(x, pinKey)));
        return XdServer.page(req, list.stream().map(x -> st.status(i(x, "id"), viewer)).collect(Collectors.toList()));
    }

    /** Hot order: marked hot first, then by likes and replies, then newest. */
    static JsonObject hot(XdServer.Req req, Store st, Predicate<JsonObject> filter) {
        long viewer = req.viewerId();
        List<JsonObject> list = newest(st.t("statuses").where(filter));
        list.sort(Comparator.comparingLong((JsonObject x) -> -(i(x, "is_hot") * 1000000L
                + st.t("likes").count(l -> i(l, "object_id") == i(x, "id") && i(l, "type") == LIKE_STATUS)
                + st.t("status_replies").count(r -> i(r, "status_id") == i(x, "id")))));
        return XdServer.page(req, list.stream().map(x -> st.status(i(x, "id"), viewer)).collect(Collectors.toList()));
    }

    /** Clubs whose statuses match, by number of such statuses. */
    static JsonObject activeClubs(XdServer.Req req, Store st, Predicate<JsonObject> filter) {
        long viewer = req.viewerId();
        List<JsonObject> matching = st.t("statuses").where(filter.and(x -> i(x, "oid") > 0));
        List<Long> oids = matching.stream().map(x -> i(x, "oid")).distinct()
                .filter(oid -> st.t("clubs").get(oid) != null)
                .sorted(Comparator.comparingLong(oid -> -matching.stream().filter(x -> i(x, "oid") == oid).count()))
                .collect(Collectors.toList());
        return XdServer.page(req, oids.stream().map(oid -> {
            JsonObject c = st.club(oid, viewer);
            c.addProperty("status_count", matching.stream().filter(x -> i(x, "oid") == oid).count());
            return c;
        }).collect(Collectors.toList()));
    }

    private static Object setHot(XdServer.Req req, Store st, int hot) {
        if (i(st.member(req.meId()), "habit_admin") != 1) throw new XdServer.Fail(421, "没有权限");
        st.t("statuses").need(req.id("id"), "动态").addProperty("is_hot", hot);
        return XdServer.ok();
    }
}

// Stand-in backend: activities (lists, details, "want to go", favourites, sign-ups and their review,
// interactive comments with replies, votes) and the /api activity and organizer routes.
package xdserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static xdserver.Store.arr;
import static xdserver.Store.i;
import static xdserver.Store.newest;
import static xdserver.Store.now;
import static xdserver.Store.o;
import static xdserver.Store.s;

/**
 * Route handlers registered on XdServer read and change the in-memory JsonObject rows in Store's
 * tables, keyed by activity id (aid) and member id (mid). Store.activityState decides which
 * activities are listed, open to sign-ups and votes, or closed. Writes first look up the row with
 * need, and organizer actions are gated by ClubRoutes.manage. The detail, wall, comment and reply
 * helpers build the response shapes that several routes share. /v1/pingxx builds a charge-shaped
 * object from a local order row rather than asking Ping++ for one, and an is_sms review only
 * writes a log line.
 */
final class ActivityRoutes {

    static final int OFFLINE = 0;
    static final int COLLECT = 1;
    static final int VOTE = 2;
    static final int INTERACT = 3;

    /** 1 when the activity takes sign-ups: a sign-up form of its own, or a collect activity. */
    static int enroll(JsonObject a) {
        return a.has("enroll_fields") || i(a, "type") == COLLECT ? 1 : 0;
    }

    /** The activity's price, 0 (free) when none is set. */
    static double price(JsonObject a) {
        return Double.parseDouble(s(a, "price").isEmpty() ? "0" : s(a, "price"));
    }

    private ActivityRoutes() {
    }

    static void register(XdServer srv) {
        Store st = srv.store;

        srv.on("GET", "/v1/activities", req -> {
            String kw = req.str("keyword", "").toLowerCase(Locale.ROOT);
            long school = req.num("school", 0);
            // type names the list (1 the home hot list, 2 a school's list: HomeApiV1, ActivityApiV1), not the
            // activities' own type
            return activities(req, st, a -> Store.activityState(a) > 0 && s(a, "title").toLowerCase(Locale.ROOT).contains(kw)
                    && (school <= 0 || i(a, "school") == school || i(a, "school") == 0), "data");
        });
        srv.on("GET", "/v1/hot_activities", req -> {
            // type is the hot list's tab (ActivitiesListFragment.Type + 1): 1 hot, 2 recruitment, 3 match,
            // 4 other; 5 is the banner. Recruitment and match go by the activity's category.
            long type = req.num("type", 1);
            Predicate<JsonObject> tab = a -> {
                String c = s(a, "category_name") + s(a, "tag");
                return type == 2 ? c.contains("招新") : type == 3 ? c.contains("比赛")
                        : type != 4 || !(c.contains("招新") || c.contains("比赛"));
            };
            List<JsonObject> list = st.t("activities").where(a -> Store.activityState(a) == 1 && tab.test(a));
            list.sort(Comparator.comparingLong((JsonObject a) -> -(i(a, "click") + 10L * st.t("enrolls").count(e -> i(e, "aid") == i(a, "id")))));
            return XdServer.page(req, list.stream().map(st::activityItem).collect(Collectors.toList()));
        });
        srv.on("POST", "/v1/activities", req -> {
            long oid = req.id("oid");
            ClubRoutes.manage(req, st, oid, 1);
            if (req.str("title", "").trim().isEmpty()) throw new XdServer.Fail(421, "请填写活动标题");
            JsonObject a = o("oid", oid, "operator", req.meId(), "type", req.num("type", OFFLINE), "review", 1,
                    "school", i(st.t("clubs").get(oid), "school"), "city", ClubRoutes.cityOf(st, st.t("clubs").get(oid)),
                    "click", 0, "addtime", now());
            Store.copy(req, a, "title", "thumb", "summary", "content", "address", "begin", "end", "close", "price",
                    "limits", "is_examine", "latitude", "longitude", "tag", "category_name", "enroll_fields");
            // the form's fixed rows, a JSON list of {name, label} as the web back end sets them (GET enroll_data)
            if (req.body.has("enroll_fixed")) a.add("enroll_fixed", new com.google.gson.JsonParser().parse(req.str("enroll_fixed", "[]")));
            st.t("activities").add(a);
            return o("status", 1, "id", i(a, "id"));
        });
        srv.on("PUT", "/v1/activities/{aid}", req -> {
            JsonObject a = st.t("activities").need(req.id("aid"), "活动");
            ClubRoutes.manage(req, st, i(a, "oid"), 1);
            Store.copy(req, a, "title", "thumb", "summary", "content", "address", "begin", "end", "close", "price",
                    "limits", "is_examine", "latitude", "longitude", "tag", "category_name", "enroll_fields");
            return XdServer.ok();
        });
        srv.on("GET", "/v1/activities/{aid}", req -> {
            JsonObject a = st.t("activities").need(req.id("aid"), "活动");
            a.addProperty("click", i(a, "click") + 1);
            return detail(st, a, req.viewerId());
        });
        // the activity's content page (the detail's content_url, which 活动详情 opens)
        srv.on("GET", "/activity_detail.html", req -> StatusRoutes.page(s(st.t("activities").need(req.id("id"), "活动"), "content")));
        srv.on("DELETE", "/v1/activities/{id}", req -> {
            JsonObject a = st.t("activities").need(req.id("id"), "活动");
            ClubRoutes.manage(req, st, i(a, "oid"), 1);
            long id = i(a, "id");
            st.t("activities").rows.remove(id);
            for (String tb : new String[]{"enrolls", "wishes", "attentions"}) st.t(tb).removeIf(x -> i(x, "aid") == id);
            return XdServer.ok();
        });
        srv.on("GET", "/v1/organizations/{id}/activities", req -> {
            long oid = req.id("id");
            long type = req.num("type", -1);
            boolean manager = st.role(oid, req.viewerId()) >= 1;
            return activities(req, st, a -> i(a, "oid") == oid && (manager || Store.activityState(a) > 0)
                    && (type < 0 || Store.activityState(a) == type), "data");
        });

        // ---- want to go, favourites ----
        srv.on("POST", "/api/wisher/add", req -> {
            long me = req.meId();
            long aid = req.id("activity_id");
            st.t("activities").need(aid, "活动");
            if (st.t("wishes").first(x -> i(x, "aid") == aid && i(x, "mid") == me) != null) throw new XdServer.Fail(421, "已经想去了");
            st.t("wishes").add(o("aid", aid, "mid", me, "comment", req.str("comment", ""), "invited", 0, "addtime", now()));
            return XdServer.ok();
        });
        srv.on("GET", "/v1/activities/{aid}/wish", req -> {
            long aid = req.id("aid");
            long viewer = req.viewerId();
            return XdServer.page(req, newest(st.t("wishes").where(x -> i(x, "aid") == aid)).stream().map(x -> {
                long mid = i(x, "mid");
                boolean applied = st.t("enrolls").first(e -> i(e, "aid") == aid && i(e, "mid") == mid) != null;
                boolean invited = st.t("invitations").first(v -> i(v, "aid") == aid && i(v, "invitee_id") == mid
                        && i(v, "mid") == viewer) != null;
                return o("member_id", mid, "addtime", i(x, "addtime"), "comment", s(x, "comment"), "invited", invited ? 1 : 0,
                        "applied", applied ? 1 : 0, "member", st.brief(mid, viewer));
            }).collect(Collectors.toList()));
        });
        srv.on("DELETE", "/v1/activities/{aid}/wish/{mid}", req -> {
            long aid = req.id("aid");
            long me = req.meId();
            if (req.id("mid") != me) throw new XdServer.Fail(421, "没有权限");
            st.t("wishes").removeIf(x -> i(x, "aid") == aid && i(x, "mid") == me);
            return XdServer.ok();
        });
        srv.on("POST", "/v1/invitations", req -> {
            long me = req.meId();
            long aid = req.id("activity_id");
            long invitee = req.id("invitee_id");
            st.t("activities").need(aid, "活动");
            st.t("members").need(invitee, "用户");
            if (st.t("invitations").first(v -> i(v, "aid") == aid && i(v, "invitee_id") == invitee && i(v, "mid") == me) != null) {
                throw new XdServer.Fail(421, "已经邀请过了");
            }
            st.t("invitations").add(o("aid", aid, "mid", me, "invitee_id", invitee, "replied", 0, "addtime", now()));
            MemberRoutes.notice(st, invitee, "invitation", o("activity_id", aid, "member_id", me));
            return XdServer.ok();
        });
        srv.on("PUT", "/v1/activities/{aid}/attention", req -> {
            long aid = req.id("aid");
            long me = req.meId();
            st.t("activities").need(aid, "活动");
            if (st.t("attentions").first(x -> i(x, "aid") == aid && i(x, "mid") == me) == null) {
                st.t("attentions").add(o("aid", aid, "mid", me, "addtime", now()));
            }
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/activities/{aid}/attention", req -> {
            long aid = req.id("aid");
            long me = req.meId();
            st.t("attentions").removeIf(x -> i(x, "aid") == aid && i(x, "mid") == me);
            return XdServer.ok();
        });
        memberActivities(srv, "wishes", "wishes");
        memberActivities(srv, "joins", "enrolls");
        memberActivities(srv, "attentions", "attentions");
        srv.on("GET", "/v1/members/{mid}/hosts", req -> {
            long mid = req.id("mid");
            return activities(req, st, a -> i(a, "operator") == mid || st.role(i(a, "oid"), mid) >= 1, "data");
        });

        // ---- sign-up ----
        srv.on("GET", "/v1/activities/{aid}/enroll_data", req -> {
            JsonObject a = st.t("activities").need(req.id("aid"), "活动");
            JsonArray custom = a.has("enroll_fields") && a.get("enroll_fields").isJsonArray()
                    ? a.getAsJsonArray("enroll_fields") : new JsonArray();
            JsonArray fixed = a.has("enroll_fixed") && a.get("enroll_fixed").isJsonArray() ? a.getAsJsonArray("enroll_fixed")
                    : arr(java.util.Arrays.asList(o("name", "name", "label", "姓名"), o("name", "phone", "label", "手机")));
            return o("fixed_data", fixed, "custom_data", custom);
        });
        srv.on("PUT", "/v1/activities/{aid}/enroll_data", req -> {
            JsonObject me = req.me();
            long mid = i(me, "id");
            JsonObject a = st.t("activities").need(req.id("aid"), "活动");
            long aid = i(a, "id");
            if (Store.activityState(a) != 1) throw new XdServer.Fail(421, "活动已结束");
            // a refused sign-up gives way to a new one (重新报名), as does one not paid for: the form signs up again
            // before each try at paying
            st.t("enrolls").removeIf(e -> i(e, "aid") == aid && i(e, "mid") == mid && (i(e, "status") == -3 || i(e, "paid") == 0));
            if (st.t("enrolls").first(e -> i(e, "aid") == aid && i(e, "mid") == mid) != null) throw new XdServer.Fail(421, "你已经报过名了");
            long limit = i(a, "limits");
            if (limit > 0 && st.t("enrolls").count(e -> i(e, "aid") == aid && i(e, "status") != -3) >= limit) {
                throw new XdServer.Fail(421, "报名人数已满");
            }
            if (a.has("enroll_fields") && a.get("enroll_fields").isJsonArray()) {
                for (JsonElement f : a.getAsJsonArray("enroll_fields")) {
                    String name = s(f.getAsJsonObject(), "name");
                    if (!name.isEmpty() && req.str(name, "").trim().isEmpty()) {
                        throw new XdServer.Fail(421, "请填写" + s(f.getAsJsonObject(), "label"));
                    }
                }
            }
            boolean paid = price(a) <= 0;
            JsonObject e = o("aid", aid, "mid", mid, "fields", req.body.deepCopy(), "addtime", now(),
                    "status", i(a, "is_examine") == 1 ? 0 : 1, "paid", paid ? 1 : 0,
                    "name", req.str("name", s(me, "name")), "phone", req.str("phone", s(me, "phone")));
            st.t("enrolls").add(e);
            // 同步到个人资料 ticked (is_save 1): the form's rows go into the profile, which the screens then read again
            if ("1".equals(req.str("is_save", "0"))) Store.copy(req, me, "name", "sex", "birthday", "email", "qq", "weixin", "major", "evaluation");
            return XdServer.ok();
        });
        srv.on("GET", "/v1/activities/{aid}/enrolls", req -> {
            JsonObject a = st.t("activities").need(req.id("aid"), "活动");
            long aid = i(a, "id");
            ClubRoutes.manage(req, st, i(a, "oid"), 1);
            return XdServer.page(req, st.t("enrolls").where(e -> i(e, "aid") == aid).stream().map(e -> {
                JsonObject m = st.member(i(e, "mid"));
                // the row shows member.name and member.phone (ClubSingupMembersAdapter): those the sign-up gave
                JsonObject who = st.flat(i(e, "mid"));
                who.addProperty("name", s(e, "name"));
                who.addProperty("phone", s(e, "phone"));
                return o("id", i(e, "id"), "activity_id", aid, "member_id", i(e, "mid"), "status", i(e, "status"),
                        "name", s(e, "name"), "sex", i(m, "sex"), "birthday", i(m, "birthday"), "email", s(m, "email"),
                        "schools", i(m, "school"), "grade", 0, "qq", s(m, "qq"), "member", who);
            }).collect(Collectors.toList()));
        });
        srv.on("PUT", "/v1/activities/{aid}/enrolls/{eid}", req -> {
            JsonObject a = st.t("activities").need(req.id("aid"), "活动");
            ClubRoutes.manage(req, st, i(a, "oid"), 1);
            JsonObject e = st.t("enrolls").need(req.id("eid"), "报名");
            if (i(e, "aid") != i(a, "id")) throw new XdServer.Fail(404, "报名不存在");
            boolean pass = "pass".equals(req.str("type", ""));
            // the sign-up list (ClubSingupMembersAdapter) reads 0 to review, 1 passed, -3 refused
            e.addProperty("status", pass ? 1 : -3);
            e.addProperty("reply", req.str("content", ""));
            MemberRoutes.notice(st, i(e, "mid"), pass ? "enroll_pass" : "enroll_refuse",
                    o("activity_id", i(a, "id"), "content", req.str("content", "")));
            if ("1".equals(req.str("is_sms", "0"))) {
                XdServer.LOG.info("SMS to " + s(e, "phone") + ": " + req.str("content", ""));
            }
            return XdServer.ok();
        });
        srv.on("GET", "/v1/pingxx", req -> {
            long me = req.meId();
            JsonObject a = st.t("activities").need(req.id("object_id"), "活动");
            double price = price(a);
            long qty = Math.max(1, req.num("quantity", 1));
            JsonObject order = st.t("orders").add(o("mid", me, "aid", i(a, "id"), "channel", req.str("channel", ""),
                    "amount", Math.round(price * 100) * qty, "paid", false, "addtime", now()));
            return new XdServer.Raw(o("id", "ch_" + i(order, "id"), "object", "charge", "order_no", String.valueOf(i(order, "id")),
                    "channel", s(order, "channel"), "amount", i(order, "amount"), "currency", "cny", "paid", false,
                    "subject", s(a, "title"), "created", i(order, "addtime")).toString()
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });

        // ---- interactive comments ----
        srv.on("GET", "/v1/comments", req -> {
            long viewer = req.viewerId();
            List<JsonObject> list = wall(st, req.num("object_id", 0), req.num("type", 1), req.str("sort", ""));
            return XdServer.page(req, list.stream().map(c -> comment(st, c, viewer)).collect(Collectors.toList()));
        });
        srv.on("POST", "/v1/comments", req -> {
            long me = req.meId();
            long object = req.id("object_id");
            long type = req.num("type", 1);
            String content = req.str("content", "").trim();
            JsonArray album = StatusRoutes.album(req.str("album", ""));
            if (content.isEmpty() && album.size() == 0) throw new XdServer.Fail(421, "请输入内容");
            if (type == 1) {
                JsonObject a = st.t("activities").need(object, "活动");
                if (Store.activityState(a) == 2) throw new XdServer.Fail(421, "活动已结束");
            } else {
                st.t("statuses").need(object, "动态");
            }
            int floor = st.t("comments").count(c -> i(c, "object_id") == object && i(c, "type") == type) + 1;
            JsonObject c = st.t("comments").add(o("object_id", object, "type", type, "mid", me, "content", content,
                    "album", album, "number", floor, "status", 1, "addtime", now()));
            return o("status", 1, "id", i(c, "id"));
        });
        srv.on("GET", "/v1/comments/{cid}", req -> {
            JsonObject c = st.t("comments").need(req.id("cid"), "评论");
            long viewer = req.viewerId();
            JsonObject r = comment(st, c, viewer);
            JsonObject a = st.t("activities").get(i(c, "object_id"));
            r.addProperty("organize_id", i(a, "oid"));
            r.addProperty("role", a == null ? -1 : st.role(i(a, "oid"), viewer));
            r.addProperty("is_close", a != null && Store.activityState(a) == 2 ? 1 : 0);
            r.addProperty("me_compere", compere(st, c, viewer));
            return r;
        });
        srv.on("DELETE", "/v1/comments/{cid}", req -> {
            JsonObject c = st.t("comments").need(req.id("cid"), "评论");
            long me = req.meId();
            if (i(c, "mid") != me && compere(st, c, me) == 0) throw new XdServer.Fail(421, "没有权限");
            st.t("comments").rows.remove(i(c, "id"));
            st.t("comment_replies").removeIf(r -> i(r, "comment_id") == i(c, "id"));
            return XdServer.ok();
        });
        srv.on("GET", "/v1/comments/{cid}/replies", req -> {
            long cid = req.id("cid");
            long viewer = req.viewerId();
            JsonObject c = st.t("comments").get(cid);
            return XdServer.page(req, st.t("comment_replies").where(r -> i(r, "comment_id") == cid).stream()
                    .map(r -> reply(st, c, r, viewer)).collect(Collectors.toList()));
        });
        srv.on("POST", "/v1/comments/{cid}/replies/{rid}", req -> {
            JsonObject c = st.t("comments").need(req.id("cid"), "评论");
            return StatusRoutes.addReply(req, st, "comment_replies", "comment_id", i(c, "id"), i(c, "mid"));
        });
        srv.on("DELETE", "/v1/comments/{cid}/replies/{rid}", req -> {
            JsonObject r = st.t("comment_replies").need(req.id("rid"), "回复");
            JsonObject c = st.t("comments").get(i(r, "comment_id"));
            if (i(r, "mid") != req.meId() && compere(st, c, req.meId()) == 0) throw new XdServer.Fail(421, "没有权限");
            st.t("comment_replies").rows.remove(i(r, "id"));
            return XdServer.ok();
        });
        srv.on("GET", "/v1/activities/{aid}/photos", req -> {
            List<JsonObject> pics = new ArrayList<>();
            // in the comment list's order: the app numbers each comment's pictures as the list shows them
            for (JsonObject c : wall(st, req.id("aid"), 1, req.str("sort", ""))) {
                for (JsonElement u : c.getAsJsonArray("album")) pics.add(o("index", pics.size(), "url", u.getAsString()));
            }
            return XdServer.list(pics);
        });
        srv.on("GET", "/v1/members/{mid}/replies", req -> {
            long mid = req.id("mid");
            return XdServer.page(req, newest(st.t("comment_replies").where(r -> i(r, "mid") == mid)).stream().map(r -> {
                JsonObject c = st.t("comments").get(i(r, "comment_id"));
                return o("title", s(st.t("activities").get(i(c, "object_id")), "title"), "content", s(r, "content"),
                        "comment_id", i(r, "comment_id"), "addtime", i(r, "addtime"));
            }).collect(Collectors.toList()));
        });

        // ---- votes ----
        srv.on("GET", "/api/vote/works", req -> {
            long aid = req.id("activity_id");
            long viewer = req.viewerId();
            List<JsonObject> works = st.t("works").where(w -> i(w, "aid") == aid).stream().map(w -> {
                long wid = i(w, "id");
                return o("id", String.valueOf(wid), "url", s(w, "url"), "type", i(w, "type"), "describe", s(w, "describe"),
                        "activity_id", String.valueOf(aid), "vote_count", st.t("votes").count(v -> i(v, "works_id") == wid),
                        "my_vote_count", st.t("votes").count(v -> i(v, "works_id") == wid && i(v, "mid") == viewer),
                        "status", "1", "web_url", st.baseUrl + "/mobile/vote/works?id=" + wid);
            }).collect(Collectors.toList());
            // sort is the work's rank by votes among the activity's works: 1 most votes, equal votes share a rank
            for (JsonObject w : works) {
                w.addProperty("sort", String.valueOf(1 + works.stream().filter(x -> i(x, "vote_count") > i(w, "vote_count")).count()));
            }
            // order_by is the works list's tab (VoteDetailsHeader): 1 热门 most votes first, 0 默认
            if (req.num("order_by", 0) == 1) {
                works.sort(Comparator.comparingLong((JsonObject w) -> -i(w, "vote_count")));
            }
            JsonObject res = XdServer.page(req, works);
            long dayStart = java.time.LocalDate.now(Store.ZONE).atStartOfDay(Store.ZONE).toEpochSecond();
            res.addProperty("my_total_vote", st.t("votes").count(v -> i(v, "aid") == aid && i(v, "mid") == viewer
                    && i(v, "addtime") >= dayStart));
            res.addProperty("count", works.size());
            return res;
        });
        srv.on("GET", "/api/vote/add", req -> {
            long me = req.meId();
            JsonObject w = st.t("works").need(req.id("works_id"), "作品");
            JsonObject a = st.t("activities").need(i(w, "aid"), "活动");
            if (Store.activityState(a) != 1) throw new XdServer.Fail(421, "投票已结束");
            long perDay = Math.max(1, i(a, "votes_per_day"));
            long dayStart = java.time.LocalDate.now(Store.ZONE).atStartOfDay(Store.ZONE).toEpochSecond();
            if (st.t("votes").count(v -> i(v, "aid") == i(a, "id") && i(v, "mid") == me && i(v, "addtime") >= dayStart) >= perDay) {
                throw new XdServer.Fail(421, "今天的票已经投完了");
            }
            st.t("votes").add(o("aid", i(a, "id"), "works_id", i(w, "id"), "mid", me, "addtime", now()));
            return XdServer.ok();
        });

        // ---- /api activity and organizer routes ----
        srv.on("GET", "/api/Activity/online_activity_list", req -> {
            long school = req.num("school_id", 0);
            List<JsonObject> list = st.t("activities").where(a -> i(a, "type") != OFFLINE && Store.activityState(a) > 0
                    && (school <= 0 || i(a, "school") == 0 || i(a, "school") == school));
            list = "hot".equals(req.str("sort", "")) ? Store.sortBy(list, "click", true) : newest(list);
            return XdServer.page(req, list.stream().map(st::activityItem).collect(Collectors.toList()), "activities");
        });
        srv.on("GET", "/api/activity/search", req -> {
            String kw = req.str("keyword", "").trim().toLowerCase(Locale.ROOT);
            return activities(req, st, a -> !kw.isEmpty() && Store.activityState(a) > 0
                    && s(a, "title").toLowerCase(Locale.ROOT).contains(kw), "activities");
        });
        srv.on("GET", "/api/activity/detail", req -> {
            // the older detail (ActDetailsResponse): province an id, the organizer as /api/organize/info gives it,
            // is_apply whether sign-ups are open
            JsonObject a = st.t("activities").need(req.id("activity_id"), "活动");
            JsonObject r = detail(st, a, req.viewerId());
            r.addProperty("province", i(st.t("cities").get(i(a, "city")), "pid"));
            if (i(a, "oid") > 0) r.add("organize", st.organizer(i(a, "oid"), req.viewerId()));
            r.addProperty("is_apply", Store.activityState(a) == 1 ? 1 : 0);
            return r;
        });
        srv.on("GET", "/api/organize/info", req -> st.organizer(req.id("id"), req.viewerId()));
        srv.on("GET", "/api/organize/activities", req -> {
            long oid = req.id("organize_id");
            return activities(req, st, a -> i(a, "oid") == oid && Store.activityState(a) > 0, "activities");
        });
        srv.on("GET", "/api/organize/organize_subscribe", req -> {
            long me = req.meId();
            long oid = req.id("oid");
            st.t("clubs").need(oid, "组织");
            if (!st.followsClub(oid, me)) st.t("club_follows").add(o("oid", oid, "mid", me, "addtime", now()));
            return XdServer.ok();
        });
        srv.on("GET", "/api/organize/del_organize", req -> {
            long me = req.meId();
            long oid = req.id("oid");
            st.t("club_follows").removeIf(x -> i(x, "oid") == oid && i(x, "mid") == me);
            return XdServer.ok();
        });
        srv.on("GET", "/api/organize/search", req -> {
            String kw = req.str("keyword", "");
            long viewer = req.viewerId();
            return XdServer.page(req, st.t("clubs").where(c -> !kw.isEmpty() && s(c, "name").contains(kw)).stream()
                    .map(c -> st.organizer(i(c, "id"), viewer)).collect(Collectors.toList()), "organizations");
        });
        srv.on("GET", "/api/organize/subscription_list", req -> {
            long me = req.meId();
            return XdServer.page(req, st.t("club_follows").where(x -> i(x, "mid") == me).stream()
                    .filter(x -> st.t("clubs").get(i(x, "oid")) != null)
                    .map(x -> st.organizer(i(x, "oid"), me)).collect(Collectors.toList()), "subscribes");
        });
    }

    static JsonObject activities(XdServer.Req req, Store st, Predicate<JsonObject> filter, String key) {
        return XdServer.page(req, newest(st.t("activities").where(filter)).stream().map(st::activityItem)
                .collect(Collectors.toList()), key);
    }

    private static void memberActivities(XdServer srv, String name, String table) {
        Store st = srv.store;
        srv.on("GET", "/v1/members/{mid}/" + name, req -> {
            long mid = req.id("mid");
            List<JsonObject> rows = newest(st.t(table).where(x -> i(x, "mid") == mid));
            return XdServer.page(req, rows.stream().map(x -> st.t("activities").get(i(x, "aid"))).filter(a -> a != null)
                    .map(st::activityItem).collect(Collectors.toList()));
        });
    }

    /** The detail shape read as CommActDetailResponse, VoteActDetailResponse and InteractResponse. */
    static JsonObject detail(Store st, JsonObject a, long viewer) {
        long aid = i(a, "id");
        long oid = i(a, "oid");
        JsonObject r = a.deepCopy();
        r.remove("enroll_fields");
        // texts the activity was made without are empty ones, as activityItem sends them
        for (String k : new String[]{"summary", "content", "address"}) r.addProperty(k, s(a, k));
        r.addProperty("thumb", st.fileUrl(s(a, "thumb")));
        long city = i(a, "city");
        long province = i(st.t("cities").get(city), "pid");
        int state = Store.activityState(a);
        JsonObject enroll = st.t("enrolls").first(e -> i(e, "aid") == aid && i(e, "mid") == viewer);
        r.add("school", st.schoolObj(i(a, "school")));
        r.add("city", st.cityObj(city));
        r.add("province", st.provinceObj(province));
        r.addProperty("city_name", s(st.t("cities").get(city), "name"));
        r.addProperty("province_name", s(st.t("provinces").get(province), "name"));
        r.add("organize", st.organizeEntry(oid));
        JsonObject op = st.member(i(a, "operator"));
        r.add("operator", o("id", i(a, "operator"), "logo", s(op, "logo"), "nickname", s(op, "nickname"), "member_level", i(op, "level")));
        // status is the record's (the detail screens show only 1); an activity over stays shown, with is_close
        r.addProperty("status", state == 0 ? 0 : 1);
        r.addProperty("is_close", state == 2 ? 1 : 0);
        // the sign-up close the screens show (报名截止): with none set, the end, as activityState takes it
        r.addProperty("close", i(a, "close") > 0 ? i(a, "close") : i(a, "end"));
        r.addProperty("role", oid > 0 ? st.role(oid, viewer) : -1);
        r.addProperty("is_follow", st.t("attentions").first(x -> i(x, "aid") == aid && i(x, "mid") == viewer) != null ? 1 : 0);
        r.addProperty("wished", st.t("wishes").first(x -> i(x, "aid") == aid && i(x, "mid") == viewer) != null ? 1 : 0);
        r.addProperty("wisher_count", st.t("wishes").count(x -> i(x, "aid") == aid));
        r.addProperty("join_count", st.t("enrolls").count(x -> i(x, "aid") == aid && i(x, "status") == 1 && i(x, "paid") != 0));
        // limits as the detail reads it (ActivityBottomLayout, a paid one): the places left for the viewer, counted as
        // the sign-up route counts them; 0 sold out. None set is no end to them.
        long limit = i(a, "limits");
        r.addProperty("limits", limit <= 0 ? Integer.MAX_VALUE : Math.max(0, limit - st.t("enrolls").count(x -> i(x, "aid") == aid
                && i(x, "status") != -3 && !(i(x, "mid") == viewer && i(x, "paid") == 0))));
        // the member's own sign-up (ActivityBottomLayout): 1 passed, 2 under review, -2 refused (sign up again);
        // one not paid for is none, as the sign-up route takes it
        r.addProperty("is_sign", enroll == null || i(enroll, "paid") == 0 ? 0 : i(enroll, "status") == 1 ? 1 : i(enroll, "status") == -3 ? -2 : 2);
        r.addProperty("is_apply", enroll == null ? 0 : 1);
        r.addProperty("enroll", enroll(a));
        r.addProperty("pay", price(a) > 0 ? 1 : 0);
        r.addProperty("visible_group", 0);
        // the vote limits the vote screen checks (OnLineVoteFragment.addVote): votes per member (a day) and
        // per work; /api/vote/add keeps to the daily one
        r.addProperty("count_vote", Math.max(1, i(a, "votes_per_day")));
        r.addProperty("user_vote", Math.max(1, i(a, "votes_per_day")));
        r.addProperty("web_url", st.baseUrl + "/mobile/index/detail?id=" + aid + "&type=" + i(a, "type"));
        r.addProperty("content_url", st.baseUrl + "/activity_detail.html?id=" + aid);
        // the wall's hosts (InteractHeader, CompereFragment): the publisher, then the club's managers
        r.add("compere_list", arr(java.util.stream.Stream.concat(java.util.stream.Stream.of(i(a, "operator")),
                st.t("club_members").where(m -> i(m, "oid") == oid).stream().map(m -> i(m, "mid"))).distinct()
                .filter(mid -> mid > 0 && hosts(st, a, mid)).map(mid -> st.brief(mid, viewer)).collect(Collectors.toList())));
        // the detail screens read relation_info unchecked; an empty id means no related activity
        r.add("relation_info", o("id", "", "type", "", "title", "", "native_h5", "0", "status", 0));
        return r;
    }

    /**
     * The wall's comments in the order of its menu's sort (InteractFragment), for its comment and photo lists: 2 默认
     * newest first, 4 主办方 the publisher's and the club managers' comments, 3 最热 most liked first, 1 倒序 oldest
     * first; the older wall sends "hot".
     */
    static List<JsonObject> wall(Store st, long object, long type, String sort) {
        JsonObject a = "4".equals(sort) ? st.t("activities").need(object, "活动") : null;
        List<JsonObject> list = st.t("comments").where(c -> i(c, "object_id") == object && i(c, "type") == type
                && (a == null || hosts(st, a, i(c, "mid"))));
        if ("3".equals(sort) || "hot".equals(sort)) {
            list.sort(Comparator.comparingLong((JsonObject c) -> -st.t("likes").count(l -> i(l, "object_id") == i(c, "id") && i(l, "type") == 1)));
            return list;
        }
        return "1".equals(sort) ? Store.sortBy(list, "id", false) : newest(list);
    }

    /** Comment (interactive wall): floor number, images, likes and the first replies. */
    static JsonObject comment(Store st, JsonObject c, long viewer) {
        long id = i(c, "id");
        long mid = i(c, "mid");
        JsonObject r = c.deepCopy();
        JsonArray albums = new JsonArray();
        int n = 0;
        for (JsonElement u : c.getAsJsonArray("album")) albums.add(o("url", u.getAsString(), "index", n++));
        boolean text = !s(c, "content").isEmpty();
        r.addProperty("TYPE", albums.size() == 0 ? 0 : text ? 2 : 1);
        r.add("album", albums);
        r.addProperty("mid", String.valueOf(mid));
        JsonObject member = st.brief(mid, viewer);
        member.addProperty("is_compere", compere(st, c, mid));
        r.add("member", member);
        r.addProperty("level", i(st.member(mid), "level"));
        r.addProperty("member_level", i(st.member(mid), "level"));
        r.addProperty("like_num", st.t("likes").count(l -> i(l, "object_id") == id && i(l, "type") == 1));
        r.addProperty("is_like", st.liked(id, 1, viewer) ? 1 : 0);
        List<JsonObject> replies = st.t("comment_replies").where(x -> i(x, "comment_id") == id);
        r.addProperty("comment_num", replies.size());
        r.addProperty("reply_more", Math.max(0, replies.size() - 3));
        r.add("reply_list", arr(replies.stream().limit(3).map(x -> reply(st, c, x, viewer)).collect(Collectors.toList())));
        return r;
    }

    /** Whether the member hosts the activity's wall: its publisher or a manager of its club (the 主办方 sort's). */
    static boolean hosts(Store st, JsonObject a, long mid) {
        return mid == i(a, "operator") || st.role(i(a, "oid"), mid) >= 1;
    }

    /** The comment's is_compere for the member: 1 when they host the activity it is on. */
    static int compere(Store st, JsonObject c, long mid) {
        JsonObject a = i(c, "type") == 1 ? st.t("activities").get(i(c, "object_id")) : null;
        return a != null && hosts(st, a, mid) ? 1 : 0;
    }

    /** A reply to the wall's comment c, its author marked as host (is_compere) as the comment's is. */
    static JsonObject reply(Store st, JsonObject c, JsonObject rp, long viewer) {
        JsonObject r = st.reply(rp, viewer);
        r.getAsJsonObject("member").addProperty("is_compere", compere(st, c, i(rp, "mid")));
        return r;
    }
}

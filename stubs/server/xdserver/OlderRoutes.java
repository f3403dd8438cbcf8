// Stand-in backend: the older pages' API (dao.php/App/..., the Gen-1 screens under ui/VitalActivity), served
// from the same tables as the current routes. No envelope: each answer is the whole body; success is status 1
// with msg, a refusal is HTTP 200 with status 0 and the msg the page shows. The member is the plain mid. A picture is
// its path where the page puts the server before it, else its whole address; a time is in the unit its page reads.
package xdserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static xdserver.Store.arr;
import static xdserver.Store.i;
import static xdserver.Store.newest;
import static xdserver.Store.now;
import static xdserver.Store.o;
import static xdserver.Store.s;

/**
 * Serves the older pages by registering each handler through on, which puts BASE before the path
 * and wraps the handler in refusing, so a thrown Fail comes back as a status-0 body with its
 * message. Handlers find the caller with mid or member and slice lists with page. They build rows
 * with trend, show, field and ticket, all over the same Store tables the current routes use. New
 * pictures go through MiscRoutes.keep, the same as other uploads.
 */
final class OlderRoutes {

    static final String BASE = "/dao.php/App/";
    static final int LIKE_COMMENT = 1;
    static final int LIKE_STATUS = 2;
    /** A report's type for a status, as the newer screens send it (ActivityApiV1.reportStatus; 2 is a member's). */
    static final int REPORT_STATUS = 4;

    private OlderRoutes() {
    }

    static void register(XdServer srv) {
        Store st = srv.store;

        // ---- start-up, home page ----
        on(srv, "GET", "Comm/version", req -> {
            JsonObject v = st.config.has("version") ? st.config.getAsJsonObject("version") : o();
            return done(o("version", i(v, "versionnum"), "url", s(v, "versionpath"), "title", s(v, "title"),
                    "summary", s(v, "title"), "mandatory", i(v, "mandatory")));
        });
        on(srv, "GET", "Activity/activity_list", req -> {
            long city = req.num("city", 0);
            long school = req.num("school", 0);
            long type = req.num("type", 0);
            boolean bySchool = "school".equals(req.str("action", "district"));
            List<JsonObject> all = newest(st.t("activities").where(a -> Store.activityState(a) > 0
                    && (!bySchool || school <= 0 || i(a, "school") == school)
                    && (bySchool && school > 0 || city <= 0 || cityOf(st, a) == city || cityOf(st, a) == 0)
                    && (type <= 0 || category(st, a) == type))).stream().map(a -> o("id", String.valueOf(i(a, "id")),
                    "title", s(a, "title"), "thumb", rel(st, s(a, "thumb")), "organize_name", clubName(st, a),
                    "begin", i(a, "begin"), "hot", i(a, "click"), "is_status", state(a))).collect(Collectors.toList());
            // the older home files a whole answer under the header its status names (1 not started, 2 under way, else
            // over): each state is paged on its own, in turn, and total_page counts the pages of all three
            int size = (int) Math.max(1, req.num("page_size", 10));
            int page = (int) Math.max(1, req.num("page", 1));
            List<JsonObject> pages = new ArrayList<>();
            for (int state = 1; state <= 3; state++) {
                int of = state;
                List<JsonObject> rows = all.stream().filter(x -> i(x, "is_status") == of).collect(Collectors.toList());
                for (int from = 0; from < rows.size(); from += size)
                    pages.add(o("status", of, "msg", "", "data", arr(rows.subList(from, Math.min(rows.size(), from + size)))));
            }
            JsonObject res = page <= pages.size() ? pages.get(page - 1) : done(o("data", arr(new ArrayList<>())));
            res.addProperty("page", page);
            res.addProperty("page_size", size);
            res.addProperty("total_count", all.size());
            res.addProperty("total_page", pages.size());
            return res;
        });
        on(srv, "GET", "Member/get_slide", req -> {
            // the running activities, as the current home's banner picks them
            List<JsonObject> slides = newest(st.t("activities").where(a -> Store.activityState(a) == 1)).stream().limit(5)
                    .map(a -> o("id", String.valueOf(i(a, "id")), "picture", st.fileUrl(s(a, "thumb")), "begin", i(a, "begin"),
                            "end", i(a, "end"), "url", st.baseUrl + "/mobile/index/detail?id=" + i(a, "id") + "&type=" + i(a, "type")))
                    .collect(Collectors.toList());
            return done(o("count", slides.size(), "data", arr(slides)));
        });
        on(srv, "GET", "Comm/activity_type", req -> {
            // the older activity types are the club categories; an activity's is its own category_id or its club's
            List<JsonObject> running = st.t("activities").where(a -> Store.activityState(a) > 0);
            return done(o("activity_count", running.size(), "data", arr(st.t("club_categories").where(c -> true).stream()
                    .map(c -> o("id", i(c, "id"), "name", s(c, "name"), "icon", st.fileUrl(s(c, "icon")),
                            "act_count", running.stream().filter(a -> category(st, a) == i(c, "id")).count()))
                    .collect(Collectors.toList()))));
        });
        on(srv, "GET", "Comm/get_school", req -> {
            long city = req.num("city_id", 0);
            return page(req, st.t("schools").where(x -> city <= 0 || i(x, "cid") == city).stream().map(x -> o("id", i(x, "id"),
                    "name", s(x, "name"), "city_id", i(x, "cid"), "province_id", i(x, "pid"),
                    "act_count", st.t("activities").count(a -> i(a, "school") == i(x, "id") && Store.activityState(a) > 0)))
                    .collect(Collectors.toList()));
        });

        // ---- trends: the statuses of the member, the members followed and the clubs followed ----
        on(srv, "GET", "Trends/trends_list", req -> {
            long me = mid(req, st);
            return page(req, newest(st.t("statuses").where(x -> i(x, "mid") == me || st.follows(me, i(x, "mid"))
                    || (i(x, "oid") > 0 && st.followsClub(i(x, "oid"), me)))).stream().map(x -> trend(st, x, me))
                    .collect(Collectors.toList()));
        });
        on(srv, "GET", "Trends/trends_list_one", req -> {
            JsonObject m = member(req, st);
            long mid = i(m, "id");
            JsonObject res = page(req, newest(st.t("statuses").where(x -> i(x, "mid") == mid)).stream()
                    .map(x -> trend(st, x, 0)).collect(Collectors.toList()));
            res.addProperty("nickname", s(m, "nickname"));
            res.addProperty("logo", s(m, "logo"));
            res.addProperty("signature", s(m, "sign"));
            return res;
        });
        on(srv, "GET", "Trends/add_report", req -> {
            long me = mid(req, st);
            JsonObject row = st.t("statuses").need(req.id("trends_id"), "动态");
            if (st.t("reports").first(x -> i(x, "object_id") == i(row, "id") && i(x, "type") == REPORT_STATUS
                    && i(x, "mid") == me) != null) return refuse("你已经举报过了");
            st.t("reports").add(o("object_id", i(row, "id"), "type", REPORT_STATUS, "content", "", "mid", me, "addtime", now()));
            return done("举报成功");
        });
        on(srv, "GET", "Trends/del_trends", req -> {
            long me = mid(req, st);
            JsonObject row = st.t("statuses").need(req.id("trends_id"), "动态");
            if (i(row, "mid") != me && (i(row, "oid") == 0 || st.role(i(row, "oid"), me) < 1)) return refuse("没有权限");
            long id = i(row, "id");
            st.t("statuses").rows.remove(id);
            st.t("status_replies").removeIf(x -> i(x, "status_id") == id);
            st.t("likes").removeIf(x -> i(x, "object_id") == id && i(x, "type") == LIKE_STATUS);
            return done("删除成功");
        });
        on(srv, "GET", "Trends/praise", req -> {
            long me = mid(req, st);
            long id = i(st.t("statuses").need(req.id("trends_id"), "动态"), "id");
            if (st.liked(id, LIKE_STATUS, me)) return refuse("你已经点过赞了");
            st.t("likes").add(o("object_id", id, "type", LIKE_STATUS, "mid", me, "addtime", now()));
            return done("点赞成功");
        });
        on(srv, "POST", "Trends/add_comment", req -> reply(req, st, "status_replies", "status_id",
                i(st.t("statuses").need(req.id("trends_id"), "动态"), "id"), 0));
        on(srv, "POST", "Trends/add_reply", req -> reply(req, st, "status_replies", "status_id",
                i(st.t("statuses").need(req.id("trends_id"), "动态"), "id"), req.num("comment_id", 0)));
        on(srv, "POST", "Trends/add_trends", req -> {
            long me = mid(req, st);
            String content = req.str("content", "").trim();
            JsonArray album = pictures(req, st);
            if (content.isEmpty() && album.size() == 0) return refuse("请输入内容");
            status(st, me, content, album, req.str("address", ""), 0);
            return done("发布成功");
        });

        // ---- members ----
        on(srv, "GET", "Member/get_main_info", req -> {
            JsonObject m = member(req, st);
            return done(o("mid", i(m, "id"), "username", s(m, "username"), "nickname", s(m, "nickname"),
                    "name", s(m, "name"), "sign", s(m, "sign"), "logo", rel(st, s(m, "logo")), "phone", s(m, "phone"),
                    // the card is the member's picture: the server holds no other
                    "card_url", st.fileUrl(s(m, "logo"))));
        });

        // ---- clubs ----
        on(srv, "GET", "Organize/index", req -> {
            long me = mid(req, st);
            long oid = req.id("oid");
            JsonObject c = st.t("clubs").need(oid, "社团");
            JsonObject pending = st.t("club_members").first(x -> i(x, "oid") == oid && i(x, "mid") == me);
            List<JsonObject> acts = newest(st.t("activities").where(a -> i(a, "oid") == oid && Store.activityState(a) > 0));
            double[] scores = acts.stream().flatMap(a -> scores(a).stream()).mapToDouble(Double::doubleValue).toArray();
            JsonObject res = page(req, acts.stream().map(a -> o("id", String.valueOf(i(a, "id")), "organize", s(c, "name"),
                    "is_status", state(a), "thumb", st.fileUrl(s(a, "thumb")), "title", s(a, "title"), "begin", i(a, "begin") * 1000,
                    "end", i(a, "end") * 1000)).collect(Collectors.toList()));
            res.addProperty("organize_id", String.valueOf(oid));
            res.addProperty("organize_logo", rel(st, s(c, "logo")));
            res.addProperty("organize_name", s(c, "name"));
            res.addProperty("organize_about", s(c, "about"));
            res.addProperty("average", average(scores));
            res.addProperty("school_name", st.schoolName(i(c, "school")));
            res.addProperty("is_att", st.followsClub(oid, me) ? 1 : 0);
            res.addProperty("is_join", pending == null ? 0 : i(pending, "status") == 1 ? 1 : 2);
            return res;
        });
        on(srv, "GET", "Organize/member_list", req -> {
            long oid = req.id("oid");
            return page(req, st.t("club_members").where(x -> i(x, "oid") == oid && i(x, "status") == 1).stream()
                    .map(x -> o("mid", String.valueOf(i(x, "mid")), "name", s(st.member(i(x, "mid")), "nickname"),
                            "logo", s(st.member(i(x, "mid")), "logo"))).collect(Collectors.toList()));
        });
        on(srv, "GET", "Organize/add_organize", req -> {
            long me = mid(req, st);
            long oid = i(st.t("clubs").need(req.id("oid"), "社团"), "id");
            if (st.followsClub(oid, me)) return refuse("你已经关注了");
            st.t("club_follows").add(o("oid", oid, "mid", me, "addtime", now()));
            return done("关注成功");
        });
        on(srv, "GET", "member/del_organize", req -> {
            long me = mid(req, st);
            long oid = req.id("oid");
            st.t("club_follows").removeIf(x -> i(x, "oid") == oid && i(x, "mid") == me);
            return done("已取消关注");
        });
        on(srv, "GET", "Organize/join_organize", req -> {
            long me = mid(req, st);
            long oid = req.id("oid");
            JsonObject c = st.t("clubs").need(oid, "社团");
            if (st.t("club_members").first(x -> i(x, "oid") == oid && i(x, "mid") == me) != null) return refuse("你已经申请过了");
            if (i(c, "recruiting") == 0) return refuse("该社团暂不招新");
            if (st.t("club_blocks").first(x -> i(x, "oid") == oid && i(x, "mid") == me) != null) return refuse("你已被该社团禁言");
            String msg = req.str("name", "") + " " + req.str("phone", "");
            st.t("club_members").add(o("oid", oid, "mid", me, "role", 0, "status", 0, "msg", msg, "add_time", now()));
            for (JsonObject admin : st.t("club_members").where(x -> i(x, "oid") == oid && i(x, "role") >= 1)) {
                MemberRoutes.notice(st, i(admin, "mid"), "join_organization",
                        o("oid", oid, "mid", me, "msg", msg, "name", s(c, "name")));
            }
            return done("申请已提交");
        });
        on(srv, "GET", "member/unjoin_organize", req -> {
            long me = mid(req, st);
            long oid = req.id("oid");
            if (st.role(oid, me) == 2) return refuse("社长不能退出社团，请先转让");
            st.t("club_members").removeIf(x -> i(x, "oid") == oid && i(x, "mid") == me);
            return done("已退出");
        });

        // ---- an activity's show page: shows are the activity's comments, their comments the replies ----
        on(srv, "GET", "Activity/view", req -> {
            long me = mid(req, st);
            JsonObject a = st.t("activities").need(req.id("id"), "活动");
            long aid = i(a, "id");
            List<JsonObject> shows = newest(st.t("comments").where(c -> i(c, "object_id") == aid && i(c, "type") == 1));
            JsonObject res = page(req, shows.stream().map(c -> show(st, c)).collect(Collectors.toList()));
            res.addProperty("id", String.valueOf(aid));
            res.addProperty("average", average(scores(a).stream().mapToDouble(Double::doubleValue).toArray()));
            res.addProperty("is_score", a.has("scores") && a.getAsJsonObject("scores").has(String.valueOf(me)) ? 1 : 0);
            res.addProperty("picture", shows.stream().mapToInt(c -> c.getAsJsonArray("album").size()).sum());
            res.addProperty("thumb", rel(st, s(a, "thumb")));
            res.addProperty("trends", shows.size());
            res.addProperty("viewer", i(a, "click"));
            res.addProperty("is_status", state(a));
            return res;
        });
        on(srv, "GET", "Activity/score", req -> {
            long me = mid(req, st);
            JsonObject a = st.t("activities").need(req.id("id"), "活动");
            if (!a.has("scores")) a.add("scores", new JsonObject());
            if (a.getAsJsonObject("scores").has(String.valueOf(me))) return refuse("你已经评过分了");
            a.getAsJsonObject("scores").addProperty(String.valueOf(me), Double.parseDouble(req.str("fraction", "0")));
            return done("评分成功");
        });
        on(srv, "POST", "Activity/add_comment", req -> reply(req, st, "comment_replies", "comment_id",
                i(st.t("comments").need(req.id("fid"), "评论"), "id"), 0));
        on(srv, "POST", "Activity/add_reply", req -> {
            JsonObject to = st.t("comment_replies").need(req.id("rid"), "评论");
            return reply(req, st, "comment_replies", "comment_id", i(to, "comment_id"), i(to, "id"));
        });
        on(srv, "GET", "Activity/all_comment", req -> {
            long fid = req.id("fid");
            List<JsonObject> fields = st.t("comment_replies").where(x -> i(x, "comment_id") == fid && i(x, "reply_id") == 0);
            return done(o("data", arr(fields.stream().skip(3).map(x -> field(st, x)).collect(Collectors.toList()))));
        });
        on(srv, "POST", "Activity/add_trends", req -> {
            long me = mid(req, st);
            JsonObject a = st.t("activities").need(req.id("activity_id"), "活动");
            long aid = i(a, "id");
            String content = req.str("content", "").trim();
            JsonArray album = pictures(req, st);
            if (content.isEmpty() && album.size() == 0) return refuse("请输入内容");
            int floor = st.t("comments").count(c -> i(c, "object_id") == aid && i(c, "type") == 1) + 1;
            st.t("comments").add(o("object_id", aid, "type", 1, "mid", me, "content", content, "album", album,
                    "number", floor, "status", 1, "addtime", now()));
            if (req.num("is_sync", 0) == 1) status(st, me, content, album, "", aid);
            return done("发布成功");
        });

        // ---- my activities, follows, tickets ----
        on(srv, "GET", "Member/my_activity", req -> {
            long me = mid(req, st);
            List<JsonObject> enrolls = newest(st.t("enrolls").where(e -> i(e, "mid") == me && st.t("activities").get(i(e, "aid")) != null));
            JsonObject res = page(req, enrolls.stream().map(e -> {
                JsonObject a = st.t("activities").get(i(e, "aid"));
                return o("activity_id", String.valueOf(i(a, "id")), "organize_id", String.valueOf(i(a, "oid")),
                        "organize_name", clubName(st, a), "organize_logo", rel(st, s(st.t("clubs").get(i(a, "oid")), "logo")),
                        "thumb", st.fileUrl(s(a, "thumb")), "title", s(a, "title"), "is_status", state(a),
                        "is_receive", i(e, "received"));
            }).collect(Collectors.toList()));
            res.addProperty("receive_count", enrolls.stream().filter(e -> i(e, "received") == 1).count());
            return res;
        });
        on(srv, "GET", "Activity/cancel_apply", req -> {
            long me = mid(req, st);
            long aid = req.id("id");
            if (st.t("enrolls").removeIf(e -> i(e, "aid") == aid && i(e, "mid") == me) == 0) return refuse("你还没有报名");
            return done("已取消报名");
        });
        on(srv, "GET", "Member/get_bill", req -> {
            long me = mid(req, st);
            long aid = req.id("activity_id");
            JsonObject e = st.t("enrolls").first(x -> i(x, "aid") == aid && i(x, "mid") == me);
            if (e == null) return refuse("你还没有报名");
            if (i(e, "status") != 1) return refuse("报名还未通过审核");
            if (i(e, "paid") == 0) return refuse("报名还未付款");
            if (i(e, "received") == 1) return refuse("你已经领过票了");
            e.addProperty("received", 1);
            return done("领票成功");
        });
        on(srv, "GET", "Member/my_attention", req -> {
            long me = mid(req, st);
            return page(req, newest(st.t("attentions").where(x -> i(x, "mid") == me)).stream()
                    .map(x -> st.t("activities").get(i(x, "aid"))).filter(a -> a != null)
                    .map(a -> o("table_id", String.valueOf(i(a, "id")), "organize_id", String.valueOf(i(a, "oid")),
                            "organize_name", clubName(st, a), "thumb", st.fileUrl(s(a, "thumb")), "title", s(a, "title"),
                            "is_status", state(a))).collect(Collectors.toList()));
        });
        on(srv, "GET", "Member/del_follow", req -> {
            long me = mid(req, st);
            long aid = req.id("id");
            st.t("attentions").removeIf(x -> i(x, "aid") == aid && i(x, "mid") == me);
            return done("已取消关注");
        });
        on(srv, "GET", "Member/my_organize", req -> {
            String type = req.str("type", "join");
            String title = req.str("title", "").toLowerCase(Locale.ROOT);
            Predicate<JsonObject> f;
            if ("search".equals(type)) {
                f = c -> !title.isEmpty() && s(c, "name").toLowerCase(Locale.ROOT).contains(title);
            } else {
                long me = mid(req, st);
                f = "attention".equals(type) ? c -> st.followsClub(i(c, "id"), me) : c -> st.role(i(c, "id"), me) >= 0;
            }
            return page(req, st.t("clubs").where(f).stream().map(c -> o("organize_id", String.valueOf(i(c, "id")),
                    "name", s(c, "name"), "logo", st.fileUrl(s(c, "logo")))).collect(Collectors.toList()));
        });
        on(srv, "GET", "Member/bill_list", req -> {
            long me = mid(req, st);
            return page(req, newest(st.t("enrolls").where(e -> i(e, "mid") == me && i(e, "received") == 1
                    && st.t("activities").get(i(e, "aid")) != null)).stream().map(e -> ticket(st, e, st.baseUrl + "/"))
                    .collect(Collectors.toList()));
        });
        on(srv, "GET", "Member/bill_view", req -> {
            long me = mid(req, st);
            long aid = req.id("activity_id");
            JsonObject e = st.t("enrolls").first(x -> i(x, "aid") == aid && i(x, "mid") == me && i(x, "received") == 1);
            if (e == null) return refuse("没有这张票");
            JsonObject t = ticket(st, e, "");
            t.addProperty("address", s(st.t("activities").get(aid), "address"));
            return done(t);
        });
        srv.on("GET", "/qr/{id}", req -> {
            JsonObject e = st.t("enrolls").need(req.id("id"), "票");
            if (i(e, "received") != 1) throw new XdServer.Fail(404, "没有这张票");
            return qr(e);
        });
    }

    // ---- helpers ----

    /** Registers a route under dao.php/App/; a refusal (a missing row, a bad id) is answered 200 {status 0, msg}. */
    private static void on(XdServer srv, String method, String path, XdServer.Handler h) {
        srv.on(method, BASE + path, refusing(h));
    }

    /** The handler, with a refusal answered 200 {status 0, msg}, as the older pages read it. */
    static XdServer.Handler refusing(XdServer.Handler h) {
        return req -> {
            try {
                return h.handle(req);
            } catch (XdServer.Fail f) {
                return refuse(f.getMessage());
            }
        };
    }

    static JsonObject refuse(String msg) {
        return o("status", 0, "msg", msg);
    }

    static JsonObject done(String msg) {
        return o("status", 1, "msg", msg);
    }

    static JsonObject done(JsonObject body) {
        body.addProperty("status", 1);
        body.addProperty("msg", "");
        return body;
    }

    /** The member of the plain mid parameter. */
    static long mid(XdServer.Req req, Store st) {
        long mid = req.num("mid", 0);
        if (mid <= 0 || st.member(mid) == null) throw new XdServer.Fail(401, "请先登录");
        return mid;
    }

    /** The member named by mid, or by username (the phone or the login name). */
    static JsonObject member(XdServer.Req req, Store st) {
        String username = req.str("username", "");
        JsonObject m = req.num("mid", 0) > 0 ? st.member(req.num("mid", 0))
                : st.t("members").first(x -> !username.isEmpty() && (s(x, "username").equals(username) || s(x, "phone").equals(username)));
        if (m == null) throw new XdServer.Fail(404, "用户不存在");
        return m;
    }

    /** One page of items under data, with page, page_size, total_count and total_page beside it (pages count from 1). */
    static JsonObject page(XdServer.Req req, List<JsonObject> items) {
        int size = (int) Math.max(1, req.num("page_size", 10));
        int page = (int) Math.max(1, req.num("page", 1));
        int from = Math.min(items.size(), (page - 1) * size);
        JsonObject res = done(o("data", arr(items.subList(from, Math.min(items.size(), from + size)))));
        res.addProperty("page", page);
        res.addProperty("page_size", size);
        res.addProperty("total_count", items.size());
        res.addProperty("total_page", (items.size() + size - 1) / size);
        return res;
    }

    /** For a page that puts the server before a picture's path: a stored file is answered as its path. */
    static String rel(Store st, String url) {
        String u = st.fileUrl(url);
        return u.startsWith(st.baseUrl + "/") ? u.substring(st.baseUrl.length() + 1) : u;
    }

    /** 1 not started, 2 under way, 3 over (the older pages' is_status). */
    static int state(JsonObject a) {
        long close = i(a, "close") > 0 ? i(a, "close") : i(a, "end");
        return now() < i(a, "begin") ? 1 : close > 0 && close < now() ? 3 : 2;
    }

    static long cityOf(Store st, JsonObject a) {
        return i(a, "city") > 0 ? i(a, "city") : i(st.t("schools").get(i(a, "school")), "cid");
    }

    static long category(Store st, JsonObject a) {
        return a.has("category_id") ? i(a, "category_id") : i(st.t("clubs").get(i(a, "oid")), "category_id");
    }

    static String clubName(Store st, JsonObject a) {
        return s(st.t("clubs").get(i(a, "oid")), "name");
    }

    static List<Double> scores(JsonObject a) {
        List<Double> out = new ArrayList<>();
        if (a.has("scores")) for (java.util.Map.Entry<String, JsonElement> e : a.getAsJsonObject("scores").entrySet()) out.add(e.getValue().getAsDouble());
        return out;
    }

    static String average(double[] scores) {
        return scores.length == 0 ? "0" : String.format(Locale.ROOT, "%.1f", java.util.Arrays.stream(scores).average().orElse(0));
    }

    /** The pic1..3 file parts, stored as the Qiniu upload stores them; the album of their addresses. */
    static JsonArray pictures(XdServer.Req req, Store st) {
        JsonArray album = new JsonArray();
        for (int n = 1; n <= 3; n++) {
            byte[] data = req.files.get(req.str("pic" + n, ""));
            if (data == null) continue;
            album.add(st.fileUrl(MiscRoutes.keep(st, data)));
        }
        return album;
    }

    /** A status of the member (a trend), as the current composer stores one; activity_id names a show it repeats. */
    static void status(Store st, long mid, String content, JsonArray album, String address, long aid) {
        String summary = content.length() > 60 ? content.substring(0, 60) : content;
        st.t("statuses").add(o("mid", mid, "type", StatusRoutes.FEED_CLUB, "oid", 0, "topic_id", 0, "habit_id", 0,
                "campus_id", 0, "title", summary, "content", content, "summary", summary, "album", album,
                "address", address, "activity_id", aid, "addtime", now(), "status", 1, "top_sort", 0,
                "campus_top_sort", 0, "is_hot", 0));
    }

    /** A comment (parentId 0) or a reply to one, under a status or a show. */
    static JsonObject reply(XdServer.Req req, Store st, String table, String parentKey, long parentId, long rid) {
        long me = mid(req, st);
        String content = req.str("content", "").trim();
        if (content.isEmpty()) return refuse("请输入内容");
        JsonObject to = rid > 0 ? st.t(table).get(rid) : null;
        if (rid > 0 && to == null) return refuse("评论不存在");
        st.t(table).add(o(parentKey, parentId, "mid", me, "reply_id", rid, "to_mid", to == null ? 0 : i(to, "mid"),
                "content", content, "replied_content", to == null ? "" : s(to, "content"), "addtime", now(),
                "status", 1, "operator_id", me));
        return done("评论成功");
    }

    /** CircleOfFriendElement / DynamicElement: 4 an activity's show, 5 a member's own trend. */
    static JsonObject trend(Store st, JsonObject x, long viewer) {
        long id = i(x, "id");
        JsonObject m = st.member(i(x, "mid"));
        JsonObject a = st.t("activities").get(i(x, "activity_id"));
        JsonObject c = st.t("clubs").get(i(x, "oid"));
        JsonArray pic = new JsonArray();
        if (x.has("album")) for (JsonElement e : x.getAsJsonArray("album")) pic.add(st.fileUrl(e.getAsString()));
        List<JsonObject> likes = st.t("likes").where(l -> i(l, "object_id") == id && i(l, "type") == LIKE_STATUS);
        return o("id", String.valueOf(id), "mid", String.valueOf(i(x, "mid")), "type", a == null ? 5 : 4,
                "source", a == null ? s(x, "address") : s(a, "title"), "address", s(x, "address"), "pic", pic, "content", s(x, "content"), "addtime", i(x, "addtime"),
                "activity_id", a == null ? "" : String.valueOf(i(a, "id")), "activity_name", s(a, "title"),
                "activity_content", s(a, "summary"), "activity_thumb", st.fileUrl(s(a, "thumb")),
                "member_name", s(m, "nickname"), "member_logo", s(m, "logo"),
                "organize_id", c == null ? "" : String.valueOf(i(c, "id")), "organize_name", s(c, "name"),
                "organize_logo", st.fileUrl(s(c, "logo")), "is_praise", st.liked(id, LIKE_STATUS, viewer) ? 1 : 0,
                "praise_count", likes.size(), "praise", arr(likes.stream().map(l -> o("mid", String.valueOf(i(l, "mid")),
                        "logo", rel(st, s(st.member(i(l, "mid")), "logo")))).collect(Collectors.toList())),
                "comment", arr(st.t("status_replies").where(r -> i(r, "status_id") == id).stream().map(r -> o("id", String.valueOf(i(r, "id")),
                        "trends_id", String.valueOf(id), "comment_id", i(r, "reply_id"), "mid", String.valueOf(i(r, "mid")),
                        "reply_id", String.valueOf(i(r, "to_mid")), "member_nickname", s(st.member(i(r, "mid")), "nickname"),
                        "reply_nickname", s(st.member(i(r, "to_mid")), "nickname"), "content", s(r, "content")))
                        .collect(Collectors.toList())));
    }

    /** ActShowItem: a show with its first three comments. */
    static JsonObject show(Store st, JsonObject c) {
        long id = i(c, "id");
        JsonArray pic = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("album")) pic.add(st.fileUrl(e.getAsString()));
        List<JsonObject> fields = st.t("comment_replies").where(x -> i(x, "comment_id") == id && i(x, "reply_id") == 0);
        return o("id", String.valueOf(id), "mid", String.valueOf(i(c, "mid")), "logo", s(st.member(i(c, "mid")), "logo"),
                "addtime", i(c, "addtime"), "content", s(c, "content"), "pic", pic,
                "like_count", st.t("likes").count(l -> i(l, "object_id") == id && i(l, "type") == LIKE_COMMENT),
                "comment_count", fields.size(), "field", arr(fields.stream().limit(3).map(x -> field(st, x)).collect(Collectors.toList())));
    }

    /** CommentListInfo: a comment on a show with the replies under it (replies to replies included). */
    static JsonObject field(Store st, JsonObject x) {
        long id = i(x, "id");
        List<JsonObject> under = st.t("comment_replies").where(r -> root(st, r) == id && i(r, "id") != id);
        return o("id", String.valueOf(id), "mid", String.valueOf(i(x, "mid")), "nickname", s(st.member(i(x, "mid")), "nickname"),
                "content", s(x, "content"), "fields", arr(under.stream().map(r -> o("id", String.valueOf(i(r, "id")),
                        "mid", String.valueOf(i(r, "mid")), "nickname", s(st.member(i(r, "mid")), "nickname"),
                        "spread_mid", String.valueOf(i(r, "to_mid")), "spread_nickname", s(st.member(i(r, "to_mid")), "nickname"),
                        "content", s(r, "content"))).collect(Collectors.toList())));
    }

    /** The top comment a reply hangs under. */
    static long root(Store st, JsonObject r) {
        JsonObject x = r;
        for (int n = 0; n < 100 && i(x, "reply_id") > 0 && st.t("comment_replies").get(i(x, "reply_id")) != null; n++) {
            x = st.t("comment_replies").get(i(x, "reply_id"));
        }
        return i(x, "id");
    }

    /** A ticket: a sign-up whose ticket is taken; its QR picture's address after host ("" where the page adds it). */
    static JsonObject ticket(Store st, JsonObject e, String host) {
        JsonObject a = st.t("activities").get(i(e, "aid"));
        return o("id", String.valueOf(i(e, "id")), "activity_id", String.valueOf(i(a, "id")), "title", s(a, "title"),
                "organize_name", clubName(st, a), "qr", host + "qr/" + i(e, "id"),
                "begin", i(a, "begin") * 1000, "end", i(a, "end") * 1000);
    }

    /** The ticket's QR picture: a PNG of its code, XD<activity>-<ticket>. */
    static XdServer.Raw qr(JsonObject e) {
        try {
            BitMatrix m = new QRCodeWriter().encode("XD" + i(e, "aid") + "-" + i(e, "id"), BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new XdServer.Raw(out.toByteArray(), "image/png");
        } catch (WriterException | IOException ex) {
            throw new IllegalStateException(ex);
        }
    }
}

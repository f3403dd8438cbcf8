// Stand-in backend: clubs ("organizations"), their members, groups, signs, SMS, campus star reports,
// and the campus (school channel) routes.
package xdserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
import static xdserver.Store.today;

final class ClubRoutes {

    static final int MAX_OWNED_CLUBS = 3;
    static final int SMS_PER_LEVEL = 50;

    private ClubRoutes() {
    }

    static void register(XdServer srv) {
        Store st = srv.store;

        // ---- lists ----
        // 我 → 社团 (embed=unread) finds on its first page, flagged 1, its 优质社群推荐: the clubs the member's campus
        // picked (the ones its campus list flags) that the member doesn't follow yet
        srv.on("GET", "/v1/members/{mid}/followed_organizations", req -> {
            long mid = req.id("mid");
            JsonObject page = clubs(req, st, c -> st.followsClub(i(c, "id"), mid) || st.role(i(c, "id"), mid) >= 0);
            JsonObject campus = st.t("campus").get(i(st.member(mid), "school"));
            if (campus != null && req.offset() == 0 && req.str("embed", "").contains("unread")) {
                for (long oid : toLongs(campus.getAsJsonArray("clubs"))) {
                    if (st.t("clubs").get(oid) == null || st.followsClub(oid, mid) || st.role(oid, mid) >= 0) continue;
                    JsonObject c = st.club(oid, req.viewerId());
                    c.addProperty("flag", 1);
                    page.getAsJsonArray("data").add(c);
                }
            }
            return page;
        });
        srv.on("GET", "/v1/members/{mid}/organizations", req -> clubs(req, st,
                c -> st.role(i(c, "id"), req.id("mid")) >= 0 && typeOk(req, c)));
        srv.on("GET", "/v1/members/{mid}/join_organizations", req -> clubs(req, st,
                c -> st.role(i(c, "id"), req.id("mid")) >= 0));
        srv.on("GET", "/v1/members/{mid}/aggregated_organizations", req -> clubs(req, st,
                c -> st.role(i(c, "id"), req.id("mid")) >= 0 || st.followsClub(i(c, "id"), req.id("mid"))));
        srv.on("GET", "/v1/members/{id}/manage_organizations", req -> {
            long mid = req.id("id");
            return XdServer.page(req, st.t("clubs").where(c -> st.role(i(c, "id"), mid) >= 1).stream()
                    .map(c -> o("id", i(c, "id"), "name", s(c, "name"), "level", st.clubLevel(i(c, "id"))))
                    .collect(Collectors.toList()));
        });
        srv.on("GET", "/v1/schools/{school}/organizations", req -> clubs(req, st,
                c -> i(c, "school") == req.id("school") && typeOk(req, c)));
        srv.on("GET", "/v1/cities/{city}/organizations", req -> clubs(req, st,
                c -> cityOf(st, c) == req.id("city") && typeOk(req, c)));
        srv.on("GET", "/v1/organizations", req -> {
            String kw = req.str("keywords", req.str("value", "")).toLowerCase(Locale.ROOT);
            return clubs(req, st, c -> !kw.isEmpty() && s(c, "name").toLowerCase(Locale.ROOT).contains(kw));
        });
        srv.on("GET", "/v1/organization_categories", req -> {
            long subType = req.num("sub_type", -1);
            return XdServer.list(st.t("club_categories").where(c -> subType < 0 || !c.has("sub_type")
                    || i(c, "sub_type") == subType).stream().map(c -> o("id", i(c, "id"), "name", s(c, "name")))
                    .collect(Collectors.toList()));
        });
        srv.on("GET", "/v1/members/{mid}/create_organization", req -> {
            JsonObject me = MemberRoutes.self(req);
            int owned = st.t("clubs").count(c -> i(c, "owner") == i(me, "id"));
            return o("maximum", MAX_OWNED_CLUBS, "has_bind_phone", s(me, "phone").isEmpty() ? 0 : 1,
                    "has_quota", owned < MAX_OWNED_CLUBS ? 1 : 0);
        });

        // ---- one club ----
        srv.on("POST", "/v1/organizations", req -> {
            JsonObject me = req.me();
            long mid = i(me, "id");
            String name = req.str("name", "").trim();
            if (name.isEmpty()) throw new XdServer.Fail(421, "请填写社团名称");
            if (s(me, "phone").isEmpty()) throw new XdServer.Fail(421, "请先绑定手机号");
            if (st.t("clubs").count(c -> i(c, "owner") == mid) >= MAX_OWNED_CLUBS) {
                throw new XdServer.Fail(421, "创建社团数量已达上限");
            }
            if (st.t("clubs").first(c -> s(c, "name").equals(name)) != null) throw new XdServer.Fail(421, "社团名称已存在");
            JsonObject c = o("name", name, "logo", req.str("logo", ""), "about", "", "owner", mid,
                    "type", req.num("type", 3), "sub_type", req.num("sub_type", 0),
                    "category_id", req.num("category_id", 0), "school", req.num("school", 0),
                    "city", req.num("city", 0), "authentication", 0, "recruiting", 1, "group_sms", 0,
                    "addtime", now(), "username", s(me, "nickname"), "phone", s(me, "phone"), "email", s(me, "email"));
            st.t("clubs").add(c);
            long oid = i(c, "id");
            st.t("club_members").add(o("oid", oid, "mid", mid, "role", 2, "status", 1, "add_time", now()));
            st.t("club_follows").add(o("oid", oid, "mid", mid, "addtime", now()));
            // the club's group shares the club's id: the app opens it as (club id, club id) and
            // sends the group's id where the club's is asked for (set_phone)
            st.t("groups").add(o("id", oid, "oid", oid, "name", name, "logo", s(c, "logo"), "about", "", "addtime", now(),
                    "recruiting", 1));
            return o("status", 1, "id", oid);
        });
        srv.on("GET", "/v1/organizations/{id}", req -> st.club(req.id("id"), req.viewerId()));
        srv.on("PUT", "/v1/organizations/{id}", req -> {
            long oid = req.id("id");
            JsonObject c = manage(req, st, oid, 1);
            if (req.body.has("category_id") && st.role(oid, req.meId()) < 2) throw new XdServer.Fail(421, "没有权限");
            Store.copy(req, c, "name", "about", "logo", "bgimg", "category_id", "sub_type", "recruiting", "group_sms",
                    "email", "phone", "school", "city", "member_sign", "review");
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/organizations/{oid}", req -> {
            long oid = req.id("oid");
            JsonObject me = req.me();
            manage(req, st, oid, 2);
            AuthRoutes.checkCode(st, s(me, "phone"), "dismiss_organize", req.str("code"));
            st.t("clubs").rows.remove(oid);
            for (String tb : new String[]{"club_members", "club_follows", "club_likes", "club_signs", "groups", "club_blocks"}) {
                st.t(tb).removeIf(x -> i(x, "oid") == oid);
            }
            return XdServer.ok();
        });
        srv.on("GET", "/v1/organizations/{id}/modify_type_limit", req -> o("exceeds_quota",
                st.t("club_members").count(x -> i(x, "oid") == req.id("id") && i(x, "status") == 1) > 50 ? 1 : 0));
        srv.on("PUT", "/v1/organizations/{oid}/auth", req -> {
            JsonObject c = manage(req, st, req.id("oid"), 2);
            if (req.str("student_card", "").isEmpty() || req.str("official_stamp", "").isEmpty()) {
                throw new XdServer.Fail(421, "请上传两张证明照片");
            }
            Store.copy(req, c, "student_card", "official_stamp");
            c.addProperty("authentication", 1);
            return XdServer.ok();
        });

        // ---- following, likes, signs ----
        srv.on("PUT", "/v1/organizations/{id}/follow", req -> {
            long oid = req.id("id");
            long mid = req.meId();
            st.t("clubs").need(oid, "社团");
            if (!st.followsClub(oid, mid)) st.t("club_follows").add(o("oid", oid, "mid", mid, "addtime", now()));
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/organizations/{id}/follow", req -> {
            long oid = req.id("id");
            long mid = req.meId();
            if (st.role(oid, mid) == 2) throw new XdServer.Fail(421, "社长不能退出社团，请先转让");
            st.t("club_follows").removeIf(x -> i(x, "oid") == oid && i(x, "mid") == mid);
            st.t("club_members").removeIf(x -> i(x, "oid") == oid && i(x, "mid") == mid);
            return XdServer.ok();
        });
        srv.on("PUT", "/v1/organizations/{oid}/like", req -> {
            long oid = req.id("oid");
            long mid = req.meId();
            st.t("clubs").need(oid, "社团");
            // the club home and the ranking let a member like a club up to 10 times (my_like_count)
            if (st.t("club_likes").count(x -> i(x, "oid") == oid && i(x, "mid") == mid) >= 10) {
                throw new XdServer.Fail(421, "最多只能赞10次");
            }
            st.t("club_likes").add(o("oid", oid, "mid", mid, "day", today(), "addtime", now()));
            return XdServer.ok();
        });
        srv.on("PUT", "/v1/organizations/{oid}/sign/{mid}", req -> {
            long oid = req.id("oid");
            long mid = req.meId();
            // the club home offers the sign-in to whoever follows the club (ClubHeadInfoHolder)
            if (st.role(oid, mid) < 0 && !st.followsClub(oid, mid)) throw new XdServer.Fail(421, "关注社团后才能签到");
            if (st.t("club_signs").first(x -> i(x, "oid") == oid && i(x, "mid") == mid && i(x, "day") == today()) != null) {
                throw new XdServer.Fail(421, "今天已经签到过了");
            }
            st.t("club_signs").add(o("oid", oid, "mid", mid, "day", today(), "add_time", now()));
            int count = st.t("club_signs").count(x -> i(x, "oid") == oid && i(x, "day") == today());
            return o("status", 1, "member_sign", st.signRank(oid, mid), "member_sign_count", count,
                    "member_score_info", st.scoreInfo(oid, mid));
        });
        srv.on("GET", "/v1/organizations/{oid}/sign", req -> {
            long oid = req.id("oid");
            List<JsonObject> signs = st.t("club_signs").where(x -> i(x, "oid") == oid && i(x, "day") == today());
            List<JsonObject> out = new ArrayList<>();
            for (int n = 0; n < signs.size(); n++) {
                JsonObject x = signs.get(n);
                JsonObject m = st.member(i(x, "mid"));
                out.add(o("ranking", n + 1, "add_time", i(x, "add_time"),
                        "member", o("id", i(x, "mid"), "nickname", s(m, "nickname"), "logo", s(m, "logo"))));
            }
            return XdServer.page(req, out);
        });

        // ---- members ----
        srv.on("POST", "/v1/organizations/{oid}/members", req -> {
            long oid = req.id("oid");
            long mid = req.meId();
            JsonObject c = st.t("clubs").need(oid, "社团");
            if (st.role(oid, mid) >= 0) throw new XdServer.Fail(421, "你已经是社团成员");
            if (i(c, "recruiting") == 0) throw new XdServer.Fail(421, "该社团暂不招新");
            if (st.t("club_blocks").first(x -> i(x, "oid") == oid && i(x, "mid") == mid) != null) {
                throw new XdServer.Fail(421, "你已被该社团禁言");
            }
            JsonObject pending = st.t("club_members").first(x -> i(x, "oid") == oid && i(x, "mid") == mid);
            if (pending == null) {
                pending = st.t("club_members").add(o("oid", oid, "mid", mid, "role", 0, "status", 0,
                        "msg", req.str("msg", ""), "add_time", now()));
            }
            for (JsonObject admin : st.t("club_members").where(x -> i(x, "oid") == oid && i(x, "role") >= 1)) {
                MemberRoutes.notice(st, i(admin, "mid"), "join_organization",
                        o("oid", oid, "mid", mid, "msg", req.str("msg", ""), "name", s(c, "name")));
            }
            return o("status", 1, "has_join", 0, "id", i(pending, "id"));
        });
        srv.on("PUT", "/v1/organizations/{oid}/members/{mid}", req -> {
            long oid = req.id("oid");
            long mid = req.id("mid");
            if (req.body.has("msg_shield")) {
                if (mid != req.meId()) throw new XdServer.Fail(421, "没有权限");
                JsonObject cm = needMember(st, oid, mid);
                cm.addProperty("msg_shield", req.num("msg_shield", 0));
                return XdServer.ok();
            }
            manage(req, st, oid, 1);
            JsonObject cm = st.t("club_members").first(x -> i(x, "oid") == oid && i(x, "mid") == mid && i(x, "status") == 0);
            if (cm == null) throw new XdServer.Fail(421, "申请不存在或已处理");
            if (req.num("confirm", 0) == 1) {
                cm.addProperty("status", 1);
                cm.addProperty("add_time", now());
                if (!st.followsClub(oid, mid)) st.t("club_follows").add(o("oid", oid, "mid", mid, "addtime", now()));
            } else {
                st.t("club_members").rows.remove(i(cm, "id"));
            }
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/organizations/{oid}/members/{mid}", req -> {
            long oid = req.id("oid");
            long mid = req.id("mid");
            long me = req.meId();
            if (mid != me && st.role(oid, me) <= st.role(oid, mid)) throw new XdServer.Fail(421, "没有权限");
            if (st.role(oid, mid) == 2) throw new XdServer.Fail(421, "社长不能退出社团，请先转让");
            st.t("club_members").removeIf(x -> i(x, "oid") == oid && i(x, "mid") == mid);
            return XdServer.ok();
        });
        srv.on("GET", "/v1/organizations/{id}/follow", req -> members(req, st, req.id("id")));
        srv.on("GET", "/v1/groups/{id}/members", req -> {
            JsonObject g = st.t("groups").need(req.id("id"), "群组");
            return members(req, st, i(g, "oid"));
        });
        srv.on("GET", "/v1/organizations/{oid}/members", req -> {
            long oid = req.id("oid");
            String kw = req.str("keywords", "");
            long pub = req.num("publicly_phone", -1);
            long viewer = req.meId();
            List<JsonObject> out = st.t("club_members").where(x -> i(x, "oid") == oid && i(x, "status") == 1
                    && (pub < 0 || i(x, "publicly_phone") == pub)).stream()
                    .map(x -> clubMember(st, x, viewer)).filter(x -> kw.isEmpty()
                            || s(x.getAsJsonObject("member_obj"), "nickname").contains(kw)).collect(Collectors.toList());
            return XdServer.page(req, out);
        });
        srv.on("GET", "/v1/organizations/{oid}/subscribe_member", req -> {
            long viewer = req.viewerId();
            return XdServer.page(req, st.t("club_follows").where(x -> i(x, "oid") == req.id("oid")).stream()
                    .map(x -> st.brief(i(x, "mid"), viewer)).collect(Collectors.toList()));
        });
        srv.on("PUT", "/v1/organizations/{oid}/admin/{mid}", req -> setRole(req, st, 1));
        srv.on("DELETE", "/v1/organizations/{oid}/admin/{mid}", req -> setRole(req, st, 0));
        // May this member take the club over: a member (not the head) with a phone, heading fewer
        // clubs than the creation limit.
        srv.on("GET", "/v1/organizations/{oid}/owners/{mid}", req -> {
            long mid = req.id("mid");
            int role = st.role(req.id("oid"), mid);
            if (role >= 0 && role < 2 && s(st.member(mid), "phone").isEmpty()) {
                throw new XdServer.Fail(421, "新社长需要先绑定手机号");
            }
            return o("has_privilege", role >= 0 && role < 2
                    && st.t("clubs").count(c -> i(c, "owner") == mid) < MAX_OWNED_CLUBS ? 1 : 0);
        });
        srv.on("PUT", "/v1/organizations/{oid}/owners/{mid}", req -> {
            long oid = req.id("oid");
            long to = req.id("mid");
            JsonObject me = req.me();
            JsonObject c = manage(req, st, oid, 2);
            AuthRoutes.checkCode(st, s(me, "phone"), "transfer_organize", req.str("code"));
            JsonObject target = needMember(st, oid, to);
            needMember(st, oid, i(me, "id")).addProperty("role", 0);
            target.addProperty("role", 2);
            c.addProperty("owner", to);
            return XdServer.ok();
        });
        srv.on("PUT", "/v1/organizations/{oid}/set_phone/{mid}", req -> {
            long oid = req.id("oid");
            long mid = req.id("mid");
            if (mid != req.meId()) throw new XdServer.Fail(421, "没有权限");
            JsonObject cm = needMember(st, oid, mid);
            String phone = req.str("phone", "");
            JsonObject other = AuthRoutes.findUser(st, phone);
            if (other != null && other != req.me()) throw new XdServer.Fail(421, "该手机号已被绑定");
            if (!phone.isEmpty()) req.me().addProperty("phone", phone);
            cm.addProperty("publicly_phone", req.num("publicly_phone", req.num("status", 0)));
            return XdServer.ok();
        });

        // ---- blocks (forbidden to post) ----
        srv.on("PUT", "/v1/organizations/{oid}/member_block/{uid}", req -> {
            long oid = req.id("oid");
            long uid = req.id("uid");
            long school = req.num("school_id", 0);
            if (school > 0) CampusRoutes.needCampusAdmin(req, st, school);
            else manage(req, st, oid, 1);
            if (st.t("club_blocks").first(x -> i(x, "oid") == oid && i(x, "mid") == uid && i(x, "school") == school) == null) {
                st.t("club_blocks").add(o("oid", oid, "mid", uid, "school", school, "addtime", now()));
            }
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/organizations/{oid}/member_block/{uid}", req -> {
            long oid = req.id("oid");
            long uid = req.id("uid");
            long school = req.num("school_id", 0);
            if (school > 0) CampusRoutes.needCampusAdmin(req, st, school);
            else manage(req, st, oid, 1);
            st.t("club_blocks").removeIf(x -> (school > 0 ? i(x, "school") == school : i(x, "oid") == oid) && i(x, "mid") == uid);
            return XdServer.ok();
        });
        srv.on("GET", "/v1/organizations/{oid}/member_block", req -> {
            long oid = req.id("oid");
            long viewer = req.meId();
            // the campus list asks with the school id in the club's place (ClubManagerForbiddenUserFragment)
            return XdServer.page(req, st.t("club_blocks").where(x -> i(x, "school") > 0 ? i(x, "school") == oid
                    : i(x, "oid") == oid).stream()
                    .map(x -> st.brief(i(x, "mid"), viewer)).collect(Collectors.toList()));
        });

        // ---- groups ----
        srv.on("GET", "/v1/organizations/{id}/groups", req -> {
            long oid = req.id("id");
            int members = st.t("club_members").count(x -> i(x, "oid") == oid && i(x, "status") == 1);
            int fans = st.t("club_follows").count(x -> i(x, "oid") == oid);
            return XdServer.page(req, st.t("groups").where(g -> i(g, "oid") == oid).stream()
                    .map(g -> o("id", i(g, "id"), "oid", oid, "logo", s(g, "logo"), "name", s(g, "name"),
                            "member_count", members, "fans_count", fans)).collect(Collectors.toList()));
        });
        srv.on("GET", "/v1/organizations/{id}/groups/{oid}", req -> {
            long oid = req.id("id");
            long viewer = req.viewerId();
            JsonObject g = st.t("groups").need(req.id("oid"), "群组");
            JsonObject cm = st.clubMember(oid, viewer);
            List<JsonObject> members = st.t("club_members").where(x -> i(x, "oid") == oid && i(x, "status") == 1);
            return o("status", 1, "id", i(g, "id"), "oid", oid, "name", s(g, "name"), "about", s(g, "about"),
                    "addtime", i(g, "addtime"), "logo", s(g, "logo"), "org_name", s(st.t("clubs").get(oid), "name"),
                    "member_count", members.size(), "recruiting", i(st.t("clubs").get(oid), "recruiting"),
                    "role", st.role(oid, viewer), "group_role", cm == null ? -1 : i(cm, "role"),
                    "msg_shield", cm == null ? 0 : i(cm, "msg_shield"), "publicly_phone", cm == null ? 0 : i(cm, "publicly_phone"),
                    "member_list", arr(members.stream().limit(10).map(x -> o("member_obj",
                            o("logo", s(st.member(i(x, "mid")), "logo")))).collect(Collectors.toList())));
        });
        srv.on("PUT", "/v1/organizations/{oid}/groups/{gid}", req -> {
            manage(req, st, req.id("oid"), 1);
            JsonObject g = st.t("groups").need(req.id("gid"), "群组");
            Store.copy(req, g, "name", "about", "logo", "recruiting");
            if (req.body.has("recruiting")) st.t("clubs").need(req.id("oid"), "社团").addProperty("recruiting", req.num("recruiting", 1));
            return XdServer.ok();
        });

        // ---- SMS to members ----
        srv.on("GET", "/v1/organization_sms_usage/{oid}", req -> {
            long oid = req.id("oid");
            long viewer = req.meId();
            int level = st.clubLevel(oid);
            int used = st.t("club_sms").where(x -> i(x, "oid") == oid).stream()
                    .mapToInt(x -> x.getAsJsonArray("receivers").size()).sum();
            List<JsonObject> contacts = newest(st.t("club_sms").where(x -> i(x, "oid") == oid)).stream()
                    .flatMap(x -> toLongs(x.getAsJsonArray("receivers")).stream()).distinct().limit(10)
                    .map(mid -> st.clubMember(oid, mid)).filter(x -> x != null)
                    .map(x -> clubMember(st, x, viewer)).collect(Collectors.toList());
            return o("level", level, "usage", used, "sms_limit", level * SMS_PER_LEVEL, "next_level", level + 1,
                    "next_sms_limit", (level + 1) * SMS_PER_LEVEL, "readme_url", st.baseUrl + "/mobile/sms/readme",
                    "contacts", arr(contacts));
        });
        srv.on("POST", "/v1/organizations/{oid}/sms", req -> {
            long oid = req.id("oid");
            JsonObject c = manage(req, st, oid, 1);
            if (i(c, "group_sms") == 0) throw new XdServer.Fail(421, "群发短信未开通");
            String content = req.str("content", "").trim();
            if (content.isEmpty()) throw new XdServer.Fail(421, "请填写短信内容");
            JsonArray receivers = new JsonArray();
            for (String r : req.str("receivers", "").split(",")) {
                if (r.trim().isEmpty()) continue;
                long mid = Long.parseLong(r.trim());
                if (st.clubMember(oid, mid) != null && !s(st.member(mid), "phone").isEmpty()) receivers.add(mid);
            }
            if (receivers.size() == 0) throw new XdServer.Fail(421, "请选择收信人");
            int level = st.clubLevel(oid);
            int used = st.t("club_sms").where(x -> i(x, "oid") == oid).stream()
                    .mapToInt(x -> x.getAsJsonArray("receivers").size()).sum();
            if (used + receivers.size() > level * SMS_PER_LEVEL) throw new XdServer.Fail(421, "短信条数不足");
            st.t("club_sms").add(o("oid", oid, "sender", req.meId(), "receivers", receivers, "content", content,
                    "type", 1, "addtime", now()));
            for (JsonElement r : receivers) {
                // Each receiver's message is only written to the server log and never sent by SMS,
                // yet the send is still stored in club_sms, so it counts against the club's quota.
                XdServer.LOG.info("SMS to " + s(st.member(r.getAsLong()), "phone") + ": " + content);
            }
            return XdServer.ok();
        });
        srv.on("GET", "/v1/organizations/{oid}/sms", req -> {
            long oid = req.id("oid");
            manage(req, st, oid, 1);
            return XdServer.page(req, newest(st.t("club_sms").where(x -> i(x, "oid") == oid)).stream()
                    .map(x -> o("id", i(x, "id"), "oid", oid, "type", i(x, "type"), "content", s(x, "content"),
                            "addtime", i(x, "addtime"), "sender", o("nickname", s(st.member(i(x, "sender")), "nickname")),
                            "receivers", arr(toLongs(x.getAsJsonArray("receivers")).stream()
                                    .map(m -> o("nickname", s(st.member(m), "nickname"))).collect(Collectors.toList()))))
                    .collect(Collectors.toList()));
        });
        srv.on("POST", "/v1/invite_set_phone", req -> {
            long oid = req.num("oid", req.num("organization_id", 0));
            if (oid > 0) manage(req, st, oid, 1);
            String ids = req.str("mids", req.str("members", req.str("receivers", "")));
            for (String r : ids.split(",")) {
                if (r.trim().matches("\\d+")) {
                    MemberRoutes.notice(st, Long.parseLong(r.trim()), "invite_set_phone", o("oid", oid));
                }
            }
            return XdServer.ok();
        });

        // ---- replies on a club (campus star pages) ----
        srv.on("GET", "/v1/organizations/{oid}/replies", req -> {
            long oid = req.id("oid");
            long viewer = req.viewerId();
            return XdServer.page(req, newest(st.t("club_replies").where(x -> i(x, "oid") == oid)).stream()
                    .map(x -> st.reply(x, viewer)).collect(Collectors.toList()));
        });
        srv.on("POST", "/v1/organizations/{oid}/replies/{rid}", req -> {
            long oid = req.id("oid");
            st.t("clubs").need(oid, "社团");
            String content = req.str("content", "").trim();
            if (content.isEmpty()) throw new XdServer.Fail(421, "请输入内容");
            long rid = req.num("rid", 0);
            JsonObject to = rid > 0 ? st.t("club_replies").get(rid) : null;
            st.t("club_replies").add(o("oid", oid, "mid", req.meId(), "reply_id", rid, "to_mid", i(to, "mid"),
                    "content", content, "addtime", now(), "status", 1));
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/organizations/{oid}/replies/{rid}", req -> {
            long oid = req.id("oid");
            JsonObject rp = st.t("club_replies").need(req.id("rid"), "回复");
            long me = req.meId();
            if (i(rp, "mid") != me && st.role(oid, me) < 1) throw new XdServer.Fail(421, "没有权限");
            st.t("club_replies").rows.remove(i(rp, "id"));
            return XdServer.ok();
        });

        // ---- campus star reports ----
        srv.on("GET", "/v1/campus_star", req -> XdServer.page(req, newest(st.t("campus_star").rows.values()
                .stream().collect(Collectors.toList())).stream().map(x -> {
                    long oid = i(x, "oid");
                    JsonObject c = st.t("clubs").get(oid);
                    return o("id", i(x, "id"), "stage", i(x, "id"), "version", i(x, "id"), "content", s(x, "content"),
                            "url", st.baseUrl + "/star_org.html?id=" + i(x, "id"), "recommend_info", s(x, "content"),
                            "organize", o("id", oid, "name", s(c, "name"), "logo", s(c, "logo"), "content", s(x, "content")));
                }).collect(Collectors.toList())));
        srv.on("GET", "/v1/campus_star/{cid}", req -> {
            JsonObject x = st.t("campus_star").need(req.id("cid"), "报道");
            long oid = i(x, "oid");
            long viewer = req.viewerId();
            JsonObject club = st.club(oid, viewer);
            return o("id", i(x, "id"), "describe", s(x, "content"), "content", s(x, "content"),
                    "url", st.baseUrl + "/star_org.html?id=" + i(x, "id"), "content_url", st.baseUrl + "/star_org.html?id=" + i(x, "id"),
                    "level_url", st.baseUrl + "/mobile/member/level", "organize_url", st.baseUrl + "/mobile/organization/index?id=" + oid,
                    "my_like_count", club.get("my_like_count"), "comment_count", st.t("club_replies").count(r -> i(r, "oid") == oid),
                    "organize", o("id", oid, "logo", s(club, "logo"), "name", s(club, "name"), "member_count", club.get("member_count"),
                            "level", club.get("level"), "status_count", club.get("status_count"), "badge", new JsonArray(),
                            "like_count", club.get("like_count")));
        });
        // the report's page (its content_url, which the report's detail shows above the replies)
        srv.on("GET", "/star_org.html", req -> StatusRoutes.page(s(st.t("campus_star").need(req.id("id"), "报道"), "content")));
        srv.on("POST", "/v1/campus_star", req -> {
            long oid = req.id("oid");
            JsonObject c = manage(req, st, oid, 1);
            if (st.clubLevel(oid) < 3) throw new XdServer.Fail(421, "社团等级达到3级才能申请报道");
            if (req.str("content", "").trim().isEmpty()) throw new XdServer.Fail(421, "请填写报道内容");
            st.t("campus_star").add(o("oid", i(c, "id"), "mid", req.meId(), "content", req.str("content"), "addtime", now()));
            return XdServer.ok();
        });

        // ---- club topics and habits ----
        srv.on("GET", "/v1/organizations/{oid}/topic", req -> {
            JsonObject c = st.t("clubs").need(req.id("oid"), "社团");
            List<JsonObject> out = new ArrayList<>();
            if (c.has("topics")) for (JsonElement e : c.getAsJsonArray("topics")) out.add(st.topicEntry(e.getAsLong()));
            return XdServer.page(req, out);
        });
        srv.on("PUT", "/v1/organizations/{oid}/topic", req -> {
            long oid = req.id("oid");
            JsonObject c = manage(req, st, oid, 1);
            JsonArray ids = new JsonArray();
            JsonElement list = req.body.get("topics");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    String title = e.getAsString().replace("#", "").trim(); // sent as "#title#"
                    if (!title.isEmpty()) ids.add(st.topicByTitle(title, req.meId()));
                }
            }
            c.add("topics", ids);
            return XdServer.ok();
        });
        srv.on("GET", "/v1/organizations/{id}/habits", req -> {
            JsonObject c = st.t("clubs").need(req.id("id"), "社团");
            long viewer = req.viewerId();
            return XdServer.list(st.clubHabitIds(c).stream().map(h -> st.habit(h, viewer)).collect(Collectors.toList()));
        });
        srv.on("PUT", "/v1/organizations/{id}/habits", req -> {
            JsonObject c = manage(req, st, req.id("id"), 1);
            c.add("habits", habitIds(req, st, c.getAsJsonArray("habits")));
            return XdServer.ok();
        });

        CampusRoutes.register(srv);
    }

    /**
     * The habit list after a sort/add body: a list under "ids" (the app's order), "habits" or "habit_ids" (a list or
     * a comma string) is the new order; one id under "ids" or a "title" (made into a habit when new) adds that habit.
     */
    static JsonArray habitIds(XdServer.Req req, Store st, JsonArray old) {
        JsonElement e = req.body.has("ids") ? req.body.get("ids") : req.body.has("habits") ? req.body.get("habits") : req.body.get("habit_ids");
        if (e == null) e = req.body.get("list");
        String title = req.str("title", "").trim();
        if (!title.isEmpty() || req.body.has("ids") && e.isJsonPrimitive()) {
            long hid = title.isEmpty() ? e.getAsLong() : st.habitByTitle(title, req.meId());
            st.t("habits").need(hid, "习惯");
            JsonArray out = old == null ? new JsonArray() : old.deepCopy();
            if (!out.contains(new JsonPrimitive(hid))) out.add(hid);
            return out;
        }
        JsonArray out = new JsonArray();
        List<String> raw = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) raw.add(x.getAsString());
        else if (e != null) for (String x : e.getAsString().replace("[", "").replace("]", "").split(",")) raw.add(x);
        for (String x : raw) {
            if (x.trim().matches("\\d+") && st.t("habits").get(Long.parseLong(x.trim())) != null) out.add(Long.parseLong(x.trim()));
        }
        return out;
    }

    static List<Long> toLongs(JsonArray a) {
        List<Long> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsLong());
        return out;
    }

    static long cityOf(Store st, JsonObject c) {
        long city = i(c, "city");
        return city > 0 ? city : i(st.t("schools").get(i(c, "school")), "cid");
    }

    static boolean typeOk(XdServer.Req req, JsonObject c) {
        long type = req.num("type", 0);
        return type <= 0 || i(c, "type") == type;
    }

    /** A page of clubs matching the filter, sorted by the "sort" query ("-id" = newest first). */
    static JsonObject clubs(XdServer.Req req, Store st, Predicate<JsonObject> filter) {
        long viewer = req.viewerId();
        List<JsonObject> found = st.t("clubs").where(filter);
        String sort = req.str("sort", "-id");
        String key = sort.replace("-", "").replace("+", "");
        if (key.isEmpty()) key = "id";
        final String k = key;
        found.sort(Comparator.comparingLong(c -> i(c, k)));
        if (sort.startsWith("-")) java.util.Collections.reverse(found);
        return XdServer.page(req, found.stream().map(c -> st.club(i(c, "id"), viewer)).collect(Collectors.toList()));
    }

    /** The caller must hold at least the given role (1 admin, 2 boss) in the club. */
    static JsonObject manage(XdServer.Req req, Store st, long oid, int minRole) {
        JsonObject c = st.t("clubs").need(oid, "社团");
        if (st.role(oid, req.meId()) < minRole) throw new XdServer.Fail(421, "没有权限");
        return c;
    }

    static JsonObject needMember(Store st, long oid, long mid) {
        JsonObject cm = st.clubMember(oid, mid);
        if (cm == null) throw new XdServer.Fail(421, "该用户不是社团成员");
        return cm;
    }

    static JsonObject clubMember(Store st, JsonObject cm, long viewer) {
        long mid = i(cm, "mid");
        JsonObject b = st.brief(mid, viewer);
        JsonObject m = st.member(mid);
        b.addProperty("phone", i(cm, "publicly_phone") == 1 || viewer == mid ? s(m, "phone") : "");
        b.addProperty("mobile", b.get("phone").getAsString());
        return o("id", i(cm, "id"), "mid", mid, "role", i(cm, "role"), "group_role", i(cm, "role"),
                "add_time", i(cm, "add_time"), "publicly_phone", i(cm, "publicly_phone"), "status", i(cm, "status"),
                "member_level", i(m, "level"), "member_obj", b);
    }

    private static JsonObject members(XdServer.Req req, Store st, long oid) {
        String kw = req.str("keywords", "");
        long viewer = req.viewerId();
        List<JsonObject> list = st.t("club_members").where(x -> i(x, "oid") == oid && i(x, "status") == 1);
        list.sort(Comparator.comparingLong((JsonObject x) -> -i(x, "role")));
        return XdServer.page(req, list.stream().map(x -> clubMember(st, x, viewer))
                .filter(x -> kw.isEmpty() || s(x.getAsJsonObject("member_obj"), "nickname").contains(kw))
                .collect(Collectors.toList()));
    }

    private static Object setRole(XdServer.Req req, Store st, int role) {
        long oid = req.id("oid");
        long mid = req.id("mid");
        manage(req, st, oid, 2);
        JsonObject cm = needMember(st, oid, mid);
        if (i(cm, "role") == 2) throw new XdServer.Fail(421, "不能修改社长");
        cm.addProperty("role", role);
        return XdServer.ok();
    }
}

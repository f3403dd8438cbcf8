// Stand-in backend: member routes (profile, password, phone, privacy, relations, résumé, wallet, notices), with the
// older /api profile save, its grade list and résumé.
package xdserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import static xdserver.Store.arr;
import static xdserver.Store.i;
import static xdserver.Store.newest;
import static xdserver.Store.now;
import static xdserver.Store.o;
import static xdserver.Store.s;

final class MemberRoutes {

    /** A member's school changes once, as the profile editors warn before the change (学校只能修改一次). */
    static final int SCHOOL_CHANGES = 1;
    static final String[] PROFILE = {"company", "identity", "job", "logo", "school", "sex", "major", "nickname",
            "name", "birthday", "email", "qq", "weixin", "sign", "evaluation", "bgimg", "entrance_time", "privacy",
            "city", "grade", "album", "phone"};

    private MemberRoutes() {
    }

    static void register(XdServer srv) {
        Store st = srv.store;

        srv.on("GET", "/v1/members/{mid}", req -> {
            long viewer = req.viewerId();
            long mid = req.id("mid");
            JsonObject r = st.memberFull(mid, viewer);
            JsonObject m = st.member(mid);
            r.addProperty("gold", i(m, "gold"));
            r.addProperty("money", money(m));
            r.addProperty("resume_url", st.baseUrl + "/mobile/member/resume?id=" + mid);
            r.addProperty("exchange_url", st.baseUrl + "/mobile/shop/exchange");
            r.addProperty("introduction_url", st.baseUrl + "/mobile/shop/introduction");
            fixAlbum(r);
            return r;
        });

        srv.on("PUT", "/v1/members/{mid}", req -> {
            JsonObject m = self(req);
            if (req.body.has("old_password")) {
                if (!s(m, "password").equalsIgnoreCase(req.str("old_password"))) throw new XdServer.Fail(421, "原密码错误");
                m.addProperty("password", req.str("password"));
                return XdServer.ok();
            }
            if (req.body.has("code")) {
                bindPhone(st, m, req.str("username", ""), "bind_phone", req.str("code"), req.str("password"));
                return XdServer.ok();
            }
            saveProfile(st, req, m);
            return XdServer.ok();
        });
        // the older 绑定手机 (its code asked for as binding): a refusal is status 0 with the msg it shows
        srv.on("POST", "/api/user/binding_phone", OlderRoutes.refusing(req -> {
            bindPhone(st, req.me(), req.str("phone", ""), "binding", req.str("code"), req.str("password"));
            return OlderRoutes.done("绑定成功");
        }));
        // the older 修改密码 from 设置 (oldpwd, newpwd hashed as log-in hashes them): a refusal is status 0 with its msg
        srv.on("POST", "/api/user/upd_pwd", OlderRoutes.refusing(req -> {
            JsonObject m = req.me();
            if (!s(m, "password").equalsIgnoreCase(req.str("oldpwd", ""))) throw new XdServer.Fail(421, "原密码错误");
            m.addProperty("password", req.str("newpwd"));
            return OlderRoutes.done("密码修改成功");
        }));
        // the older 编辑个人资料 (a Retrofit 1 form of the same fields): a refusal is status 0 with the msg it shows
        srv.on("POST", "/api/user/save_info", OlderRoutes.refusing(req -> {
            saveProfile(st, req, req.me());
            return OlderRoutes.done("保存成功");
        }));
        // its 年级 picker (GradeListResponse reads the list under its field name)
        srv.on("GET", "/api/comm/grade_list", req -> o("status", 1, "mGradeList", arr(st.t("grades").where(g -> true))));
        // the older 个人履历 (ResumeResponse): the profile with the part-time jobs and projects
        srv.on("GET", "/api/user/info", req -> {
            long viewer = req.viewerId();
            long mid = req.num("mid", viewer);
            JsonObject m = st.t("members").need(mid, "用户");
            return o("status", 1, "resume_url", st.baseUrl + "/mobile/member/resume?id=" + mid, "name", s(m, "name"),
                    "sex", i(m, "sex"), "logo", st.fileUrl(s(m, "logo")), "school_name", st.schoolName(i(m, "school")),
                    "grade_name", st.gradeName(i(m, "grade")), "major", s(m, "major"),
                    "phone", st.phoneShown(m, viewer) ? s(m, "phone") : "", "email", s(m, "email"),
                    "qq", s(m, "qq"), "weixin", s(m, "weixin"),
                    "practice", arr(entries(st, "practices", "company", mid)), "experience", arr(entries(st, "experiences", "title", mid)));
        });

        srv.on("GET", "/v1/members/{mid}/update_school", req -> o("count",
                Math.max(0, SCHOOL_CHANGES - i(self(req), "school_changes"))));

        srv.on("GET", "/v1/members", req -> {
            long viewer = req.meId();
            String kw = req.str("keywords", req.str("value", "")).toLowerCase(Locale.ROOT);
            List<JsonObject> found = st.t("members").where(m -> !kw.isEmpty() && (s(m, "nickname").toLowerCase(Locale.ROOT)
                    .contains(kw) || s(m, "username").equals(kw) || s(m, "phone").equals(kw)));
            return XdServer.page(req, found.stream().map(m -> st.brief(i(m, "id"), viewer)).collect(Collectors.toList()));
        });

        // the older lists (get_relation_list) are the same, named by type
        Map<String, Function<Long, List<Long>>> older = new HashMap<>();
        older.put("friend", relationList(srv, "friends", (mid) -> st.friends(mid)));
        older.put("follow", relationList(srv, "following", (mid) -> st.t("member_follows").where(x -> i(x, "mid") == mid).stream()
                .map(x -> i(x, "fid")).collect(Collectors.toList())));
        older.put("fans", relationList(srv, "followers", (mid) -> st.t("member_follows").where(x -> i(x, "fid") == mid).stream()
                .map(x -> i(x, "mid")).collect(Collectors.toList())));
        older.put("black", relationList(srv, "blocks", (mid) -> st.t("member_blocks").where(x -> i(x, "mid") == mid).stream()
                .map(x -> i(x, "bid")).collect(Collectors.toList())));
        // MyPeopleResponse rows: school_name (a campus member) or company and job under the nickname
        srv.on("GET", "/api/member/get_relation_list", OlderRoutes.refusing(req -> {
            Function<Long, List<Long>> ids = older.get(req.str("type", ""));
            if (ids == null) throw new XdServer.Fail(421, "类型不正确");
            return OlderRoutes.done(XdServer.page(req, ids.apply(req.meId()).stream().map(st::member).map(m -> o("id", i(m, "id"),
                    "username", s(m, "username"), "nickname", s(m, "nickname"), "logo", s(m, "logo"), "identity", i(m, "identity"),
                    "school_name", st.schoolName(i(m, "school")), "company", s(m, "company"), "job", s(m, "job"),
                    "sign", s(m, "sign"))).collect(Collectors.toList())));
        }));

        srv.on("PUT", "/v1/members/{mid}/following/{id}", req -> {
            long me = i(self(req), "id");
            long other = req.id("id");
            if (other == me) throw new XdServer.Fail(421, "不能关注自己");
            st.t("members").need(other, "用户");
            if (!st.follows(me, other)) st.t("member_follows").add(o("mid", me, "fid", other, "addtime", now()));
            notice(st, other, "follow", st.brief(me, 0));
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/members/{mid}/following/{id}", req -> {
            long me = i(self(req), "id");
            long other = req.id("id");
            st.t("member_follows").removeIf(x -> i(x, "mid") == me && i(x, "fid") == other);
            return XdServer.ok();
        });
        srv.on("PUT", "/v1/members/{mid}/blocks/{id}", req -> {
            long me = i(self(req), "id");
            long other = req.id("id");
            st.t("members").need(other, "用户");
            if (st.t("member_blocks").first(x -> i(x, "mid") == me && i(x, "bid") == other) == null) {
                st.t("member_blocks").add(o("mid", me, "bid", other, "addtime", now()));
            }
            st.t("member_follows").removeIf(x -> i(x, "mid") == me && i(x, "fid") == other
                    || i(x, "mid") == other && i(x, "fid") == me);
            return XdServer.ok();
        });
        srv.on("DELETE", "/v1/members/{mid}/blocks/{id}", req -> {
            long me = i(self(req), "id");
            long other = req.id("id");
            st.t("member_blocks").removeIf(x -> i(x, "mid") == me && i(x, "bid") == other);
            return XdServer.ok();
        });
        srv.on("PUT", "/v1/members/{mid}/remark/{vid}", req -> {
            long me = i(self(req), "id");
            long other = req.id("vid");
            st.t("remarks").removeIf(x -> i(x, "mid") == me && i(x, "vid") == other);
            st.t("remarks").add(o("mid", me, "vid", other, "remark", req.str("remark", "")));
            return XdServer.ok();
        });

        resume(srv, "practices", "company");
        resume(srv, "experiences", "title");

        srv.on("GET", "/v1/members/{mid}/transactions", req -> {
            long me = i(self(req), "id");
            return XdServer.page(req, newest(st.t("transactions").where(x -> i(x, "mid") == me)).stream()
                    .map(x -> o("type_name", s(x, "type_name"), "money", String.format(Locale.ROOT, "%.2f", x.get("money").getAsDouble()),
                            "balance", String.format(Locale.ROOT, "%.2f", x.get("balance").getAsDouble()), "addtime", i(x, "addtime")))
                    .collect(Collectors.toList()));
        });
        srv.on("POST", "/v1/members/{mid}/transactions", req -> {
            JsonObject m = self(req);
            boolean cash = req.body.has("alipay_account");
            String phone = s(m, "phone");
            AuthRoutes.checkCode(st, phone, cash ? "withdraw_deposit" : "exchange_db", req.str("code"));
            double amount = Double.parseDouble(req.str("money", "0"));
            if (amount <= 0) throw new XdServer.Fail(421, "金额不正确");
            if (cash && (amount < 20 || amount >= 100)) throw new XdServer.Fail(421, "提现金额须在20.00到99.99之间");
            if (money(m) < amount) throw new XdServer.Fail(421, "余额不足");
            addMoney(st, m, -amount, cash ? "提现" : "兑换D币");
            if (!cash) m.addProperty("gold", i(m, "gold") + Math.round(amount * 100));
            st.vcodes.remove(phone + "|" + (cash ? "withdraw_deposit" : "exchange_db"));
            return XdServer.ok();
        });
        srv.on("GET", "/v1/members/{uid}/golds", req -> {
            JsonObject m = st.t("members").need(req.id("uid"), "用户");
            return o("gold", i(m, "gold"), "money", money(m), "exchange_url", st.baseUrl + "/mobile/shop/exchange",
                    "introduction_url", st.baseUrl + "/mobile/shop/introduction");
        });

        srv.on("GET", "/v1/members/{mid}/notices", req -> {
            long me = i(self(req), "id");
            return XdServer.page(req, newest(st.t("notices").where(x -> i(x, "mid") == me)));
        });
        srv.on("DELETE", "/v1/members/{mid}/notices", req -> {
            long me = i(self(req), "id");
            st.t("notices").removeIf(x -> i(x, "mid") == me);
            return XdServer.ok();
        });
        srv.on("GET", "/v1/cards", req -> {
            long me = req.meId();
            return XdServer.page(req, newest(st.t("notices").where(x -> i(x, "mid") == me && "card".equals(s(x, "type")))));
        });

        srv.on("GET", "/v1/users", req -> {
            int type = (int) req.num("type", 1);
            JsonArray out = new JsonArray();
            for (String name : req.str("username", "").split(",")) {
                if (name.trim().isEmpty()) continue;
                // members are asked for by username (their phone), clubs (type 2) by id
                JsonObject row = type != 2 ? AuthRoutes.findUser(st, name.trim())
                        : name.trim().matches("\\d{1,18}") ? st.t("clubs").get(Long.parseLong(name.trim())) : null;
                if (row == null) continue;
                long id = i(row, "id");
                out.add(o("id", String.valueOf(id), "username", type == 2 ? String.valueOf(id) : s(row, "username"),
                        "name", type == 2 ? s(row, "name") : s(row, "nickname"), "logo", s(row, "logo"), "type", type));
            }
            return o("data", out);
        });

        srv.on("GET", "/v1/guests/{id}", req -> {
            long viewer = req.viewerId();
            long id = req.id("id");
            JsonObject member = st.memberFull(id, viewer);
            fixAlbum(member);
            member.add("school", st.schoolObj(i(st.member(id), "school")));
            return o("member", member, "has_followed", st.follows(viewer, id) ? 1 : 0,
                    "status", XdServer.GSON.toJsonTree(newest(st.t("statuses").where(x -> i(x, "mid") == id)).stream()
                            .limit(3).map(x -> st.status(i(x, "id"), viewer)).collect(Collectors.toList())),
                    "organizations", XdServer.GSON.toJsonTree(st.t("club_members").where(x -> i(x, "mid") == id
                            && i(x, "status") == 1).stream().map(x -> st.club(i(x, "oid"), viewer)).collect(Collectors.toList())),
                    "habits", XdServer.GSON.toJsonTree(st.t("habit_follows").where(x -> i(x, "mid") == id).stream()
                            .map(x -> HabitRoutes.userHabit(st, x, viewer)).collect(Collectors.toList())),
                    "chaired_activities", new JsonArray(), "wish_activities", new JsonArray(),
                    "reply_activities", new JsonArray());
        });
        // the older guest page (GuestInfoResponse, under data), by username or member_id: the member and their photos,
        // the activities they started (发起), their replies on activity walls (参与) and the activities they want (想去)
        srv.on("GET", "/api/member/get_other_info", OlderRoutes.refusing(req -> {
            long viewer = req.viewerId();
            long id = req.num("member_id", 0) > 0 ? req.num("member_id", 0) : i(OlderRoutes.member(req, st), "id");
            JsonObject member = st.memberFull(id, viewer);
            fixAlbum(member);
            List<JsonObject> replies = newest(st.t("comment_replies").where(r -> i(r, "mid") == id)).stream()
                    .filter(r -> i(st.t("comments").get(i(r, "comment_id")), "type") == 1).map(r -> {
                        long aid = i(st.t("comments").get(i(r, "comment_id")), "object_id");
                        return o("id", String.valueOf(i(r, "id")), "comment_id", String.valueOf(i(r, "comment_id")),
                                "object_id", String.valueOf(aid), "content", s(r, "content"), "reply_content", s(r, "content"),
                                "addtime", i(r, "addtime"), "activity", o("id", String.valueOf(aid),
                                        "title", s(st.t("activities").get(aid), "title")));
                    }).collect(Collectors.toList());
            return OlderRoutes.done(o("data", o("member", member, "has_followed", st.follows(viewer, id) ? 1 : 0,
                    "album", member.get("album"), "mReplyList", arr(replies),
                    "mChairedList", arr(newest(st.t("activities").where(a -> i(a, "operator") == id
                            && Store.activityState(a) > 0)).stream().map(st::activityItem).collect(Collectors.toList())),
                    "mwishList", arr(newest(st.t("wishes").where(w -> i(w, "mid") == id)).stream()
                            .map(w -> st.t("activities").get(i(w, "aid"))).filter(a -> a != null)
                            .map(st::activityItem).collect(Collectors.toList())))));
        }));
        // its 举报 (type: the reason picked, from 1), kept as the newer screens keep a report of a member (type 2)
        srv.on("POST", "/api/member/report", OlderRoutes.refusing(req -> {
            long other = i(st.t("members").need(req.id("member_id"), "用户"), "id");
            st.t("reports").add(o("object_id", other, "type", 2, "content", "", "reason", req.num("type", 0),
                    "mid", req.meId(), "addtime", now()));
            return OlderRoutes.done("举报成功");
        }));

        XdServer.Handler feedback = req -> {
            if (req.str("content", "").trim().isEmpty()) throw new XdServer.Fail(421, "请填写反馈内容");
            JsonObject f = req.body.deepCopy();
            f.addProperty("mid", req.viewerId());
            f.addProperty("addtime", now());
            st.t("feedbacks").add(f);
            return XdServer.ok();
        };
        srv.on("POST", "/v1/feedbacks", feedback);
        // the older 意见反馈 (a refusal is status 0 with the msg it shows)
        srv.on("POST", "/api/comm/suggestion", OlderRoutes.refusing(feedback));
    }

    /** The phone whose code (of the type) is typed becomes the member's, with the password if one is sent. */
    static void bindPhone(Store st, JsonObject m, String phone, String type, String code, String password) {
        AuthRoutes.checkCode(st, phone, type, code);
        JsonObject other = AuthRoutes.findUser(st, phone);
        if (other != null && other != m) throw new XdServer.Fail(421, "该手机号已被绑定");
        m.addProperty("phone", phone);
        if (password != null) m.addProperty("password", password);
        st.vcodes.remove(phone + "|" + type);
    }

    /** The profile fields of the request, on the member; the school changes SCHOOL_CHANGES times at most. */
    static void saveProfile(Store st, XdServer.Req req, JsonObject m) {
        long oldSchool = i(m, "school");
        JsonObject other = AuthRoutes.findUser(st, req.str("phone", ""));
        if (other != null && other != m) throw new XdServer.Fail(421, "该手机号已被绑定");
        Store.copy(req, m, PROFILE);
        if (oldSchool > 0 && i(m, "school") != oldSchool) {
            if (i(m, "school_changes") >= SCHOOL_CHANGES) {
                m.addProperty("school", oldSchool);
                throw new XdServer.Fail(421, "修改学校次数已用完");
            }
            m.addProperty("school_changes", i(m, "school_changes") + 1);
        }
        if (i(m, "school") > 0 && st.t("schools").get(i(m, "school")) != null) {
            m.addProperty("city", i(st.t("schools").get(i(m, "school")), "cid"));
        }
        // status 0 sends log-in to the profile form (LoginFragment, PerfectInfoFragment): a
        // profile naming a school is complete
        if (i(m, "school") > 0) m.addProperty("status", 1);
    }

    /** A member's résumé entries of a table (practices, experiences). */
    static List<JsonObject> entries(Store st, String table, String titleKey, long mid) {
        return st.t(table).where(x -> i(x, "mid") == mid).stream().map(x -> o("id", String.valueOf(i(x, "id")),
                titleKey, s(x, titleKey), "content", s(x, "content"), "begin", i(x, "begin"), "end", i(x, "end")))
                .collect(Collectors.toList());
    }

    /** The member named by {mid} must be the caller. */
    static JsonObject self(XdServer.Req req) {
        JsonObject me = req.me();
        String mid = req.params.get("mid");
        if (mid != null && !mid.equals(String.valueOf(i(me, "id")))) throw new XdServer.Fail(421, "没有权限");
        return me;
    }

    static double money(JsonObject m) {
        return m != null && m.has("money") ? m.get("money").getAsDouble() : 0;
    }

    /** Moves money in or out of a wallet and records the transaction. */
    static void addMoney(Store st, JsonObject m, double amount, String typeName) {
        double balance = Math.round((money(m) + amount) * 100) / 100.0;
        m.addProperty("money", balance);
        st.t("transactions").add(o("mid", i(m, "id"), "type_name", typeName, "money", amount, "balance", balance,
                "addtime", now()));
    }

    static void notice(Store st, long mid, String type, JsonObject extra) {
        st.t("notices").add(o("mid", mid, "type", type, "extra", extra.toString(), "content", "",
                "addtime", now(), "status", 0));
    }

    static void fixAlbum(JsonObject r) {
        if (r.has("album") && r.get("album").isJsonPrimitive()) {
            String a = r.get("album").getAsString().trim();
            JsonArray arr = new JsonArray();
            if (a.startsWith("[")) arr = new JsonParser().parse(a).getAsJsonArray();
            else for (String x : a.split(",")) if (!x.trim().isEmpty()) arr.add(x.trim());
            r.add("album", arr);
        }
        // the profile photos start with the avatar (EditDataFragment2 saves photo 0 as the logo)
        if (r.has("album") && r.getAsJsonArray("album").size() == 0 && !s(r, "logo").isEmpty()) {
            JsonArray photos = new JsonArray();
            photos.add(s(r, "logo"));
            r.add("album", photos);
        }
    }

    private static Function<Long, List<Long>> relationList(XdServer srv, String name, Function<Long, List<Long>> ids) {
        Store st = srv.store;
        srv.on("GET", "/v1/members/{mid}/" + name, req -> {
            long viewer = req.meId();
            long mid = req.id("mid");
            String kw = req.str("keywords", "");
            return XdServer.page(req, ids.apply(mid).stream().map(x -> st.brief(x, viewer))
                    .filter(b -> kw.isEmpty() || s(b, "nickname").contains(kw)).collect(Collectors.toList()));
        });
        return ids;
    }

    /** Résumé entries: GET list, POST (form), PUT and DELETE one. */
    private static void resume(XdServer srv, String table, String titleKey) {
        Store st = srv.store;
        String base = "/v1/members/{mid}/" + table;
        srv.on("GET", base, req -> XdServer.page(req, entries(st, table, titleKey, req.id("mid"))));
        srv.on("POST", base, req -> {
            long mid = i(self(req), "id");
            if (req.str(titleKey, "").trim().isEmpty()) throw new XdServer.Fail(421, "请填写完整");
            JsonObject row = o("mid", mid);
            Store.copy(req, row, titleKey, "content", "begin", "end");
            st.t(table).add(row);
            return XdServer.ok();
        });
        srv.on("PUT", base + "/{id}", req -> {
            long mid = i(self(req), "id");
            JsonObject row = st.t(table).need(req.id("id"), "记录");
            if (i(row, "mid") != mid) throw new XdServer.Fail(421, "没有权限");
            Store.copy(req, row, titleKey, "content", "begin", "end");
            return XdServer.ok();
        });
        srv.on("DELETE", base + "/{id}", req -> {
            long mid = i(self(req), "id");
            long id = req.id("id");
            st.t(table).removeIf(x -> i(x, "id") == id && i(x, "mid") == mid);
            return XdServer.ok();
        });
    }
}

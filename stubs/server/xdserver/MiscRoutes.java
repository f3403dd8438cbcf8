// Stand-in backend: start-up data (schools sync, hot cities, config, version, home page, ads), the
// Qiniu upload host (form upload, files served back), the older photo upload, the amap IP-to-city lookup, statistics
// and logs.
package xdserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static xdserver.Store.arr;
import static xdserver.Store.i;
import static xdserver.Store.now;
import static xdserver.Store.o;
import static xdserver.Store.s;

/**
 * Registers the start-up, home-page, file-storage, IP-lookup, statistics and invitation handlers
 * on the server, each reading or writing tables of the shared Store. Tokens built by uploadToken
 * are signed with SECRET and checked by upload. The file routes read back what upload and keep put
 * into st.files. keep and etag are also used by the older photo route and by OlderRoutes.pictures,
 * so every stored file is keyed the same way.
 */
final class MiscRoutes {

    static final String ACCESS_KEY = "xdserver";
    /**
     * The secret is drawn afresh on each start, so a token issued before a restart no longer
     * verifies. Qiniu signs with the account's fixed secret key, so its tokens survive until their
     * deadline.
     */
    private static final byte[] SECRET = ("xdserver-" + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
    static final int BLOCK = 4 * 1024 * 1024;

    private MiscRoutes() {
    }

    static void register(XdServer srv) {
        Store st = srv.store;

        // ---- schools, cities ----
        srv.on("GET", "/v1/schools", req -> {
            long since = req.num("timestamp", 0);
            List<JsonObject> changed = st.t("schools").where(x -> i(x, "mtime") > since || since == 0);
            JsonArray insert = new JsonArray();
            JsonArray update = new JsonArray();
            for (JsonObject x : changed) {
                JsonObject row = o("id", i(x, "id"), "cid", i(x, "cid"), "pid", i(x, "pid"), "name", s(x, "name"));
                // a full sync (0) finds the bundled database's schools on the device, and the app inserts
                // "insert" rows plainly: they all go as "update" (insert or replace)
                if (since > 0 && i(x, "addtime") > since) insert.add(row);
                else update.add(row);
            }
            JsonArray delete = arr(st.t("deleted_schools").where(x -> i(x, "deltime") > since).stream()
                    .map(x -> o("id", i(x, "id"), "cid", 0, "pid", 0, "name", "")).collect(Collectors.toList()));
            long latest = st.t("schools").rows.values().stream().mapToLong(x -> Math.max(i(x, "mtime"), i(x, "addtime")))
                    .max().orElse(0);
            return o("status", 1, "timestamp", Math.max(since, latest), "insert", insert, "update", update, "delete", delete);
        });
        srv.on("GET", "/v1/cities", req -> XdServer.list(st.t("cities").where(c -> i(c, "hot") == 1).stream()
                .map(c -> st.cityObj(i(c, "id"))).collect(Collectors.toList())));

        // ---- settings, version ----
        srv.on("GET", "/v1/config", req -> o("https", i(st.config, "https"), "notification", s(st.config, "notification")));
        srv.on("GET", "/v1/user_config", req -> o("is_habit_admin", i(req.me(), "habit_admin")));
        srv.on("GET", "/v1/version", req -> {
            JsonObject v = st.config.has("version") ? st.config.getAsJsonObject("version") : o("versionnum", 0);
            JsonObject p = st.config.has("patch") ? st.config.getAsJsonObject("patch") : o("patch_version", 0);
            JsonObject version = v.deepCopy();
            if (req.num("version", 0) >= i(v, "versionnum")) version.addProperty("mandatory", 0);
            return o("version", version, "patch", p.deepCopy());
        });

        // ---- home page ----
        srv.on("GET", "/v1/home", req -> {
            long viewer = req.viewerId();
            if (req.query.containsKey("tab")) return rank(req, st, viewer);
            List<JsonObject> banners = st.t("activities").where(a -> Store.activityState(a) == 1);
            List<JsonObject> topics = st.t("topics").where(t -> true);
            topics.sort(Comparator.comparingLong((JsonObject t) -> -st.t("statuses").count(x -> i(x, "topic_id") == i(t, "id"))));
            return o("banner", arr(Store.newest(banners).stream().limit(5).map(a -> o("activity_id", String.valueOf(i(a, "id")),
                    "activity_type", String.valueOf(i(a, "type")), "thumb", st.fileUrl(s(a, "thumb")),
                    "url", st.baseUrl + "/mobile/index/detail?id=" + i(a, "id") + "&type=" + i(a, "type"), "title", s(a, "title")))
                    .collect(Collectors.toList())),
                    "recommend_topic", arr(topics.stream().limit(6).map(t -> st.topicModel(i(t, "id"), viewer))
                            .collect(Collectors.toList())));
        });
        srv.on("GET", "/v1/startup_ads", req -> {
            long now = now();
            JsonArray ads = st.config.has("startup_ads") ? st.config.getAsJsonArray("startup_ads") : new JsonArray();
            JsonArray live = new JsonArray();
            for (JsonElement e : ads) {
                JsonObject ad = e.getAsJsonObject();
                if ((i(ad, "begin_time") == 0 || i(ad, "begin_time") <= now) && (i(ad, "end_time") == 0 || i(ad, "end_time") > now)) {
                    live.add(ad);
                }
            }
            return o("data", live);
        });

        // ---- Qiniu upload host and stored files ----
        srv.on("POST", "/", req -> upload(req, st));
        srv.on("GET", "/qiniu/{a}", req -> file(st, req.str("a")));
        srv.on("GET", "/qiniu/{a}/{b}", req -> file(st, req.str("a") + "/" + req.str("b")));
        srv.on("GET", "/qiniu/{a}/{b}/{c}", req -> file(st, req.str("a") + "/" + req.str("b") + "/" + req.str("c")));

        // ---- amap IP to city ----
        srv.on("GET", "/v3/ip", req -> {
            // Any non-empty key is accepted here, unlike amap, which answers INVALID_USER_KEY for
            // a key it does not know.
            if (req.str("key", "").isEmpty()) return o("status", "0", "info", "INVALID_USER_KEY", "infocode", "10001");
            String ip = req.str("ip", req.headers.getOrDefault("x-forwarded-for", "127.0.0.1"));
            JsonObject hit = st.t("ip_cities").first(x -> ip.startsWith(s(x, "prefix")));
            long cityId = hit != null ? i(hit, "city") : i(st.config, "default_city");
            JsonObject city = st.t("cities").get(cityId);
            if (city == null) return o("status", "1", "info", "OK", "infocode", "10000", "province", new JsonArray(), "city", new JsonArray());
            return o("status", "1", "info", "OK", "infocode", "10000", "province", s(st.t("provinces").get(i(city, "pid")), "name"),
                    "city", s(city, "name"), "adcode", s(city, "adcode"), "rectangle", s(city, "rectangle"));
        });

        // the older profile editor's new photos, each part named by the photo's place; stored as the Qiniu upload stores them
        srv.on("POST", "/api/comm/upload_photos", req -> {
            req.me();
            JsonArray data = new JsonArray();
            req.files.forEach((place, bytes) -> data.add(o("key", place, "url", st.fileUrl(keep(st, bytes)),
                    "size", bytes.length)));
            return o("status", 1, "data", data);
        });

        // ---- statistics, logs, invitations (/api) ----
        srv.on("POST", "/api/statistics/add", req -> {
            JsonObject row = req.body.deepCopy();
            row.addProperty("addtime", now());
            st.t("statistics").add(row);
            return XdServer.ok();
        });
        srv.on("POST", "/api/member/error_log", req -> {
            JsonObject row = req.body.deepCopy();
            row.addProperty("addtime", now());
            st.t("error_logs").add(row);
            return XdServer.ok();
        });
        srv.on("GET", "/api/invitation/get_invited_activity_list", req -> {
            long me = req.meId();
            JsonObject inviter = AuthRoutes.findUser(st, req.str("invitee_name", ""));
            long other = inviter == null ? 0 : i(inviter, "id");
            // the invitations still waiting for the member's reply: the chat shows the first one's banner
            List<JsonObject> list = st.t("invitations").where(v -> i(v, "invitee_id") == me && i(v, "mid") == other
                    && i(v, "replied") == 0);
            return o("invitee_id", other, "accept", st.t("invitations").first(v -> i(v, "mid") == me
                            && i(v, "invitee_id") == other && i(v, "replied") == 1) != null ? 1 : 0,
                    "is_follow", st.follows(other, me) && !st.follows(me, other),
                    "data", arr(list.stream().map(v -> o("id", i(v, "id"), "addtime", i(v, "addtime"), "status", 1,
                            "replied", i(v, "replied"), "invitee_id", me, "member_id", other, "activity_id", i(v, "aid"),
                            "comment", "", "reply_time", i(v, "reply_time"),
                            "activity", st.activityItem(st.t("activities").need(i(v, "aid"), "活动"))))
                            .collect(Collectors.toList())));
        });
        srv.on("POST", "/api/invitation/reply", req -> {
            JsonObject v = st.t("invitations").need(req.id("id"), "邀请");
            if (i(v, "invitee_id") != req.meId()) throw new XdServer.Fail(421, "没有权限");
            v.addProperty("replied", req.num("replied", 0));
            v.addProperty("reply_time", now());
            return XdServer.ok();
        });
    }

    /** Clubs ranked by likes, then follows (the "org" tab of /v1/home). */
    private static JsonObject rank(XdServer.Req req, Store st, long viewer) {
        String subTypes = req.str("sub_type", "");
        long category = req.num("category_id", 0);
        long province = req.num("province_id", 0);
        List<JsonObject> clubs = st.t("clubs").where(c -> (subTypes.isEmpty()
                || java.util.Arrays.asList(subTypes.split(",")).contains(String.valueOf(i(c, "sub_type"))))
                && (category <= 0 || i(c, "category_id") == category)
                && (province <= 0 || i(st.t("cities").get(ClubRoutes.cityOf(st, c)), "pid") == province));
        List<JsonObject> views = clubs.stream().map(c -> st.club(i(c, "id"), viewer)).collect(Collectors.toList());
        views.sort(Comparator.comparingLong((JsonObject c) -> -i(c, "like_count")).thenComparingLong(c -> -i(c, "follow_count")));
        for (int n = 0; n < views.size(); n++) {
            views.get(n).addProperty("ranking", n + 1);
            views.get(n).addProperty("ranking_up", 0);
        }
        return XdServer.page(req, views);
    }

    // ---- Qiniu ----

    /** An upload token in Qiniu's form: access key, signature, url-safe base64 of the put policy. */
    static String uploadToken(String bucket) {
        String policy = o("scope", bucket, "deadline", now() + 3600 * 24 * 30).toString();
        String encoded = b64(policy.getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + b64(hmac(encoded)) + ":" + encoded;
    }

    private static Object upload(XdServer.Req req, Store st) {
        byte[] data = req.files.get("file");
        if (data == null) throw new XdServer.Fail(400, "file is required");
        String token = req.str("token", "");
        String[] parts = token.split(":");
        // Only the signature and the deadline are checked. The policy's scope is not compared with
        // the key, and fields such as returnBody are not read, though Qiniu honours both.
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(b64(hmac(parts[2])))) {
            throw new XdServer.Fail(401, "bad token");
        }
        JsonObject policy = new com.google.gson.JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[2]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (i(policy, "deadline") < now()) throw new XdServer.Fail(401, "expired token");
        String crc = req.str("crc32");
        if (crc != null && !crc.isEmpty()) {
            java.util.zip.CRC32 c = new java.util.zip.CRC32();
            c.update(data);
            if (c.getValue() != Long.parseLong(crc)) throw new XdServer.Fail(406, "crc32 not match");
        }
        String hash = etag(data);
        String key = req.str("key");
        if (key == null || key.isEmpty()) key = hash;
        // An existing key is replaced here. Qiniu refuses to overwrite an existing file with
        // different content when the token's scope names only the bucket, as uploadToken's does.
        st.files.put(key, data);
        XdServer.LOG.info("stored upload " + key + " (" + data.length + " bytes)");
        return o("hash", hash, "key", key);
    }

    private static Object file(Store st, String key) {
        byte[] data = st.files.get(key);
        if (data == null) throw new XdServer.Fail(404, "no such file");
        String type = "application/octet-stream";
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') type = "image/png";
        else if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) type = "image/jpeg";
        else if (data.length > 3 && data[0] == 'G' && data[1] == 'I') type = "image/gif";
        return new XdServer.Raw(data, type);
    }

    /** Keeps the file as an upload without a key of its own is kept: under its etag, which is returned. */
    static String keep(Store st, byte[] data) {
        String key = etag(data);
        st.files.put(key, data);
        return key;
    }

    /** Qiniu's etag: 0x16 + sha1 for one 4 MB block, else 0x96 + sha1 of the blocks' sha1s. */
    static String etag(byte[] data) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] out;
            if (data.length <= BLOCK) {
                byte[] d = sha1.digest(data);
                out = new byte[d.length + 1];
                out[0] = 0x16;
                System.arraycopy(d, 0, out, 1, d.length);
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int off = 0; off < data.length; off += BLOCK) {
                    sha1.reset();
                    sha1.update(data, off, Math.min(BLOCK, data.length - off));
                    all.update(sha1.digest());
                }
                byte[] d = all.digest();
                out = new byte[d.length + 1];
                out[0] = (byte) 0x96;
                System.arraycopy(d, 0, out, 1, d.length);
            }
            return b64(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }
}

// Stand-in backend: /auth routes (SMS codes, register, log-in, third-party log-in, password reset) and the older
// /api password reset.
package xdserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

import static xdserver.Store.i;
import static xdserver.Store.now;
import static xdserver.Store.o;
import static xdserver.Store.s;

final class AuthRoutes {

    static final long TOKEN_LIFE = 30L * 24 * 3600;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthRoutes() {
    }

    static void register(XdServer srv) {
        Store st = srv.store;

        srv.on("POST", "/auth/vcodes", req -> {
            String phone = req.str("phone", "").trim();
            String type = req.str("type", "");
            if (!phone.matches("1\\d{10}")) throw new XdServer.Fail(421, "手机号格式不正确");
            boolean known = findUser(st, phone) != null;
            if ("register".equals(type) && known) throw new XdServer.Fail(421, "该手机号已注册");
            if ("reset_password".equals(type) && !known) throw new XdServer.Fail(421, "该手机号未注册");
            if ("bind_phone".equals(type) && known) throw new XdServer.Fail(421, "该手机号已被绑定");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.vcodes.put(phone + "|" + type, code);
            // Unlike a live SMS backend, this stub sends no text message to the phone, though the
            // reply says it did; the code goes only to this server's log, and it must be read
            // there to finish registration, a password reset or another step that checks the code.
            XdServer.LOG.info("SMS code for " + phone + " (" + type + "): " + code);
            return o("status", 1, "msg", "验证码已发送");
        });

        srv.on("POST", "/auth/register", req -> {
            String phone = req.str("username", "").trim();
            String password = req.str("password", "");
            String nickname = req.str("nickname", "").trim();
            checkCode(st, phone, "register", req.str("code"));
            if (findUser(st, phone) != null) throw new XdServer.Fail(421, "该手机号已注册");
            if (password.isEmpty()) throw new XdServer.Fail(421, "请输入密码");
            if (!password.equals(req.str("password_repeat", password))) throw new XdServer.Fail(421, "两次密码不一致");
            if (nickname.isEmpty()) throw new XdServer.Fail(421, "请输入昵称");
            JsonObject m = st.t("members").add(o("username", phone, "phone", phone, "password", password,
                    "nickname", nickname, "level", 1, "school", 0, "identity", 0, "sex", 0, "addtime", now(),
                    "device_id", req.str("device_id", "")));
            st.vcodes.remove(phone + "|register");
            return token(st, i(m, "id"));
        });

        srv.on("POST", "/auth/login", req -> {
            JsonObject m = findUser(st, req.str("username", "").trim());
            if (m == null || !s(m, "password").equalsIgnoreCase(req.str("password", ""))) {
                throw new XdServer.Fail(421, "用户名或密码错误");
            }
            if (i(m, "blocked") == 1) throw new XdServer.Fail(403, "账号异常");
            return token(st, i(m, "id"));
        });

        srv.on("POST", "/auth/third_login", req -> {
            String type = req.str("type", "");
            String openid = req.str("openid", "");
            if (openid.isEmpty() || req.str("token", "").isEmpty()) throw new XdServer.Fail(421, "授权失败");
            JsonObject m = st.t("members").first(x -> s(x, "third_type").equals(type) && s(x, "openid").equals(openid));
            if (m == null) {
                m = st.t("members").add(o("username", type + "_" + openid, "nickname", type + "用户", "level", 1,
                        "school", 0, "third_type", type, "openid", openid, "unionid", req.str("unionid", ""),
                        "addtime", now()));
            }
            if (i(m, "blocked") == 1) throw new XdServer.Fail(403, "账号异常");
            return token(st, i(m, "id"));
        });

        srv.on("POST", "/auth/reset_password", req -> {
            resetPassword(st, req);
            return XdServer.ok();
        });
        // the older 修改密码 page (Retrofit 1): a refusal is status 0 with the msg it shows
        srv.on("POST", "/api/member/reset_password", OlderRoutes.refusing(req -> {
            resetPassword(st, req);
            return OlderRoutes.done("密码修改成功，请重新登录");
        }));
    }

    /** A new password for the phone (username) whose reset code is typed; the member's sessions end. */
    static void resetPassword(Store st, XdServer.Req req) {
        String phone = req.str("username", "").trim();
        checkCode(st, phone, "reset_password", req.str("code"));
        JsonObject m = findUser(st, phone);
        if (m == null) throw new XdServer.Fail(421, "该手机号未注册");
        if (req.str("password", "").isEmpty()) throw new XdServer.Fail(421, "请输入密码");
        m.addProperty("password", req.str("password"));
        st.vcodes.remove(phone + "|reset_password");
        st.tokens.values().removeIf(v -> v == i(m, "id"));
    }

    static JsonObject findUser(Store st, String name) {
        if (name == null || name.isEmpty()) return null;
        return st.t("members").first(x -> s(x, "username").equals(name) || s(x, "phone").equals(name)
                || (!s(x, "email").isEmpty() && s(x, "email").equals(name)));
    }

    /** An SMS code is good when it equals the last one issued to the phone for that purpose. */
    static void checkCode(Store st, String phone, String type, String code) {
        String want = st.vcodes.get(phone + "|" + type);
        if (want == null || !want.equals(code)) throw new XdServer.Fail(421, "验证码错误");
    }

    static JsonObject token(Store st, long mid) {
        String access = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(access, mid);
        String bucket = st.config.has("qiniu_bucket") ? st.config.get("qiniu_bucket").getAsString() : "xiaodao";
        return o("access_token", access, "token_type", "Bearer", "expire_at", now() + TOKEN_LIFE, "mid", mid,
                "rong_token", "rong-" + s(st.t("members").get(mid), "username") + "-" + access.substring(0, 8),
                "qiniu_token", MiscRoutes.uploadToken(bucket), "qiniu_domain", st.baseUrl + "/qiniu/",
                "qiniu_bucket", bucket);
    }
}

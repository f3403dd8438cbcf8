// Stand-in for the app's backend (the server behind /auth, /v1 and the few /api routes, plus the Qiniu
// upload host and the amap IP lookup the app reaches by the same setting). It keeps its state in memory.
package xdserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

/** The HTTP server: routing, request parsing, authentication and answers. */
public final class XdServer {

    static final Logger LOG = Logger.getLogger("xdserver");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A refused request: the status code and the message the app shows. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A raw answer (an uploaded file, a plain string). */
    static final class Raw {
        final byte[] body;
        final String type;

        Raw(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    interface Handler {
        Object handle(Req req);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.handler = handler;
        }
    }

    /** One request: path parameters, query, body fields, uploaded files and the caller. */
    final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** Path parameter, query parameter or body field, in that order. */
        String str(String name) {
            if (params.containsKey(name)) return params.get(name);
            if (query.containsKey(name)) return query.get(name);
            JsonElement e = body.get(name);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String str(String name, String def) {
            String v = str(name);
            return v == null ? def : v;
        }

        long num(String name, long def) {
            String v = str(name);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return (long) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long id(String name) {
            long v = num(name, -1);
            if (v < 0) throw new Fail(400, "bad " + name);
            return v;
        }

        int offset() {
            return (int) Math.max(0, num("offset", 0));
        }

        int limit() {
            long l = num("limit", 20);
            return (int) (l <= 0 ? 20 : Math.min(l, 500));
        }

        /** The signed-in member, or 401. A blocked member gets 403. */
        JsonObject me() {
            JsonObject m = meOrNull();
            if (m == null) throw new Fail(401, "请先登录");
            return m;
        }

        JsonObject meOrNull() {
            String auth = headers.get("authorization");
            if (auth == null) return null;
            String token = auth.trim();
            int sp = token.indexOf(' ');
            if (sp > 0) token = token.substring(sp + 1).trim();
            Long mid = store.tokens.get(token);
            if (mid == null) throw new Fail(401, "登录已失效");
            JsonObject m = store.t("members").get(mid);
            if (m == null) throw new Fail(401, "登录已失效");
            if (Store.i(m, "blocked") == 1) throw new Fail(403, "账号异常");
            return m;
        }

        long meId() {
            return me().get("id").getAsLong();
        }

        long viewerId() {
            JsonObject m = meOrNull();
            return m == null ? 0 : m.get("id").getAsLong();
        }
    }

    final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService workers;
    private String baseUrl;

    public XdServer(Store store) {
        this.store = store;
        AuthRoutes.register(this);
        MemberRoutes.register(this);
        ClubRoutes.register(this);
        ActivityRoutes.register(this);
        StatusRoutes.register(this);
        HabitRoutes.register(this);
        MiscRoutes.register(this);
        OlderRoutes.register(this);
    }

    /** Starts a server on the loopback address (port 0 picks a free port) with the seed file's data. */
    public static XdServer start(int port, String seedPath) throws IOException {
        XdServer s = new XdServer(Store.fromSeed(seedPath));
        s.listen(port);
        return s;
    }

    /** Starts a server with the seed file at its usual place (the project root is the working dir). */
    public static XdServer start(int port) throws IOException {
        return start(port, "stubs/server/seed.json");
    }

    private static XdServer shared;

    /**
     * The one server of a test run, started on first use and named in the app's server setting
     * (Retrofit2Component.SERVER_PROPERTY): the API classes bind their services once, to the
     * server named when they load, so every test of a run must talk to this same one.
     */
    public static synchronized XdServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty("xiaodaow.server", shared.baseUrl());
        }
        return shared;
    }

    public void listen(int port) throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(lo, port), 0);
        server.createContext("/", this::serve);
        workers = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "xdserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(workers);
        server.start();
        baseUrl = "http://" + lo.getHostAddress() + ":" + server.getAddress().getPort();
        store.baseUrl = baseUrl;
        // the seed's members keep their logos as whole addresses, as a sign-up keeps them
        store.t("members").rows.values().forEach(m -> m.addProperty("logo", store.fileUrl(Store.s(m, "logo"))));
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The last SMS code issued to a phone for a purpose ("register", "reset_password", ...), as logged. */
    public String smsCode(String phone, String type) {
        synchronized (store) {
            return store.vcodes.get(phone + "|" + type);
        }
    }

    /** The seeded check-in histories count back from today again (for a run that has crossed midnight). */
    public void redateSeed() {
        synchronized (store) {
            store.redate();
        }
    }

    /** The operator's block: every later request of that member is answered 403. */
    public void blockMember(long mid, boolean blocked) {
        synchronized (store) {
            store.t("members").need(mid, "用户").addProperty("blocked", blocked ? 1 : 0);
        }
    }

    /** Ends every log-in session of a member: the member's later requests are answered 401. */
    public void endSessions(long mid) {
        synchronized (store) {
            store.tokens.values().removeIf(v -> v == mid);
        }
    }

    /** The operator's setting of a config entry ("version", "patch", "startup_ads", ...). */
    public JsonElement setConfig(String key, JsonElement value) {
        synchronized (store) {
            JsonElement old = store.config.get(key);
            store.config.add(key, value);
            return old;
        }
    }

    /** A file the server serves back under /qiniu/KEY, as if uploaded. */
    public void putFile(String key, byte[] data) {
        synchronized (store) {
            store.files.put(key, data);
        }
    }

    /** Copies of the rows of a table ("statistics", "members", ...). */
    public List<JsonObject> rows(String table) {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : store.t(table).rows.values()) out.add(row.deepCopy());
            return out;
        }
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (workers != null) workers.shutdownNow();
    }

    void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    private static String[] split(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        try {
            Req req = new Req(method, path);
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
            parseQuery(ex.getRequestURI().getRawQuery(), req.query);
            byte[] raw = readAll(ex.getRequestBody());
            parseBody(raw, req.headers.get("content-type"), req);
            Object result;
            synchronized (store) {
                result = dispatch(req);
            }
            if (result instanceof Raw) {
                out = ((Raw) result).body;
                type = ((Raw) result).type;
            } else {
                out = (result == null ? "" : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().add("X-Reqid", Long.toHexString(System.nanoTime()));
        } catch (Fail f) {
            status = f.status;
            JsonObject err = new JsonObject();
            err.addProperty("code", f.status);
            err.addProperty("msg", f.getMessage());
            err.addProperty("error", f.getMessage());
            out = err.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            LOG.warning(method + " " + path + ": " + e);
            out = ("{\"error\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        LOG.fine(method + " " + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        if (out.length == 0) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private Object dispatch(Req req) {
        String[] parts = split(req.path);
        boolean pathKnown = false;
        for (Route r : routes) {
            if (r.parts.length != parts.length) continue;
            Map<String, String> found = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String want = r.parts[i];
                String have = decode(parts[i]);
                if (want.startsWith("{")) found.put(want.substring(1, want.length() - 1), have);
                else ok = want.equals(have);
            }
            if (!ok) continue;
            pathKnown = true;
            if (!r.method.equals(req.method)) continue;
            req.params.putAll(found);
            return r.handler.handle(req);
        }
        throw new Fail(pathKnown ? 405 : 404, "not found");
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.putIfAbsent(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    /** JSON objects, url-encoded forms and multipart forms (Qiniu uploads) all land in req.body/files. */
    private static void parseBody(byte[] raw, String contentType, Req req) {
        if (raw.length == 0) return;
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("multipart/")) {
            parseMultipart(raw, contentType, req);
            return;
        }
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonObject()) req.body = e.getAsJsonObject();
        } else if (text.startsWith("[")) {
            req.body.add("list", new JsonParser().parse(text));
        } else {
            Map<String, String> form = new HashMap<>();
            parseQuery(text, form);
            form.forEach((k, v) -> req.body.addProperty(k, v));
        }
    }

    private static void parseMultipart(byte[] raw, String contentType, Req req) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(raw, delim, headEnd + 4);
            if (next < 0) break;
            int end = next - 2;
            byte[] value = new byte[Math.max(0, end - headEnd - 4)];
            System.arraycopy(raw, headEnd + 4, value, 0, value.length);
            String name = headerParam(head, "name");
            if (name != null) {
                if (headerParam(head, "filename") != null) req.files.put(name, value);
                else req.body.addProperty(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        String k = key + "=\"";
        int i = head.indexOf("; " + k);
        if (i < 0) return null;
        i += k.length() + 2;
        int j = head.indexOf('"', i);
        return j < 0 ? null : head.substring(i, j);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- answer helpers shared by the route files ----

    /** {"status": 1} */
    static JsonObject ok() {
        return status(1);
    }

    static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    /** A page of items under "data", cut by offset/limit. */
    static JsonObject page(Req req, List<JsonObject> items) {
        return page(req, items, "data");
    }

    static JsonObject page(Req req, List<JsonObject> items, String key) {
        JsonArray arr = new JsonArray();
        int from = Math.min(req.offset(), items.size());
        int to = Math.min(items.size(), from + req.limit());
        for (JsonObject o : items.subList(from, to)) arr.add(o);
        JsonObject res = new JsonObject();
        res.add(key, arr);
        res.addProperty("total", items.size());
        return res;
    }

    static JsonObject list(List<JsonObject> items) {
        JsonObject res = new JsonObject();
        JsonArray arr = new JsonArray();
        items.forEach(arr::add);
        res.add("data", arr);
        return res;
    }

    static JsonPrimitive p(Object v) {
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }
}

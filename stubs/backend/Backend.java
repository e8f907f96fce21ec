/*
 * The stand-in for the app's REST backend (not the real server): a JDK HTTP server on 127.0.0.1 at
 * a free port, with in-memory state seeded from seed.json beside this file. Accounts have passwords
 * and tokens; each endpoint works on the caller's own data. Tests and the start command run it and
 * point the app at baseUrl() through the system property "pellador.api.base".
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Backend {
    /** A request as a handler sees it: method, path below "/api/", query, body and the caller. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;
        public final String contentType;
        public final JSONObject user;
        public com.sun.net.httpserver.Headers headers = new com.sun.net.httpserver.Headers();

        Request(String method, String path, Map<String, String> query, byte[] body, String contentType, JSONObject user) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
            this.user = user;
        }

        public JSONObject json() throws JSONException {
            String text = new String(body, StandardCharsets.UTF_8);
            return text.isBlank() ? new JSONObject() : new JSONObject(text);
        }
    }

    /** A handler's answer: a status and a JSON body. */
    public static final class Reply {
        final int status;
        final JSONObject body;
        final byte[] raw;
        final String type;
        public final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, JSONObject body) {
            this(status, body, null, null);
        }

        Reply(int status, JSONObject body, byte[] raw, String type) {
            this.status = status;
            this.body = body;
            this.raw = raw;
            this.type = type;
        }
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public final JSONObject config;
    public final List<JSONObject> users = new ArrayList<>();
    public final Map<String, JSONObject> sessions = new LinkedHashMap<>();
    public final List<JSONObject> crashReports = new ArrayList<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final HttpServer server;

    public Backend() throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(readAll(Backend.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8));
        config = seed.getJSONObject("config");
        JSONArray seeded = seed.getJSONArray("users");
        for (int i = 0; i < seeded.length(); i++) users.add(seeded.getJSONObject(i));
        route("GET app/me", this::me);
        SearchRoutes.install(this);
        ProfileRoutes.install(this);
        CourseRoutes.install(this);
        BookRoutes.install(this);
        ThesisWorkRoutes.install(this);
        ThesisRoutes.install(this);
        AccountRoutes.install(this);
        NoticeRoutes.install(this);
        OfferRoutes.install(this);
        AppRoutes.install(this);
        TutorRoutes.install(this);
        SupervisorRoutes.install(this);
        route("POST app/plantage", r -> {
            crashReports.add(new JSONObject().put("report", r.json().optString("report")).put("user_id", r.user == null ? JSONObject.NULL : r.user.get("id")));
            return ok(new JSONObject());
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds or replaces the handler of "METHOD path" (path below "api/", "{x}" matching one segment). */
    public void route(String key, Handler handler) {
        routes.put(key, handler);
    }

    /** Signs [user] in and returns its new token. */
    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    public JSONObject user(String email) {
        for (JSONObject u : users) if (email.equalsIgnoreCase(u.optString("email"))) return u;
        return null;
    }

    /** The user as the app receives it: no password. */
    public static JSONObject publicUser(JSONObject user) throws JSONException {
        JSONObject out = new JSONObject(user.toString());
        out.remove("password");
        if (out.has("tutor_id")) out.put("is_mentor", true); // a tutor's account
        return out;
    }

    public static Reply ok(JSONObject body) {
        return new Reply(200, put(body, "success", true));
    }

    /** A file's bytes, of MIME type [type]. */
    public static Reply file(String type, byte[] bytes) {
        return new Reply(200, new JSONObject(), bytes, type);
    }

    public static Reply error(int status, String message) {
        return new Reply(status, put(put(new JSONObject(), "success", false), "message", message));
    }

    private Reply me(Request r) throws JSONException {
        JSONObject body = new JSONObject().put("config", config);
        if (r.user != null) body.put("user", publicUser(r.user)).put("unread", r.user.optInt("unread", 0));
        return ok(body);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String raw = exchange.getRequestURI().getRawPath();
            String path = raw.startsWith("/api/") ? raw.substring(5) : raw.substring(1);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            JSONObject user = auth != null && auth.startsWith("Bearer ") ? sessions.get(auth.substring(7)) : null;
            if (auth != null && user == null) {
                reply = error(401, "Session expirée.");
            } else {
                Handler handler = find(exchange.getRequestMethod() + " " + path);
                Request request = new Request(exchange.getRequestMethod(), path, query(exchange.getRequestURI().getRawQuery()),
                    readAll(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Content-Type"), user);
                request.headers = exchange.getRequestHeaders();
                reply = handler == null ? error(404, "Page introuvable.") : handler.handle(request);
            }
        } catch (JSONException | IllegalArgumentException e) {
            reply = error(422, "Requête invalide.");
        } catch (Exception e) {
            reply = error(500, String.valueOf(e.getMessage()));
        }
        byte[] out = reply.raw != null ? reply.raw : reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.raw != null ? reply.type : "application/json; charset=utf-8");
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Handler find(String key) {
        Handler exact = routes.get(key);
        if (exact != null) return exact;
        String[] want = key.split("[ /]");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] have = e.getKey().split("[ /]");
            if (have.length != want.length) continue;
            boolean match = true;
            for (int i = 0; i < have.length && match; i++) match = have[i].startsWith("{") || have[i].equals(want[i]);
            if (match) return e.getValue();
        }
        return null;
    }

    /** JSONObject.put without the checked exception (keys here are never null). */
    public static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The segment at [index] of the request path ("tuteurs/5" -> segment 1 = "5"). */
    public static String segment(Request r, int index) {
        return r.path.split("/")[index];
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(java.net.URLDecoder.decode(k, StandardCharsets.UTF_8), java.net.URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}

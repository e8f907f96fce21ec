/*
 * App routes of the backend stand-in: usage events (POST evenement, stored with the caller's id)
 * and the in-app update. publishUpdate(version, apk) releases an APK: config.app_update (that
 * app/me returns) then announces {version, url, sha256, size}, and the file is served at url, with
 * byte ranges so an interrupted download resumes. The JSON server only answers JSON, so the APKs
 * are served by a second small server on 127.0.0.1, started with the first release.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppRoutes {
    private static final Map<Backend, AppRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    /** Every event received, in order: event, item_type, item_id, label, path and user_id. */
    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
    private final Backend backend;
    private final Map<String, byte[]> apks = new HashMap<>();
    private HttpServer files;

    private AppRoutes(Backend backend) {
        this.backend = backend;
    }

    static void install(Backend b) {
        AppRoutes routes = new AppRoutes(b);
        INSTANCES.put(b, routes);
        b.route("POST evenement", routes::event);
    }

    public static AppRoutes of(Backend b) {
        return INSTANCES.get(b);
    }

    private Backend.Reply event(Backend.Request r) throws JSONException {
        JSONObject in = r.json();
        String event = in.optString("event").trim();
        if (event.isEmpty()) return Backend.error(422, "Événement manquant.");
        JSONObject stored = new JSONObject().put("event", event);
        for (String key : new String[] {"item_type", "item_id", "label", "path"}) stored.put(key, in.opt(key));
        stored.put("user_id", r.user == null ? JSONObject.NULL : r.user.get("id"));
        events.add(stored);
        return Backend.ok(new JSONObject());
    }

    /** Releases [apk] as [version]: app/me announces it from now on. Returns the announcement. */
    public synchronized JSONObject publishUpdate(String version, byte[] apk) throws IOException, JSONException {
        if (files == null) {
            files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            files.createContext("/apk/", this::serveApk);
            files.start();
        }
        String name = "pellador-" + version + ".apk";
        apks.put(name, apk);
        JSONObject update = new JSONObject()
            .put("version", version)
            .put("url", "http://127.0.0.1:" + files.getAddress().getPort() + "/apk/" + name)
            .put("sha256", sha256(apk))
            .put("size", apk.length);
        backend.config.put("app_update", update);
        return update;
    }

    private void serveApk(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/apk/".length());
        byte[] apk;
        synchronized (this) {
            apk = apks.get(name);
        }
        if (apk == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // "Range: bytes=N-" resumes from byte N (206); anything else sends the whole file (200).
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.matches("bytes=\\d+-")) from = Integer.parseInt(range.substring(6, range.length() - 1));
        if (from >= apk.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
            exchange.sendResponseHeaders(416, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (from > 0) exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, apk.length - from);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(apk, from, apk.length - from);
        }
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * The stand-in's notifications and site passage: GET app/notifications answers the caller's feed
 * {items[{id, title, content, link, is_read, date}]} (newest first), POST notifications/read {id}
 * or {all: true} marks them read, and the user's "unread" (sent by app/me) follows. POST
 * app/passage-site {path} answers {url}: the site page with a one-time passage token of the caller.
 * Feeds are seeded from notices.json (by e-mail); post() adds one, as the server does on an event.
 */
package backend;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

public final class NoticeRoutes {
    private static final Map<JSONObject, List<JSONObject>> FEEDS = Collections.synchronizedMap(new IdentityHashMap<>());
    /** Passage tokens issued: token -> {user_id, path}. */
    public static final Map<String, JSONObject> PASSAGES = Collections.synchronizedMap(new LinkedHashMap<>());
    private static int nextId = 1;

    private NoticeRoutes() {
    }

    static void install(Backend b) throws java.io.IOException, org.json.JSONException {
        try (InputStream in = NoticeRoutes.class.getResourceAsStream("notices.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (JSONObject u : b.users) {
                JSONArray items = seed.optJSONArray(u.optString("email"));
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject n = items.getJSONObject(i);
                    post(u, n.getString("title"), n.getString("content"), n.optString("link", null)).put("is_read", n.optBoolean("is_read"));
                }
                count(u);
            }
        }
        b.route("GET app/notifications", r -> {
            if (r.user == null) return Backend.error(401, "Connexion requise.");
            JSONArray items = new JSONArray();
            List<JSONObject> feed = feed(r.user);
            for (int i = feed.size() - 1; i >= 0; i--) items.put(feed.get(i));
            return Backend.ok(new JSONObject().put("items", items).put("unread", count(r.user)));
        });
        b.route("POST notifications/read", r -> {
            if (r.user == null) return Backend.error(401, "Connexion requise.");
            JSONObject body = r.json();
            boolean all = body.optBoolean("all");
            int id = body.optInt("id", -1);
            if (!all && id < 0) return Backend.error(422, "Notification inconnue.");
            for (JSONObject n : feed(r.user)) if (all || n.getInt("id") == id) n.put("is_read", true);
            return Backend.ok(new JSONObject().put("unread", count(r.user)));
        });
        b.route("POST app/passage-site", r -> {
            if (r.user == null) return Backend.error(401, "Connexion requise.");
            String path = r.json().optString("path", "");
            if (!path.startsWith("/")) return Backend.error(422, "Page inconnue.");
            String token = UUID.randomUUID().toString();
            PASSAGES.put(token, new JSONObject().put("user_id", r.user.get("id")).put("path", path));
            return Backend.ok(new JSONObject().put("url", b.baseUrl() + path.substring(1) + (path.contains("?") ? "&" : "?") + "passage=" + token));
        });
    }

    /** Adds an unread notification to [user]'s feed and returns it. */
    public static synchronized JSONObject post(JSONObject user, String title, String content, String link) {
        JSONObject n = new JSONObject();
        Backend.put(n, "id", nextId++);
        Backend.put(n, "title", title);
        Backend.put(n, "content", content);
        Backend.put(n, "link", link == null ? JSONObject.NULL : link);
        Backend.put(n, "is_read", false);
        Backend.put(n, "date", java.time.LocalDate.now().toString());
        feed(user).add(n);
        count(user);
        return n;
    }

    public static List<JSONObject> feed(JSONObject user) {
        return FEEDS.computeIfAbsent(user, u -> new ArrayList<>());
    }

    /** Recounts [user]'s unread notifications into its "unread" field. */
    private static int count(JSONObject user) {
        int unread = 0;
        for (JSONObject n : feed(user)) if (!n.optBoolean("is_read")) unread++;
        Backend.put(user, "unread", unread);
        return unread;
    }
}

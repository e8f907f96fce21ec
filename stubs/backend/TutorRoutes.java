/*
 * The stand-in's tutors, the tutors of catalogue.json (SearchRoutes.catalogue()) with the monthly
 * prices of tutors.json (a tutor without a price is free): the search by pages (GET
 * app/tuteurs?categorie=&q=&page=), a tutor's profile with the caller's subscription (GET
 * app/tuteurs/{id}), subscribing (POST tuteurs/abonnement: free tutors at once, paid ones left
 * unpaid; only test code marks one paid), the caller's tutors (GET tutorat/fils) and the tutoring
 * space of one tutor (GET tutorat/espace/{tutor_id}) with its objectives (POST tutorat/objectif,
 * tutorat/objectif/statut) and its conversation (multipart POST tutorat/messages).
 */
package backend;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TutorRoutes {
    private static final Map<Backend, TutorRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());
    static final int PAGE_SIZE = 2;
    private static final String[] FIELDS = {"name", "headline", "category", "city"};
    private static final List<String> STATUSES = List.of("abandonne", "atteint", "en_cours");

    private final JSONArray tutors = SearchRoutes.catalogue().getJSONArray("tutors");
    private final JSONObject prices;
    /** Every subscription: reference, user_id, tutor_id, price_label, status ("en_attente" or "active"). */
    public final List<JSONObject> subscriptions = new ArrayList<>();
    /** Every objective: id, tutor_id, learner_id, title, due_date, details, status. */
    public final List<JSONObject> objectives = new ArrayList<>();
    /** Every message: id, tutor_id, learner_id, sender_id, content, file_name. */
    public final List<JSONObject> messages = new ArrayList<>();

    private TutorRoutes() throws java.io.IOException, JSONException {
        try (InputStream in = TutorRoutes.class.getResourceAsStream("tutors.json")) {
            prices = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("prices");
        }
    }

    static void install(Backend b) throws java.io.IOException, JSONException {
        TutorRoutes r = new TutorRoutes();
        INSTANCES.put(b, r);
        b.route("GET app/tuteurs", r::list);
        b.route("GET app/tuteurs/{id}", r::profile);
        b.route("POST tuteurs/abonnement", r::subscribe);
        b.route("GET tutorat/fils", q -> { Backend.Reply reply = r.mine(q); if (reply.body != null && reply.status == 200) reply.body.put("threads", CourseRoutes.of(b).threads(q.user)); return reply; });
        b.route("GET tutorat/espace/{id}", r::space);
        b.route("POST tutorat/objectif", r::objective);
        b.route("POST tutorat/objectif/statut", r::status);
        b.route("POST tutorat/messages", r::message);
    }

    public static TutorRoutes of(Backend b) {
        return INSTANCES.get(b);
    }

    /** Marks the subscription [reference] paid (test code only: the stand-in never does). */
    public synchronized void markPaid(String reference) {
        for (JSONObject s : subscriptions) if (s.optString("reference").equals(reference)) Backend.put(s, "status", "active");
    }

    private Backend.Reply list(Backend.Request r) throws Exception {
        String category = r.query.getOrDefault("categorie", "");
        String q = SearchRoutes.normalize(r.query.getOrDefault("q", "")).trim();
        JSONArray found = q.isEmpty() ? tutors : SearchRoutes.filter(tutors, FIELDS, q.split("\\s+"));
        List<JSONObject> kept = new ArrayList<>();
        for (int i = 0; i < found.length(); i++) {
            if (category.isEmpty() || category.equals(found.getJSONObject(i).getString("category"))) kept.add(found.getJSONObject(i));
        }
        int page = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1")));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(kept.size(), page * PAGE_SIZE); i++) items.put(card(kept.get(i)));
        return Backend.ok(new JSONObject().put("items", items).put("page", page).put("pages", Math.max(1, (kept.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
    }

    private synchronized Backend.Reply profile(Backend.Request r) throws Exception {
        JSONObject t = tutor(Integer.parseInt(Backend.segment(r, 2)));
        if (t == null) return Backend.error(404, "Tuteur introuvable.");
        JSONObject s = r.user == null ? null : subscription(r.user, t.getInt("id"));
        return Backend.ok(new JSONObject().put("tutor", new JSONObject(t.toString()).put("price_label", price(t)))
            .put("subscription", s == null ? JSONObject.NULL : new JSONObject().put("status", s.getString("status")).put("live", isLive(s))));
    }

    private synchronized Backend.Reply subscribe(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour vous abonner.");
        JSONObject t = tutor(r.json().optInt("tutor_id"));
        if (t == null) return Backend.error(404, "Tuteur introuvable.");
        if (!r.user.optBoolean("profile_complete")) {
            return new Backend.Reply(422, Backend.error(422, "Complétez votre profil pour vous abonner.").body.put("profile_required", true));
        }
        JSONObject s = subscription(r.user, t.getInt("id"));
        String price = price(t);
        if (s == null) {
            s = new JSONObject().put("reference", "TUT-" + (1000 + subscriptions.size() + 1)).put("user_id", r.user.getInt("id"))
                .put("tutor_id", t.getInt("id")).put("price_label", price == null ? JSONObject.NULL : price)
                .put("status", price == null ? "active" : "en_attente");
            subscriptions.add(s);
        }
        if (isLive(s)) return Backend.ok(new JSONObject().put("tutor_id", t.getInt("id")));
        return Backend.ok(new JSONObject().put("requires_payment", true).put("reference", s.getString("reference"))
            .put("title", "Abonnement : " + t.getString("name")).put("price_label", price));
    }

    private synchronized Backend.Reply mine(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous.");
        JSONArray items = new JSONArray();
        for (JSONObject s : subscriptions) {
            if (s.getInt("user_id") != r.user.getInt("id") || !isLive(s)) continue;
            items.put(card(tutor(s.getInt("tutor_id"))).put("tutor_id", s.getInt("tutor_id")).put("unread", 0));
        }
        return Backend.ok(new JSONObject().put("items", items));
    }

    private synchronized Backend.Reply space(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous.");
        int tutorId = Integer.parseInt(Backend.segment(r, 2));
        JSONObject s = subscription(r.user, tutorId);
        if (s == null || !isLive(s)) return Backend.error(403, "Abonnez-vous à ce tuteur pour ouvrir son espace.");
        int learnerId = r.user.getInt("id");
        JSONObject sub = new JSONObject().put("tutor_id", tutorId).put("tutor", card(tutor(tutorId)))
            .put("learner", new JSONObject().put("id", learnerId).put("name", r.user.optString("name"))).put("live", true).put("side", "learner");
        return Backend.ok(new JSONObject().put("subscription", sub)
            .put("objectives", mineOf(objectives, tutorId, learnerId)).put("messages", mineOf(messages, tutorId, learnerId)));
    }

    private synchronized Backend.Reply objective(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous.");
        JSONObject body = r.json();
        String title = body.optString("title").trim();
        if (title.isEmpty()) return Backend.error(422, "Donnez un titre à l'objectif.");
        JSONObject s = subscription(r.user, body.optInt("tutor_id"));
        if (s == null || !isLive(s)) return Backend.error(403, "Aucun tutorat actif avec ce tuteur.");
        JSONObject o = new JSONObject().put("id", objectives.size() + 1).put("tutor_id", s.getInt("tutor_id"))
            .put("learner_id", r.user.getInt("id")).put("title", title).put("due_date", body.opt("due_date"))
            .put("details", body.optString("details")).put("status", "en_cours");
        objectives.add(o);
        return Backend.ok(new JSONObject().put("objective", o));
    }

    private synchronized Backend.Reply status(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous.");
        JSONObject body = r.json();
        String status = body.optString("status");
        if (!STATUSES.contains(status)) return Backend.error(422, "Statut invalide.");
        for (JSONObject o : objectives) {
            if (o.getInt("id") == body.optInt("goal_id") && o.getInt("learner_id") == r.user.getInt("id")) {
                o.put("status", status);
                return Backend.ok(new JSONObject().put("objective", o));
            }
        }
        return Backend.error(404, "Objectif introuvable.");
    }

    private synchronized Backend.Reply message(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous.");
        List<ProfileRoutes.Part> parts = ProfileRoutes.multipart(r);
        Map<String, String> fields = ProfileRoutes.fields(parts);
        int tutorId = Integer.parseInt(fields.getOrDefault("tutor_id", "0"));
        JSONObject s = subscription(r.user, tutorId);
        if (s == null || !isLive(s)) return Backend.error(403, "Aucun tutorat actif avec ce tuteur.");
        String fileName = null;
        for (ProfileRoutes.Part p : parts) if (p.fileName != null && "file".equals(p.name)) fileName = p.fileName;
        String content = fields.getOrDefault("content", "").trim();
        if (content.isEmpty() && fileName == null) return Backend.error(422, "Message vide.");
        JSONObject m = new JSONObject().put("id", messages.size() + 1).put("tutor_id", tutorId).put("learner_id", r.user.getInt("id"))
            .put("sender_id", r.user.getInt("id")).put("content", content).put("file_name", fileName == null ? JSONObject.NULL : fileName);
        messages.add(m);
        return Backend.ok(new JSONObject().put("message", m));
    }

    private JSONObject subscription(JSONObject user, int tutorId) throws JSONException {
        for (JSONObject s : subscriptions) if (s.getInt("user_id") == user.getInt("id") && s.getInt("tutor_id") == tutorId) return s;
        return null;
    }

    private static boolean isLive(JSONObject s) {
        return "active".equals(s.optString("status"));
    }

    private static JSONArray mineOf(List<JSONObject> list, int tutorId, int learnerId) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject o : list) if (o.getInt("tutor_id") == tutorId && o.getInt("learner_id") == learnerId) out.put(o);
        return out;
    }

    private String price(JSONObject t) {
        return prices.optString(String.valueOf(t.optInt("id")), null);
    }

    private JSONObject tutor(int id) throws JSONException {
        for (int i = 0; i < tutors.length(); i++) if (tutors.getJSONObject(i).getInt("id") == id) return tutors.getJSONObject(i);
        return null;
    }

    /** A tutor as the app lists it. */
    private static JSONObject card(JSONObject t) throws JSONException {
        return new JSONObject().put("id", t.getInt("id")).put("name", t.getString("name")).put("headline", t.getString("headline"))
            .put("avatar", t.opt("avatar")).put("category", t.getString("category")).put("city", t.getString("city"));
    }
}

/*
 * The stand-in's tutors, the tutors of catalogue.json (SearchRoutes.catalogue()) with the monthly
 * prices of tutors.json (a tutor without a price is free): the search by pages (GET
 * app/tuteurs?categorie=&q=&page=), a tutor's profile with the caller's subscription (GET
 * app/tuteurs/{id}, with the tutor's own figures when they look at it), subscribing (POST tuteurs/abonnement: free tutors at once, paid ones left
 * unpaid; only test code marks one paid), the caller's tutors (GET tutorat/fils) and the tutoring
 * space of one tutor (GET tutorat/espace/{tutor_id}) with its objectives (POST tutorat/objectif,
 * tutorat/objectif/statut) and its conversation (multipart POST tutorat/messages, text, voice note
 * or file), its appointments (POST tutorat/rendez-vous, tutorat/rendez-vous/choisir,
 * tutorat/compte-rendu) and its practices (multipart POST tutorat/pratiques). A user with a
 * `tutor_id` is that tutor: their tutorat/fils lists their learners, and their side of a space is
 * reached by the learner's id (GET tutorat/espace/{learner_id}), where they also set objectives
 * (POST tutorat/objectifs). The Java actions name the space by the query `espace` (the other
 * party's id).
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

/**
 * Keeps one instance per Backend in a synchronized weak map, so of(b) returns the instance that
 * install(b) bound to b's routes, and other code can reach its public lists through it. All
 * tutoring state lives in those five lists, in memory only, and every handler except the paged
 * search is synchronized on the instance. New objectives, messages, appointments and practices
 * take the list's size plus one as their id, and a new subscription's reference is TUT- followed
 * by 1000 plus the new list size. Adding objectives, messages, appointments or practices needs a
 * subscription whose status is active.
 */
public final class TutorRoutes {
    private static final Map<Backend, TutorRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());
    static final int PAGE_SIZE = 2;
    private static final String[] FIELDS = {"name", "headline", "category", "city"};
    private static final List<String> STATUSES = List.of("abandonne", "atteint", "en_cours");

    private final JSONArray tutors = SearchRoutes.catalogue().getJSONArray("tutors");
    private final JSONObject prices;
    /** Every subscription: reference, user_id, tutor_id, price_label, status ("en_attente", "active" or "expiree": ended, renewed by subscribing again). */
    public final List<JSONObject> subscriptions = new ArrayList<>();
    /** Every objective: id, tutor_id, learner_id, title, due_date, details, status. */
    public final List<JSONObject> objectives = new ArrayList<>();
    /** Every message: id, tutor_id, learner_id, sender_id, content, file_name. */
    public final List<JSONObject> messages = new ArrayList<>();
    /** Every appointment: id, tutor_id, learner_id, subject, slots, status (demande|confirme|tenu|non_tenu), slot, meeting_link, report... */
    public final List<JSONObject> appointments = new ArrayList<>();
    /** Every practice handed in: id, tutor_id, learner_id, kind, title, description, url, file_name. */
    public final List<JSONObject> practices = new ArrayList<>();

    private Backend backend;

    private TutorRoutes() throws java.io.IOException, JSONException {
        try (InputStream in = TutorRoutes.class.getResourceAsStream("tutors.json")) {
            prices = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("prices");
        }
    }

    static void install(Backend b) throws java.io.IOException, JSONException {
        TutorRoutes r = new TutorRoutes();
        r.backend = b;
        INSTANCES.put(b, r);
        b.route("GET app/tuteurs", r::list);
        b.route("GET app/tuteurs/{id}", r::profile);
        b.route("POST tuteurs/abonnement", r::subscribe);
        b.route("GET tutorat/fils", q -> { Backend.Reply reply = r.mine(q); if (reply.body != null && reply.status == 200) reply.body.put("threads", CourseRoutes.of(b).threads(q.user)); return reply; });
        b.route("GET tutorat/espace/{id}", r::space);
        b.route("POST tutorat/objectif", r::objective);
        b.route("POST tutorat/objectif/statut", r::status);
        b.route("POST tutorat/messages", r::message);
        b.route("POST tutorat/rendez-vous", r::appointment);
        b.route("POST tutorat/rendez-vous/choisir", r::choose);
        b.route("POST tutorat/compte-rendu", r::report);
        b.route("POST tutorat/pratiques", r::practice);
        b.route("POST tutorat/objectifs", r::tutorObjective);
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
        JSONObject reply = new JSONObject().put("tutor", new JSONObject(t.toString()).put("price_label", price(t)))
            .put("subscription", s == null ? JSONObject.NULL : new JSONObject().put("status", s.getString("status")).put("live", isLive(s)));
        if (r.user != null && r.user.optInt("tutor_id", -1) == t.getInt("id")) reply.put("summary", summary(t));
        return Backend.ok(reply);
    }

    /** The tutor's own figures, shown on their own profile: live learners, courses, books they wrote. */
    private JSONObject summary(JSONObject t) throws JSONException {
        int learners = 0, books = 0;
        for (JSONObject s : subscriptions) if (s.getInt("tutor_id") == t.getInt("id") && isLive(s)) learners++;
        JSONArray all = SearchRoutes.catalogue().getJSONArray("books");
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).optString("authors").contains(t.getString("name"))) books++;
        return new JSONObject().put("learners", learners).put("courses", t.optInt("courses")).put("books", books);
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
        if (s != null && isEnded(s)) Backend.put(s, "status", price == null ? "active" : "en_attente"); // a renewal
        if (s == null) {
            s = new JSONObject().put("reference", "TUT-" + (1000 + subscriptions.size() + 1)).put("user_id", r.user.getInt("id"))
                .put("tutor_id", t.getInt("id")).put("price_label", price == null ? JSONObject.NULL : price)
                .put("status", price == null ? "active" : "en_attente");
            subscriptions.add(s);
        }
        if (isLive(s)) return Backend.ok(new JSONObject().put("tutor_id", t.getInt("id")));
        OfferRoutes.of(backend).register(s);
        return Backend.ok(new JSONObject().put("requires_payment", true).put("reference", s.getString("reference"))
            .put("title", "Abonnement : " + t.getString("name")).put("price_label", price).put("mobile_money", s.getBoolean("mobile_money")));
    }

    private synchronized Backend.Reply mine(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous.");
        JSONArray items = new JSONArray();
        if (r.user.has("tutor_id")) {
            for (JSONObject s : subscriptions) {
                if (s.getInt("tutor_id") != r.user.getInt("tutor_id") || !isLive(s)) continue;
                JSONObject learner = userById(s.getInt("user_id"));
                items.put(new JSONObject().put("learner_id", s.getInt("user_id")).put("name", learner == null ? "" : learner.optString("name")).put("side", "tutor"));
            }
            return Backend.ok(dossiers(r.user.getInt("tutor_id")).put("items", items));
        }
        for (JSONObject s : subscriptions) {
            if (s.getInt("user_id") != r.user.getInt("id") || !(isLive(s) || isEnded(s))) continue;
            items.put(card(tutor(s.getInt("tutor_id"))).put("tutor_id", s.getInt("tutor_id")).put("unread", 0).put("live", isLive(s)));
        }
        return Backend.ok(new JSONObject().put("items", items));
    }

    /**
     * A tutor's dossiers, one per learner subscribed now or before: {id (the learner's), name, key
     * (the subscription's status), status, note (objectives in progress), pinned (an appointment
     * asked and not yet confirmed)}, the filters over them {key, label, count} and the tutor's substitutes.
     */
    private JSONObject dossiers(int tutorId) throws JSONException {
        JSONArray dossiers = new JSONArray();
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        counts.put("active", 0);
        counts.put("expiree", 0);
        for (JSONObject s : subscriptions) {
            if (s.getInt("tutor_id") != tutorId || !(isLive(s) || isEnded(s))) continue;
            int learnerId = s.getInt("user_id");
            JSONObject learner = userById(learnerId);
            int open = 0;
            for (JSONObject o : objectives) if (o.getInt("tutor_id") == tutorId && o.getInt("learner_id") == learnerId && "en_cours".equals(o.optString("status"))) open++;
            boolean asked = false;
            for (JSONObject a : appointments) asked |= a.getInt("tutor_id") == tutorId && a.getInt("learner_id") == learnerId && "demande".equals(a.optString("status"));
            String key = s.getString("status");
            counts.merge(key, 1, Integer::sum);
            dossiers.put(new JSONObject().put("id", learnerId).put("name", learner == null ? "" : learner.optString("name")).put("key", key)
                .put("status", isLive(s) ? "En cours" : "Terminé").put("note", open + " objectif(s) en cours").put("pinned", asked));
        }
        JSONArray filters = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet())
            filters.put(new JSONObject().put("key", e.getKey()).put("label", "active".equals(e.getKey()) ? "En cours" : "Terminés").put("count", e.getValue()));
        return new JSONObject().put("dossiers", dossiers).put("filters", filters).put("substitutes", substitutes(tutorId));
    }

    /** The tutors who can stand in for [tutorId]: the other tutors of their city, {nom, domaine, ville}. */
    private JSONArray substitutes(int tutorId) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject t = tutor(tutorId);
        if (t == null) return out;
        for (int i = 0; i < tutors.length(); i++) {
            JSONObject o = tutors.getJSONObject(i);
            if (o.getInt("id") != tutorId && o.optString("city").equals(t.optString("city")))
                out.put(new JSONObject().put("nom", o.getString("name")).put("domaine", o.optString("category")).put("ville", o.optString("city")));
        }
        return out;
    }

    private synchronized Backend.Reply space(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous.");
        JSONObject s = tutoring(r.user, Backend.segment(r, 2));
        if (s == null) s = ended(r.user, Backend.segment(r, 2));
        if (s == null) return Backend.error(403, "Abonnez-vous à ce tuteur pour ouvrir son espace.");
        int tutorId = s.getInt("tutor_id"), learnerId = s.getInt("user_id");
        JSONObject learner = userById(learnerId);
        JSONObject sub = new JSONObject().put("tutor_id", tutorId).put("tutor", card(tutor(tutorId)))
            .put("learner", new JSONObject().put("id", learnerId).put("name", learner == null ? "" : learner.optString("name"))).put("live", isLive(s))
            .put("side", r.user.has("tutor_id") ? "tutor" : "learner");
        return Backend.ok(new JSONObject().put("subscription", sub).put("objectives", mineOf(objectives, tutorId, learnerId))
            .put("messages", mineOf(messages, tutorId, learnerId)).put("appointments", mineOf(appointments, tutorId, learnerId))
            .put("practices", mineOf(practices, tutorId, learnerId)));
    }

    private synchronized Backend.Reply objective(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous.");
        JSONObject body = r.json();
        String title = body.optString("title").trim();
        if (title.isEmpty()) return Backend.error(422, "Donnez un titre à l'objectif.");
        JSONObject s = r.query.containsKey("espace") ? tutoring(r.user, r.query.get("espace")) : subscription(r.user, body.optInt("tutor_id"));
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
        JSONObject s = r.query.containsKey("espace") ? tutoring(r.user, r.query.get("espace")) : subscription(r.user, Integer.parseInt(fields.getOrDefault("tutor_id", "0")));
        if (s == null || !isLive(s)) return Backend.error(403, "Aucun tutorat actif avec ce tuteur.");
        int tutorId = s.getInt("tutor_id");
        String fileName = null;
        for (ProfileRoutes.Part p : parts) if (p.fileName != null && "file".equals(p.name)) fileName = p.fileName;
        String content = fields.getOrDefault("content", "").trim();
        if (content.isEmpty() && fileName == null) return Backend.error(422, "Message vide.");
        JSONObject m = new JSONObject().put("id", messages.size() + 1).put("tutor_id", tutorId).put("learner_id", s.getInt("user_id"))
            .put("sender_id", r.user.getInt("id")).put("from", r.user.has("tutor_id") ? "tutor" : "learner").put("content", content)
            .put("voice", "1".equals(fields.get("voice"))).put("file_name", fileName == null ? JSONObject.NULL : fileName);
        messages.add(m);
        return Backend.ok(new JSONObject().put("message", m));
    }

    private JSONObject userById(int id) throws JSONException {
        synchronized (backend.users) { for (JSONObject u : backend.users) if (u.getInt("id") == id) return u; }
        return null;
    }

    /** The live tutoring of [user] with the other party [espace]: a tutor's learner, a learner's tutor. */
    private JSONObject tutoring(JSONObject user, String espace) throws JSONException {
        int other;
        try { other = Integer.parseInt(espace); } catch (NumberFormatException e) { return null; }
        for (JSONObject s : subscriptions) {
            boolean mine = user.has("tutor_id") ? s.getInt("tutor_id") == user.getInt("tutor_id") && s.getInt("user_id") == other
                : s.getInt("user_id") == user.getInt("id") && s.getInt("tutor_id") == other;
            if (mine && isLive(s)) return s;
        }
        return null;
    }

    /** An ended tutoring of [user] with [espace] (status "expiree"): its space opens read-only, for the renewal. */
    private JSONObject ended(JSONObject user, String espace) throws JSONException {
        for (JSONObject s : subscriptions) {
            boolean mine = user.has("tutor_id") ? s.getInt("tutor_id") == user.getInt("tutor_id") && String.valueOf(s.getInt("user_id")).equals(espace)
                : s.getInt("user_id") == user.getInt("id") && String.valueOf(s.getInt("tutor_id")).equals(espace);
            if (mine && isEnded(s)) return s;
        }
        return null;
    }

    /** The appointment [id] of the tutoring [s]. */
    private JSONObject appointmentOf(JSONObject s, int id) throws JSONException {
        for (JSONObject a : appointments) if (a.getInt("id") == id && a.getInt("tutor_id") == s.getInt("tutor_id") && a.getInt("learner_id") == s.getInt("user_id")) return a;
        return null;
    }

    /** The learner asks for an appointment: {subject, slots[]}. */
    private synchronized Backend.Reply appointment(Backend.Request r) throws Exception {
        JSONObject s = r.user == null || r.user.has("tutor_id") ? null : tutoring(r.user, r.query.get("espace"));
        if (s == null) return Backend.error(403, "Aucun tutorat actif avec ce tuteur.");
        JSONObject body = r.json();
        JSONArray slots = body.optJSONArray("slots");
        if (body.optString("subject").isBlank() || slots == null || slots.length() == 0) return Backend.error(422, "Donnez un sujet et au moins un créneau.");
        JSONObject a = new JSONObject().put("id", appointments.size() + 1).put("tutor_id", s.getInt("tutor_id")).put("learner_id", s.getInt("user_id"))
            .put("subject", body.getString("subject").trim()).put("slots", slots).put("status", "demande");
        appointments.add(a);
        return Backend.ok(new JSONObject().put("appointment", a));
    }

    /** The tutor picks one of the slots asked for: {appointment_id, slot, meeting_link}. */
    private synchronized Backend.Reply choose(Backend.Request r) throws Exception {
        JSONObject s = r.user == null || !r.user.has("tutor_id") ? null : tutoring(r.user, r.query.get("espace"));
        if (s == null) return Backend.error(403, "Réservé au tuteur de ce tutorat.");
        JSONObject body = r.json();
        JSONObject a = appointmentOf(s, body.optInt("appointment_id"));
        if (a == null) return Backend.error(404, "Rendez-vous introuvable.");
        boolean offered = false;
        for (int i = 0; i < a.getJSONArray("slots").length(); i++) offered |= a.getJSONArray("slots").getString(i).equals(body.optString("slot"));
        if (!offered) return Backend.error(422, "Choisissez un des créneaux proposés.");
        a.put("slot", body.getString("slot")).put("meeting_link", body.optString("meeting_link")).put("status", "confirme");
        return Backend.ok(new JSONObject().put("appointment", a));
    }

    /** The tutor reports on a confirmed appointment: {appointment_id, held oui|non, report, next_step, next_due}. */
    private synchronized Backend.Reply report(Backend.Request r) throws Exception {
        JSONObject s = r.user == null || !r.user.has("tutor_id") ? null : tutoring(r.user, r.query.get("espace"));
        if (s == null) return Backend.error(403, "Réservé au tuteur de ce tutorat.");
        JSONObject body = r.json();
        JSONObject a = appointmentOf(s, body.optInt("appointment_id"));
        if (a == null || !"confirme".equals(a.optString("status"))) return Backend.error(422, "Rendez-vous non confirmé.");
        a.put("status", "oui".equals(body.optString("held")) ? "tenu" : "non_tenu").put("report", body.optString("report"))
            .put("next_step", body.optString("next_step")).put("next_due", body.optString("next_due"));
        return Backend.ok(new JSONObject().put("appointment", a));
    }

    /** The learner hands in a practice: fields {tutor_id, learner_id, kind, title, description, url} and an optional file. */
    private synchronized Backend.Reply practice(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous.");
        List<ProfileRoutes.Part> parts = ProfileRoutes.multipart(r);
        Map<String, String> f = ProfileRoutes.fields(parts);
        JSONObject s = subscription(r.user, Integer.parseInt(f.getOrDefault("tutor_id", "0")));
        if (s == null || !isLive(s) || s.getInt("user_id") != Integer.parseInt(f.getOrDefault("learner_id", "0"))) return Backend.error(403, "Aucun tutorat actif avec ce tuteur.");
        String fileName = null;
        for (ProfileRoutes.Part p : parts) if (p.fileName != null && "file".equals(p.name)) fileName = p.fileName;
        String title = f.getOrDefault("title", "").trim();
        if (title.isEmpty()) return Backend.error(422, "Donnez un titre à la pratique.");
        if (fileName == null && f.getOrDefault("description", "").isBlank() && f.getOrDefault("url", "").isBlank()) return Backend.error(422, "Ajoutez une description, un lien ou un fichier.");
        JSONObject p = new JSONObject().put("id", practices.size() + 1).put("tutor_id", s.getInt("tutor_id")).put("learner_id", s.getInt("user_id"))
            .put("kind", f.getOrDefault("kind", "")).put("title", title).put("description", f.getOrDefault("description", ""))
            .put("url", f.getOrDefault("url", "")).put("file_name", fileName == null ? JSONObject.NULL : fileName);
        practices.add(p);
        return Backend.ok(new JSONObject().put("practice", p));
    }

    /** The tutor sets an objective for a learner: {tutor_id, learner_id, title, due_date|null}. */
    private synchronized Backend.Reply tutorObjective(Backend.Request r) throws Exception {
        JSONObject body = r.json();
        if (r.user == null || r.user.optInt("tutor_id", -1) != body.optInt("tutor_id")) return Backend.error(403, "Réservé au tuteur de ce tutorat.");
        JSONObject s = tutoring(r.user, String.valueOf(body.optInt("learner_id")));
        if (s == null) return Backend.error(403, "Aucun tutorat actif avec cet apprenant.");
        String title = body.optString("title").trim();
        if (title.isEmpty()) return Backend.error(422, "Donnez un titre à l'objectif.");
        JSONObject o = new JSONObject().put("id", objectives.size() + 1).put("tutor_id", s.getInt("tutor_id")).put("learner_id", s.getInt("user_id"))
            .put("title", title).put("due_date", body.isNull("due_date") ? JSONObject.NULL : body.optString("due_date")).put("details", "")
            .put("status", "en_cours").put("set_by", "tutor");
        objectives.add(o);
        return Backend.ok(new JSONObject().put("objective", o));
    }

    private JSONObject subscription(JSONObject user, int tutorId) throws JSONException {
        for (JSONObject s : subscriptions) if (s.getInt("user_id") == user.getInt("id") && s.getInt("tutor_id") == tutorId) return s;
        return null;
    }

    private static boolean isLive(JSONObject s) {
        return "active".equals(s.optString("status"));
    }

    private static boolean isEnded(JSONObject s) {
        return "expiree".equals(s.optString("status"));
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

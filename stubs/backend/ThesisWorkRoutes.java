/*
 * The stand-in's thesis work, each user's apart: parts validated (POST vrm/valider {stage}), proofs
 * of work (POST vrm/preuve, multipart step/todo/label/body + file; a proof waits "en_attente" for
 * the supervisor, who answers within 48 h) and objectives with their due time (POST vrm/rappels
 * {title, due_at "yyyy-MM-dd HH:mm", share}). validated(user) and proofs(user) are what the state
 * route (vrm/etat) reports.
 */
package backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThesisWorkRoutes {
    private static final Map<Backend, ThesisWorkRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final DateTimeFormatter DUE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Map<Integer, Set<String>> validated = new HashMap<>();
    /** Per user: todo id → the last proof sent for it (step, todo, label, body, file_name, file_size, status, at). */
    private final Map<Integer, Map<String, JSONObject>> proofs = new HashMap<>();
    /** Per user: the objectives set (title, due_at, share). */
    private final Map<Integer, List<JSONObject>> objectives = new HashMap<>();

    static void install(Backend b) {
        ThesisWorkRoutes t = new ThesisWorkRoutes();
        INSTANCES.put(b, t);
        b.route("POST vrm/valider", t::validate);
        b.route("POST vrm/preuve", t::proof);
        b.route("POST vrm/rappels", t::objective);
    }

    public static ThesisWorkRoutes of(Backend b) {
        return INSTANCES.get(b);
    }

    /** The stages [user] has validated, in order. */
    public synchronized JSONArray validated(JSONObject user) throws JSONException {
        return new JSONArray(validated.getOrDefault(user.getInt("id"), Set.of()));
    }

    /** [user]'s proofs by todo id. */
    public synchronized JSONObject proofs(JSONObject user) throws JSONException {
        return new JSONObject(proofs.getOrDefault(user.getInt("id"), Map.of()));
    }

    public synchronized List<JSONObject> objectives(JSONObject user) throws JSONException {
        return new ArrayList<>(objectives.getOrDefault(user.getInt("id"), List.of()));
    }

    private synchronized Backend.Reply validate(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        String stage = r.json().optString("stage", "").trim();
        if (stage.isEmpty()) return Backend.error(422, "Partie inconnue.");
        Set<String> done = validated.computeIfAbsent(r.user.getInt("id"), k -> new LinkedHashSet<>());
        done.add(stage);
        return Backend.ok(new JSONObject().put("validated", new JSONArray(done)));
    }

    private synchronized Backend.Reply proof(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        List<ProfileRoutes.Part> parts = ProfileRoutes.multipart(r);
        Map<String, String> form = ProfileRoutes.fields(parts);
        ProfileRoutes.Part file = null;
        for (ProfileRoutes.Part p : parts) if (p.fileName != null && "file".equals(p.name)) file = p;
        String todo = form.getOrDefault("todo", "").trim();
        String body = form.getOrDefault("body", "").trim();
        if (todo.isEmpty()) return Backend.error(422, "Point de travail inconnu.");
        if (file == null && body.length() < 15) return Backend.error(422, "Montrez votre travail : un fichier ou une explication.");
        LocalDateTime now = LocalDateTime.now();
        JSONObject proof = new JSONObject().put("step", form.getOrDefault("step", "")).put("todo", todo)
                .put("label", form.getOrDefault("label", "")).put("body", body).put("status", "en_attente")
                .put("at", now.format(DUE));
        if (file != null) proof.put("file_name", file.fileName).put("file_size", file.data.length);
        proofs.computeIfAbsent(r.user.getInt("id"), k -> new LinkedHashMap<>()).put(todo, proof);
        String due = now.plusHours(48).format(DateTimeFormatter.ofPattern("d MMMM 'à' HH'h'mm", Locale.FRANCE));
        return Backend.ok(new JSONObject().put("proof", proof).put("response", "sous 48 h").put("due_label", due));
    }

    private synchronized Backend.Reply objective(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        JSONObject in = r.json();
        String title = in.optString("title", "").trim();
        if (title.isEmpty()) return Backend.error(422, "Écrivez l'objectif.");
        try {
            LocalDateTime.parse(in.optString("due_at", ""), DUE);
        } catch (DateTimeParseException e) {
            return Backend.error(422, "Date invalide.");
        }
        JSONObject objective = new JSONObject().put("title", title).put("due_at", in.getString("due_at")).put("share", in.optInt("share", 0) == 1);
        objectives.computeIfAbsent(r.user.getInt("id"), k -> new ArrayList<>()).add(objective);
        return Backend.ok(new JSONObject().put("objective", objective));
    }
}

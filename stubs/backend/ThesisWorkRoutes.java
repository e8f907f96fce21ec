/*
 * The stand-in's thesis work, each user's apart: parts validated (POST vrm/valider {stage}), proofs
 * of work (POST vrm/preuve, multipart step/todo/label/body + file; a proof waits "en_attente" for
 * the supervisor, who answers within his answer time for the project's formula) and objectives with their due time (POST vrm/rappels
 * {title, due_at "yyyy-MM-dd HH:mm", share}). All kept in the user's "vrm" record, the one the state
 * route (vrm/etat, ThesisRoutes) reports: "validated" [stage], "proofs" {todo: proof}, "objectives".
 */
package backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThesisWorkRoutes {
    private static final DateTimeFormatter DUE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private ThesisWorkRoutes() {}

    static void install(Backend b) {
        ThesisWorkRoutes t = new ThesisWorkRoutes();
        b.route("POST vrm/valider", t::validate);
        b.route("POST vrm/preuve", t::proof);
        b.route("POST vrm/rappels", t::objective);
    }

    /** The caller's thesis record (as ThesisRoutes.state), its lists created on first use. */
    public static JSONObject state(JSONObject user) throws JSONException {
        JSONObject s = user.optJSONObject("vrm");
        if (s == null) user.put("vrm", s = new JSONObject());
        if (!s.has("validated")) s.put("validated", new JSONArray());
        if (!s.has("proofs")) s.put("proofs", new JSONObject());
        if (!s.has("objectives")) s.put("objectives", new JSONArray());
        return s;
    }

    /** The caller's objectives as vrm/etat reports them: each one "done" once its due time has passed (its reminder sent). */
    static JSONArray objectives(JSONObject user) throws JSONException {
        JSONArray saved = state(user).getJSONArray("objectives"), all = new JSONArray();
        for (int i = 0; i < saved.length(); i++) {
            JSONObject objective = new JSONObject(saved.getJSONObject(i).toString());
            all.put(objective.put("done", !LocalDateTime.parse(objective.getString("due_at"), DUE).isAfter(LocalDateTime.now())));
        }
        return all;
    }

    private synchronized Backend.Reply validate(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        String stage = r.json().optString("stage", "").trim();
        if (stage.isEmpty()) return Backend.error(422, "Partie inconnue.");
        JSONArray done = state(r.user).getJSONArray("validated");
        if (!done.toString().contains(JSONObject.quote(stage))) done.put(stage);
        return Backend.ok(new JSONObject().put("validated", done));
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
        JSONObject proof = new JSONObject().put("stage", form.getOrDefault("step", "")).put("todo", todo)
                .put("label", form.getOrDefault("label", "")).put("body", body).put("status", "en_attente")
                .put("at", now.format(DUE));
        if (file != null) proof.put("file_name", file.fileName).put("file_size", file.data.length);
        String response = SupervisorRoutes.responseTime(r.user);
        String due = now.plusHours(SupervisorRoutes.responseHours(response)).format(DateTimeFormatter.ofPattern("d MMMM 'à' HH'h'mm", Locale.FRANCE));
        state(r.user).getJSONObject("proofs").put(todo, proof.put("sent", now.format(DateTimeFormatter.ofPattern("d MMMM", Locale.FRANCE))).put("due_label", due));
        return Backend.ok(new JSONObject().put("proof", proof).put("response", response).put("due_label", due));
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
        state(r.user).getJSONArray("objectives").put(objective);
        return Backend.ok(new JSONObject().put("objective", objective));
    }
}

/*
 * The stand-in's supervisor routes, each user's apart in the user's "vrm" record: the chosen
 * encadreur (POST vrm/encadreur {id}, among the candidates of supervisors.json, which vrm/etat
 * lists through withSupervisors), the messages with the encadreur (GET vrm/messages
 * [?after=id]; POST vrm/messages multipart body + optional file) and "Mes fichiers" (GET
 * vrm/fichiers → {folders: {key: label}, files: [...]}; POST vrm/fichiers multipart folder + file,
 * answered with the new listing). Files are kept in memory and served by GET vrm/fichier/{id}.
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SupervisorRoutes {
    static final String[][] FOLDERS = {{"sources", "Sources"}, {"brouillons", "Brouillons"}, {"donnees", "Données"}, {"encadreur", "De mon encadreur"}};
    private static JSONArray supervisors;
    private final Map<Integer, byte[]> blobs = new ConcurrentHashMap<>();
    private int nextId = 1;
    private Backend backend;

    private SupervisorRoutes() throws IOException, JSONException {
        if (supervisors == null) try (InputStream in = SupervisorRoutes.class.getResourceAsStream("supervisors.json")) {
            supervisors = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static void install(Backend b) throws IOException, JSONException {
        SupervisorRoutes s = new SupervisorRoutes();
        s.backend = b;
        b.route("POST vrm/encadreur", s::assign);
        b.route("GET vrm/messages", s::messages);
        b.route("POST vrm/messages", s::send);
        b.route("GET vrm/fichiers", s::files);
        b.route("POST vrm/fichiers", s::upload);
        b.route("GET vrm/fichier/{id}", s::blob);
    }

    private Backend.Reply blob(Backend.Request r) {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        byte[] data = blobs.get(Integer.valueOf(r.path.substring(r.path.lastIndexOf('/') + 1)));
        return data == null ? Backend.error(404, "Fichier introuvable.") : Backend.file("application/octet-stream", data);
    }

    /**
     * The caller's supervisor's answer time ("sous N h"), from the chosen supervisor's "response_times" for the
     * project's formula; without one, 24 h accompanied and 48 h otherwise (as the app reads it).
     */
    public static String responseTime(JSONObject user) throws Exception {
        JSONObject state = ThesisWorkRoutes.state(user);
        JSONObject project = state.optJSONObject("project");
        String plan = project == null ? "gratuit" : project.optString("plan", "gratuit");
        JSONObject chosen = state.optJSONObject("encadreur");
        String time = chosen == null || chosen.optJSONObject("response_times") == null ? "" : chosen.getJSONObject("response_times").optString(plan);
        return !time.isEmpty() ? time : plan.equals("accompagne") ? "sous 24 h" : "sous 48 h";
    }

    /** The hours of an answer time "sous N h". */
    public static int responseHours(String time) {
        return Integer.parseInt(time.replaceAll("[^0-9]", ""));
    }

    /** Adds "encadreurs" (the candidates) and the caller's "encadreur", if chosen, to a vrm/etat answer. */
    public static JSONObject withSupervisors(JSONObject etat, JSONObject user) throws Exception {
        JSONObject chosen = ThesisWorkRoutes.state(user).optJSONObject("encadreur");
        etat.put("encadreurs", supervisors);
        if (chosen != null) etat.put("encadreur", chosen);
        if (user.optBoolean("is_encadreur")) etat.put("is_encadreur", true);
        return etat;
    }

    private synchronized Backend.Reply assign(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        int id = r.json().optInt("id", 0);
        for (int i = 0; i < supervisors.length(); i++) {
            JSONObject e = supervisors.getJSONObject(i);
            if (e.getInt("id") == id) {
                ThesisWorkRoutes.state(r.user).put("encadreur", e);
                return Backend.ok(new JSONObject().put("encadreur", e));
            }
        }
        return Backend.error(404, "Encadreur introuvable.");
    }

    private static JSONArray list(JSONObject user, String key) throws Exception {
        JSONObject s = ThesisWorkRoutes.state(user);
        if (!s.has(key)) s.put(key, new JSONArray());
        return s.getJSONArray(key);
    }

    private Backend.Reply messages(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        int after = 0;
        try { after = Integer.parseInt(r.query.getOrDefault("after", "0")); } catch (NumberFormatException ignored) { }
        JSONArray all = list(r.user, "messages"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getInt("id") > after) out.put(all.get(i));
        return Backend.ok(new JSONObject().put("messages", out));
    }

    private synchronized JSONObject store(List<ProfileRoutes.Part> parts, JSONObject into) throws JSONException {
        for (ProfileRoutes.Part p : parts) {
            if (p.fileName == null || !"file".equals(p.name)) continue;
            int id = nextId++;
            blobs.put(id, p.data);
            String type = p.contentType == null ? "" : p.contentType, media = type.substring(0, Math.max(0, type.indexOf('/')));
            into.put("file_name", p.fileName).put("file_url", backend.baseUrl() + "api/vrm/fichier/" + id).put("size", p.data.length)
                    .put("media", media.equals("audio") || media.equals("image") || media.equals("video") ? media : "doc");
        }
        return into;
    }

    private synchronized Backend.Reply send(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        if (ThesisWorkRoutes.state(r.user).optJSONObject("encadreur") == null) return Backend.error(422, "Choisissez d'abord votre encadreur.");
        List<ProfileRoutes.Part> parts = ProfileRoutes.multipart(r);
        String body = ProfileRoutes.fields(parts).getOrDefault("body", "").trim();
        JSONArray all = list(r.user, "messages");
        JSONObject m = store(parts, new JSONObject().put("id", all.length() + 1).put("mine", true).put("body", body)
                .put("sender", r.user.optString("name")).put("awaiting", LocalDateTime.now().plusHours(responseHours(responseTime(r.user))).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
                .put("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
        if (body.isEmpty() && !m.has("file_name")) return Backend.error(422, "Message vide.");
        m.put("kind", "audio".equals(m.optString("media")) ? "audio" : m.has("file_name") ? "file" : "text");
        all.put(m);
        return Backend.ok(new JSONObject().put("message", m).put("response", responseTime(r.user)));
    }

    private JSONObject listing(JSONObject user) throws Exception {
        JSONObject folders = new JSONObject();
        for (String[] f : FOLDERS) folders.put(f[0], f[1]);
        return new JSONObject().put("folders", folders).put("files", list(user, "files"));
    }

    private Backend.Reply files(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        return Backend.ok(listing(r.user));
    }

    private synchronized Backend.Reply upload(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        List<ProfileRoutes.Part> parts = ProfileRoutes.multipart(r);
        String folder = ProfileRoutes.fields(parts).getOrDefault("folder", "");
        boolean known = false;
        for (String[] f : FOLDERS) known |= f[0].equals(folder);
        if (!known) return Backend.error(422, "Dossier inconnu.");
        JSONObject file = store(parts, new JSONObject().put("folder", folder)
                .put("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
        if (!file.has("file_name")) return Backend.error(422, "Aucun fichier reçu.");
        list(r.user, "files").put(file);
        return Backend.ok(listing(r.user));
    }
}

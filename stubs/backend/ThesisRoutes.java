/*
 * Thesis-coaching ("mémoire") routes of the backend stand-in. GET vrm/etat answers the caller's
 * state: the stages of the path ("stages_info"), the offers' prices, and, signed in, the caller's
 * project (with its progress), the stages the supervisor validated, the caller's proofs and objectives.
 * POST vrm/projet merges the posted keys into the caller's project, creating it if needed (the app
 * posts a whole project, or only {"progress": ...}). Each user's state is kept in its own record
 * under "vrm", seeded per e-mail from thesis.json.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThesisRoutes {
    private ThesisRoutes() {}

    static void install(Backend b) throws java.io.IOException, JSONException {
        JSONObject seed = new JSONObject(new String(ThesisRoutes.class.getResourceAsStream("thesis.json").readAllBytes(), StandardCharsets.UTF_8));
        JSONArray stages = seed.getJSONArray("stages");
        JSONObject prices = seed.getJSONObject("prices");
        JSONObject projects = seed.getJSONObject("projects");
        for (JSONObject u : b.users) {
            JSONObject s = projects.optJSONObject(u.optString("email"));
            if (s != null) u.put("vrm", new JSONObject(s.toString()));
        }
        b.route("GET vrm/etat", r -> {
            JSONObject etat = new JSONObject().put("stages_info", stages).put("prices", prices);
            if (r.user != null) {
                JSONObject s = state(r.user);
                if (s.has("project")) etat.put("project", s.getJSONObject("project"));
                etat.put("validated", s.getJSONArray("validated")).put("proofs", s.getJSONObject("proofs")).put("objectives", ThesisWorkRoutes.objectives(r.user));
                // The thesis offers' prices ("abonnement", "tout": what vrm/payer charges) beside the parts.
                OfferRoutes offers = OfferRoutes.of(b);
                etat.put("pricing", parts(stages, prices, s).put("abonnement", offers.planPrice("abonnement")).put("tout", offers.planPrice("tout")));
                SupervisorRoutes.withSupervisors(etat, r.user);
            }
            return Backend.ok(etat);
        });
        // The prompts catalogue the app downloads (loadPrompts): BASE_URL + assets/memoire/prompts.json.
        JSONObject prompts = new JSONObject(new String(ThesisRoutes.class.getResourceAsStream("prompts.json").readAllBytes(), StandardCharsets.UTF_8));
        // Its "pricing": the price in $ of each offer the app sells from the space (the plans of offers.json).
        JSONObject plans = new JSONObject(new String(ThesisRoutes.class.getResourceAsStream("offers.json").readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("plans");
        JSONObject pricing = new JSONObject();
        for (Iterator<String> keys = plans.keys(); keys.hasNext(); ) {
            String k = keys.next();
            pricing.put(k, plans.getJSONObject(k).getString("price_label").replaceAll("[^0-9.]", ""));
        }
        prompts.put("pricing", pricing);
        b.route("GET assets/memoire/prompts.json", r -> Backend.ok(prompts));
        b.route("POST vrm/projet", r -> {
            if (r.user == null) return Backend.error(401, "Connectez-vous pour enregistrer votre projet.");
            JSONObject s = state(r.user);
            JSONObject project = s.optJSONObject("project");
            if (project == null) s.put("project", project = new JSONObject());
            JSONObject body = r.json();
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String k = keys.next();
                project.put(k, body.get(k));
            }
            return Backend.ok(new JSONObject().put("project", project));
        });
    }

    /**
     * The parts of the accompanied writing (the stages) and each one's state for the caller: "validee" once
     * validated, "livree" once every point of it has a proof not refused, "en_cours" for the first other one
     * (payable), "verrouillee" after it.
     */
    static JSONObject parts(JSONArray stages, JSONObject prices, JSONObject s) throws JSONException {
        JSONArray parts = new JSONArray();
        JSONObject status = new JSONObject();
        String price = prices.optInt("accompagne") + " $";
        boolean open = false;
        for (int i = 0; i < stages.length(); i++) {
            JSONObject stage = stages.getJSONObject(i);
            String key = stage.getString("key");
            parts.put(new JSONObject().put("key", key).put("label", stage.optString("label")).put("deliverable", stage.optString("deliverable")).put("price_label", price));
            JSONArray todos = stage.optJSONArray("todos");
            boolean delivered = todos != null && todos.length() > 0;
            for (int t = 0; todos != null && t < todos.length(); t++) {
                JSONObject proof = s.getJSONObject("proofs").optJSONObject(todos.getJSONObject(t).optString("id"));
                if (proof == null || "refusee".equals(proof.optString("status"))) delivered = false;
            }
            String state = s.getJSONArray("validated").toString().contains(JSONObject.quote(key)) ? "validee"
                    : delivered ? "livree" : open ? "verrouillee" : "en_cours";
            if (state.equals("en_cours")) open = true;
            String label = state.equals("validee") ? "Validée" : state.equals("livree") ? "Livrée : à valider"
                    : state.equals("en_cours") ? "En cours" : "Verrouillée";
            status.put(key, new JSONObject().put("status", state).put("status_label", label).put("payable", state.equals("en_cours")).put("price_label", price));
        }
        return new JSONObject().put("parts", parts).put("status", status);
    }

    /** The caller's thesis state, created empty on first use. */
    public static JSONObject state(JSONObject user) throws JSONException {
        JSONObject s = user.optJSONObject("vrm");
        if (s == null) user.put("vrm", s = new JSONObject());
        if (!s.has("validated")) s.put("validated", new JSONArray());
        if (!s.has("proofs")) s.put("proofs", new JSONObject());
        return s;
    }
}

/*
 * The stand-in's job offers and payments: the offers of a type (GET opportunites?type=), an offer page
 * (GET opportunites/{slug}, with the caller's application), applications with a CV (POST
 * opportunites/postuler, multipart), thesis-offer purchases (POST vrm/payer), mobile-money requests,
 * payment proofs (POST payments/proof), payment status (GET payments/status);
 * other areas' routes may register their payments here (register). Offers are seeded from offers.json. A payment stays "en_attente":
 * the stand-in never marks one paid; only test code may (markPayment).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfferRoutes {
    private static final Map<Backend, OfferRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    public final List<JSONObject> offers = new ArrayList<>();
    /** Applications: offer_id, user_id, message, email, phone, skills_have, cv_name, cv_size, date. */
    public final List<JSONObject> applications = new ArrayList<>();
    /** Payments by reference: reference, user_id, what, title, price_label, status, proofs[]. */
    public final Map<String, JSONObject> payments = new LinkedHashMap<>();
    private final JSONObject plans;

    private OfferRoutes(Backend b) throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(readAll(OfferRoutes.class.getResourceAsStream("offers.json")), StandardCharsets.UTF_8));
        JSONArray seeded = seed.getJSONArray("offers");
        for (int i = 0; i < seeded.length(); i++) offers.add(seeded.getJSONObject(i));
        plans = seed.getJSONObject("plans");
    }

    static void install(Backend b) throws IOException {
        OfferRoutes o;
        try {
            o = new OfferRoutes(b);
        } catch (JSONException e) {
            throw new IOException("offers.json: " + e.getMessage(), e);
        }
        INSTANCES.put(b, o);
        b.route("GET opportunites", o::list);
        b.route("GET opportunites/{slug}", o::page);
        b.route("POST opportunites/postuler", o::apply);
        b.route("POST vrm/payer", o::payThesis);
        b.route("POST payments/proof", o::proof);
        b.route("POST payments/mobile-money", o::mobileMoney);
        b.route("GET payments/status", o::status);
    }

    public static OfferRoutes of(Backend b) {
        return INSTANCES.get(b);
    }

    /**
     * Adds a payment made by another area's route (it needs "reference" and "status"): a book order
     * (LIV-), a paid course's or a tutor's subscription (TUT-). Like the space's own, it may be paid by
     * mobile money; it is returned.
     */
    public synchronized JSONObject register(JSONObject payment) throws JSONException {
        if (!payment.has("mobile_money")) payment.put("mobile_money", true);
        payments.put(payment.getString("reference"), payment);
        return payment;
    }

    /** The price in $ of the thesis plan [what] ("abonnement", "tout"): the number of its price label. */
    public String planPrice(String what) {
        JSONObject plan = plans.optJSONObject(what);
        return plan == null ? "" : plan.optString("price_label").replace("$", "").trim();
    }

    /** Test code only: sets the status of a payment ("valide" or "refuse"). */
    public synchronized void markPayment(String reference, String status) throws JSONException {
        payments.get(reference).put("status", status);
    }

    private synchronized Backend.Reply list(Backend.Request r) throws JSONException {
        String type = r.query.getOrDefault("type", "");
        JSONArray out = new JSONArray();
        for (JSONObject o : offers) {
            if (!type.isEmpty() && !type.equals(o.optString("type"))) continue;
            out.put(new JSONObject().put("id", o.get("id")).put("slug", o.get("slug")).put("title", o.get("title"))
                .put("organization", o.get("organization")).put("kind_label", o.get("kind_label"))
                .put("location", o.get("location")).put("open", o.optBoolean("open")));
        }
        return Backend.ok(new JSONObject().put("offers", out));
    }

    private synchronized Backend.Reply page(Backend.Request r) throws JSONException {
        JSONObject o = find(Backend.segment(r, 1));
        if (o == null) return Backend.error(404, "Offre introuvable.");
        JSONObject offer = new JSONObject(o.toString());
        offer.remove("skills");
        offer.put("share_url", "https://pellador.example/opportunites/" + o.optString("slug"));
        offer.put("is_owner", r.user != null && r.user.getInt("id") == o.optInt("owner_id"));
        JSONObject body = new JSONObject().put("offer", offer).put("skills", o.optJSONArray("skills") == null ? new JSONArray() : o.getJSONArray("skills"));
        JSONObject application = r.user == null ? null : applicationOf(r.user.getInt("id"), o.getInt("id"));
        if (application != null) body.put("application", application);
        return Backend.ok(body);
    }

    private synchronized Backend.Reply apply(Backend.Request r) throws JSONException {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour postuler.");
        List<ProfileRoutes.Part> parts = ProfileRoutes.multipart(r);
        Map<String, String> f = ProfileRoutes.fields(parts);
        JSONObject o = null;
        for (JSONObject x : offers) if (String.valueOf(x.get("id")).equals(f.get("offer_id"))) o = x;
        if (o == null) return Backend.error(404, "Offre introuvable.");
        if (!o.optBoolean("open")) return Backend.error(422, "Cette offre n'accepte plus de candidatures.");
        if (applicationOf(r.user.getInt("id"), o.getInt("id")) != null) return Backend.error(422, "Vous avez déjà postulé.");
        ProfileRoutes.Part cv = null;
        for (ProfileRoutes.Part p : parts) if ("cv".equals(p.name) && p.fileName != null) cv = p;
        if (cv == null) return Backend.error(422, "Joignez votre CV.");
        JSONObject a = new JSONObject().put("offer_id", o.getInt("id")).put("user_id", r.user.getInt("id"))
            .put("message", f.getOrDefault("message", "")).put("email", f.getOrDefault("email", ""))
            .put("phone", f.getOrDefault("phone", "")).put("skills_have", new JSONArray(f.getOrDefault("skills_have", "[]")))
            .put("cv_name", cv.fileName).put("cv_size", cv.data.length).put("date", LocalDate.now().toString());
        applications.add(a);
        return Backend.ok(new JSONObject().put("message", "Candidature envoyée.").put("application", a));
    }

    private synchronized Backend.Reply payThesis(Backend.Request r) throws JSONException {
        if (r.user == null) return Backend.error(401, "Connectez-vous.");
        JSONObject plan = plans.optJSONObject(r.json().optString("what"));
        if (plan == null) return Backend.error(422, "Offre inconnue.");
        return Backend.ok(newPayment(r.user, r.json().optString("what"), plan.getString("title"), plan.getString("price_label"), plan.optString("price_cdf", null)));
    }

    private JSONObject newPayment(JSONObject user, String what, String title, String priceLabel, String priceCdf) throws JSONException {
        String reference = "PAY-" + (1000 + payments.size() + 1);
        JSONObject p = new JSONObject().put("reference", reference).put("user_id", user.getInt("id")).put("what", what)
            .put("title", title).put("price_label", priceLabel).put("status", "en_attente").put("mobile_money", true).put("proofs", new JSONArray());
        if (priceCdf != null) p.put("price_cdf", priceCdf);
        payments.put(reference, p);
        return new JSONObject(p.toString()).put("requires_payment", true);
    }

    private synchronized Backend.Reply proof(Backend.Request r) throws JSONException {
        JSONObject body = r.json();
        JSONObject p = payments.get(body.optString("reference"));
        if (p == null) return Backend.error(404, "Référence inconnue.");
        String id = body.optString("transaction_id").trim();
        if (id.length() < 4) return Backend.error(422, "ID de transaction invalide.");
        if (!p.has("proofs")) p.put("proofs", new JSONArray());
        p.getJSONArray("proofs").put(new JSONObject().put("transaction_id", id).put("payer_name", body.opt("payer_name")));
        return Backend.ok(new JSONObject().put("message", "Preuve reçue : nous vérifions votre paiement."));
    }

    private synchronized Backend.Reply mobileMoney(Backend.Request r) throws JSONException {
        JSONObject body = r.json();
        JSONObject p = payments.get(body.optString("reference"));
        if (p == null) return Backend.error(404, "Référence inconnue.");
        String phone = body.optString("phone").replaceAll("[^0-9]", "");
        if (phone.length() < 9) return Backend.error(422, "Numéro invalide.");
        p.put("mobile_money_phone", phone);
        return Backend.ok(new JSONObject().put("message", "Confirmez le paiement sur votre téléphone."));
    }

    private synchronized Backend.Reply status(Backend.Request r) throws JSONException {
        JSONObject p = payments.get(r.query.getOrDefault("reference", ""));
        if (p == null) return Backend.error(404, "Référence inconnue.");
        // A tutor's subscription is paid once it is live ("active").
        String status = "active".equals(p.get("status")) ? "valide" : p.getString("status");
        return Backend.ok(new JSONObject().put("reference", p.get("reference")).put("status", status));
    }

    private JSONObject find(String slug) {
        for (JSONObject o : offers) if (slug.equals(o.optString("slug"))) return o;
        return null;
    }

    private JSONObject applicationOf(int userId, int offerId) throws JSONException {
        for (JSONObject a : applications) if (a.getInt("user_id") == userId && a.getInt("offer_id") == offerId) return a;
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}

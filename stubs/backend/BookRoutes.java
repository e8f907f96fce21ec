/*
 * The stand-in's books, the books of catalogue.json (SearchRoutes.catalogue()): the catalogue by
 * pages (GET app/ouvrages?page=&q=), a book's page with its formats (GET app/ouvrages/{slug}), an
 * order of a format (POST books/buy, always left unpaid: only test code marks one paid; each order is
 * one of the payments of OfferRoutes, so the payment sheet's proof, mobile money and status know it), the
 * library of paid formats (GET app/bibliotheque), and the PDF files (an excerpt for everyone, the
 * whole book for its buyers only), and the covers (GET ouvrages/{slug}/couverture, a small PNG; each request
 * is noted with the Authorization header it carried).
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookRoutes {
    private static final Map<Backend, BookRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());
    static final int PAGE_SIZE = 2;

    private final Backend backend;
    private final JSONArray books = SearchRoutes.catalogue().getJSONArray("books");
    /** Every order: reference, user_id, format_id, slug, delivery_mode, price_label, status ("en_attente" or "valide"). */
    public final List<JSONObject> orders = new ArrayList<>();
    /** Every cover request: "slug Authorization-header" ("-" when none was sent). */
    public final List<String> coverRequests = Collections.synchronizedList(new ArrayList<>());

    private BookRoutes(Backend backend) throws JSONException {
        this.backend = backend;
    }

    static void install(Backend b) throws JSONException {
        BookRoutes r = new BookRoutes(b);
        INSTANCES.put(b, r);
        b.route("GET app/ouvrages", r::list);
        b.route("GET app/ouvrages/{slug}", r::page);
        b.route("POST books/buy", r::buy);
        b.route("GET app/bibliotheque", r::library);
        b.route("GET ouvrages/{slug}/extrait.pdf", r::excerpt);
        b.route("GET ouvrages/{slug}/pdf", r::pdf);
        b.route("GET ouvrages/{slug}/couverture", r::cover);
    }

    public static BookRoutes of(Backend b) {
        return INSTANCES.get(b);
    }

    /** Marks the order [reference] paid (test code only: the stand-in never does). */
    public synchronized void markPaid(String reference) {
        for (JSONObject o : orders) if (o.optString("reference").equals(reference)) Backend.put(o, "status", "valide");
    }

    private Backend.Reply list(Backend.Request r) throws Exception {
        String q = SearchRoutes.normalize(r.query.getOrDefault("q", "")).trim();
        JSONArray found = q.isEmpty() ? books : SearchRoutes.filter(books, SearchRoutes.BOOK_FIELDS, q.split("\\s+"));
        int page = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1")));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.length(), page * PAGE_SIZE); i++) items.put(card(found.getJSONObject(i)));
        int pages = Math.max(1, (found.length() + PAGE_SIZE - 1) / PAGE_SIZE);
        return Backend.ok(new JSONObject().put("items", items).put("page", page).put("pages", pages));
    }

    private Backend.Reply page(Backend.Request r) throws Exception {
        JSONObject b = book(Backend.segment(r, 2));
        if (b == null) return Backend.error(404, "Ouvrage introuvable.");
        JSONObject format = format(b);
        boolean owned = owns(r.user, format.getInt("id"));
        format.put("owned", owned).put("available", true);
        JSONObject book = card(b).put("formats", new JSONArray().put(format))
            .put("excerpt", backend.baseUrl() + "api/ouvrages/" + b.getString("slug") + "/extrait.pdf");
        JSONArray read = new JSONArray();
        if (owned && "pdf".equals(format.getString("format"))) read.put(new JSONObject().put("format", "pdf").put("url", fileUrl(b)));
        return Backend.ok(new JSONObject().put("book", book).put("read", read));
    }

    private synchronized Backend.Reply buy(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour acheter un ouvrage.");
        JSONObject body = r.json();
        int formatId = body.optInt("format_id");
        JSONObject b = null;
        for (int i = 0; i < books.length(); i++) if (format(books.getJSONObject(i)).getInt("id") == formatId) b = books.getJSONObject(i);
        if (b == null) return Backend.error(404, "Format introuvable.");
        JSONObject format = format(b);
        String mode = body.optString("delivery_mode", "");
        if ("papier".equals(format.getString("format")) && !b.getJSONArray("delivery_modes").toString().contains("\"" + mode + "\"")) {
            return Backend.error(422, "Mode de livraison invalide.");
        }
        if (!r.user.optBoolean("profile_complete")) {
            return new Backend.Reply(422, Backend.error(422, "Complétez votre profil pour commander.").body.put("profile_required", true));
        }
        if (owns(r.user, formatId)) return Backend.error(409, "Vous possédez déjà cet ouvrage.");
        JSONObject order = null;
        for (JSONObject o : orders) {
            if (o.getInt("user_id") == r.user.getInt("id") && o.getInt("format_id") == formatId) order = o;
        }
        if (order == null) {
            order = new JSONObject().put("reference", "LIV-" + (1000 + orders.size() + 1)).put("user_id", r.user.getInt("id"))
                .put("format_id", formatId).put("slug", b.getString("slug")).put("status", "en_attente");
            orders.add(order);
            OfferRoutes.of(backend).register(order);
        }
        order.put("delivery_mode", mode.isEmpty() ? JSONObject.NULL : mode).put("price_label", format.getString("price_label"));
        return Backend.ok(new JSONObject().put("requires_payment", true).put("reference", order.getString("reference"))
            .put("title", b.getString("title")).put("price_label", format.getString("price_label")).put("mobile_money", order.getBoolean("mobile_money")));
    }

    private synchronized Backend.Reply library(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous.");
        JSONArray items = new JSONArray();
        for (JSONObject o : orders) {
            if (o.getInt("user_id") != r.user.getInt("id") || !"valide".equals(o.getString("status"))) continue;
            JSONObject b = book(o.getString("slug"));
            String format = format(b).getString("format");
            items.put(card(b).put("format", format).put("url", "pdf".equals(format) ? fileUrl(b) : JSONObject.NULL));
        }
        return Backend.ok(new JSONObject().put("items", items));
    }

    private Backend.Reply excerpt(Backend.Request r) throws Exception {
        JSONObject b = book(Backend.segment(r, 1));
        return b == null ? Backend.error(404, "Ouvrage introuvable.") : Backend.file("application/pdf", pdf("Extrait : " + b.getString("title")));
    }

    private Backend.Reply pdf(Backend.Request r) throws Exception {
        JSONObject b = book(Backend.segment(r, 1));
        if (b == null) return Backend.error(404, "Ouvrage introuvable.");
        if (r.user == null) return Backend.error(401, "Connectez-vous.");
        if (!owns(r.user, format(b).getInt("id"))) return Backend.error(403, "Cet ouvrage n'est pas dans votre bibliothèque.");
        return Backend.file("application/pdf", pdf(b.getString("title")));
    }

    private Backend.Reply cover(Backend.Request r) throws Exception {
        String auth = r.headers.getFirst("Authorization");
        coverRequests.add(Backend.segment(r, 1) + " " + (auth == null ? "-" : auth));
        if (book(Backend.segment(r, 1)) == null) return Backend.error(404, "Ouvrage introuvable.");
        return Backend.file("image/png", java.util.Base64.getDecoder().decode(PNG));
    }

    /** A 1 x 1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private synchronized boolean owns(JSONObject user, int formatId) throws JSONException {
        if (user == null) return false;
        for (JSONObject o : orders) {
            if (o.getInt("user_id") == user.getInt("id") && o.getInt("format_id") == formatId && "valide".equals(o.getString("status"))) return true;
        }
        return false;
    }

    private JSONObject book(String slug) throws JSONException {
        for (int i = 0; i < books.length(); i++) if (books.getJSONObject(i).getString("slug").equals(slug)) return books.getJSONObject(i);
        return null;
    }

    /** A book as the app lists it. */
    private JSONObject card(JSONObject b) throws JSONException {
        return new JSONObject().put("id", b.getInt("id")).put("slug", b.getString("slug")).put("title", b.getString("title"))
            .put("authors", b.getString("authors")).put("cover", backend.baseUrl() + "api/ouvrages/" + b.getString("slug") + "/couverture").put("pages", b.getInt("pages"))
            .put("category", b.getString("category")).put("summary", b.getString("description")).put("publisher", b.opt("publisher"));
    }

    /** The book's one format: a PDF for "numerique", else paper; its id is the book's times ten plus one. */
    private static JSONObject format(JSONObject b) throws JSONException {
        String kind = "numerique".equals(b.getString("format")) ? "pdf" : "papier";
        return new JSONObject().put("id", b.getInt("id") * 10 + 1).put("format", kind)
            .put("price_label", b.getInt("price") + " " + b.getString("currency")).put("delivery_modes", b.getJSONArray("delivery_modes"));
    }

    private String fileUrl(JSONObject b) throws JSONException {
        return backend.baseUrl() + "api/ouvrages/" + b.getString("slug") + "/pdf";
    }

    /** A one-page PDF showing [title] (accents dropped: the page uses a standard font). */
    static byte[] pdf(String title) {
        String text = SearchRoutes.normalize(title).replaceAll("[^ -~]", "").replace("(", "").replace(")", "");
        String stream = "BT /F1 14 Tf 20 360 Td (" + text + ") Tj ET";
        String doc = "%PDF-1.4\n1 0 obj <</Type/Catalog/Pages 2 0 R>> endobj\n2 0 obj <</Type/Pages/Kids[3 0 R]/Count 1>> endobj\n"
            + "3 0 obj <</Type/Page/Parent 2 0 R/MediaBox[0 0 300 400]/Contents 4 0 R/Resources <</Font <</F1 5 0 R>>>>>> endobj\n"
            + "4 0 obj <</Length " + stream.length() + ">> stream\n" + stream + "\nendstream endobj\n"
            + "5 0 obj <</Type/Font/Subtype/Type1/BaseFont/Helvetica>> endobj\ntrailer <</Root 1 0 R>>\n%%EOF\n";
        return doc.getBytes(StandardCharsets.US_ASCII);
    }
}
